package com.obmevia.smartpark.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for the photo grid of the share application; it lays out like a plain
 * GridLayoutManager.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * The arguments go straight to GridLayoutManager, and nothing else is changed.
     */
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
