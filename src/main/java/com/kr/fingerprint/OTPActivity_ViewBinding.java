/*
 * Connects OTPActivity's four view fields to their views by id in the activity's decor view, and
 * nulls them on unbind so the activity no longer holds its views.
 */
package com.kr.fingerprint;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OTPActivity_ViewBinding implements Unbinder {
  private OTPActivity target;

  public OTPActivity_ViewBinding(OTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OTPActivity_ViewBinding(OTPActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the required lookup throw, naming the field in the
    // message.
    target.password = Utils.findRequiredViewAsType(source, R.id.otpEdtPassword, "field 'password'", EditText.class);
    target.resend = Utils.findRequiredViewAsType(source, R.id.otpTxtResend, "field 'resend'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.otpBtnSign, "field 'sign'", Button.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.otpTxtMobile, "field 'mobile'", TextView.class);
  }

  @Override
  public void unbind() {
    OTPActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.resend = null;
    target.sign = null;
    target.mobile = null;
  }
}
