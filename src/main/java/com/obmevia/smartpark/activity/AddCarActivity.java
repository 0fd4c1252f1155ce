/*
 * Collects a new car's plate, energy type, brand and type and posts them with the stored token and
 * user id. initEventAndData splits PROVINCES into one ProvinceBean per character. That list both
 * seeds the province label and feeds the options picker, and the label's text later becomes the
 * plate prefix. addCar checks the input, builds the plate and sends it. Success toasts and closes
 * the screen; failure toasts the server message.
 */
package com.obmevia.smartpark.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ProvinceBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.CarPowerEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Adds a car: the plate is the picked province prefix plus the typed rest; energy type, brand and
 * type go along, the sizes and picture stay empty. On success the screen closes and the caller's
 * list shows the car when it reloads.
 */
public class AddCarActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.edt_car_no)
    EditText mEdtCarNo;
    @BindView(R.id.rb_fuel_oil)
    RadioButton mRbFuelOil;
    @BindView(R.id.rb_electricity)
    RadioButton mRbElectricity;
    @BindView(R.id.edt_car_brand)
    EditText mEdtCarBrand;
    @BindView(R.id.edt_car_type)
    EditText mEdtCarType;

    /**
     * Each character is one plate prefix, 31 in all. Its index becomes the ProvinceBean id and
     * matches the picker position, so index 0, 京, is the one shown first.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    /**
     * Filled once in initEventAndData. The picker's options1 position indexes straight into this
     * list.
     */
    private List<ProvinceBean> mProvinceBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("添加车辆");
    }

    @Override
    protected void initEventAndData() {
        // substring(i, i + 1) takes one character per step, giving one entry per prefix character.
        for (int i = 0; i < PROVINCES.length(); i++) {
            mProvinceBeans.add(new ProvinceBean(i, PROVINCES.substring(i, i + 1)));
        }
        // The first province is shown until another one is picked.
        mTvProvince.setText(mProvinceBeans.get(0).getPickerViewText());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_province, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_province:
                showChooseProvince();
                break;
            case R.id.tv_confirm:
                addCar();
                break;
        }
    }

    //选择车牌省份
    private void showChooseProvince() {
        // A new picker is built on every tap and only its first wheel is used. The chosen bean's
        // picker text replaces the label, which addCar later reads as the plate prefix.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mTvProvince.setText(mProvinceBeans.get(options1).getPickerViewText());
            }
        }).build();
        pvOptions.setPicker(mProvinceBeans);
        pvOptions.show();
    }

    //添加车辆
    private void addCar() {
        // Blank or whitespace-only input stops here, so no request is sent with an empty plate.
        if (TextUtils.isEmpty(mEdtCarNo.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "请输入车牌号");
            return;
        }
        // The energy type sent is the string form of the checked CarPowerEnum constant. With
        // neither radio button checked, the user is asked to choose and nothing is sent.
        String dynamic;
        if (mRbFuelOil.isChecked()) {
            dynamic = CarPowerEnum.FUEL_OIL.toString();
        } else if (mRbElectricity.isChecked()) {
            dynamic = CarPowerEnum.ELECTRICITY.toString();
        } else {
            AppUtil.showToast(mActivity, "请选择车辆能源类型");
            return;
        }
        // The prefix and the typed rest are joined with no separator, so 京 plus "A12345" gives
        // "京A12345". Only the typed part is trimmed.
        String carNo = mTvProvince.getText().toString() + mEdtCarNo.getText().toString().trim();
        // The four nulls leave the size fields and the picture empty. The token and user id come
        // from preferences and are null when not stored.
        RequestUtils.addCar(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                carNo, dynamic, mEdtCarType.getText().toString().trim(), mEdtCarBrand.getText().toString().trim(),
                null, null, null, null,
                new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "添加成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }
}
