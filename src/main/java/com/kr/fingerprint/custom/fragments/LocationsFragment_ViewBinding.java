/*
 * Connects LocationsFragment's three view fields to views found by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.kr.fingerprint.custom.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kr.fingerprint.R;

public class LocationsFragment_ViewBinding implements Unbinder {
    private LocationsFragment target;

    public LocationsFragment_ViewBinding(LocationsFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type fails here with a
        // message that names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'add'", FloatingActionButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LocationsFragment target = this.target;
        // The first unbind nulls target, so a second call throws. target is also cleared before
        // the fields, so the binding keeps no reference to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.add = null;
        target.progressBar = null;
    }
}
