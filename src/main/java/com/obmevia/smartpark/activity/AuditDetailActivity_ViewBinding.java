package com.obmevia.smartpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundFrameLayout;
import com.obmevia.smartpark.R;

public class AuditDetailActivity_ViewBinding implements Unbinder {
  private AuditDetailActivity target;

  private View view7f080029;

  @UiThread
  public AuditDetailActivity_ViewBinding(AuditDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditDetailActivity_ViewBinding(final AuditDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mFlyCircle1 = Utils.findRequiredViewAsType(source, R.id.fly_circle1, "field 'mFlyCircle1'", RoundFrameLayout.class);
    target.mTvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'mTvStatus1'", TextView.class);
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mFlyCircle2 = Utils.findRequiredViewAsType(source, R.id.fly_circle2, "field 'mFlyCircle2'", RoundFrameLayout.class);
    target.mTvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'mTvStatus2'", TextView.class);
    target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mFlyCircle3 = Utils.findRequiredViewAsType(source, R.id.fly_circle3, "field 'mFlyCircle3'", RoundFrameLayout.class);
    target.mTvStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_status3, "field 'mTvStatus3'", TextView.class);
    target.mLine4 = Utils.findRequiredView(source, R.id.line4, "field 'mLine4'");
    target.mFlyCircle4 = Utils.findRequiredViewAsType(source, R.id.fly_circle4, "field 'mFlyCircle4'", RoundFrameLayout.class);
    target.mTvStatus4 = Utils.findRequiredViewAsType(source, R.id.tv_status4, "field 'mTvStatus4'", TextView.class);
    target.mLine5 = Utils.findRequiredView(source, R.id.line5, "field 'mLine5'");
    target.mFlyCircle5 = Utils.findRequiredViewAsType(source, R.id.fly_circle5, "field 'mFlyCircle5'", RoundFrameLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f080029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLine1 = null;
    target.mFlyCircle1 = null;
    target.mTvStatus1 = null;
    target.mLine2 = null;
    target.mFlyCircle2 = null;
    target.mTvStatus2 = null;
    target.mLine3 = null;
    target.mFlyCircle3 = null;
    target.mTvStatus3 = null;
    target.mLine4 = null;
    target.mFlyCircle4 = null;
    target.mTvStatus4 = null;
    target.mLine5 = null;
    target.mFlyCircle5 = null;
    target.mTvPhone = null;
    target.mEdtPhone = null;
    target.mTvName = null;
    target.mTvTime = null;

    view7f080029.setOnClickListener(null);
    view7f080029 = null;
  }
}
