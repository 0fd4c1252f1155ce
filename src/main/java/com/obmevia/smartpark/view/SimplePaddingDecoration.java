/*
 * Adds a fixed gap below RecyclerView items. The gap height comes either from the divider_height
 * dimension or from a dp count converted to pixels. getItemOffsets applies it to each item's
 * bottom and skips the last item unless bottom padding was asked for.
 */
package com.obmevia.smartpark.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.utils.AppUtil;

/**
 * 为RecyclerView添加padding
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private boolean isButtomPadding = false;

    public SimplePaddingDecoration(Context context) {
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    public SimplePaddingDecoration(Context context, int dp) {
        dividerHeight = AppUtil.dp2px(context, dp);
    }

    public SimplePaddingDecoration(Context context, int dp, boolean isButtomPadding) {
        dividerHeight = AppUtil.dp2px(context, dp);
        this.isButtomPadding = isButtomPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With 5 items and isButtomPadding false, position 4 gets no bottom offset. With it true,
        // every item, position 4 included, gets dividerHeight.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1 && !isButtomPadding) {
            //最后一个不加间隔
        } else {
            outRect.bottom = dividerHeight;
        }
    }
}
