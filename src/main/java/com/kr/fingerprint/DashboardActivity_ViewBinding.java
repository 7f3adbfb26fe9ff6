/*
 * Assigns DashboardActivity's navigation and viewPager fields from the views with ids bottomNav
 * and viewPager, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package com.kr.fingerprint;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kr.fingerprint.custom.tabs.NoSwipePager;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is absent or the
    // view has a different type.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.bottomNav, "field 'navigation'", BottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSwipePager.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.viewPager = null;
  }
}
