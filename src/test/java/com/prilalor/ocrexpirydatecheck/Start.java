package com.prilalor.ocrexpirydatecheck;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: MainActivity as Android starts it (created, started, resumed, laid
 * out), then what its screen shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(((TextView) activity.findViewById(R.id.lblVersion)).getText());
        ListView menu = activity.findViewById(R.id.lstMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println(((TextView) menu.getChildAt(i).findViewById(R.id.lblFuncName)).getText());
        }
    }
}
