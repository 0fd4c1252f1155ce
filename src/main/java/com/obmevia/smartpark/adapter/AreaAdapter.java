/*
 * Adapts a list of AreaBean names to a ListView, one item_area row per entry. getView reuses
 * recycled rows through a ViewHolder tag. It sets each row's click listener on every bind, so the
 * listener reports the row's current position. The host implements AreaInterface and receives only
 * that position.
 */
package com.obmevia.smartpark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.AreaBean;

import java.util.List;

/**
 * One level of the province → city → district list; a row tap hands its position to the host,
 * which decides which level was picked.
 */
public class AreaAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, so the host can change the list and call notifyDataSetChanged.
     */
    private List<AreaBean> mList;
    private AreaInterface mAreaInterface;

    public AreaAdapter(Context context, List<AreaBean> list, AreaInterface areaInterface) {
        this.mContext = context;
        this.mList = list;
        this.mAreaInterface = areaInterface;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its holder in the tag, which skips the inflate and the view
        // lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mList.get(position).getName());
        // Reassigned on every bind, because a recycled view may still carry another row's
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAreaInterface.onReloadArea(position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
    }

    public interface AreaInterface {
        void onReloadArea(int position);
    }
}
