package com.obmevia.smartpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.obmevia.smartpark.R;

/**
 * Binds the activity's views and routes four clicks to onViewClicked. The view lookups throw when
 * a required id is missing from the layout.
 */
public class ParkingDetailActivity_ViewBinding implements Unbinder {
  private ParkingDetailActivity target;

  private View viewTvToCharge;

  private View viewTvOk;

  private View viewBack;

  private View viewFlyCollect;

  @UiThread
  public ParkingDetailActivity_ViewBinding(ParkingDetailActivity target) {
    // This uses the whole window as the lookup root, so ids are resolved across the entire
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingDetailActivity_ViewBinding(final ParkingDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStopStatus = Utils.findRequiredViewAsType(source, R.id.tv_stop_status, "field 'mTvStopStatus'", RoundTextView.class);
    target.mTvEnterTime = Utils.findRequiredViewAsType(source, R.id.tv_enter_time, "field 'mTvEnterTime'", TextView.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvParkAddr = Utils.findRequiredViewAsType(source, R.id.tv_park_addr, "field 'mTvParkAddr'", TextView.class);
    target.mTvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'mTvParkName'", TextView.class);
    // Views with click handlers are also stored in fields so unbind() can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_to_charge, "field 'mTvToCharge' and method 'onViewClicked'");
    target.mTvToCharge = Utils.castView(view, R.id.tv_to_charge, "field 'mTvToCharge'", TextView.class);
    viewTvToCharge = view;
    // The debouncing listener drops rapid repeat taps. This limits duplicate network requests from
    // double taps on tv_ok and the favourite button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEnterTime2 = Utils.findRequiredViewAsType(source, R.id.tv_enter_time2, "field 'mTvEnterTime2'", TextView.class);
    target.mTvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'mTvOutTime'", TextView.class);
    target.mTvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'mTvParkTime'", TextView.class);
    target.mTvParkType = Utils.findRequiredViewAsType(source, R.id.tv_park_type, "field 'mTvParkType'", TextView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mTvParkMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_money, "field 'mTvParkMoney'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPark = Utils.findRequiredViewAsType(source, R.id.iv_park, "field 'mIvPark'", ImageView.class);
    target.mLlyParkMoney = Utils.findRequiredViewAsType(source, R.id.lly_park_money, "field 'mLlyParkMoney'", RoundLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_collect, "method 'onViewClicked'");
    viewFlyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Unbinding can happen only once. A second call throws because the target has already been
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ParkingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a failure partway through cannot allow a second unbind.
    this.target = null;

    target.mTvTitle = null;
    target.mTvStopStatus = null;
    target.mTvEnterTime = null;
    target.mTvCarNumber = null;
    target.mTvParkAddr = null;
    target.mTvParkName = null;
    target.mTvToCharge = null;
    target.mTvEnterTime2 = null;
    target.mTvOutTime = null;
    target.mTvParkTime = null;
    target.mTvParkType = null;
    target.mIvCollect = null;
    target.mTvParkMoney = null;
    target.mTvStatus = null;
    target.mTvOk = null;
    target.mIvPark = null;
    target.mLlyParkMoney = null;

    // Listeners are removed so the views no longer hold anonymous classes that reference the
    // activity.
    viewTvToCharge.setOnClickListener(null);
    viewTvToCharge = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFlyCollect.setOnClickListener(null);
    viewFlyCollect = null;
  }
}
