/*
 * Lets a helper act on either a page or a fragment through one set of lookups, choosing the host
 * by which constructor was used; exactly one of the two host fields is set.
 */
package com.obmevia.smartpark.common.delegate;

import android.view.View;

import com.obmevia.smartpark.common.base.AbstractSimpleActivity;
import com.obmevia.smartpark.common.base.AbstractSimpleFragment;

/**
 * 页面功能代理的基类：代理一个页面或一个 Fragment，构造时调用 init()，
 * 所以要在页面布局加载之后创建
 */
public abstract class BasicDelegate {
    private AbstractSimpleActivity mActivity;
    private AbstractSimpleFragment mFragment;

    public BasicDelegate(AbstractSimpleActivity activity) {
        mActivity = activity;
        // init runs from this base constructor, before the subclass's own field initialisers and
        // constructor body, so any value it stores in an initialised subclass field is overwritten
        // afterwards.
        init();
    }

    public BasicDelegate(AbstractSimpleFragment fragment) {
        mFragment = fragment;
        init();
    }

    protected abstract void init();

    protected boolean isActivity() {
        return mActivity != null;
    }

    /**
     * 代理 Fragment 时为 null
     */
    protected AbstractSimpleActivity getActivity() {
        return mActivity;
    }

    protected AbstractSimpleFragment getFragment() {
        return mFragment;
    }

    protected View findViewById(int id) {
        // In fragment mode getView() is null before onCreateView, which makes this lookup throw,
        // so fragment delegates must be created after the view exists.
        return isActivity() ? mActivity.findViewById(id) : mFragment.getView().findViewById(id);
    }

    protected String getString(int resId) {
        return isActivity() ? mActivity.getString(resId) : mFragment.getString(resId);
    }
}
