/*
 * Lists in-app products in a RecyclerView. addAll appends and redraws, and each row shows a name
 * plus the price with its currency. A row click reports the adapter position, and the owner maps
 * it back to a product through getItem. Rows are inflated with the owning fragment's layout
 * inflater.
 */
package com.talvanix.ykit.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.talvanix.ykit.R;
import com.talvanix.ykit.data.remote.dto.InAppDto;
import com.talvanix.ykit.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InAppAdapter extends RecyclerView.Adapter<InAppAdapter.InAppViewHolder> {
    private final Fragment fragment;
    /**
     * The list only grows: calling addAll twice with the same list shows each product twice.
     */
    private final List<InAppDto> items = new ArrayList<>();
    /**
     * Read when a holder is created, not when it is clicked. It must be set before the
     * RecyclerView asks for rows, and holders made earlier keep the old value.
     */
    private BaseViewHolder.OnItemRecyclerClick onItemRecyclerClick;

    public InAppAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnItemRecyclerClick(BaseViewHolder.OnItemRecyclerClick onItemRecyclerClick) {
        this.onItemRecyclerClick = onItemRecyclerClick;
    }

    public void addAll(List<InAppDto> inApps) {
        items.addAll(inApps);
        // Redraws every row because the inserted range is not reported.
        notifyDataSetChanged();
    }

    public InAppDto getItem(int position) {
        // Valid only for positions 0 to getItemCount() - 1; any other position throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public InAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // applies the row's layout params.
        return new InAppViewHolder(fragment.getLayoutInflater().inflate(R.layout.item_inapp, parent, false), onItemRecyclerClick);
    }

    @Override
    public void onBindViewHolder(InAppViewHolder holder, int position) {
        InAppDto item = items.get(position);
        holder.tvName.setText(item.getName());
        // Joins the double and the currency with a space: a price of 1.99 in USD shows as '1.99
        // USD', and 20000 shows as '20000.0 USD'.
        holder.tvPrice.setText(item.getPrice() + " " + item.getCurrency());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class InAppViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        InAppViewHolder(View itemView, OnItemRecyclerClick onItemRecyclerClick) {
            super(itemView, onItemRecyclerClick);
        }
    }
}
