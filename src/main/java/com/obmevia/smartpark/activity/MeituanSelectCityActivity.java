/*
 * Loads the server's city list into a plain ListView and turns a tapped city into a result for the
 * caller. getCity fills mCities, which the ArrayAdapter reads directly, so each change must be
 * followed by notifyDataSetChanged. A row tap calls getLatLng, which asks the server for that
 * city's coordinates and province, packs them into result 104 and finishes. The location entry
 * returns empty coordinates instead. Any error only shows a toast and keeps the screen open.
 */
package com.obmevia.smartpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * City picker for the map screens (request 103). A picked city is looked up for its coordinates
 * and returned with result 104 and String extras "latitude", "longitude", "province" and "city";
 * "my location" returns empty coordinates, which the callers read as "back to my position".
 */
public class MeituanSelectCityActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.listview)
    ListView mListView;

    /**
     * Shared by the adapter and the click listener, so a clicked position is the same index here.
     */
    private List<String> mCities = new ArrayList<>();
    /**
     * Created in initEventAndData before getCity runs, so the success callback has an adapter to
     * notify.
     */
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meituan_select_city;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("选择城市");
    }

    @Override
    protected void initEventAndData() {
        mAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, mCities);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city name as shown is the key for the coordinate request.
                getLatLng(mCities.get(position));
            }
        });
        getCity();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_location:
                // Empty coordinates tell the caller to go back to the device position.
                Intent intent = new Intent();
                intent.putExtra("latitude", "");
                intent.putExtra("longitude", "");
                setResult(104, intent);
                finish();
                break;
        }
    }

    //获取城市列表
    private void getCity() {
        RequestUtils.queryCity(new HttpCallBack<String[]>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String[] cities) {
                // The list is cleared before adding, so a repeated load replaces it instead of
                // appending duplicates.
                mCities.clear();
                mCities.addAll(Arrays.asList(cities));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    /**
     * The reply's "data" holds the city's "province", "latitude" and "longitude" as strings.
     */
    private void getLatLng(final String city) {
        RequestUtils.getLatLng(city, new HttpCallBack<String>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                try {
                    // A missing key or a non-JSON reply throws JSONException, which is caught
                    // below. No result is set and the picker stays open.
                    JSONObject data = new JSONObject(s).getJSONObject("data");
                    Intent intent = new Intent();
                    intent.putExtra("latitude", data.getString("latitude"));
                    intent.putExtra("longitude", data.getString("longitude"));
                    intent.putExtra("province", data.getString("province"));
                    // The city comes from the tapped row, not from the reply.
                    intent.putExtra("city", city);
                    setResult(104, intent);
                    finish();
                } catch (JSONException e) {
                    AppUtil.showToast(mActivity, "获取城市位置失败");
                    e.printStackTrace();
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }
}
