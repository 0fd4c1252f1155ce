// Stand-in for RoundImageView's RoundImageView: a plain ImageView (the app calls none of its own members).
package org.raphets.roundimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
