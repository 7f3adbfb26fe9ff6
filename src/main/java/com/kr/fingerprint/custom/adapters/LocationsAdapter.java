/*
 * Turns a list of LocationsBean into RecyclerView rows that show the title, the allowed distance
 * with a localized label and unit, and a status text colored green or red. onCreateViewHolder
 * picks the Arabic or English row layout, and each ViewHolder binds three TextViews and forwards
 * taps to the listener set through SetOnItemClickListener. onBindViewHolder fills and colors a row
 * from the list, which stays fixed after construction.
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
import com.kr.fingerprint.custom.beans.LocationsBean;

import java.util.List;

/**
 * Shows the user's locations, one per row, with the allowed distance and the status.
 */
public class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; it must not be null, as getItemCount reads its size.
     */
    private List<LocationsBean> rows;
    private Context context;

    public LocationsAdapter(Context context, List<LocationsBean> rows) {
        this.rows = rows;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (Utils.isArabic()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_locations_row_ar, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_locations_row_en, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        final LocationsBean row = rows.get(pos);

        holder.title.setText(row.getTitle());
        if (Utils.isArabic()) {
            // Label, distance, a space and the unit are joined, e.g. label "Allowed distance: ",
            // distance "150" and unit "m" give "Allowed distance: 150 m"; the distance string is
            // shown unparsed.
            holder.allowedDistance.setText(context.getString(R.string.allowedDistanceAR) + row.getAllowedDistance() + " " + context.getString(R.string.meterAR));
        } else {
            holder.allowedDistance.setText(context.getString(R.string.allowedDistanceEN) + row.getAllowedDistance() + " " + context.getString(R.string.meterEN));
        }
        holder.status.setText(row.getStatusString());

        // Green only when the location is both approved and active, as in WorkschedulesAdapter.
        if (row.getStatus().equals("1") && row.getLocationStatus().equals("1")) {
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        } else {
            // The color must be set in both branches, since a recycled holder keeps the color of
            // the row it showed before; any other pair, including the beans' default empty
            // strings, gives red.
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
        @BindView(R.id.allowedDistance)
        TextView allowedDistance;
        @BindView(R.id.status)
        TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing with no listener set; the position may be RecyclerView.NO_POSITION
            // (-1) if the row is tapped during removal.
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
