/*
 * Shows the signed-in employee's stored details as one block of text, with labels in Arabic or
 * English. Every value comes from shared preferences, and no request is made. Only the label
 * strings change with the language; the layout is the same for both.
 */
package com.kr.fingerprint;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.application.MyApplication;

public class ProfileActivity extends AppCompatActivity {

    @BindView(R.id.info)
    TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // Shows the up arrow in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Builds eight label-value lines in a fixed order: id, name, mobile, email, city, manager,
        // department, section. Each label is followed by a space and the stored preference, with a
        // blank line between entries and none after the last. A missing preference leaves the
        // label with only the space after it, e.g. no stored email gives the email label followed
        // by " ".
        String empInfo =  Utils.isArabic() ? getString(R.string.empIdAR) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.empId", "") + "\n\n"
                + getString(R.string.empNameAR)+ " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.name", "") + "\n\n"
                + getString(R.string.empMobileAR) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.mobileNumber", "") + "\n\n"
                + getString(R.string.empEmailAR) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.email", "") + "\n\n"
                + getString(R.string.empCityAR) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.city", "") + "\n\n"
                + getString(R.string.empManagerAR) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.managerName", "") + "\n\n"
                + getString(R.string.empDepartmentAR) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.department", "") + "\n\n"
                + getString(R.string.empSectionAR) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.section", "")

                : getString(R.string.empIdEN) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.empId", "") + "\n\n"
                + getString(R.string.empNameEN)+ " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.name", "") + "\n\n"
                + getString(R.string.empMobileEN) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.mobileNumber", "") + "\n\n"
                + getString(R.string.empEmailEN) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.email", "") + "\n\n"
                + getString(R.string.empCityEN) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.city", "") + "\n\n"
                + getString(R.string.empManagerEN) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.managerName", "") + "\n\n"
                + getString(R.string.empDepartmentEN) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.department", "") + "\n\n"
                + getString(R.string.empSectionEN) + " " + MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.section", "");
        info.setText(empInfo);
    }
}
