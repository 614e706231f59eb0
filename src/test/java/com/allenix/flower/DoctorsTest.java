/*
 * Tests the doctors screens against the test server. The list screen must fill from the server,
 * and a tap must open a conversation carrying the chosen doctor's id and name. The conversation
 * screen must list only that doctor's stored messages. A sent message must be stored as outgoing
 * and posted with the user's name and token from preferences.
 */
package com.allenix.flower;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allenix.flower.Activity.DoctorList;
import com.allenix.flower.Activity.Messaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class DoctorsTest extends AppTest {

    @Test
    public void doctorListComesFromTheServerAndATapOpensTheConversation() throws Exception {
        ListView list = Robolectric.buildActivity(DoctorList.class).setup().get().findViewById(R.id.list);
        // The list fills only after Volley's answer, so this waits until both server rows are in.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("د. ليلى حسن", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        Intent messaging = nextStarted();
        assertEquals(Messaging.class.getName(), messaging.getComponent().getClassName());
        // The extras carry the doctor's id and display name into Messaging.
        assertEquals("doctor-2", messaging.getStringExtra("regid"));
        assertEquals("د. ليلى حسن", messaging.getStringExtra("name"));
    }

    private static int colour(ListView list, int position) {
        // Passing a null convertView builds a fresh row with the background the adapter sets for
        // that position. The cast expects a plain colour background.
        TextView row = (TextView) list.getAdapter().getView(position, null, list);
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void conversationShowsStoredRowsAndASentMessageIsStoredAndPosted() throws Exception {
        // commit writes at once, so Messaging sees these values when it is created.
        prefs().edit().putString("myname", "هدى").putString("regId", "my-token").commit();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.AccessPost();
        // The last argument is the status; both rows are stored as received, and the second one
        // belongs to a different doctor.
        db.InsertMessage("مرحبا", "د. سارة أحمد", "doctor-1", "1");
        db.InsertMessage("رسالة لطبيب آخر", "د. ليلى حسن", "doctor-2", "1");
        Messaging messaging = Robolectric.buildActivity(Messaging.class, new Intent()
                .putExtra("regid", "doctor-1").putExtra("name", "د. سارة أحمد")).setup().get();
        ListView list = messaging.findViewById(R.id.list);
        // Only the row for the doctor named in the intent is listed.
        assertEquals(1, list.getAdapter().getCount());

        // The message field is found through the send button's parent bar.
        View bar = (View) messaging.findViewById(R.id.fab).getParent();
        ((EditText) bar.findViewById(R.id.message)).setText("شكرا");
        messaging.findViewById(R.id.fab).performClick();
        // The sent message appears at once, before any server answer. It is stored with status 0
        // while the received row has 1, which gives the two rows different colours.
        assertEquals(2, list.getAdapter().getCount());
        assertNotEquals(colour(list, 0), colour(list, 1));
        assertEquals(0, db.getMessages("د. سارة أحمد").get(1).getStatus());
        // The post is asynchronous, so the test waits until the server has recorded it.
        waitFor(() -> server.table("messages").size() == 1);
        Map<String, String> sent = server.table("messages").get(0);
        assertEquals("doctor-1", sent.get("regid"));
        assertEquals("د. سارة أحمد", sent.get("name"));
        assertEquals("هدى", sent.get("myname"));
        assertEquals("my-token", sent.get("myreg"));
        assertEquals("شكرا", sent.get("message"));
    }
}
