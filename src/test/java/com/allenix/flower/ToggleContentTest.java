/*
 * Opens About and the self-examination activity in Robolectric and clicks their headers. The
 * checks cover that each header shows or hides a part once its animation ends, that the
 * self-examination headers reveal the following step, and that the last header sends a readable
 * video intent. Navigating up from either screen must start MainActivity.
 */
package com.allenix.flower;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allenix.flower.Activity.About;
import com.allenix.flower.Activity.MainActivity;
import com.allenix.flower.Activity.Method_of_self_discoveryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ToggleContentTest extends AppTest {

    /**
     * The visibility change is animated, so this polls until the part has the expected visibility
     * and no animation left, rather than checking right after the click.
     */
    private static void toggle(Activity activity, int header, int part, int expected) throws Exception {
        activity.findViewById(header).performClick();
        View shown = activity.findViewById(part);
        waitFor(() -> shown.getVisibility() == expected && shown.getAnimation() == null);
    }

    @Test
    public void aboutHeadersToggleTheirPartsAndUpGoesHome() throws Exception {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // Headers and parts pair by index. Each part starts gone, the first click shows it and the
        // second hides it again.
        int[] headers = {R.id.C1, R.id.C2, R.id.C3, R.id.C4, R.id.C5, R.id.C6, R.id.C7};
        int[] parts = {R.id.C1L, R.id.C2L, R.id.C3L, R.id.C4L, R.id.C5L, R.id.C6L, R.id.C7L};
        for (int i = 0; i < headers.length; i++) {
            assertEquals(View.GONE, about.findViewById(parts[i]).getVisibility());
            toggle(about, headers[i], parts[i], View.VISIBLE);
            toggle(about, headers[i], parts[i], View.GONE);
        }
        about.onSupportNavigateUp();
        assertTrue(about.isFinishing());
        assertStarted(MainActivity.class);
    }

    @Test
    public void selfExamStepsOpenInTurnThenTheVideoPlays() throws Exception {
        Method_of_self_discoveryActivity method = Robolectric.buildActivity(Method_of_self_discoveryActivity.class).setup().get();
        // Here a header opens the next step's part: C1 shows C2L and C2 shows C3L.
        toggle(method, R.id.C1, R.id.C2L, View.VISIBLE);
        toggle(method, R.id.C2, R.id.C3L, View.VISIBLE);
        // C3 leaves the screen for an external video player instead of toggling a part.
        method.findViewById(R.id.C3).performClick();
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals("content", video.getData().getScheme());
        // The read grant is what lets the receiving app open the content URI.
        assertTrue((video.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(video.getData().getPath().endsWith("/زهرة/الكشف الذاتي.mp4"));
        method.onSupportNavigateUp();
        assertStarted(MainActivity.class);
    }
}
