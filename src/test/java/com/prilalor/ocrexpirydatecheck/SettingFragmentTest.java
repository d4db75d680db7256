/*
 * Checks that the settings screen shows MainActivity's stored values as checked radio buttons and
 * number fields, and writes changes back only when Back leaves it.
 */
package com.prilalor.ocrexpirydatecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private static boolean checked(App app, int id) {
        return ((RadioButton) app.activity.findViewById(id)).isChecked();
    }

    private static String text(App app, int id) {
        return ((EditText) app.activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredAndStoresChangesOnLeaving() {
        App app = new App();
        // Month criterion, day-first day format, month-first month format, 10 days and 2 months;
        // these map to rbCTypeYM, rbDMY and rbMY below.
        app.settings(1, 1, 1, 10, 2);
        app.tap(1);
        assertTrue(checked(app, R.id.rbCTypeYM) && checked(app, R.id.rbDMY) && checked(app, R.id.rbMY));
        assertEquals("10", text(app, R.id.txtCTypeYMD));
        assertEquals("2", text(app, R.id.txtCTypeYM));

        app.activity.findViewById(R.id.rbCTypeYMD).performClick();
        app.activity.findViewById(R.id.rbMDY).performClick();
        // These clicks select the day criterion, the month-first day format (type 2) and the
        // year-first month format (type 0).
        app.activity.findViewById(R.id.rbYM).performClick();
        ((EditText) app.activity.findViewById(R.id.txtCTypeYMD)).setText("30");
        ((EditText) app.activity.findViewById(R.id.txtCTypeYM)).setText("6");
        app.activity.onBackPressed();
        App.frame();
        assertEquals(0, app.activity.mCType);
        assertEquals(2, app.activity.mCTypeYMD_Type);
        assertEquals(0, app.activity.mCTypeYM_Type);
        assertEquals(30, app.activity.mCTypeYMD_Value);
        assertEquals(6, app.activity.mCTypeYM_Value);

        // Reopening must show the new choices, so they were stored and not only left on the old
        // view.
        app.tap(1);
        assertTrue(checked(app, R.id.rbCTypeYMD) && checked(app, R.id.rbMDY) && checked(app, R.id.rbYM));
    }

    @Test
    public void emptyOrNonNumericNumberStoresZero() {
        App app = new App();
        app.settings(0, 0, 0, 5, 5);
        app.tap(1);
        ((EditText) app.activity.findViewById(R.id.txtCTypeYMD)).setText("");
        ((EditText) app.activity.findViewById(R.id.txtCTypeYM)).setText("1a");
        // Leaving with an empty field and with "1a" both store 0, replacing the earlier 5.
        app.activity.onBackPressed();
        App.frame();
        assertEquals(0, app.activity.mCTypeYMD_Value);
        assertEquals(0, app.activity.mCTypeYM_Value);
    }
}
