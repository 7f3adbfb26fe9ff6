/*
 * Assigns LoginActivity's clientCode, empId and sign fields from their views, searching the decor
 * view when built with only the activity, and nulls those fields on unbind.
 */
package com.kr.fingerprint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, when the id is absent or the view has another type.
    target.clientCode = Utils.findRequiredViewAsType(source, R.id.loginEdtClientCode, "field 'clientCode'", EditText.class);
    target.empId = Utils.findRequiredViewAsType(source, R.id.loginEdtEmpId, "field 'empId'", EditText.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.loginBtnSign, "field 'sign'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientCode = null;
    target.empId = null;
    target.sign = null;
  }
}
