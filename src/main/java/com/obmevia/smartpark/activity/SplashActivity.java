/*
 * Launch router: reads "isFirstIn" (default true, so a fresh install counts as first run), opens
 * the welcome screen or the main screen, finishes itself, then stores false so every later launch
 * goes straight to main.
 */
package com.obmevia.smartpark.activity;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

public class SplashActivity extends BaseActivity {
    /**
     * The initial true is overwritten from preferences before it is read.
     */
    private boolean isFirstIn = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        isFirstIn = PreferencesHelper.find("isFirstIn", true);
        if(isFirstIn){
            JudgeUtils.startWelcomeActivity(mActivity);
        }else{
            JudgeUtils.startMainActivity(mActivity);
        }
        finish();

        // Saved after the next screen is started, so the welcome screen is shown at most once per
        // install unless preferences are cleared.
        PreferencesHelper.save("isFirstIn",false);

    }
}
