/*
 * Checks MainActivity in two tests: one drives the lifecycle and reads the shadow application's
 * queues of started and stopped services, the other clicks the settings button and reads the
 * started intent.
 */
package com.lanmetia.apr_202004241628;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lanmetia.services.MainRadioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keepsTheRadioServiceRunningUntilTheScreenFinishes() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(MainRadioService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Stopping without finishing must leave the service running, so no stopped service is
        // queued yet.
        main.pause().stop();
        assertNull(shadowOf(app).getNextStoppedService());

        // The screen is brought back to resumed, as after returning to it, so the next stop
        // follows a real finish.
        main.restart().start().resume();
        main.get().finish();
        main.pause().stop();
        // Only this stop, which comes after finish(), is expected to stop MainRadioService.
        assertEquals(MainRadioService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnSettings).performClick();
        assertEquals(Settings.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
