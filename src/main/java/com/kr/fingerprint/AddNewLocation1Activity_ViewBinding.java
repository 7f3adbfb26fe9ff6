/*
 * Fills the three view fields of AddNewLocation1Activity by looking up required views by id under
 * the given root. It clears them again on unbind. Each lookup throws if the view is missing or has
 * another type.
 */
package com.kr.fingerprint;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddNewLocation1Activity_ViewBinding implements Unbinder {
    private AddNewLocation1Activity target;

    public AddNewLocation1Activity_ViewBinding(AddNewLocation1Activity activity) {
        // Uses the window's decor view as root, so the activity's content view must be set before
        // this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    public AddNewLocation1Activity_ViewBinding(AddNewLocation1Activity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'search'", EditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    /**
     * Nulls the target first, so a second call throws IllegalStateException instead of clearing
     * twice.
     */
    public void unbind() {
        AddNewLocation1Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.search = null;
            target.progressBar = null;
        }
    }
}
