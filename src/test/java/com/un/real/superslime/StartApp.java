/*
 * Runs the app as a launch would and prints its first screen without asserting anything. It
 * resolves the launcher activity through the package manager, loads that class by name and builds
 * it with the launcher intent. It then idles 3 s so that delayed steps run before the consent
 * dialog's text and the visibility of the mask, splash wrapper and banner are read.
 */
package com.un.real.superslime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the manifest's launcher activity and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getButton(-1) and getButton(-2) are the dialog's positive and negative buttons.
        System.out.println(app.getClass().getSimpleName() + " started " + type.getSimpleName() + "\n"
                + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage() + "\n["
                + dialog.getButton(-1).getText() + "] [" + dialog.getButton(-2).getText() + "]");
        for (int id : new int[] {R.id.splash_mask, R.id.splash_wrapper, R.id.adContainer}) {
            System.out.println(app.getResources().getResourceEntryName(id) + ": " + activity.findViewById(id).isShown());
        }
    }
}
