package com.obmevia.smartpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.obmevia.smartpark.R;

/**
 * Wires the annotated fields and click handlers of ParkDetailActivity to the views in its layout,
 * and clears them again in unbind.
 */
public class ParkDetailActivity_ViewBinding implements Unbinder {
    private ParkDetailActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners; the rest are plain
     * field assignments.
     */
    private View view2131296491;
    private View view2131296461;
    private View view2131296314;
    private View view2131296472;

    @UiThread
    public ParkDetailActivity_ViewBinding(ParkDetailActivity target) {
        // Binds against the activity's decor view, so setContentView must already have run or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParkDetailActivity_ViewBinding(final ParkDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails immediately, naming the field, if the id is absent from the
        // layout or the view has a different type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvParkImg = Utils.findRequiredViewAsType(source, R.id.iv_park_img, "field 'mIvParkImg'", ImageView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        // The view is fetched once and used both for the field and the click listener, since this
        // id carries both bindings.
        view = Utils.findRequiredView(source, R.id.fly_navigation, "field 'mFlyNavigation' and method 'onViewClicked'");
        target.mFlyNavigation = Utils.castView(view, R.id.fly_navigation, "field 'mFlyNavigation'", RoundFrameLayout.class);
        view2131296491 = view;
        // The debouncing listener drops repeat clicks that arrive before the current one finishes,
        // so one tap gives one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_appointment, "field 'mFlyAppointment' and method 'onViewClicked'");
        target.mFlyAppointment = Utils.castView(view, R.id.fly_appointment, "field 'mFlyAppointment'", RoundFrameLayout.class);
        view2131296461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", FrameLayout.class);
        view2131296314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mTvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'mTvParkName'", TextView.class);
        target.mIvCharger = Utils.findRequiredViewAsType(source, R.id.iv_charger, "field 'mIvCharger'", ImageView.class);
        target.mTvCharger = Utils.findRequiredViewAsType(source, R.id.tv_charger, "field 'mTvCharger'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvLcation = Utils.findRequiredViewAsType(source, R.id.tv_lcation, "field 'mTvLcation'", TextViewDrawable.class);
        target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
        target.mTvParkStandard = Utils.findRequiredViewAsType(source, R.id.tv_park_standard, "field 'mTvParkStandard'", TextView.class);
        target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
        target.mRlyLike = Utils.findRequiredViewAsType(source, R.id.rly_like, "field 'mRlyLike'", RoundRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.fly_collect, "field 'mFlyCollect' and method 'onViewClicked'");
        target.mFlyCollect = Utils.castView(view, R.id.fly_collect, "field 'mFlyCollect'", FrameLayout.class);
        view2131296472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Calling unbind twice throws, since target is nulled on the first call and serves as the
     * already-cleared marker.
     */
    @Override
    @CallSuper
    public void unbind() {
        ParkDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the activity drop its view references once unbound.
        target.mTvTitle = null;
        target.mIvParkImg = null;
        target.mTvPayType = null;
        target.mFlyNavigation = null;
        target.mFlyAppointment = null;
        target.mScrollView = null;
        target.mBack = null;
        target.mTvRight = null;
        target.mTvParkName = null;
        target.mIvCharger = null;
        target.mTvCharger = null;
        target.mTvDistance = null;
        target.mTvLcation = null;
        target.mTvSpace = null;
        target.mTvParkStandard = null;
        target.mIvCollect = null;
        target.mRlyLike = null;
        target.mFlyCollect = null;

        // Listeners are removed so the views no longer hold the anonymous listeners that point
        // back at target.
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;
        view2131296314.setOnClickListener(null);
        view2131296314 = null;
        view2131296472.setOnClickListener(null);
        view2131296472 = null;
    }
}
