/*
 * Gives every fragment the same view set-up, call order and EventBus lifetime, and lets it take
 * the host's back key through onBackPressedSupport, which BaseActivity asks.
 */
package com.obmevia.smartpark.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * 所有 Fragment 的基类：加载布局、绑定控件，然后依次调用 initView、initEventAndData。
 * isUseEventBus() 返回 true 的 Fragment 在创建时注册 EventBus，销毁时注销。
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // _mActivity is set on attach, so it is null before onAttach and during field
        // initialisation.
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUseEventBus()) {
            // Registration spans onCreate to onDestroy, not the view's life, so a handler can run
            // while no view exists, for example when the fragment sits on the back stack.
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding here means initView and initEventAndData, both called from onViewCreated,
        // already see the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEventAndData();
    }

    @Override
    public void onDestroy() {
        if (isUseEventBus()) {
            // Uses the same isUseEventBus answer as onCreate, so the two must not differ.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Fragment 布局
     */
    protected abstract int getLayoutId();

    /**
     * 控件初始化，在 initEventAndData 之前调用
     */
    protected void initView() {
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

    /**
     * 宿主页面按下返回键时调用；返回 true 表示已处理
     */
    public boolean onBackPressedSupport() {
        // Returning false by default lets the host page handle the key.
        return false;
    }
}
