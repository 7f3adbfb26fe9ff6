package com.kr.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    @Test
    public void startsWithTheLoginFormInEnglishAndInArabic() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(login.sign::hasOnClickListeners);
        assertEquals(login.getString(R.string.clientCodeEN), login.clientCode.getHint().toString());

        setPref("com.kr.fingerprint.lang", "1");
        LoginActivity arabic = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(arabic.sign::hasOnClickListeners);
        assertEquals(login.getString(R.string.clientCodeAR), arabic.clientCode.getHint().toString());
        assertTrue(arabic.sign.isEnabled());
    }
}
