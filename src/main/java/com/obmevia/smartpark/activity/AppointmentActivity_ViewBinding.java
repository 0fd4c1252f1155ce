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

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.obmevia.smartpark.R;

public class AppointmentActivity_ViewBinding implements Unbinder {
  private AppointmentActivity target;

  /**
   * The four clickable views are held here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View mBackView;

  private View mRlyChooseArrivalTimeView;

  private View mRlyChooseCarNumberView;

  private View mTvConfirmView;

  @UiThread
  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    // Binds against the window's decor view, so the content view must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the layout,
    // so a layout change that drops an id breaks at bind time and not later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", FrameLayout.class);
    mBackView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one fast double tap
    // does not start two requests or two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views send to the same onViewClicked, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvPerMoney = Utils.findRequiredViewAsType(source, R.id.tv_per_money, "field 'mTvPerMoney'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.mTvCharger = Utils.findRequiredViewAsType(source, R.id.tv_charger, "field 'mTvCharger'", TextViewDrawable.class);
    target.mTvLcation = Utils.findRequiredViewAsType(source, R.id.tv_lcation, "field 'mTvLcation'", TextViewDrawable.class);
    target.mTvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'mTvArrivalTime'", TextView.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'mTvParkName'", TextView.class);
    target.mIvCharger = Utils.findRequiredViewAsType(source, R.id.iv_charger, "field 'mIvCharger'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_choose_arrival_time, "field 'mRlyChooseArrivalTime' and method 'onViewClicked'");
    target.mRlyChooseArrivalTime = Utils.castView(view, R.id.rly_choose_arrival_time, "field 'mRlyChooseArrivalTime'", RoundRelativeLayout.class);
    mRlyChooseArrivalTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_choose_car_number, "field 'mRlyChooseCarNumber' and method 'onViewClicked'");
    target.mRlyChooseCarNumber = Utils.castView(view, R.id.rly_choose_car_number, "field 'mRlyChooseCarNumber'", RoundRelativeLayout.class);
    mRlyChooseCarNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'mIvWarn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", RoundTextView.class);
    mTvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMore1 = Utils.findRequiredViewAsType(source, R.id.iv_more1, "field 'mIvMore1'", ImageView.class);
    target.mIvMore2 = Utils.findRequiredViewAsType(source, R.id.iv_more2, "field 'mIvMore2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentActivity target = this.target;
    // A second unbind call throws instead of clearing again; target is nulled first so it can only
    // succeed once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBack = null;
    target.mTvPayType = null;
    target.mTvPerMoney = null;
    target.mTvDistance = null;
    target.mTvSpace = null;
    target.mTvCharger = null;
    target.mTvLcation = null;
    target.mTvArrivalTime = null;
    target.mTvCarNumber = null;
    target.mScrollView = null;
    target.mTvRight = null;
    target.mTvParkName = null;
    target.mIvCharger = null;
    target.mRlyChooseArrivalTime = null;
    target.mRlyChooseCarNumber = null;
    target.mIvWarn = null;
    target.mTvConfirm = null;
    target.mIvMore1 = null;
    target.mIvMore2 = null;

    // Listeners are removed so the views no longer keep the activity reachable through the
    // anonymous click handlers.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mRlyChooseArrivalTimeView.setOnClickListener(null);
    mRlyChooseArrivalTimeView = null;
    mRlyChooseCarNumberView.setOnClickListener(null);
    mRlyChooseCarNumberView = null;
    mTvConfirmView.setOnClickListener(null);
    mTvConfirmView = null;
  }
}
