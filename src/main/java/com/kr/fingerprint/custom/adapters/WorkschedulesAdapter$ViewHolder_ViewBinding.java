/*
 * Copies the seven TextView references of a WorkschedulesAdapter row holder out of its inflated
 * row view, and sets them back to null on unbind. The constructor does every lookup at once, and
 * unbind can succeed only once per binding object.
 */
package com.kr.fingerprint.custom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kr.fingerprint.R;

public class WorkschedulesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. Unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private WorkschedulesAdapter.ViewHolder target;

  @UiThread
  public WorkschedulesAdapter$ViewHolder_ViewBinding(WorkschedulesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view has no such id or the view under it is not
    // a TextView. Both the Arabic and the English row layouts therefore need all seven ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
    target.in = Utils.findRequiredViewAsType(source, R.id.in, "field 'in'", TextView.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.out, "field 'out'", TextView.class);
    target.offDays = Utils.findRequiredViewAsType(source, R.id.offDays, "field 'offDays'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkschedulesAdapter.ViewHolder target = this.target;
    // A repeated unbind fails loudly instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.startDate = null;
    target.endDate = null;
    target.in = null;
    target.out = null;
    target.offDays = null;
    target.status = null;
  }
}
