/*
 * Drives the scan screen through App on a phone-sized display, where the camera stub's frames come
 * from the picture or folder named by the camera.scene system property. The tests check labels,
 * marks, sounds, vibration, the camera control and the history list, or call mdlCheckDate
 * directly. That method's Boolean is true for a date on or after the base date, false for one
 * before it, and null when no full date is found.
 */
package com.prilalor.ocrexpirydatecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** On a phone's screen, so that the history list has room below the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InputFragmentTest {
    /**
     * The property is JVM-wide: left set, it would feed frames to the next test's camera.
     */
    @After
    public void noScene() {
        System.clearProperty("camera.scene");
    }

    /** The scan screen opened from the menu with these settings and the camera allowed. */
    private static App scan(int cType, int ymdType, int ymType, int ymdValue, int ymValue) {
        App app = new App();
        app.settings(cType, ymdType, ymType, ymdValue, ymValue);
        app.grantCamera();
        // Settings and the grant come before the tap because the fragment reads the settings as it
        // opens, and without the grant the tap only asks for permission. The wait then allows 50
        // steps of 10 ms, and its null test keeps visible from touching a view that does not exist
        // yet.
        app.tap(0);
        // the aiming lines show once the camera is bound
        App.idleUntil(50, () -> app.activity.findViewById(R.id.lblLine1) != null && visible(app, R.id.lblLine1));
        return app;
    }

    private static String text(App app, int id) {
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

    private static boolean visible(App app, int id) {
        return app.activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Today moved by amount units of field, formatted with pattern; shifted(Calendar.DATE, -3,
     * "yyyy/MM/dd") gives the date three days ago, the expected base date for a 3-day criterion.
     */
    private static String shifted(int field, int amount, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * Reads MainActivity's private mSound by reflection so Robolectric's shadow can tell which
     * sounds played; renaming that field makes these tests throw.
     */
    private static ShadowSoundPool sounds(MainActivity activity) throws ReflectiveOperationException {
        java.lang.reflect.Field sound = MainActivity.class.getDeclaredField("mSound");
        sound.setAccessible(true);
        return shadowOf((SoundPool) sound.get(activity));
    }

    @Test
    public void showsCriteriaAndBaseDate() {
        // Day criterion, year-first formats, 3 days before.
        App app = scan(0, 0, 0, 3, 0);
        assertEquals("Year/month/day", text(app, R.id.lblCType));
        assertEquals("3 days before", text(app, R.id.lblCTypeValue));
        assertEquals("Base date", text(app, R.id.lblBaseDateCaption));
        assertEquals(shifted(Calendar.DATE, -3, "yyyy/MM/dd"), text(app, R.id.lblBaseDate));
    }

    @Test
    public void scanChecksLabelsAndAddsHistoryNewestFirst() throws Exception {
        // With a folder, the stub shows its pictures in name order and then starts again, each
        // frame 33 ms after the previous one is closed.
        System.setProperty("camera.scene", "src/test/resources/scene");
        App app = scan(0, 0, 0, 0, 0);
        HistoryItemAdapter history = ((InputFragment) app.shown()).mAdapter;
        ShadowSoundPool sounds = sounds(app.activity);

        // At most 300 steps of 10 ms for the first picture to be read and checked.
        assertTrue(App.idleUntil(300, () -> history.getCount() == 1));
        assertEquals("2099/12/31", text(app, R.id.txtPreValue));
        assertTrue(visible(app, R.id.txtPreValue) && visible(app, R.id.imgPreOK) && visible(app, R.id.imgOK));
        assertFalse(visible(app, R.id.imgPreNG) || visible(app, R.id.imgNG));
        assertTrue(sounds.wasResourcePlayed(R.raw.for_read) && sounds.wasResourcePlayed(R.raw.for_ok));
        assertEquals("EXP 2099/12/31", ((OverlaySensorView) app.activity.findViewById(R.id.olaySensor)).mLine.getText());

        assertTrue(App.idleUntil(300, () -> history.getCount() == 2));
        // With no scene the stub analyses no further frame, so the history stays at these two
        // rows.
        System.clearProperty("camera.scene");
        assertEquals("2020/01/31", text(app, R.id.txtPreValue));
        assertTrue(visible(app, R.id.imgPreNG) && visible(app, R.id.imgNG));
        assertFalse(visible(app, R.id.imgPreOK) || visible(app, R.id.imgOK));
        assertTrue(sounds.wasResourcePlayed(R.raw.for_error));
        assertEquals(500, shadowOf((Vibrator) app.activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The large NG mark is shown only briefly and must be gone after 200 ms more.
        App.idle(200);
        assertFalse(visible(app, R.id.imgNG));
        ListView lstHistory = app.activity.findViewById(R.id.lstHistory);
        // Newest first: the NG read of the second picture is the top row.
        String[][] rows = {{"2020/01/31", "NG"}, {"2099/12/31", "OK"}};
        for (int i = 0; i < rows.length; i++) {
            View row = lstHistory.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.lblValue)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.lblResult)).getText().toString());
        }
    }

    @Test
    public void centreWithoutDateAddsNoRow() throws Exception {
        System.setProperty("camera.scene", "src/test/resources/nodate.png");
        App app = scan(0, 0, 0, 0, 0);
        ShadowSoundPool sounds = sounds(app.activity);
        // No row comes from this picture, so the wait is on the read sound instead.
        assertTrue(App.idleUntil(300, () -> sounds.wasResourcePlayed(R.raw.for_read)));
        assertEquals("LOT ABCD", ((OverlaySensorView) app.activity.findViewById(R.id.olaySensor)).mLine.getText());
        assertEquals(0, ((InputFragment) app.shown()).mAdapter.getCount());
        assertFalse(visible(app, R.id.txtPreValue));
    }

    @Test
    public void dateSplitIntoWordsIsJoinedAroundTheCentre() {
        System.setProperty("camera.scene", "src/test/resources/split.png");
        App app = scan(0, 0, 0, 0, 0);
        HistoryItemAdapter history = ((InputFragment) app.shown()).mAdapter;
        assertTrue(App.idleUntil(300, () -> history.getCount() == 1));
        assertEquals("2099/12/31", history.getItem(0).mstrValue);
        assertEquals("OK", history.getItem(0).mstrResult);
    }

    @Test
    public void torchAndZoomReachCameraAndResetOnLeaving() throws Exception {
        App app = scan(0, 0, 0, 0, 0);
        // Binding again fetches a camera control from the stub; the checks below hold only if it
        // is the one the fragment drives.
        CameraControl camera = ProcessCameraProvider.getInstance(app.activity).get()
                .bindToLifecycle(app.activity, new CameraSelector.Builder().build()).getCameraControl();
        View swiTorch = app.activity.findViewById(R.id.swiTorch);
        swiTorch.performClick();
        assertTrue(camera.isTorchOn());
        swiTorch.performClick();
        assertFalse(camera.isTorchOn());
        // Left on, so that the off state seen after Back must come from leaving the screen.
        swiTorch.performClick();
        ((SeekBar) app.activity.findViewById(R.id.skbZoom)).setProgress(20);
        assertEquals(3.0f, camera.getZoomRatio(), 0.001f);

        app.activity.onBackPressed();
        App.frame();
        assertFalse(camera.isTorchOn());
        assertEquals(1.0f, camera.getZoomRatio(), 0.001f);
    }

    @Test
    public void checkDateInEachDayFormat() {
        App app = scan(0, 0, 0, 0, 0);
        InputFragment input = (InputFragment) app.shown();
        // A criterion of 0 days makes today the base date, so today passes, yesterday fails, and a
        // two-digit year such as 99 passes as well.
        assertEquals(true, input.mdlCheckDate(shifted(Calendar.DATE, 0, "yyyy/MM/dd")));
        assertEquals(false, input.mdlCheckDate(shifted(Calendar.DATE, -1, "yyyy/MM/dd")));
        assertEquals(true, input.mdlCheckDate("99/1/5"));
        // Null, not false, for text without a full date, such as a month and day alone or a word.
        assertNull(input.mdlCheckDate("12/31"));
        assertNull(input.mdlCheckDate("EXP"));
        // Type 1 reads day first and type 2 month first, each taking two- or four-digit years.
        app.activity.mCTypeYMD_Type = 1;
        assertEquals(true, input.mdlCheckDate("31/12/2099"));
        assertEquals(false, input.mdlCheckDate("31/12/20"));
        app.activity.mCTypeYMD_Type = 2;
        assertEquals(true, input.mdlCheckDate("12/31/99"));
        assertEquals(false, input.mdlCheckDate("01/31/2020"));
    }

    @Test
    public void monthsBeforeAndEachMonthFormat() {
        // Month criterion, month-first month format, two months before, so the base month is
        // today's month moved back two.
        App app = scan(1, 0, 1, 0, 2);
        assertEquals("Year/month", text(app, R.id.lblCType));
        assertEquals("2 months before", text(app, R.id.lblCTypeValue));
        assertEquals("Base month", text(app, R.id.lblBaseDateCaption));
        assertEquals(shifted(Calendar.MONTH, -2, "MM/yyyy"), text(app, R.id.lblBaseDate));
        InputFragment input = (InputFragment) app.shown();
        assertEquals(true, input.mdlCheckDate(shifted(Calendar.MONTH, -2, "MM/yyyy")));
        assertEquals(false, input.mdlCheckDate(shifted(Calendar.MONTH, -3, "MM/yyyy")));
        assertEquals(true, input.mdlCheckDate("12/99"));
        // A leading slash still yields a date, here a past one, so the result is false rather than
        // null.
        assertEquals(false, input.mdlCheckDate("/01/20"));
        app.activity.mCTypeYM_Type = 0;
        assertEquals(true, input.mdlCheckDate(shifted(Calendar.MONTH, -2, "yyyy/MM")));
        assertEquals(false, input.mdlCheckDate("/2020/01"));
        assertEquals(true, input.mdlCheckDate("99/12"));
        // A year alone, with or without a slash, gives null.
        assertNull(input.mdlCheckDate("2099"));
        assertNull(input.mdlCheckDate("/2099"));
    }
}
