// Stand-in for TextDrawableLibrary's TextViewDrawable: a plain TextView (its compound drawables come
// from the layout's android:drawable* attributes).
package com.hedan.textdrawablelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewDrawable extends TextView {

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
