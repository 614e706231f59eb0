/*
 * Tests the home screen. Without the reg flag it must hand over to Login. With the flag, each menu
 * button opens its screen after a delay, and the share button offers the store link. The countdown
 * text follows the saved day of the month, and the first start asks for storage permission before
 * queuing the video download.
 */
package com.allenix.flower;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.allenix.flower.Activity.About;
import com.allenix.flower.Activity.DoctorList;
import com.allenix.flower.Activity.JoinUs;
import com.allenix.flower.Activity.Login;
import com.allenix.flower.Activity.MainActivity;
import com.allenix.flower.Activity.Method_of_self_discoveryActivity;
import com.allenix.flower.Activity.PublicActivity;
import com.allenix.flower.Activity.Slider;
import com.allenix.flower.Activity.Timer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void unregisteredUserIsSentToLogin() {
        MainActivity main = start();
        // With no reg flag in preferences, the screen finishes at once and starts Login.
        assertTrue(main.isFinishing());
        assertStarted(Login.class);
    }

    @Test
    public void eachMenuButtonOpensItsScreenAfterTheShake() throws Exception {
        prefs().edit().putBoolean("reg", true).commit();
        MainActivity main = start();
        assertFalse(main.isFinishing());
        // The two arrays pair up by index. B6 is pressed last and must open Timer, while B3 and B5
        // both open PublicActivity.
        int[] buttons = {R.id.B1, R.id.B2, R.id.B3, R.id.B4, R.id.B5, R.id.B7, R.id.B8, R.id.B6};
        Class<?>[] screens = {About.class, Method_of_self_discoveryActivity.class, PublicActivity.class, Slider.class,
                PublicActivity.class, DoctorList.class, JoinUs.class, Timer.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            final Intent[] opened = new Intent[1];
            // The screen opens only after an animation, so the looper is pumped until an intent
            // appears. The result goes into a one-slot array because a lambda can only write into
            // an effectively final holder.
            waitFor(() -> (opened[0] = nextStarted()) != null);
            assertEquals(screens[i].getName(), opened[0].getComponent().getClassName());
        }
        // The static id keeps the value set by the last PublicActivity button pressed, which is
        // B5.
        assertEquals(R.id.B5, PublicActivity.id);
        // By the time the buttons are done, the home screen is finishing.
        assertTrue(main.isFinishing());
    }

    @Test
    public void fabSharesTheStoreLink() {
        prefs().edit().putBoolean("reg", true).commit();
        start().findViewById(R.id.fab).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.allenix.flower"));
    }

    private String countdown(Integer day) {
        // Passing null removes the saved day, which must hide the countdown; the helper returns
        // null when the view is GONE.
        if (day == null) prefs().edit().remove("day").commit();
        else prefs().edit().putString("day", "" + day).commit();
        // Each call starts a new MainActivity, so the saved value is read again.
        TextView count = start().findViewById(R.id.TCount);
        return count.getVisibility() == View.GONE ? null : count.getText().toString();
    }

    @Test
    public void countdownBeforeOnAndAfterTheSavedDay() {
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DATE);
        assertEquals(null, countdown(null));
        assertEquals("اليوم هو يوم الكشف الذاتي", countdown(today));
        // A day one ahead must show a two-digit count of 01.
        assertTrue(countdown(today + 1).startsWith("تبقى01يوم"));
        // A day already passed counts to the same day next month. In a 31-day month, one day back
        // gives 30, formatted with two digits.
        String left = String.format("%02d", cal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
        assertTrue(countdown(today - 1).startsWith("تبقى" + left + "يوم"));
    }

    @Test
    public void firstStartAsksForStorageAndDownloadsTheVideo() {
        MainActivity main = start();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // Nothing is queued before the permission is granted.
        assertEquals(0, downloads.getRequestCount());
        // Request code 1 with a granted result triggers the download synchronously.
        main.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://server.example/zahra/video.mp4", request.getUri().toString());
        // Only the end of the destination path is checked, since the storage root depends on the
        // environment.
        assertTrue(request.getDestination().getPath().endsWith("/زهرة/الكشف الذاتي.mp4"));
    }
}
