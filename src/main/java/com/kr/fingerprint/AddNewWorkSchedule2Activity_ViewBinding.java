/*
 * Binds the eight views of AddNewWorkSchedule2Activity, including the two date pickers, from a
 * source view and clears them in unbind. Each id must exist with the stated type, or
 * findRequiredViewAsType throws during construction. The activity relies on every field being
 * filled before it reads the bean and sets labels.
 */
package com.kr.fingerprint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ycuwq.datepicker.date.DatePicker;

public class AddNewWorkSchedule2Activity_ViewBinding implements Unbinder {
  private AddNewWorkSchedule2Activity target;

  public AddNewWorkSchedule2Activity_ViewBinding(AddNewWorkSchedule2Activity target) {
    // The window decor view serves as the source, so setContentView must have run first, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewWorkSchedule2Activity_ViewBinding(AddNewWorkSchedule2Activity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.in = Utils.findRequiredViewAsType(source, R.id.in, "field 'in'", TextView.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.out, "field 'out'", TextView.class);
    target.offDays = Utils.findRequiredViewAsType(source, R.id.offDays, "field 'offDays'", TextView.class);
    // The comments field is read from the view with id comment.
    target.comments = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comments'", EditText.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'add'", Button.class);
    // Both pickers are looked up as DatePicker from the ycuwq date picker library, so the layouts
    // must use that class for these ids.
    target.edtStartDate = Utils.findRequiredViewAsType(source, R.id.edtStartDate, "field 'edtStartDate'", DatePicker.class);
    target.edtEndDate = Utils.findRequiredViewAsType(source, R.id.edtEndDate, "field 'edtEndDate'", DatePicker.class);
  }

  @Override
  public void unbind() {
    AddNewWorkSchedule2Activity target = this.target;
    // Unbinding a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so any repeated call is rejected.
    this.target = null;

    target.title = null;
    target.in = null;
    target.out = null;
    target.offDays = null;
    target.comments = null;
    target.add = null;
    target.edtStartDate = null;
    target.edtEndDate = null;
  }
}
