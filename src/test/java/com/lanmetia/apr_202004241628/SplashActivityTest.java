/*
 * Checks the splash screen's start-up: which per-launch preferences it resets, how its progress
 * bar runs to the hand-off to MainActivity, what rotation and the back key do to that hand-off,
 * and how a missing network is handled on a first launch and on later ones. Because the progress
 * moves on another thread, the tests both sleep in real time and idle the main looper.
 */
package com.lanmetia.apr_202004241628;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.lanmetia.utilities.GetThis;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final GetThis gt = new GetThis(app);

    /** Runs the main looper and time, as the app's start does, until the screen opens another. */
    static Intent handOn(Activity activity) throws InterruptedException {
        // Up to 150 rounds of 100 ms, about 15 s against 6 s of progress; sleeping lets the
        // progress thread advance, idleFor runs the main-looper tasks due in that time, and null
        // means nothing was opened.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private void offline() {
        // With no active network info, CheckConnection.checkNow's null check reports the device as
        // not connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void connectedLaunchResetsPerLaunchValuesAndOpensMainActivity() throws Exception {
        // Each value is stored opposite to what the launch should leave, so each check below
        // proves a reset, for example the position 3 becoming 1000.
        gt.saveThisInt("selectedposition", 3);
        gt.saveThisBoolean("previouslystop", true, "test");
        gt.saveThisBoolean("coloroverride", true, "test");
        gt.saveThisBoolean("ignoreconnection", true, "test");
        gt.saveThisString("themecolor", "teal");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1000, gt.getThisInt("selectedposition"));
        assertFalse(gt.getThisBoolean("previouslystop", true));
        assertFalse(gt.getThisBoolean("coloroverride", true));
        assertEquals(Configuration.ORIENTATION_PORTRAIT, gt.getThisInt("orientation"));
        assertEquals(R.drawable.sp_teal, shadowOf(splash.logoBgHolder.getBackground()).getCreatedFromResId());
        // The network logo stays hidden until the bar has reached 100 and the hand-off has
        // happened.
        assertEquals(View.INVISIBLE, splash.networkLogo.getVisibility());

        Intent next = handOn(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.VISIBLE, splash.networkLogo.getVisibility());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        assertTrue(splash.isFinishing());
        // A completed hand-off leaves firsttime false, and ignoreconnection, stored true above, is
        // false as well.
        assertFalse(gt.getThisBoolean("firsttime", true));
        assertFalse(gt.getThisBoolean("ignoreconnection", true));
    }

    @Test
    public void rotationKeepsOneProgressOnTheShownBar() throws Exception {
        long start = System.nanoTime();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Switching to landscape mid-progress changes the configuration; the test still expects a
        // hand-off to MainActivity, and no sooner than one full progress run.
        RuntimeEnvironment.setQualifiers("land");
        controller.configurationChange();
        SplashActivity splash = controller.get();
        assertEquals(MainActivity.class.getName(), handOn(splash).getComponent().getClassName());
        // One progress thread takes at least 100 steps of 60 ms.
        assertTrue(System.nanoTime() - start >= 6_000_000_000L);
        // The bar is read from the current activity, so its 100 shows that the bar on screen after
        // rotation was driven to the end.
        ProgressBar shown = splash.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(100, shown.getProgress());
    }

    @Test
    public void backBeforeTheEndOpensNothing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed right after setup; the bar still reaches 100, yet nothing is started and
        // firsttime is not written false.
        splash.onBackPressed();
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        for (int i = 0; i < 150 && bar.getProgress() < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(100, bar.getProgress());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(gt.getThisBoolean("firsttime", true));
    }

    @Test
    public void firstLaunchOfflineHoldsOnTheDialog() {
        // Offline on a first launch, ten seconds of looper time leave the dialog showing and no
        // screen opened.
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(splash.dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Retry finishes this splash and starts a new SplashActivity, whose intent builds the
        // second screen used for the cancel check.
        splash.dialog.findViewById(R.id.btn_retry).performClick();
        assertTrue(splash.isFinishing());
        Intent restart = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        again.dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(again.dialog.isShowing());
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void laterLaunchOfflineGoesOn() throws Exception {
        // With firsttime already false, an offline launch creates no dialog, so the field stays
        // null, and it still hands on to MainActivity.
        gt.saveThisBoolean("firsttime", false, "test");
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.dialog);
        assertEquals(MainActivity.class.getName(), handOn(splash).getComponent().getClassName());
    }
}
