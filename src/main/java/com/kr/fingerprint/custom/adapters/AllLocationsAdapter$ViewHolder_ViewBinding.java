/*
 * Links an AllLocationsAdapter.ViewHolder to its row view: the constructor finds the title and
 * city TextViews by id, and unbind nulls both and drops the holder, so unbind may run only once.
 */
package com.kr.fingerprint.custom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kr.fingerprint.R;

public class AllLocationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllLocationsAdapter.ViewHolder target;

  @UiThread
  public AllLocationsAdapter$ViewHolder_ViewBinding(AllLocationsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming field 'title', when the row has no view with this id or that view is not a
    // TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllLocationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.city = null;
  }
}
