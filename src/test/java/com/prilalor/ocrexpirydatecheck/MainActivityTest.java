/*
 * Drives MainActivity through App: the start screen, the menu's four rows, the camera permission
 * flow, the info dialog, Exit, Back, and keeping settings over a restart. Each test builds a fresh
 * activity, and a null from ShadowDialog.getLatestDialog shows that no dialog opened in that test.
 */
package com.prilalor.ocrexpirydatecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsMenuVersionAndBanner() {
        App app = new App();
        assertEquals("Ver1.0", ((TextView) app.activity.findViewById(R.id.lblVersion)).getText().toString());
        ListView lstMenu = app.activity.findViewById(R.id.lstMenu);
        String[] names = {"Date check", "Settings", "App info", "Exit"};
        // Exactly four rows, each with its name and a non-empty icon.
        assertEquals(names.length, lstMenu.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) lstMenu.getChildAt(i).findViewById(R.id.lblFuncName)).getText().toString());
            assertNotNull(((ImageView) lstMenu.getChildAt(i).findViewById(R.id.imgFunc)).getDrawable());
        }
        FrameLayout banner = app.activity.findViewById(R.id.adView_frame_reference);
        // The banner's AdView is added to the frame later, so the test waits up to 50 steps of 10
        // ms for it.
        assertTrue(App.idleUntil(50, () -> banner.getChildCount() == 1));
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void grantedCameraOpensScan() {
        App app = new App();
        // Without the grant, the tap only requests the permission, and the menu stays until the
        // answer comes.
        app.tap(0);
        assertTrue(app.shown() instanceof MenuFragment);
        app.answerCamera(true);
        assertTrue(app.shown() instanceof InputFragment);
    }

    @Test
    public void deniedCameraKeepsMenuAndThirdDenialGuidesToSettings() {
        App app = new App();
        // Two denials in a row keep the menu and show nothing; the third opens the
        // manual-permission dialog, whose positive button starts this app's details settings and
        // finishes the activity.
        for (int i = 0; i < 2; i++) {
            app.tap(0);
            app.answerCamera(false);
            assertTrue(app.shown() instanceof MenuFragment);
            assertNull(ShadowDialog.getLatestDialog());
        }
        app.tap(0);
        app.answerCamera(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.permission_camera_manual),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.frame();
        Intent settings = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.prilalor.ocrexpirydatecheck", settings.getDataString());
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void grantBetweenDenialsStartsTheCountAgain() {
        App app = new App();
        // Two denials, then a grant: the grant must reset the count, so one more denial counts as
        // the first and shows no dialog.
        app.tap(0);
        app.answerCamera(false);
        app.tap(0);
        app.answerCamera(false);
        app.tap(0);
        app.answerCamera(true);
        app.activity.onBackPressed();
        App.frame();
        // Revokes the permission so that the next tap asks again instead of opening the scan
        // screen.
        shadowOf(app.activity.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        app.tap(0);
        app.answerCamera(false);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(app.shown() instanceof MenuFragment);
    }

    @Test
    public void settingsAreKeptAcrossRestarts() {
        App app = new App();
        app.settings(1, 2, 1, 7, 3);
        // The activity is torn down fully and a new one is built, so the values must come back
        // from storage, not from the old object.
        app.controller.pause().stop().destroy();
        MainActivity restarted = new App().activity;
        assertEquals(1, restarted.mCType);
        assertEquals(2, restarted.mCTypeYMD_Type);
        assertEquals(1, restarted.mCTypeYM_Type);
        assertEquals(7, restarted.mCTypeYMD_Value);
        assertEquals(3, restarted.mCTypeYM_Value);
    }

    @Test
    public void appInfoDialogClosesByOkOrCancel() {
        App app = new App();
        // Both ways of closing the dialog, OK and cancel, are checked, and neither may leave
        // mbooStop set.
        for (boolean ok : new boolean[] {true, false}) {
            app.tap(2);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("App info", ((TextView) dialog.findViewById(R.id.lblTitle)).getText().toString());
            assertEquals(app.activity.getString(R.string.text_application_info),
                    ((TextView) dialog.findViewById(R.id.lblMessage)).getText().toString());
            if (ok) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                dialog.cancel();
            }
            App.frame();
            assertFalse(dialog.isShowing());
            assertFalse(app.activity.mbooStop);
        }
        // After the dialogs the menu must still react: row 1 opens the settings screen.
        app.tap(1);
        assertTrue(app.shown() instanceof SettingFragment);
    }

    @Test
    public void exitFinishes() {
        App app = new App();
        app.tap(3);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void backReturnsToMenuAndDoesNothingThere() {
        App app = new App();
        app.grantCamera();
        // The camera is granted first so that row 0 opens the scan screen at once; Back from each
        // screen returns to the menu.
        for (int row : new int[] {0, 1}) {
            app.tap(row);
            assertFalse(app.shown() instanceof MenuFragment);
            app.activity.onBackPressed();
            App.frame();
            assertTrue(app.shown() instanceof MenuFragment);
        }
        // Back on the menu itself neither changes the screen nor finishes the activity.
        app.activity.onBackPressed();
        App.frame();
        assertTrue(app.shown() instanceof MenuFragment);
        assertFalse(app.activity.isFinishing());
    }
}
