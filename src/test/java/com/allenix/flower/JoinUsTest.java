/*
 * Tests the volunteer form. The send helper fills name, phone and job, picks the third spinner
 * entry and presses send. A filled form must reach the server and close the screen. An empty job
 * must leave the screen open and show the connection-error toast.
 */
package com.allenix.flower;

import android.widget.EditText;
import android.widget.Spinner;

import com.allenix.flower.Activity.JoinUs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class JoinUsTest extends AppTest {

    private JoinUs send(String job) throws Exception {
        JoinUs join = Robolectric.buildActivity(JoinUs.class).setup().get();
        ((EditText) join.findViewById(R.id.name)).setText("هدى");
        ((EditText) join.findViewById(R.id.phone)).setText("0599123456");
        ((EditText) join.findViewById(R.id.job)).setText(job);
        ((Spinner) join.findViewById(R.id.spinner)).setSelection(2);
        join.findViewById(R.id.send).performClick();
        return join;
    }

    @Test
    public void volunteerFormIsPostedThenTheScreenCloses() throws Exception {
        JoinUs join = send("ممرضة");
        // The screen finishes only after the server's answer, so this waits for it.
        waitFor(join::isFinishing);
        Map<String, String> form = server.table("forms").get(0);
        assertEquals("هدى", form.get("name"));
        assertEquals("0599123456", form.get("phone"));
        assertEquals("ممرضة", form.get("job"));
        assertEquals("مشاركة طبية", form.get("team"));
    }

    @Test
    public void serverErrorShowsItsToast() throws Exception {
        JoinUs join = send("");
        // With an empty job the request fails, per the assertions: the toast appears, the screen
        // stays open and no form is stored.
        waitFor(() -> "خطأ في الاتصال بالسيرفر".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(join.isFinishing());
        assertTrue(server.table("forms").isEmpty());
    }
}
