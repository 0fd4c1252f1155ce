// Stand-in for FlycoRoundView's RoundViewDelegate: paints its view's background as a GradientDrawable
// in the colour it is given.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View mView;
    private final GradientDrawable mBackground = new GradientDrawable();

    public RoundViewDelegate(View view) {
        mView = view;
    }

    public void setBackgroundColor(int color) {
        // Unlike FlycoRoundView's delegate, applies no corner radius, stroke or pressed colour.
        mBackground.setColor(color);
        mView.setBackground(mBackground);
    }
}
