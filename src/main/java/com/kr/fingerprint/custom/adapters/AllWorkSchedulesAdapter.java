/*
 * Turns a list of WorkschedulesBean into RecyclerView rows that show the title, the in and out
 * times behind localized labels, and the off days. onCreateViewHolder picks the Arabic or English
 * row layout, and each ViewHolder binds four TextViews and forwards taps to the single listener
 * set through SetOnItemClickListener. onBindViewHolder fills a row from the list. filterList
 * replaces the list that getItemCount and onBindViewHolder read and redraws every row.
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
import com.kr.fingerprint.custom.beans.WorkschedulesBean;

import java.util.List;

/**
 * Shows the client's work schedules that the user can ask for, one per row, with times and off days.
 */
public class AllWorkSchedulesAdapter extends RecyclerView.Adapter<AllWorkSchedulesAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; it must not be null, as getItemCount reads its size,
     * and filterList replaces it.
     */
    private List<WorkschedulesBean> rows;
    private Context context;

    public AllWorkSchedulesAdapter(Context context, List<WorkschedulesBean> rows) {
        this.rows = rows;
        this.context = context;
    }

    /** Shows the given rows instead, as the search narrows them. */
    public void filterList(List<WorkschedulesBean> filtered) {
        this.rows = filtered;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Checked per creation, so a holder keeps the layout of the language in use when it was
        // made.
        if (Utils.isArabic()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_add_new_work_schedule1_row_ar, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_add_new_work_schedule1_row_en, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        final WorkschedulesBean row = rows.get(pos);

        holder.title.setText(row.getTitle());
        // Checked again on each bind, so the labels follow the current language even in a holder
        // inflated under the other one; label and value are joined as they are, e.g. label "In: "
        // with in "08:00" shows "In: 08:00".
        if (Utils.isArabic()) {
            holder.in.setText(context.getString(R.string.workInAR) + row.getIn());
            holder.out.setText(context.getString(R.string.workOutAR) + row.getOut());
        } else {
            holder.in.setText(context.getString(R.string.workInEN) + row.getIn());
            holder.out.setText(context.getString(R.string.workOutEN) + row.getOut());
        }
        holder.offDays.setText(row.getOffdays());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.in)
        TextView in;
        @BindView(R.id.out)
        TextView out;
        @BindView(R.id.offDays)
        TextView offDays;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // May be RecyclerView.NO_POSITION (-1) when the row is tapped while being removed;
                // a listener that indexes the list gets -1 then.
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
