package day.inc.blood.pressure.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GenderAndScanTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.server.stop();
    }

    /**
     * Reaches SecondActivity the way a user does, by launching MainActivity and clicking Start,
     * and Host.next checks that Start asked for that class.
     */
    static SecondActivity genderScreen() {
        MainActivity main = Host.launch();
        main.findViewById(R.id.start).performClick();
        return Host.next(main, SecondActivity.class);
    }

    /**
     * Gives the drawable resource id that a view's background was created from, so the tests can
     * tell a highlighted gender button from a plain one.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void nextNeedsAGenderWhoseButtonIsHighlighted() {
        SecondActivity second = genderScreen();
        assertEquals(1, ((ViewGroup) second.findViewById(R.id.adView)).getChildCount());
        second.findViewById(R.id.btn_next).performClick();
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        // Without a gender, Next only toasts and starts nothing.
        assertNull(shadowOf(second).getNextStartedActivity());

        second.findViewById(R.id.btn_female).performClick();
        assertEquals("Your Gender is Female", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.female_h, background(second.findViewById(R.id.btn_female)));
        second.findViewById(R.id.btn_male).performClick();
        assertEquals("Your Gender is Male", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.male_h, background(second.findViewById(R.id.btn_male)));
        // Picking male puts the female button back to female_m, so only one gender is highlighted
        // at a time.
        assertEquals(R.drawable.female_m, background(second.findViewById(R.id.btn_female)));

        second.findViewById(R.id.btn_next).performClick();
        Host.next(second, FingarChack.class);
    }

    @Test
    public void holdingScanPlaysAndAnimatesAndReleasingOpensTheResult() {
        SecondActivity second = genderScreen();
        second.findViewById(R.id.btn_male).performClick();
        second.findViewById(R.id.btn_next).performClick();
        FingarChack scan = Host.next(second, FingarChack.class);
        View btnScan = scan.findViewById(R.id.btn_scan);
        View btnRay = scan.findViewById(R.id.btn_ray);

        // ACTION_DOWN at (1,1) stands for the finger pressing the button; Host gives every sound a
        // 1000 ms duration, so the player can report playing.
        btnScan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AnimationDrawable scanning = (AnimationDrawable) btnScan.getBackground();
        AnimationDrawable ray = (AnimationDrawable) btnRay.getBackground();
        assertTrue(scan.mediaPlayer.isPlaying());
        assertTrue(scanning.isRunning());
        assertTrue(ray.isRunning());

        btnScan.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(scanning.isRunning());
        assertFalse(ray.isRunning());
        assertFalse(scan.mediaPlayer.isPlaying());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(shadowOf(scan).getNextStartedActivity());

        // After one second of main-looper time, the loading dialog is gone and Result has been
        // requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
        Host.next(scan, Result.class);
    }

    @Test
    public void theResultShowsABloodPressureReading() {
        Result result = Robolectric.buildActivity(Result.class).setup().get();
        String reading = ((TextView) result.findViewById(R.id.txt_result)).getText().toString();
        // The pattern accepts 100 to 149 before the slash and two or three digits after it, which
        // covers Result's 100 to 140 over 60 to 100.
        assertTrue(reading, reading.matches("1[0-4]\\d/\\d{2,3} mmHg"));
    }
}
