// Stand-in for FlycoRoundView's RoundLinearLayout: a plain LinearLayout whose getDelegate() sets its background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate mDelegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }
}
