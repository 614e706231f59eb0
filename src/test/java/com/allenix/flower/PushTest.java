/*
 * Tests the Firebase services. The push helper builds MyFirebaseMessagingService and hands it a
 * message with an optional data JSON and an optional notification body. The tests then read the
 * database and the posted notifications. Data of type news, faq, images and message must each be
 * stored, and all but images shown. A body-only message shows under the app name, and an empty
 * message on the saved day shows the self-exam reminder once; a token refresh must save,
 * subscribe, register and fetch the first content.
 */
package com.allenix.flower;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    private static void push(String data, String body) {
        // The data JSON goes under the single key "data", and a null data gives an empty map.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("sender",
                data == null ? Collections.<String, String>emptyMap() : Collections.singletonMap("data", data), body));
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The tests index this list in the order the pushes were made.
        return shadowOf(manager).getAllNotifications();
    }

    private static String text(Notification notification) {
        // Joins the title and text with ": " so a single assertion checks both.
        return notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT);
    }

    private static DatabaseHandler db() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.AccessPost();
        return db;
    }

    @Test
    public void eachDataTypeIsStoredAndAllButImagesAreShown() {
        push("{\"type\":\"news\",\"title\":\"خبر\",\"content\":\"نص\",\"date\":\"2026-10-01\",\"image\":\"http://app-host.example/n.png\"}", null);
        push("{\"type\":\"faq\",\"title\":\"سؤال\",\"content\":\"جواب\"}", null);
        push("{\"type\":\"images\",\"image\":\"http://app-host.example/i.png\"}", null);
        push("{\"type\":\"message\",\"regid\":\"doctor-1\",\"name\":\"د. سارة أحمد\",\"message\":\"كيف حالك؟\"}", null);
        // A news item keeps its date and image URL as sent.
        assertEquals("2026-10-01", db().getNews().get(0).getDate());
        assertEquals("http://app-host.example/n.png", db().getNews().get(0).getImage());
        assertEquals("جواب", db().getFaqs().get(0).getContent());
        assertEquals("[http://app-host.example/i.png]", db().getImages().toString());
        // A received message is stored with status 1.
        assertEquals(1, db().getMessages("د. سارة أحمد").get(0).getStatus());
        List<Notification> shown = notifications();
        // Four pushes give three notifications, because the images push posts none.
        assertEquals(3, shown.size());
        assertEquals("خبر: نص", text(shown.get(0)));
        assertEquals("سؤال: جواب", text(shown.get(1)));
        assertEquals("د. سارة أحمد: كيف حالك؟", text(shown.get(2)));
    }

    @Test
    public void notificationPayloadAndTheSelfExamDayAreShown() {
        push(null, "رسالة عامة");
        assertEquals("زهرة: رسالة عامة", text(notifications().get(0)));
        // Saving today's day of the month makes an empty push raise the reminder.
        prefs().edit().putString("day", "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).commit();
        push(null, null);
        assertEquals("زهرة: اليوم هو يوم الكشف الذاتي", text(notifications().get(1)));
        // A second empty push on the same day adds no notification.
        push(null, null);
        assertEquals(2, notifications().size());
    }

    @Test
    public void newTokenIsSavedSubscribedRegisteredAndFetchesTheContent() throws Exception {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        // One refresh must save the token under regId, subscribe to the "global" topic and send
        // the token to the server.
        service.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs().getString("regId", null));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));
        assertEquals(token, server.table("regs").get(0).get("reg_id"));
        // The server's content arrives asynchronously, one row of each kind.
        waitFor(() -> db().getNews().size() == 1 && db().getFaqs().size() == 1 && db().getImages().size() == 1);
        assertEquals("حملة أكتوبر الوردي", db().getNews().get(0).getTitle());
        server.stop();
        service.onTokenRefresh(); // a failed registration ends quietly
    }
}
