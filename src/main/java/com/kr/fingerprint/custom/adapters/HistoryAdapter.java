/*
 * Turns a list of HistoryBean into read-only RecyclerView rows that show location, date, time and
 * the type text. onCreateViewHolder picks the Arabic or English row layout, the ViewHolder binds
 * four TextViews, and onBindViewHolder copies the bean's strings into them unchanged.
 */
package com.kr.fingerprint.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.fingerprint.R;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.beans.HistoryBean;

import java.util.List;

/**
 * Shows the user's punches, one per row, in the order the server gives.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * The caller's list itself, fixed at construction; it must not be null, as getItemCount reads
     * its size.
     */
    private List<HistoryBean> rows;

    public HistoryAdapter(Context context, List<HistoryBean> rows) {
        this.rows = rows;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (Utils.isArabic()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_history_row_ar, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_history_row_en, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        final HistoryBean row = rows.get(pos);

        holder.location.setText(row.getLocation());
        holder.date.setText(row.getDate());
        holder.time.setText(row.getTime());
        // typeString is shown; the type code is not read.
        holder.type.setText(row.getTypeString());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Static and with no click listener, unlike the other adapters' holders, so tapping a punch
     * row does nothing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.type)
        TextView type;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
