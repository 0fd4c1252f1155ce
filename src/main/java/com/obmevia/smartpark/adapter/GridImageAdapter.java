/*
 * Shows chosen pictures in a RecyclerView grid with a trailing add cell. getItemCount adds one
 * cell while the list is below selectMax, and getItemViewType marks the cell at index mList.size()
 * as the add cell, so the two must agree. onBindViewHolder ties an add cell to the add listener,
 * and a picture cell to its image via Glide and to the item click listener. setList only swaps the
 * reference, so the host must notify the adapter after a change.
 */
package com.obmevia.smartpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid: one cell per chosen picture, followed by an "add" cell while fewer than selectMax
 * pictures are chosen. Cell positions of pictures equal their indexes in the list given to
 * setList.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private Context mContext;
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Defaults to 9. Once the list reaches this size the add cell disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mOnItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.mList = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9, three pictures give four cells and nine pictures give
        // nine cells with no add cell.
        return mList.size() < selectMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // At nine of nine pictures, positions stop at 8, so none equals mList.size() and every
        // cell is a picture.
        return position == mList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both cell types share one layout; the visibility of the add text tells them apart.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Clears any picture left over from a recycled picture cell.
            holder.ivImage.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            GlideUtil.showImageView(mContext, mList.get(position).getPath(), holder.ivImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, so it stays correct after items
                    // shift.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvAdd;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
