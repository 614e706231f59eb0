/*
 * Tests the list screens built from locally stored rows. Rows are inserted through
 * DatabaseHandler, after AccessPost, before the screen is built. PublicActivity is pointed at a
 * list by its static id first. The FAQ list must put the newest row first, a news row must show
 * all its fields and load its image, and the slider must page through the stored images.
 */
package com.allenix.flower;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenix.flower.Activity.PublicActivity;
import com.allenix.flower.Activity.Slider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class ListsTest extends AppTest {
    private static final String IMAGE = "http://app-host.example/zahra/placeholder.png";

    private static DatabaseHandler db() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.AccessPost();
        return db;
    }

    private static RecyclerView list(int id) {
        // The static id must be set before the activity is built, because it picks which list the
        // screen shows: B3 for FAQs and B5 for news.
        PublicActivity.id = id;
        return Robolectric.buildActivity(PublicActivity.class).setup().get().findViewById(R.id.recycle);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void faqListShowsTheNewestFirst() {
        db().InsertFaq("سؤال أول", "جواب أول");
        db().InsertFaq("سؤال ثان", "جواب ثان");
        RecyclerView faqs = list(R.id.B3);
        assertEquals(2, faqs.getAdapter().getItemCount());
        // The second FAQ inserted comes first, so the list is newest-first.
        assertEquals("سؤال ثان", text(faqs.getChildAt(0), R.id.title));
        assertEquals("جواب ثان", text(faqs.getChildAt(0), R.id.content));
        assertEquals("سؤال أول", text(faqs.getChildAt(1), R.id.title));
    }

    @Test
    public void newsListShowsTitleContentDateAndImage() throws Exception {
        db().InsertNews("خبر", "نص الخبر", "2026-10-01", IMAGE);
        View row = list(R.id.B5).getChildAt(0);
        assertEquals("خبر", text(row, R.id.title));
        assertEquals("نص الخبر", text(row, R.id.content));
        assertEquals("2026-10-01", text(row, R.id.date));
        ImageView image = row.findViewById(R.id.image);
        // The image arrives through Volley after binding, so the test waits for a drawable.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void sliderShowsTheStoredImagesOneAtATime() throws Exception {
        db().InsertImage(IMAGE);
        // The query suffix makes the second URL differ from the first, so the two rows stay
        // separate.
        db().InsertImage(IMAGE + "?2");
        ViewPager pager = Robolectric.buildActivity(Slider.class).setup().get().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The first page is already instantiated after setup, so its ImageView can be watched.
        ImageView image = (ImageView) pager.getChildAt(0);
        waitFor(() -> image.getDrawable() != null);
    }
}
