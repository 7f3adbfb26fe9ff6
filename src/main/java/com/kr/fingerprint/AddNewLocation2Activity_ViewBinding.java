/*
 * Copies six views found under a source view into fields of AddNewLocation2Activity and later
 * clears them. The one-argument constructor uses the activity's window decor view as the source.
 * The two-argument constructor looks up each id with findRequiredViewAsType, which throws when a
 * view is absent or has another type. unbind works once and then refuses further calls.
 */
package com.kr.fingerprint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddNewLocation2Activity_ViewBinding implements Unbinder {
  private AddNewLocation2Activity target;

  public AddNewLocation2Activity_ViewBinding(AddNewLocation2Activity target) {
    // Passing the decor view means the layout must already be set, so setContentView has to come
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewLocation2Activity_ViewBinding(AddNewLocation2Activity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.allowedDistance = Utils.findRequiredViewAsType(source, R.id.allowedDistance, "field 'allowedDistance'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // The field is named comments but is filled from the view with id comment.
    target.comments = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comments'", EditText.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'add'", Button.class);
  }

  @Override
  public void unbind() {
    AddNewLocation2Activity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so even a partly finished unbind counts
    // as done.
    this.target = null;

    target.title = null;
    target.allowedDistance = null;
    target.city = null;
    target.status = null;
    target.comments = null;
    target.add = null;
  }
}
