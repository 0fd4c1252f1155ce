/*
 * Spaces RecyclerView items by giving every item the same inset on all four sides.
 */
package com.obmevia.smartpark.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 每一项四周留出相同的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    /**
     * @param space 间距，像素
     */
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring insets add up: with space 10, two items sit 20 px apart while the list
        // edges get 10 px.
        outRect.set(space, space, space, space);
    }
}
