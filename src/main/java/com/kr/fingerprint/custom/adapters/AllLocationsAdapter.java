/*
 * Turns a list of LocationsBean into RecyclerView rows that show each title and its city behind a
 * localized label. onCreateViewHolder picks the Arabic or English row layout, and each ViewHolder
 * binds its TextViews and forwards taps to the single listener set through SetOnItemClickListener.
 * onBindViewHolder fills a row from the list. filterList swaps the list that getItemCount and
 * onBindViewHolder read, then redraws every row.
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
import com.kr.fingerprint.custom.beans.LocationsBean;

import java.util.List;

/**
 * Shows the client's locations that the user can ask for, one per row, with the city.
 */
public class AllLocationsAdapter extends RecyclerView.Adapter<AllLocationsAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; it must not be null, since getItemCount reads its
     * size.
     */
    private List<LocationsBean> rows;
    private Context context;

    public AllLocationsAdapter(Context context, List<LocationsBean> rows) {
        this.rows = rows;
        this.context = context;
    }

    /** Shows the given rows instead, as the search narrows them. */
    public void filterList(List<LocationsBean> filtered) {
        this.rows = filtered;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Checked at each creation, so a holder keeps the layout of the language that held when it
        // was made.
        if (Utils.isArabic()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_add_new_location1_row_ar, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_add_new_location1_row_en, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        final LocationsBean row = rows.get(pos);

        holder.title.setText(row.getTitle());
        // Label and city are joined as they are: a label "City: " with city "Jeddah" shows "City:
        // Jeddah".
        holder.city.setText(context.getString(Utils.isArabic() ? R.string.cityAR : R.string.cityEN) + row.getCity());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.city)
        TextView city;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // May be RecyclerView.NO_POSITION (-1) if the row is tapped while it is being
                // removed, so a listener that indexes the list gets -1 then.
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
