// Stand-in for FlycoRoundView's RoundTextView: a plain TextView whose getDelegate() sets its background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    private final RoundViewDelegate mDelegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }
}
