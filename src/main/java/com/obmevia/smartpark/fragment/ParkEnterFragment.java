/*
 * Lists the user's current parking records with a per-second timer and the current location, and
 * starts the confirm-parking or end-parking flow from a row. Fixes from the Baidu location client
 * are kept in mBDLocation, which the load, the detail screen and end-parking all read. After the
 * fragment is shown or resumed, the first accepted fix triggers initData, guarded by
 * isNeedFefresh. initData fetches the records, restarts the timer and hands the location and rows
 * to the adapter, after which mHandler passes count to the adapter every second. Confirming calls
 * affirmParking and reloads; ending calls the end-parking request and shows a dialog that leads to
 * payment.
 */
package com.obmevia.smartpark.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.ParkEnterAdapter;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.CarIOBean;
import com.obmevia.smartpark.bean.EndStopCarBean;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.CircleRefreshHeader;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Response;

public class ParkEnterFragment extends BaseFragment{

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Seconds since the last load that returned records; startCountDown resets it to 0 and each
     * tick adds one and hands it to the adapter.
     */
    private int count = 0;
    /**
     * Created without a Looper, so it runs on the thread that builds the fragment. Message 0
     * reposts itself each second, so after three ticks count is 3.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                case 0:

                    //保存剩余时间 1秒后会自添加一秒
                    count++;
                    // Clearing any queued 0 before reposting keeps a single chain of ticks, so
                    // count can't advance twice per second.
                    removeMessages(0);
                    if(mParkEnterAdapter != null)
                    mParkEnterAdapter.notifyParkTimeData(count);//停车信息在这里自动刷新
                    sendEmptyMessageDelayed(0,1000);
                    break;
            }
        }
    };
    private ParkEnterAdapter mParkEnterAdapter;
    private Timer mTimer;
    private LocationClient mLocationClient = null;

    private BDLocation mBDLocation = null;
    /**
     * True means the next accepted fix should load data; resume and becoming visible set it, and
     * the listener clears it after loading.
     */
    private boolean isNeedFefresh = true;
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix (no GPS, no network) has no real position and is ignored.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }
            mBDLocation = location;
            // Every accepted fix, which arrives about every 5 seconds, updates the adapter with
            // the flag true; initData passes false before setting new rows.
            if(mParkEnterAdapter != null)
            mParkEnterAdapter.changeLocation(mBDLocation.getLongitude(),mBDLocation.getLatitude(),true);
            // Only the first accepted fix after a show or resume loads the list; later fixes only
            // move the adapter's location.
            if(isNeedFefresh){
                initData();
                isNeedFefresh = false;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_park_enter;
    }

    @Override
    protected void initEventAndData() {

        //设置刷新动画
        mSmartRefreshLayout.setRefreshHeader(new CircleRefreshHeader(_mActivity));

        //设置不可以加载更多
        mSmartRefreshLayout.setEnableLoadMore(false);

        //设置刷新监听器
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull refresh reuses the last stored fix and does not wait for a new one.
                initData();
            }
        });

        initRecyclerView();

        // The client is started last; because isNeedFefresh starts true, its first accepted fix
        // makes the first load.
        initLocation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before initEventAndData has created the client, hence the null check; the
        // flag is set either way.
        if(isVisibleToUser){//显示Fragment 重新获取当前的地理坐标
            if(mLocationClient != null && !mLocationClient.isStarted())
                mLocationClient.start();
            isNeedFefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden()) {//显示Fragment 重新获取当前的地理坐标
            if(!mLocationClient.isStarted())
                mLocationClient.start();
        }
        // The flag is raised even when the fragment is hidden, so the first fix after it is shown
        // reloads the list.
        isNeedFefresh = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the client ends fixes, and with them the loads they trigger, while the fragment
        // is in the background.
        if(mLocationClient.isStarted())
            mLocationClient.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止计时消息
        mHandler.removeCallbacksAndMessages(null);
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        // The client was already stopped in onPause, which runs before onDestroy; here only the
        // reference is dropped.
        if(mLocationClient != null)
        mLocationClient = null;
    }

    private void initRecyclerView(){
        mParkEnterAdapter = new ParkEnterAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        //设置item间水平和垂直间距
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(_mActivity,10,true));
        mRecyclerView.setAdapter(mParkEnterAdapter);

        mParkEnterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows exist only after a load, which needs mBDLocation to be set, and it is never
                // set back to null, so a location is present here.
                JudgeUtils.startParkingDetailActivity(_mActivity, (CarIOBean) adapter.getData().get(position),mBDLocation.getLongitude(),mBDLocation.getLatitude());
            }
        });

        mParkEnterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CarIOBean carIOBean = (CarIOBean) adapter.getData().get(position);
                switch (view.getId()){

                    case R.id.tv_finish://结束停车(确认停车和结束停车都是检测状态码)
                        // Status 1 opens the confirm dialog with the order id and status 3 ends
                        // parking by car number; any other status does nothing on this tap.
                        if(carIOBean.getStopCarStatus() == 1){//点击确认停车
                            showAffirmParkingDialog(carIOBean.getCarInOutId());
                        }else if(carIOBean.getStopCarStatus() == 3){//点击结束停车
                            stopPark(carIOBean.getCarNo());
                        }
                        break;
                }
            }
        });

        //设置无数据时展示的视图
        View emptyView = getLayoutInflater().inflate(R.layout.loading_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mParkEnterAdapter.setEmptyView(emptyView);
    }

    /**
     * 初始化定位
     */
    private void initLocation(){
        mLocationClient = new LocationClient(_mActivity);
        //声明LocationClient类实例并配置定位参数
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(5000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setWifiCacheTimeOut(5*60*1000);
        //可选
        //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false

        option.setIsNeedAddress(true);

        mLocationClient.setLocOption(option);
        // Starting here begins delivering fixes to mLocationListener; onPause and onResume stop
        // and restart it later.
        mLocationClient.start();
    }

    /**
     * 请求服务器数据
     */
    private void initData(){

        // Nothing is requested while logged out, so the list is left as it is; a running refresh
        // spinner is still ended.
        if(App.isLogin()){
            // The request needs coordinates, so without a first fix the load is dropped with a
            // message instead of being sent, and a running refresh is ended.
            if(mBDLocation == null){
                AppUtil.showToast(_mActivity,"获取定位信息失败");
                if(mSmartRefreshLayout.isRefreshing())
                    mSmartRefreshLayout.finishRefresh();
                return;
            }

            RequestUtils.carIOMyCar(PreferencesHelper.find("token",null), PreferencesHelper.find("userid",null), new HttpCallBack<List<CarIOBean>>(_mActivity) {
                @Override
                protected void onSuccess(Call call, Response response, List<CarIOBean> carIOBeans) {
                    // The "refresh done" toast appears only for a pull refresh, not for loads
                    // triggered by a location fix.
                    if(mSmartRefreshLayout.isRefreshing()){
                        mSmartRefreshLayout.finishRefresh();
                        AppUtil.showToast(_mActivity,"刷新完成");
                    }

                    // Returns before the timer reset, so a tick chain from an earlier load keeps
                    // running while the empty view shows.
                    if(carIOBeans == null || carIOBeans.size() == 0){
                        mParkEnterAdapter.setNewData(null);
                        return;
                    }

                    // Clearing the pending tick before startCountDown restarts the count from 0
                    // with one chain.
                    mHandler.removeMessages(0);//清空时间

                    mParkEnterAdapter.changeLocation(mBDLocation.getLongitude(),mBDLocation.getLatitude(),false);

                    startCountDown();//设置计时
                    mParkEnterAdapter.setNewData(carIOBeans);
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    AppUtil.showToast(_mActivity,message);
                    if(mSmartRefreshLayout.isRefreshing())
                        mSmartRefreshLayout.finishRefresh();
                }
            });
        }else if(mSmartRefreshLayout.isRefreshing()){
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 预停时确认停车
     * @param carInOutId 订单id
     */
    private void affirmParking(String carInOutId){
        RequestUtils.affirmParking(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                carInOutId, new HttpCallBack<String>(_mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                // The server's success text is read from the "message" field of the JSON reply,
                // and then the list is loaded again through initData.
                AppUtil.showToast(_mActivity,JSON.parseObject(s).getString("message"));
                initData();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(_mActivity,message);
            }
        });
    }

    /**
     * 预停车时提示确定停车
     */
    private void showAffirmParkingDialog(final String carInOutId){
        NiceDialog.init()
                .setLayoutId(R.layout.layout_affirmpark_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is asynchronous, so the dialog closes right away and
                                // the list reloads when the reply arrives.
                                affirmParking(carInOutId);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(38)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getFragmentManager());
    }

    /**
     * 停车时点击结束停车
     * @param carNo
     */
    private void stopPark(String carNo){
        // Sends the stored coordinates with the car number; a row can only be tapped after a load,
        // so mBDLocation is set.
        RequestUtils.carIOEndCar(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                String.valueOf(mBDLocation.getLongitude()), String.valueOf(mBDLocation.getLatitude()), carNo, new HttpCallBack<EndStopCarBean>(_mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, EndStopCarBean endStopCarBean) {
                // The end-park result is only shown here; payment starts only if the user presses
                // OK in the dialog.
                showStopParkDialog(endStopCarBean);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(_mActivity,message);
            }
        });
    }

    /**
     * 停车时提示是否确定结束停车
     */
    private void showStopParkDialog(final EndStopCarBean endStopCarBean){
        NiceDialog.init()
                .setLayoutId(R.layout.layout_stoppark_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hands the end-park result to the payment screen.
                                JudgeUtils.startPayActivity(_mActivity,endStopCarBean);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(38)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getFragmentManager());
    }
    /**
     * 开启计时
     */
    private void startCountDown(){
        // Restarts from zero; the first tick, one second later, shows 1.
        count = 0;
        mHandler.sendEmptyMessageDelayed(0,1000);//每次进入停车页面 都会请求数据 每次时间清空
    }

    /**
     * Stores the two strings in the argument Bundle under the keys param1 and param2.
     */
    public static ParkEnterFragment getInstance(String param1, String param2) {
        ParkEnterFragment fragment = new ParkEnterFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
}
