/*
 * Drives the Timer activity in Robolectric against stored preferences. The tests check that the
 * day, d and m fields refuse out-of-range input, and that send stores the day and the two answers
 * and then opens MainActivity. They also check that a missing field only shows a toast and stores
 * nothing. Finally, once a day is stored, Timer opens with the mammogram fields hidden and shows
 * advice chosen from the stored age and answers.
 */
package com.allenix.flower;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allenix.flower.Activity.MainActivity;
import com.allenix.flower.Activity.Timer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TimerTest extends AppTest {

    private static Timer open() {
        return Robolectric.buildActivity(Timer.class).setup().get();
    }

    /**
     * Returns what the field holds after typing, so an empty result means the field's filters
     * refused the whole input.
     */
    private static String typed(Timer timer, int field, String text) {
        EditText edit = timer.findViewById(field);
        edit.setText("");
        edit.append(text);
        return edit.getText().toString();
    }

    @Test
    public void fieldsKeepOutOfRangeInput() {
        Timer timer = open();
        assertEquals("28", typed(timer, R.id.day, "28"));
        // The day field keeps 1 to 28: "28" stays, while "29" and "0" are refused whole and leave
        // the field empty.
        assertEquals("", typed(timer, R.id.day, "29"));
        assertEquals("", typed(timer, R.id.day, "0"));
        assertEquals("31", typed(timer, R.id.d, "31"));
        // d accepts up to 31 and m up to 70; a bare "-" is refused too.
        assertEquals("", typed(timer, R.id.d, "32"));
        assertEquals("70", typed(timer, R.id.m, "70"));
        assertEquals("", typed(timer, R.id.m, "71"));
        assertEquals("", typed(timer, R.id.m, "-"));
    }

    @Test
    public void saveStoresTheDayAndAnswersThenOpensTheMainScreen() {
        Timer timer = open();
        typed(timer, R.id.day, "12");
        typed(timer, R.id.m, "40");
        // hist_no stores the Arabic "no" and risk_yes the Arabic "yes", as asserted below.
        timer.findViewById(R.id.hist_no).performClick();
        timer.findViewById(R.id.risk_yes).performClick();
        timer.findViewById(R.id.send).performClick();
        assertEquals("12", prefs().getString("day", null));
        assertEquals("40", prefs().getString("age", null));
        assertEquals("لا", prefs().getString("hist", null));
        assertEquals("نعم", prefs().getString("risk", null));
        // The activity finishes itself as well as starting MainActivity.
        assertTrue(timer.isFinishing());
        assertStarted(MainActivity.class);
    }

    @Test
    public void emptyFieldShowsItsToast() {
        Timer timer = open();
        // Only the day is filled, so age and both answers are empty. The save is refused and not
        // even the day reaches the preferences, which relies on each test starting with none
        // stored.
        typed(timer, R.id.day, "12");
        timer.findViewById(R.id.send).performClick();
        assertEquals("الرجاء تعبئة كافة الحقول", ShadowToast.getTextOfLatestToast());
        assertEquals(null, prefs().getString("day", null));
    }

    /**
     * Seeds a stored day with the given answers before opening, so Timer starts in its saved state
     * with the mamo group gone, and returns the advice line it shows.
     */
    private static String advice(String age, String hist, String risk) {
        prefs().edit().putString("day", "5").putString("age", age).putString("hist", hist).putString("risk", risk).commit();
        Timer timer = open();
        assertEquals(View.GONE, timer.findViewById(R.id.mamo).getVisibility());
        return ((TextView) timer.findViewById(R.id.txtmamo)).getText().toString();
    }

    @Test
    public void onceADayIsSavedAdviceReplacesTheMammogramFields() {
        String yearly = "يجب عمل فحص لماموغرام كل سنة";
        // Ages 45 and 50, or a "yes" to either question at 30, give yearly advice; 30 with both
        // answers "no" gives the every-two-years line.
        assertEquals(yearly, advice("45", "لا", "لا"));
        assertEquals(yearly, advice("50", "لا", "لا"));
        assertEquals(yearly, advice("30", "نعم", "لا"));
        assertEquals(yearly, advice("30", "لا", "نعم"));
        assertEquals("يجب عمل فحص الماموغرام كل سنتين", advice("30", "لا", "لا"));
    }

    @Test
    public void withTheFieldsHiddenANewDayAloneIsSaved() {
        // No answers are stored here, yet the fields stay hidden because a day exists. Sending
        // then replaces only the day and keeps the stored age.
        prefs().edit().putString("day", "5").putString("age", "50").commit();
        Timer timer = open();
        typed(timer, R.id.day, "20");
        timer.findViewById(R.id.send).performClick();
        assertEquals("20", prefs().getString("day", null));
        assertEquals("50", prefs().getString("age", null));
        assertStarted(MainActivity.class);
    }
}
