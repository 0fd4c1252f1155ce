/*
 * Binds one saved search-history entry to a list row: the entry's key goes into the name view, and
 * its city and district, joined with no separator, go into the address view.
 */
package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.dao.HistoryData;

import java.util.List;

/**
 * Rows of the search history: the place name and, below it, its city and district.
 */
public class HistoryAdapter extends BaseQuickAdapter<HistoryData, BaseViewHolder> {
    public HistoryAdapter(int layoutResId, @Nullable List<HistoryData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryData item) {
        helper.setText(R.id.tv_name, item.getKey());
        // A null city or district becomes an empty string, so the row never shows the word null.
        // With city null and district "A", the address reads "A".
        helper.setText(R.id.tv_address, (item.getCity() == null ? "" : item.getCity()) + (item.getDistrict() == null ? "" : item.getDistrict()));
    }
}
