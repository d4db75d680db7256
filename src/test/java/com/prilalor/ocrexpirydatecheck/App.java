package com.prilalor.ocrexpirydatecheck;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: MainActivity started as Android starts it, driven as a user would. */
class App {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    App() {
        // frames (the aiming lines blink for ever) come only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        frame();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets one screen frame pass, time enough to lay out and to end a fragment change. */
    static void frame() {
        idle(20);
    }

    /** Lets the clock run in 10 ms steps until the condition holds, for at most `steps` steps. */
    static boolean idleUntil(int steps, BooleanSupplier condition) {
        for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
            idle(10);
        }
        return condition.getAsBoolean();
    }

    /** Sets the five settings as SettingFragment stores them. */
    void settings(int cType, int ymdType, int ymType, int ymdValue, int ymValue) {
        activity.mCType = cType;
        activity.mCTypeYMD_Type = ymdType;
        activity.mCTypeYM_Type = ymType;
        activity.mCTypeYMD_Value = ymdValue;
        activity.mCTypeYM_Value = ymValue;
    }

    void tap(int row) {
        ListView lstMenu = activity.findViewById(R.id.lstMenu);
        lstMenu.performItemClick(lstMenu.getChildAt(row), row, row);
        frame();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layForFragment);
    }

    void grantCamera() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Answers the last permission request as the user would in the system's dialog. */
    void answerCamera(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (granted) {
            grantCamera();
        }
        Intent result = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, result);
        frame();
    }
}
