/*
 * Gives every page built on it the same start-up order, routes the back key to its fragments
 * first, and ties the EventBus subscription to the page's create and destroy; subclasses supply
 * the layout and the hooks.
 */
package com.obmevia.smartpark.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * 所有页面的基类：设置布局、绑定控件，然后依次调用 onViewCreated、initToolbar、initEventAndData。
 * isUseEventBus() 返回 true 的页面在创建时注册 EventBus，销毁时注销。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity lets subclasses and their anonymous listeners reach the page as an Activity
        // without qualifying this.
        mActivity = this;
        Basic.setActivity(this);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it; binding first would find no views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Registering before the subclass hooks means the page already receives events while it
        // initialises.
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        onViewCreated();
        initToolbar();
        initEventAndData();
    }

    /**
     * 回到前台的页面成为加载框所用的当前页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        Basic.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        // isUseEventBus is asked again here, so it must give the same answer as in onCreate, or
        // registration and unregistration would not match.
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 返回键先交给可见的 BaseFragment，它的 onBackPressedSupport() 返回 true 时不再往下处理
     */
    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Null entries in the fragment list fail instanceof and are skipped; the first
            // fragment that claims the key ends the loop.
            if (fragment instanceof BaseFragment && fragment.isVisible() && fragment.getUserVisibleHint()
                    && ((BaseFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        // When no fragment claims the key, the default back handling runs.
        super.onBackPressed();
    }

    /**
     * 页面布局
     */
    protected abstract int getLayoutId();

    /**
     * 布局已设置、控件已绑定
     */
    protected abstract void onViewCreated();

    /**
     * 标题栏，在 onViewCreated 之后、initEventAndData 之前调用
     */
    protected void initToolbar() {
    }

    /**
     * 事件与数据
     */
    protected abstract void initEventAndData();

    /**
     * 是否接收 EventBus 事件
     */
    public boolean isUseEventBus() {
        return false;
    }
}
