/*
 * Lets the user pick a region one level at a time: province, then city, then district, all in a
 * single reused list. Each request replaces valueList's contents and attaches a new adapter, so
 * list positions always refer to the level currently shown. The adapter reports taps to
 * onReloadArea, which uses the header labels to tell which level is showing. The third tap returns
 * the joined name and the three ids with result code 2. Tapping the province or city header clears
 * that level and reloads the list above it.
 */
package com.obmevia.smartpark.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.AreaAdapter;
import com.obmevia.smartpark.bean.AreaBean;
import com.obmevia.smartpark.bean.AreaListBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AreaActivity extends BaseActivity implements AreaAdapter.AreaInterface {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.province_tv)
    TextView provinceTV;
    @BindView(R.id.city_tv)
    TextView cityTV;
    @BindView(R.id.district_tv)
    TextView districtTV;

    @BindView(R.id.listview)
    ListView listView;

    private AreaAdapter areaAdapter;
    /**
     * Shared by all three levels. It is cleared and refilled on each successful load, and the
     * adapter reads it directly.
     */
    private List<AreaBean> valueList = new ArrayList<>();

    private int provinceId;
    private int cityId;
    private int districtId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("选择地址");
    }

    @Override
    protected void initEventAndData() {
        getProvince();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    //查询省
    private void getProvince() {
        RequestUtils.getProvince(new HttpCallBack<AreaListBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AreaListBean areaListBean) {
                // Clearing before adding keeps positions from an earlier level from mixing with
                // new ones. On error, the previous level's list stays shown.
                valueList.clear();
                valueList.addAll(areaListBean.getRegion());
                areaAdapter = new AreaAdapter(AreaActivity.this, valueList, AreaActivity.this);
                listView.setAdapter(areaAdapter);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    //查询市
    private void getCity(int provinceId) {
        RequestUtils.getCity(provinceId, new HttpCallBack<AreaListBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AreaListBean areaListBean) {
                valueList.clear();
                valueList.addAll(areaListBean.getRegion());
                areaAdapter = new AreaAdapter(AreaActivity.this, valueList, AreaActivity.this);
                listView.setAdapter(areaAdapter);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    //查询区
    private void getDistrict(int cityId) {
        RequestUtils.getDistrict(cityId, new HttpCallBack<AreaListBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AreaListBean areaListBean) {
                valueList.clear();
                valueList.addAll(areaListBean.getRegion());
                areaAdapter = new AreaAdapter(AreaActivity.this, valueList, AreaActivity.this);
                listView.setAdapter(areaAdapter);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                AppUtil.showToast(mActivity, message);
            }
        });
    }

    @Override
    public void onReloadArea(int position) {
        // The level is chosen by which header CheckUtils.isAvailable rejects first. Setting the
        // header text here moves the next tap to the next level.
        if (!CheckUtils.isAvailable(provinceTV.getText().toString())) {
            provinceTV.setText(valueList.get(position).getName());
            provinceTV.setVisibility(View.VISIBLE);
            provinceId = valueList.get(position).getId();
            getCity(provinceId);
        } else if (!CheckUtils.isAvailable(cityTV.getText().toString())) {
            cityTV.setText(valueList.get(position).getName());
            cityTV.setVisibility(View.VISIBLE);
            cityId = valueList.get(position).getId();
            getDistrict(cityId);
        } else {
            Intent intent = new Intent();
            // For example, province "A", city "B" and district "C" return "ABC" along with their
            // three ids.
            intent.putExtra("area", provinceTV.getText().toString() + cityTV.getText().toString() + valueList.get(position).getName());
            intent.putExtra("provinceId", provinceId);
            intent.putExtra("cityId", cityId);
            intent.putExtra("districtId", valueList.get(position).getId());
            setResult(2, intent);
            finish();
        }
    }

    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.province_tv)
    public void province(View view) {
        // The request is asynchronous, so the headers are cleared at once while the province list
        // arrives later. Until it does, taps still index the old list.
        getProvince();
        provinceId = 0;
        cityId = 0;
        provinceTV.setText("");
        cityTV.setText("");
        provinceTV.setVisibility(View.INVISIBLE);
        cityTV.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.city_tv)
    public void city(View view) {
        // Only the city level is cleared. provinceId is kept, so the same province's cities reload
        // and the next tap is taken as a city pick.
        getCity(provinceId);
        cityTV.setText("");
        cityTV.setVisibility(View.INVISIBLE);
    }
}
