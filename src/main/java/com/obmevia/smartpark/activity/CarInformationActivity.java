/*
 * Edits one car, which the caller passes as the Serializable extra "myCarBean". initEventAndData
 * copies its plate, brand, type and energy type into the form, checking the radio button whose
 * CarPowerEnum string matches the stored value. updateCar validates as the add screen does, then
 * sends the car id with the edited fields. Success toasts and closes the screen; failure shows the
 * server message.
 */
package com.obmevia.smartpark.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.MyCarBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.CarPowerEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows the car passed as "myCarBean" and saves edits to it. The car's picture URL is sent back
 * unchanged; MyCarActivity reloads its list on return.
 */
public class CarInformationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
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
     * Set once from the intent. updateCar reuses its car id and picture URL.
     */
    private MyCarBean mMyCarBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_information;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("车辆信息");
    }

    @Override
    protected void initEventAndData() {
        mMyCarBean = (MyCarBean) getIntent().getSerializableExtra("myCarBean");
        mEdtCarNo.setText(mMyCarBean.getCarNo());
        mEdtCarBrand.setText(mMyCarBean.getCarBrand());
        mEdtCarType.setText(mMyCarBean.getCarType());
        // Each button is checked only on an exact string match. An unknown or null energy value
        // leaves both unchecked, and updateCar then refuses to save until one is picked.
        mRbFuelOil.setChecked(CarPowerEnum.FUEL_OIL.toString().equals(mMyCarBean.getDynamic()));
        mRbElectricity.setChecked(CarPowerEnum.ELECTRICITY.toString().equals(mMyCarBean.getDynamic()));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                updateCar();
                break;
        }
    }

    //修改车辆信息
    private void updateCar() {
        // Here the whole plate is typed in one field, unlike the add screen, which prefixes a
        // picked province.
        if (TextUtils.isEmpty(mEdtCarNo.getText().toString().trim())) {
            AppUtil.showToast(mActivity, "请输入车牌号");
            return;
        }
        String dynamic;
        if (mRbFuelOil.isChecked()) {
            dynamic = CarPowerEnum.FUEL_OIL.toString();
        } else if (mRbElectricity.isChecked()) {
            dynamic = CarPowerEnum.ELECTRICITY.toString();
        } else {
            AppUtil.showToast(mActivity, "请选择车辆能源类型");
            return;
        }
        // The three nulls leave the size fields unset. The current picture URL is passed back so
        // the picture is kept.
        RequestUtils.updateCar(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                mMyCarBean.getCarId(), mEdtCarNo.getText().toString().trim(), dynamic,
                mEdtCarBrand.getText().toString().trim(), mEdtCarType.getText().toString().trim(),
                null, null, null, mMyCarBean.getImgUrl(),
                new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "修改成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }
}
