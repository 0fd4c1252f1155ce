// Stand-in for Baidu suggestion search's SuggestionSearch (the place-suggestion service is not
// served here): a small working replacement. requestSuggestion answers the listener on the main
// thread with the places of the table below whose name contains the keyword, in the city asked
// (no city asked: any city). The table holds a few places in Shenzhen, where the back-end
// replacement's car parks are, and a few in Shijiazhuang, the city the app asks for when the
// device knows no city name. destroy() drops the listener, so a pending answer reaches no one.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private static final String SZ = "深圳市";
    private static final String SJZ = "石家庄市";

    // key, city, district, latitude, longitude, uid, tag, address
    private static final Object[][] PLACES = {
            {"深圳北站", SZ, "龙华区", 22.6097, 114.0290, "sz-001", "火车站", "龙华区民治街道致远中路"},
            {"深圳火车站", SZ, "罗湖区", 22.5320, 114.1180, "sz-002", "火车站", "罗湖区建设路"},
            {"深圳宝安国际机场", SZ, "宝安区", 22.6329, 113.8145, "sz-003", "机场", "宝安区航站四路"},
            {"深圳市民中心", SZ, "福田区", 22.5431, 114.0579, "sz-004", "政府机构", "福田区福中三路"},
            {"华强北步行街", SZ, "福田区", 22.5450, 114.0850, "sz-005", "购物", "福田区华强北路"},
            {"东门步行街", SZ, "罗湖区", 22.5480, 114.1200, "sz-006", "购物", "罗湖区解放路"},
            {"世界之窗", SZ, "南山区", 22.5360, 113.9730, "sz-007", "旅游景点", "南山区深南大道9037号"},
            {"深圳湾公园", SZ, "南山区", 22.5150, 113.9500, "sz-008", "公园", "南山区滨海大道"},
            {"海岸城购物中心", SZ, "南山区", 22.5170, 113.9360, "sz-009", "购物", "南山区文心五路33号"},
            {"深圳科技园", SZ, "南山区", 22.5400, 113.9500, "sz-010", "产业园区", "南山区科技中一路"},
            {"石家庄站", SJZ, "桥西区", 38.0090, 114.4790, "sjz-001", "火车站", "桥西区中华南大街"},
            {"北国商城", SJZ, "长安区", 38.0440, 114.5170, "sjz-002", "购物", "长安区中山东路188号"},
            {"河北博物院", SJZ, "长安区", 38.0420, 114.5200, "sjz-003", "博物馆", "长安区东大街4号"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            String key = (String) place[0];
            String city = (String) place[1];
            boolean inCity = option.city == null || option.city.isEmpty() || city.startsWith(option.city);
            if (inCity && option.keyword != null && !option.keyword.isEmpty() && key.contains(option.keyword)) {
                found.add(new SuggestionResult.SuggestionInfo(key, city, (String) place[2],
                        new LatLng((Double) place[3], (Double) place[4]),
                        (String) place[5], (String) place[6], (String) place[7]));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(found));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
