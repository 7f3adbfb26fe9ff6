/*
 * Turns a list of ApprovalsBean into RecyclerView rows that show each request's type text, title,
 * employee name and date added. onCreateViewHolder picks the Arabic or English row layout, and
 * each ViewHolder binds four TextViews and forwards taps to the listener set through
 * SetOnItemClickListener. onBindViewHolder fills a row from the list. Unlike the location and
 * schedule lists, this list is fixed at construction, as there is no filterList.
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
import com.kr.fingerprint.custom.beans.ApprovalsBean;

import java.util.List;

/**
 * Shows the requests that wait for the manager, one per row: what is asked, by whom and when.
 */
public class ApprovalsAdapter extends RecyclerView.Adapter<ApprovalsAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy, so changes to it show only after the caller notifies
     * this adapter; it must not be null.
     */
    private List<ApprovalsBean> rows;

    public ApprovalsAdapter(Context context, List<ApprovalsBean> rows) {
        this.rows = rows;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (Utils.isArabic()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_approvals_row_ar, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_approvals_row_en, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        final ApprovalsBean row = rows.get(pos);

        // The row shows typeString as given; the type code is not read here, so the text depends
        // only on what was stored in typeString.
        holder.type.setText(row.getTypeString());
        holder.title.setText(row.getTitle());
        holder.empName.setText(row.getEmpName());
        holder.addDate.setText(row.getAddDate());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.empName)
        TextView empName;
        @BindView(R.id.addDate)
        TextView addDate;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing; the position may be RecyclerView.NO_POSITION
            // (-1) when the row is tapped during removal.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

    /** Each adapter keeps its own listener, as in WorkschedulesAdapter. */
    OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
