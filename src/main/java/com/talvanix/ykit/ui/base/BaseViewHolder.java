/*
 * Row holder that binds the row's @BindView fields and turns a tap anywhere on the row into
 * onItemClick with the view and its position.
 */
package com.talvanix.ykit.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView, final OnItemRecyclerClick onItemRecyclerClick) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The position is read at tap time, so it follows rows that have moved. The listener is
        // captured now and must be non-null.
        itemView.setOnClickListener(v -> onItemRecyclerClick.onItemClick(v, getAdapterPosition()));
    }

    public interface OnItemRecyclerClick {
        void onItemClick(View view, int position);
    }
}
