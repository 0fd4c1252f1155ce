// Stand-in for FlycoRoundView's RoundFrameLayout: a plain FrameLayout whose getDelegate() sets its background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {

    private final RoundViewDelegate mDelegate;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        // Attributes set in XML reach only FrameLayout, so round-view attributes are ignored,
        // unlike the library.
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }
}
