/*
 * Shows the account page: a header with avatar, name and sex icon, plus rows that open other
 * screens. initData reads the cached profile from PreferencesHelper and switches the header
 * between logged-in and logged-out layouts. It runs on every onResume, on each LoginEvent and
 * again right after logout. onViewClicked routes taps and sends most rows to the login screen
 * while App.isLogin() is false. Contact-us opens the Meiqia chat only once external-storage
 * permission is held, coming back in through EasyPermissions after a grant, while logout and
 * version check each show a small dialog.
 */
package com.obmevia.smartpark.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundFrameLayout;
import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.umeng.message.UTrack;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.app.Constants;
import com.obmevia.smartpark.common.base.BaseFragment;
import com.obmevia.smartpark.common.eventbus.LoginEvent;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.GlideUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.MQGlideImageLoader4;
import com.obmevia.smartpark.utils.PreferencesHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import de.hdodenhof.circleimageview.CircleImageView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @describe "我的"fragment
 */

public class MineFragment extends BaseFragment {

    /**
     * Views are bound by ButterKnife from fragment_mine once the layout is inflated; initData is
     * what fills the header views and mTvLogout.
     */
    @BindView(R.id.iv_header)
    CircleImageView mIvHeader;
    @BindView(R.id.lly_name)
    LinearLayout mLlyName;
    /**
     * This is the label of the fly_logout row. initData sets it to a login prompt or a logout
     * label, and onViewClicked treats that row the same way.
     */
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_sex)
    CircleImageView mIvSex;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.fly_my_car)
    RoundFrameLayout mFlyMyCar;
    @BindView(R.id.fly_park_count)
    RoundFrameLayout mFlyParkCount;
    @BindView(R.id.fly_charge_count)
    RoundFrameLayout mFlyChargeCount;
    @BindView(R.id.fly_logout)
    RoundFrameLayout mFlyLogout;

    @Override
    protected int getLayoutId() {
        // Every @BindView and @OnClick id in this class must exist in this layout for binding to
        // succeed.
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Nothing is loaded here because the header is filled in onResume instead, so it also updates
     * after returning from other screens.
     */
    @Override
    protected void initEventAndData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login state and cached profile each time the fragment is resumed, for
        // example after coming back from the login or personal-information screen.
        initData();
    }

    @Override
    public boolean isUseEventBus() {
        // Opts into BaseFragment's event-bus handling so that onMainThead can receive LoginEvent.
        return true;
    }

    /**
     * This runs on the main thread because initData touches views. Any LoginEvent refreshes the
     * header; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainThead(LoginEvent loginEvent) {
        initData();
    }

    @OnClick({R.id.iv_setting, R.id.iv_header, R.id.lly_name, R.id.tv_login, R.id.fly_my_appointment, R.id.fly_my_car,
            R.id.fly_my_wallet, R.id.fly_park_count, R.id.fly_charge_count, R.id.fly_contact_us, R.id.fly_my_collect,
            R.id.fly_feedback, R.id.fly_check_version, R.id.fly_logout})
    public void onViewClicked(View view) {
        // Most cases share one rule: open the target screen when App.isLogin() is true, otherwise
        // open the login screen. tv_login always opens login, and contact-us and version check run
        // with no login check. fly_logout logs out when logged in; otherwise it acts as a login
        // row, matching the text initData gave mTvLogout.
        switch (view.getId()) {
            case R.id.iv_setting:
                if (App.isLogin()) {
                    JudgeUtils.startSettingActivity(_mActivity);
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.iv_header://跳转到个人信息页
                if (App.isLogin()) {
                    JudgeUtils.startMyInformationActivity(_mActivity);
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.lly_name://跳转到个人信息页
                if (App.isLogin()) {
                    JudgeUtils.startMyInformationActivity(_mActivity);
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.tv_login://跳转到登录页面
                JudgeUtils.startLoginActivity(_mActivity);
                break;
            case R.id.fly_my_appointment:  //跳转到我的预约
                if (App.isLogin()) {
                    JudgeUtils.startMyAppointmentActivity(_mActivity);
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.fly_my_car:  //跳转到我的爱车
                if (App.isLogin()) {
                    JudgeUtils.startMyCarActivity(_mActivity, "normal");
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.fly_feedback://进入意见反馈
                if (App.isLogin()) {
                    JudgeUtils.startFeedBackActivity(_mActivity);
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.fly_my_wallet:
                if (App.isLogin()) {
                    JudgeUtils.startMyWalletActivity(_mActivity);
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.fly_park_count:
                if (App.isLogin()) {
                    JudgeUtils.startParkCountActivity(_mActivity);
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.fly_charge_count:
                if (App.isLogin()) {
                    JudgeUtils.startChargeCountActivity(_mActivity);
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.fly_my_collect:
                if (App.isLogin()) {
                    JudgeUtils.startMyCollectActivity(_mActivity);
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);
                }
                break;
            case R.id.fly_contact_us:
                contactUs();
                break;
            case R.id.fly_check_version:
                checkVersion();
                break;
            case R.id.fly_logout:
                if (App.isLogin()) {
                    logout();
                } else {
                    JudgeUtils.startLoginActivity(_mActivity);

                }
                break;
        }
    }

    /**
     * The header layout is chosen from App.isLogin(). Logged out, it shows the login prompt and
     * the default avatar. Logged in, it shows the name, avatar and sex cached in
     * PreferencesHelper.
     */
    private void initData() {
        if (!App.isLogin()) {//未登录
            mTvLogout.setText("立即登录");
            mLlyName.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.VISIBLE);
            // Resets to the default avatar so a previous user's picture does not remain after
            // logging out.
            mIvHeader.setImageResource(R.drawable.icon_header);
        } else {
            mTvLogout.setText("退出登录");
            mLlyName.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.GONE);
            // Loads the avatar URL cached under "usericon", with R.drawable.icon_header passed to
            // GlideUtil as the placeholder image.
            GlideUtil.showImageView(_mActivity, PreferencesHelper.find("usericon", null), R.drawable.icon_header, mIvHeader);
            mTvName.setText(PreferencesHelper.find("userName", null));
            // Sex is cached as a string. Null hides the icon, "1" shows icon_man and "2" shows
            // icon_woman. Any other value matches no branch and leaves mIvSex as it was.
            if (PreferencesHelper.find("sex", null) == null) {
                mIvSex.setVisibility(View.GONE);
            } else if ("1".equals(PreferencesHelper.find("sex", null))) {
                mIvSex.setVisibility(View.VISIBLE);
                mIvSex.setImageResource(R.drawable.icon_man);
            } else if ("2".equals(PreferencesHelper.find("sex", null))) {
                mIvSex.setVisibility(View.VISIBLE);
                mIvSex.setImageResource(R.drawable.icon_woman);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions lets it call the @AfterPermissionGranted method
        // whose request code matches.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this after the storage request with this code is granted, so the
     * contact-us flow resumes. The hasPermissions check repeats the test before contactUs runs
     * again.
     */
    @AfterPermissionGranted(Constants.PERMISSION_ONLY_EXTERNAL_STORAGE_CODE)
    private void methodRequiresTwoPermission() {
        if (EasyPermissions.hasPermissions(_mActivity, Constants.PERMISSION_ONLY_EXTERNAL_STORAGE)) {
            contactUs();
        } else {
            AppUtil.showToast(_mActivity, "您已拒绝获取读写权限");
        }
    }

    /**
     * The chat needs external-storage permission. Without it, this only starts the permission
     * request and returns, and methodRequiresTwoPermission continues the flow after a grant.
     */
    private void contactUs() {
        if (!EasyPermissions.hasPermissions(_mActivity, Constants.PERMISSION_ONLY_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, "需要获取读取权限", Constants.PERMISSION_ONLY_EXTERNAL_STORAGE_CODE, Constants.PERMISSION_ONLY_EXTERNAL_STORAGE);
        } else {
            // The image loader is set before the chat screen starts, so the Meiqia SDK loads its
            // images through MQGlideImageLoader4.
            MQImage.setImageLoader(new MQGlideImageLoader4());
            // The cached "userid" becomes the customized id, which ties the chat to the account.
            // Because this path has no login check, the id may be null.
            Intent intent = new MQIntentBuilder(_mActivity).setCustomizedId(PreferencesHelper.find("userid", null)).build();
            startActivity(intent);
            //创建客户端以后，为咨询页面添加监听器。
            MQConfig.setActivityLifecycleCallback(new MQActivityLifecycleCallback() {
                // A new callback is set globally in MQConfig on each call. It ties the Meiqia
                // service connection to the conversation screen's lifetime: open on create, close
                // on destroy. It is set after startActivity but is still in place in time, because
                // the launch finishes later on the main thread.
                @Override
                public void onActivityCreated(MQConversationActivity mqConversationActivity, Bundle bundle) {

                    //页面创建时即建立连接
                    MQManager.getInstance(_mActivity).openMeiqiaService();
                }
                @Override
                public void onActivityStarted(MQConversationActivity mqConversationActivity) {

                }
                @Override
                public void onActivityResumed(MQConversationActivity mqConversationActivity) {

                }
                @Override
                public void onActivityPaused(MQConversationActivity mqConversationActivity) {

                }
                @Override
                public void onActivityStopped(MQConversationActivity mqConversationActivity) {

                }
                @Override
                public void onActivitySaveInstanceState(MQConversationActivity mqConversationActivity, Bundle bundle) {

                }
                @Override
                public void onActivityDestroyed(MQConversationActivity mqConversationActivity) {

                    //页面销毁时断开连接
                    MQManager.getInstance(_mActivity).closeMeiqiaService();
                }
            });
        }
    }

    /**
     * Asks for confirmation in a dialog that takes the full height. setOutCancel(true) lets a tap
     * outside close it, and the cancel button and the lly_layout area also only dismiss it.
     */
    private void logout() {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_common_notitle_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the Umeng push alias of type "userId" for the cached
                                // user id, and the result callback ignores the outcome. The id is
                                // read before App.exitAccount runs.
                                App.getInstance().getPushAgent().deleteAlias(PreferencesHelper.find("userid", null), "userId",
                                        new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean b, String s) {

                                            }
                                        });
                                App.exitAccount();
                                AppUtil.showToast("退出成功");
                                // Redraws the header at once from whatever login state exitAccount
                                // left, then opens the login screen.
                                initData();
                                JudgeUtils.startLoginActivity(_mActivity);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.lly_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        TextView tvText = holder.getView(R.id.tv_text);
                        tvText.setText("确定退出登录");
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(50)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getFragmentManager());
    }

    /**
     * Shows a fixed up-to-date message without making any request, and every control in the dialog
     * only dismisses it.
     */
    private void checkVersion() {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_common_notitle_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.lly_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        TextView tvText = holder.getView(R.id.tv_text);
                        tvText.setText("当前是最新版本!");
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(50)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getFragmentManager());
    }

    /**
     * Factory that stores both strings in the arguments bundle under "param1" and "param2", so
     * they survive fragment recreation.
     */
    public static MineFragment getInstance(final String param1, final String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
}
