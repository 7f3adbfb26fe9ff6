/*
 * Connects ManageRequestActivity's seven view fields to their views by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, which holds the
 * content set by setContentView, so binding must follow setContentView.
 */
package com.kr.fingerprint;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ManageRequestActivity_ViewBinding implements Unbinder {
  private ManageRequestActivity target;

  public ManageRequestActivity_ViewBinding(ManageRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageRequestActivity_ViewBinding(ManageRequestActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name appears in the message.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.empId = Utils.findRequiredViewAsType(source, R.id.empId, "field 'empId'", TextView.class);
    target.empName = Utils.findRequiredViewAsType(source, R.id.empName, "field 'empName'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.approval = Utils.findRequiredViewAsType(source, R.id.approveBtn, "field 'approval'", Button.class);
    target.reject = Utils.findRequiredViewAsType(source, R.id.rejectBtn, "field 'reject'", Button.class);
  }

  @Override
  public void unbind() {
    ManageRequestActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.title = null;
    target.empId = null;
    target.empName = null;
    target.desc = null;
    target.approval = null;
    target.reject = null;
  }
}
