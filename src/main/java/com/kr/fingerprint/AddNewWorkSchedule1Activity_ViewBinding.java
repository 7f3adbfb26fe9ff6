/*
 * Binds the recycler view, search box and progress bar of AddNewWorkSchedule1Activity from a
 * source view and clears them in unbind. Each id must exist with the given type, or
 * findRequiredViewAsType throws.
 */
package com.kr.fingerprint;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddNewWorkSchedule1Activity_ViewBinding implements Unbinder {
  private AddNewWorkSchedule1Activity target;

  public AddNewWorkSchedule1Activity_ViewBinding(AddNewWorkSchedule1Activity target) {
    // The window decor view is used as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewWorkSchedule1Activity_ViewBinding(AddNewWorkSchedule1Activity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'search'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AddNewWorkSchedule1Activity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so later calls are rejected even before the fields
    // are nulled.
    this.target = null;

    target.recyclerView = null;
    target.search = null;
    target.progressBar = null;
  }
}
