/*
 * Robolectric tests that check which ads each screen shows, in what order, and which screen it
 * opens next, both with and without a network. The stub ads print a line when shown, so every test
 * captures System.out and matches the printed order. The helpers advance the main looper's clock,
 * click the policy button, and drop the network so that ad loads fail.
 */
package org.cytetec.android.gradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * Kept so that restoreOutput can put the real stream back, since captureOutput swaps
     * System.out for a buffer before every test.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void captureOutput() {
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    @Test
    public void splashShowsFacebookThenAdmobAfterDelayThenPolicy() {
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).create().get();
        // Stopping 1 ms short of 3000 ms shows that nothing comes early; the next 1 ms reaches the
        // mark, where both ads show and the policy screen starts.
        idle(2999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(out.toString().contains("ad shown"));
        idle(1);
        // The (?s) flag lets .* cross the newlines that println writes, so this matches only when
        // the Facebook line comes before the AdMob line.
        assertTrue(out.toString().matches("(?s).*Facebook ad shown.*AdMob ad shown.*"));
        assertStarted(ActivitySplashPolicy.class, splash);
    }

    @Test
    public void splashWithoutNetworkGoesOnAfterDelay() {
        disconnect();
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).create().get();
        idle(2999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertFalse(out.toString().contains("ad shown"));
        assertStarted(ActivitySplashPolicy.class, splash);
    }

    @Test
    public void policyTapShowsAdmobThenFacebookThenMain() {
        Activity policy = Robolectric.setupActivity(ActivitySplashPolicy.class);
        tap(policy);
        assertTrue(out.toString().matches("(?s).*AdMob ad shown.*Facebook ad shown.*"));
        assertStarted(Main2Activity.class, policy);
    }

    @Test
    public void policyTapWithoutNetworkWaitsThenMain() {
        disconnect();
        Activity policy = Robolectric.setupActivity(ActivitySplashPolicy.class);
        // A second tap while waiting must not start a second screen: only one Intent follows the
        // 3000 ms wait, as the last assert checks.
        tap(policy);
        tap(policy);
        assertNull(shadowOf(policy).getNextStartedActivity());
        idle(3000);
        assertFalse(out.toString().contains("ad shown"));
        assertStarted(Main2Activity.class, policy);
        assertNull(shadowOf(policy).getNextStartedActivity());
    }

    @Test
    public void mainScreenOnApi19IsMainActivity() {
        Activity policy = Robolectric.setupActivity(ActivitySplashPolicy.class);
        // Set after setup, so only the code run by the tap sees API 19.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        tap(policy);
        assertStarted(MainActivity.class, policy);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then,
        // including the callbacks the stub ads post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(Activity policy) {
        policy.findViewById(R.id.policy_image_button).performClick();
        // Zero runs only the tasks already due, which is enough for the load and close callbacks
        // the stubs post without delay.
        idle(0);
    }

    private static void disconnect() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, both stub InterstitialAds report a failed load.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void assertStarted(Class<?> next, Activity current) {
        // getNextStartedActivity removes the Intent it returns, so a later call gives null unless
        // another screen has been started.
        Intent started = shadowOf(current).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(current.isFinishing());
    }
}
