/*
 * Links an AllWorkSchedulesAdapter.ViewHolder to its row view: the constructor finds four
 * TextViews (title, in, out, offDays) by id and stores them in the holder, and unbind nulls them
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

public class AllWorkSchedulesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllWorkSchedulesAdapter.ViewHolder target;

  @UiThread
  public AllWorkSchedulesAdapter$ViewHolder_ViewBinding(AllWorkSchedulesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails, naming the field, if the row lacks the id or the view is not a TextView, so both
    // language layouts need all four ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.in = Utils.findRequiredViewAsType(source, R.id.in, "field 'in'", TextView.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.out, "field 'out'", TextView.class);
    target.offDays = Utils.findRequiredViewAsType(source, R.id.offDays, "field 'offDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllWorkSchedulesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.in = null;
    target.out = null;
    target.offDays = null;
  }
}
