/*
 * Keeps a list of recent location searches, capped at ten, in the DAO taken from the app's
 * DaoSession. addHistoryData loads the stored list, copies the caller's entry, then either moves a
 * stored entry with the same coordinates to the end or appends the copy. When the list is full it
 * drops the first entry. The fields data, historyData and historyDataList are working state set by
 * each call, so the helpers run in that order.
 */
package com.obmevia.smartpark.dao;

import com.obmevia.smartpark.app.App;

import java.util.Iterator;
import java.util.List;

/**
 * 搜索记录缓存帮助类
 */

public class DbHelper {

    private static DbHelper dbHelper;

    /*** 实体 */
    private HistoryData data;
    private HistoryData historyData;

    /** 当前所有历史记录 */
    private List<HistoryData> historyDataList;

    /** 记录数量 */
    private static final int HISTORY_LIST_SIZE = 10;

    public static DbHelper getInstance(){
        if(dbHelper == null){
            dbHelper = new DbHelper();
        }
        return dbHelper;
    }

    /**
     *  添加新的历史记录
     */
    public List<HistoryData> addHistoryData(HistoryData historyData){
        data = historyData;
        getHistoryDataList();
        // The copy must exist before historyDataForward runs, because a match appends historyData.
        createHistoryData();
        if(historyDataForward()){
            return historyDataList;
        }
        // Example: with 4 stored entries the copy is inserted, giving 5; with 10 stored, index 0
        // is removed and the table is rewritten with 9 plus the copy.
        if(historyDataList.size() < HISTORY_LIST_SIZE){
            getHistoryDataDao().insert(this.historyData);
            historyDataList.add(this.historyData);
        }else{
            historyDataList.remove(0);
            historyDataList.add(this.historyData);
            getHistoryDataDao().deleteAll();
            getHistoryDataDao().insertInTx(historyDataList);
        }
        return historyDataList;
    }

    /**
     *  清空历史记录
     */
    public void clearHistoryData(){
        App.getInstance().getDaoSession().getHistoryDataDao().deleteAll();
    }

    /**
     * 加载所有记录
     */
    public List<HistoryData> loadAllHistoryData(){
       return App.getInstance().getDaoSession().getHistoryDataDao().loadAll();
    }

    /**
     * 已有相同经纬度的记录时，将其移到末尾并返回 true
     */
    private boolean historyDataForward(){
        boolean flag = false;
        for(HistoryData data : historyDataList){
            // Coordinates match only when their String forms are identical.
            if(String.valueOf(data.getLatitude()).equals(String.valueOf(this.data.getLatitude()))
                    && String.valueOf(data.getLongitude()).equals(String.valueOf(this.data.getLongitude()))){
                // The break right after this removal stops the for-each iterator from advancing
                // over the modified list.
                historyDataList.remove(data);
                historyDataList.add(historyData);
                getHistoryDataDao().deleteAll();
                getHistoryDataDao().insertInTx(historyDataList);
                flag = true; break;
            }
        }
        return flag;
    };

    private void getHistoryDataList(){
        historyDataList = getHistoryDataDao().loadAll();
    }

    private void createHistoryData(){
        historyData = new HistoryData();
        historyData.setDate(data.getDate());
        historyData.setAddress(data.getAddress());
        historyData.setCity(data.getCity());
        historyData.setDistrict(data.getDistrict());
        historyData.setKey(data.getKey());
        historyData.setLongitude(data.getLongitude());
        historyData.setLatitude(data.getLatitude());
        historyData.setLongitudeE6(data.getLongitudeE6());
        historyData.setLatitudeE6(data.getLatitudeE6());
    }

    private HistoryDataDao getHistoryDataDao(){
        return App.getInstance().getDaoSession().getHistoryDataDao();
    }

}
