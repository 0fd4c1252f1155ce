/*
 * Settings screen that shows the saved mobile number, the size of the image cache folder and a
 * pay-password entry, and routes each tapped row to another screen or clears the cache.
 * initEventAndData fills the phone and cache texts once. onResume re-reads App.isSetPayPwd each
 * time the screen comes back to the front, so the pay-password label and the click branch both
 * follow the same flag.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.app.Key;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.FileUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.io.File;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_pay_pwd)
    TextView mTvPayPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("设置");
    }

    @Override
    protected void initEventAndData() {
        // The phone number comes from preferences under "mobile", with null as the default when
        // nothing is saved.
        mTvPhone.setText(PreferencesHelper.find("mobile",null));
        // Measures the folder at Key.IMGPATH and formats the byte total for display.
        mTvCache.setText(FileUtil.getFormatSize(FileUtil.getFolderSize(new File(Key.IMGPATH))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true flag shows the modify label, and false shows the set-up label; the click handler
        // below makes the same choice.
        mTvPayPwd.setText(App.isSetPayPwd ? "修改支付密码" :"支付密码设置");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no,R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.rly_change_pwd, R.id.rly_change_phone, R.id.rly_clean_cache, R.id.rly_pay_pwd, R.id.rly_about_us, R.id.rly_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rly_change_phone:
                JudgeUtils.startModifyPhoneActivity(mActivity);
                break;
            case R.id.rly_change_pwd:
                JudgeUtils.startModifyPwdActivity(mActivity);
                break;
            case R.id.rly_pay_pwd:
                // Without a pay password the user goes to the set-up screen; otherwise to the
                // update screen.
                if(!App.isSetPayPwd){
                    JudgeUtils.startSetPayPwdActivity(mActivity);
                }else{
                    JudgeUtils.startUpdatePayPwdActivity(mActivity);
                }
                break;
            case R.id.rly_clean_cache:
                // Clearing runs only when the folder has content, so tapping an empty cache does
                // nothing and shows no toast.
                if(FileUtil.getFolderSize(new File(Key.IMGPATH)) != 0){
                    FileUtil.deleteFolderFile(Key.IMGPATH,false);
                    // The size is measured again after deletion rather than assumed to be zero, so
                    // the text shows whatever is left in the folder.
                    mTvCache.setText(FileUtil.getFormatSize(FileUtil.getFolderSize(new File(Key.IMGPATH))));
                    AppUtil.showToast(mActivity,"清除缓存成功");
                }


                break;
            case R.id.rly_about_us:
                JudgeUtils.startAboutUsActivity(mActivity);
                break;
            default:
                break;
        }
    }
}
