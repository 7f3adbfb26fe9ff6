/*
 * Links an ApprovalsAdapter.ViewHolder to its row view: the constructor finds the type, title,
 * empName and addDate TextViews by id and stores them in the holder, and unbind nulls them all and
 * drops the holder.
 */
package com.kr.fingerprint.custom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kr.fingerprint.R;

public class ApprovalsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApprovalsAdapter.ViewHolder target;

  @UiThread
  public ApprovalsAdapter$ViewHolder_ViewBinding(ApprovalsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails, naming the field, if the inflated row lacks the id or the view is not a TextView, so
    // both language layouts need all four ids.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.empName = Utils.findRequiredViewAsType(source, R.id.empName, "field 'empName'", TextView.class);
    target.addDate = Utils.findRequiredViewAsType(source, R.id.addDate, "field 'addDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.title = null;
    target.empName = null;
    target.addDate = null;
  }
}
