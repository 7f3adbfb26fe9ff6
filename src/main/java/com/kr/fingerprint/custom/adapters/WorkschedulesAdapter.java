/*
 * Shows work schedule rows in a RecyclerView, choosing an Arabic or English row layout and label
 * strings by the current language. Rows are read by position from the list given to the
 * constructor. Taps on a row go from the ViewHolder to the one optional listener set through
 * SetOnItemClickListener.
 */
package com.kr.fingerprint.custom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.fingerprint.R;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.beans.WorkschedulesBean;

import java.util.List;

public class WorkschedulesAdapter extends RecyclerView.Adapter<WorkschedulesAdapter.ViewHolder> {
    /**
     * Held by reference as passed in. getItemCount and onBindViewHolder both read it, so changes
     * to it must be reported to the adapter.
     */
    private List<WorkschedulesBean> rows;
    private Context context;

    public WorkschedulesAdapter(Context context, List<WorkschedulesBean> rows) {
        this.rows = rows;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The language is checked each time a holder is created, not once per adapter. viewType
        // plays no part in choosing the layout; it is only handed on to the holder.
        if (Utils.isArabic()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_workschedules_row_ar, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_workschedules_row_en, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final WorkschedulesBean row = rows.get(pos);

        holder.title.setText(row.getTitle());

        if (Utils.isArabic()) {

            // The label string and the raw value are joined with no separator added, so any
            // spacing must already be in the string resource.
            holder.in.setText(context.getString(R.string.workInAR) + row.getIn());
            holder.out.setText(context.getString(R.string.workOutAR) + row.getOut());

        } else {

            holder.in.setText(context.getString(R.string.workInEN) + row.getIn());
            holder.out.setText(context.getString(R.string.workOutEN) + row.getOut());

        }
        holder.startDate.setText(row.getStartDate());
        holder.endDate.setText(row.getEndDate());
        holder.offDays.setText(row.getOffdays());
        holder.status.setText(row.getStatusString());

        // The status is green only when getStatus() and getWorkScheduleStatus() are both "1". Any
        // other value, including an empty one, gives red. The color is set on every bind because a
        // recycled holder still carries the previous row's color.
        if (!row.getStatus().isEmpty() && row.getStatus().equals("1") && !row.getWorkScheduleStatus().isEmpty() && row.getWorkScheduleStatus().equals("1")) {
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        } else {
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        }

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.startDate)
        TextView startDate;
        @BindView(R.id.endDate)
        TextView endDate;
        @BindView(R.id.in)
        TextView in;
        @BindView(R.id.out)
        TextView out;
        @BindView(R.id.offDays)
        TextView offDays;
        @BindView(R.id.status)
        TextView status;

        /**
         * The view type that onCreateViewHolder passes in.
         */
        protected int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            this.viewType = viewType;

            // The click handler reads only the adapter's listener field, never the bound views, so
            // its place before ButterKnife.bind does not matter.
            itemView.setOnClickListener(this);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The current adapter position of this holder is the index the listener receives.
                // Without a listener a tap does nothing.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);

    }

    /**
     * Each adapter keeps its own listener, so a screen that is gone is not kept reachable.
     */
    OnItemClickListener mItemClickListener;

    /**
     * Replaces any earlier listener. Passing null stops clicks from being forwarded.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
