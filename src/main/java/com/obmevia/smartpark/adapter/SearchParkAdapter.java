package com.obmevia.smartpark.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmevia.smartpark.R;

import java.util.List;

/**
 * Rows of the place suggestions for the typed text; the typed text is marked in blue inside each
 * name.
 */
public class SearchParkAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder> {
    /**
     * Null or empty means no marking.
     */
    private String mKey;

    public SearchParkAdapter(int layoutResId, @Nullable List<SuggestionResult.SuggestionInfo> data) {
        super(layoutResId, data);
    }

    /**
     * The text being searched; rows bound after this call mark it in their names.
     */
    public void setKey(String key) {
        this.mKey = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo item) {
        // A null key shows as an empty name, and an empty name never matches.
        String name = item.key == null ? "" : item.key;
        SpannableString spannableString = new SpannableString(name);
        // Only the first occurrence is marked.
        int start = TextUtils.isEmpty(mKey) ? -1 : name.indexOf(mKey);
        // The match is case-sensitive. With key "park" and name "Smartpark Park", start is 5 and
        // the span covers 5 to 9, the end excluded.
        if (start >= 0) {
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.normalBlueTextColor),
                    start, start + mKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_name, spannableString);
        // This is the same address form as HistoryAdapter: city then district, no separator, nulls
        // shown as empty.
        helper.setText(R.id.tv_address, (item.city == null ? "" : item.city) + (item.district == null ? "" : item.district));
    }
}
