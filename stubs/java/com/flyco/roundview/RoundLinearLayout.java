// Stand-in for FlycoRoundView's RoundLinearLayout: a plain LinearLayout.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Ignores attrs; library draws rounded background.
     */
    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
