/*
 * Links a LocationsAdapter.ViewHolder to its row view: the constructor finds the title,
 * allowedDistance and status TextViews by id and stores them in the holder, and unbind nulls them
 * all and drops the holder.
 */
package com.kr.fingerprint.custom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kr.fingerprint.R;

public class LocationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationsAdapter.ViewHolder target;

  @UiThread
  public LocationsAdapter$ViewHolder_ViewBinding(LocationsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Fails, naming the field, if the row lacks the id or the view is not a TextView; both
    // language layouts need all three ids.
    target.allowedDistance = Utils.findRequiredViewAsType(source, R.id.allowedDistance, "field 'allowedDistance'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.allowedDistance = null;
    target.status = null;
  }
}
