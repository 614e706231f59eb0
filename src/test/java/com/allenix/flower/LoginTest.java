/*
 * Tests registration. The send helper fills name and phone and presses send. A complete form must
 * be stored by the server, set the reg flag, finish Login and start MainActivity. A missing field
 * or a stopped server must each show their toast and leave the flag unset.
 */
package com.allenix.flower;

import android.widget.EditText;

import com.allenix.flower.Activity.Login;
import com.allenix.flower.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    private Login send(String name, String phone) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText(name);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.send).performClick();
        return login;
    }

    @Test
    public void registersWithTheServerThenOpensTheMainScreen() throws Exception {
        Login login = send("هدى", "0599123456");
        // The reg flag is set after the server answers, so the test waits on it.
        waitFor(() -> prefs().getBoolean("reg", false));
        Map<String, String> user = server.table("users").get(0);
        assertEquals("هدى", user.get("name"));
        assertEquals("0599123456", user.get("phone"));
        assertTrue(login.isFinishing());
        assertStarted(MainActivity.class);
    }

    @Test
    public void emptyFieldOrServerDownShowsItsToast() throws Exception {
        send("هدى", "");
        // No wait is needed: the empty-field check runs inside the click, before any request.
        assertEquals("الرجاء ملء جميع الحقول", ShadowToast.getTextOfLatestToast());
        // Stopping the server makes the next request fail, which must show the connection-error
        // toast.
        server.stop();
        send("هدى", "0599123456");
        waitFor(() -> "خطأ في الاتصال بالسيرفر".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().getBoolean("reg", false));
    }
}
