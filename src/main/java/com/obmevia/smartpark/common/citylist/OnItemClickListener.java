/*
 * Callback for clicks and long clicks on a list item, given the parent, the clicked view, the
 * bound item and its position.
 */
package com.obmevia.smartpark.common.citylist;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
