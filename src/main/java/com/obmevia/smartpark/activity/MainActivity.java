/*
 * Hosts the app's five main sections as tabs in a single activity. At start it asks for every
 * permission the manifest declares, builds two parallel lists of tab entries and fragments, and
 * hands both to the tab bar, which shows the chosen fragment inside fragment_group. On resume it
 * checks once whether a logged-in user has no mobile number and, if so, sends them to bind one.
 */
package com.obmevia.smartpark.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.TabEntity;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.runtimepermissions.PermissionsManager;
import com.obmevia.smartpark.common.runtimepermissions.PermissionsResultAction;
import com.obmevia.smartpark.fragment.HelpEachFragment;
import com.obmevia.smartpark.fragment.HomePagerFragment;
import com.obmevia.smartpark.fragment.MineFragment;
import com.obmevia.smartpark.fragment.ParkFragment;
import com.obmevia.smartpark.fragment.ShareFragment;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import java.util.ArrayList;

/**
 * 程序主页面
 */
public class MainActivity extends BaseActivity {


    @BindView(R.id.fragment_group)
    FrameLayout mFragmentGroup;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout mCommonTabLayout;
    private ArrayList<CustomTabEntity> mTabEntitys;
    private ArrayList<Fragment> mFragments;

    private HomePagerFragment mHomePagerFragment;
    private ShareFragment mShareFragment;
    private HelpEachFragment mHelpEachFragment;
    private ParkFragment mParkFragment;
    private MineFragment mMineFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void onViewCreated() {
    }

    @Override
    protected void initEventAndData() {
        // initData must run before setTabData, because the tab bar reads both lists it fills.
        initRequestPermission();
        initData();
        mCommonTabLayout.setTabData(mTabEntitys, this, R.id.fragment_group, mFragments);
    }

    /**
     * 是否第一次进入
     */
    private boolean firstIn = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (firstIn) {
            //已登录时验证手机号
            if (!TextUtils.isEmpty(PreferencesHelper.find("token", null)) && !TextUtils.isEmpty(PreferencesHelper.find("userid", null))) {
                //本地验证手机号
                if (TextUtils.isEmpty(PreferencesHelper.find("mobile", null))) {
                    // Cleared before the binding screen opens, so returning from it without
                    // binding does not open it again.
                    firstIn = false;
                    //跳转-绑定手机号
                    JudgeUtils.startBindingPhoneActivity(mActivity);
                }
            }
        }
    }

    /**
     * 运行时权限
     */
    private void initRequestPermission() {
        // The granted and denied callbacks are empty, so the app carries on the same way whatever
        // the user answers.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so PermissionsManager can update its state and call the action
        // given in initRequestPermission.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void initData() {
        mFragments = new ArrayList<>();
        mTabEntitys = new ArrayList<>();
        // Tab entries are matched to fragments by position: home, park, mutual help, share, mine.
        // Adding or moving a tab means changing both lists in the same order.
        mTabEntitys.add(new TabEntity("首页", R.drawable.icon_homepage, R.drawable.icon_homepage_uncheck));
        mTabEntitys.add(new TabEntity("停车", R.drawable.icon_park, R.drawable.icon_park_uncheck));
        mTabEntitys.add(new TabEntity("互帮互助", R.drawable.icon_information, R.drawable.icon_information_uncheck));
        mTabEntitys.add(new TabEntity("共享", R.drawable.icon_chat_theselected, R.drawable.icon_chat_uncheck));
        mTabEntitys.add(new TabEntity("我的", R.drawable.icon_my_theselected, R.drawable.icon_my_uncheck));
        // Each fragment is created once with null arguments and kept in a field, as well as in the
        // list passed to the tab bar.
        mHomePagerFragment = HomePagerFragment.getInstance(null, null);
        mParkFragment = ParkFragment.getInstance(null, null);
        mHelpEachFragment = HelpEachFragment.getInstance(null, null);
        mShareFragment = ShareFragment.getInstance(null, null);
        mMineFragment = MineFragment.getInstance(null, null);
        mFragments.add(mHomePagerFragment);
        mFragments.add(mParkFragment);
        mFragments.add(mHelpEachFragment);
        mFragments.add(mShareFragment);
        mFragments.add(mMineFragment);
    }
}
