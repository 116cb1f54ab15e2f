/*
 * Walks the app's chain of screens inside Robolectric and prints each class name. Each screen is
 * set up with the Intent that started it, then the main looper runs task by task until that screen
 * starts another or nothing is left scheduled. A screen that finished is then destroyed.
 */
package org.cytetec.android.gradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would: the manifest's launcher activity, then each activity that the
 * one in front starts, until a screen waits for the user. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (next != null) {
            String name = next.getComponent().getClassName();
            System.out.println("Screen: " + name);
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup();
            // An empty queue gives a zero next task time, so a screen that waits for input ends
            // this loop with next null, which also ends the outer loop.
            while ((next = shadowOf(controller.get()).getNextStartedActivity()) == null
                    && !looper.getNextScheduledTaskTime().isZero()) {
                // Jumps the clock straight to the next task, so a screen's delay passes at once.
                looper.runToNextTask();
            }
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
            }
        }
    }
}
