/*
 * Checks the Settings screen's switches against the GetThis preferences they read and write:
 * defaults on first open, each toggle stored under its key and shown again after rotation,
 * auto-reconnect controlling the ignore-internet option, and the toolbar's up button closing the
 * screen.
 */
package com.lanmetia.apr_202004241628;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanmetia.utilities.GetThis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Reads the same preferences the screen writes, so each click's stored value can be checked
     * directly.
     */
    private final GetThis gt = new GetThis(RuntimeEnvironment.getApplication());

    private static Switch toggle(Settings settings, int id) {
        return settings.findViewById(id);
    }

    @Test
    public void firstOpenShowsTheDefaults() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // With nothing stored, auto-play and auto-reconnect are expected on and ignore-internet
        // and album cover off, with the ignore row shown while auto-reconnect is on.
        assertTrue(toggle(settings, R.id.settingsAutoPlay).isChecked());
        assertTrue(toggle(settings, R.id.settingAutoReconnect).isChecked());
        assertFalse(toggle(settings, R.id.settingsIgnoreInternet).isChecked());
        assertFalse(toggle(settings, R.id.settingsAlbumCover).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ignoreHolder).getVisibility());
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void aToggleStoresItsKeyAndRotationShowsItAgain() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        toggle(controller.get(), R.id.settingsAlbumCover).performClick();
        toggle(controller.get(), R.id.settingsAutoPlay).performClick();
        // Each read passes the default opposite to the expected value, so a key that was never
        // written fails the check.
        assertTrue(gt.getThisBoolean("enablealbum", false));
        assertFalse(gt.getThisBoolean("autoplay", true));

        // The activity is fetched again after the change because the screen may now have new
        // views; the checks pass only if the switches show the stored values.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertTrue(toggle(controller.get(), R.id.settingsAlbumCover).isChecked());
        assertFalse(toggle(controller.get(), R.id.settingsAutoPlay).isChecked());
    }

    @Test
    public void autoconnectOffHidesAndClearsTheIgnoreOption() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Ignore-internet is switched on first so the next step can show that turning
        // auto-reconnect off clears it, in storage and on its switch, and hides its row.
        toggle(settings, R.id.settingsIgnoreInternet).performClick();
        assertTrue(gt.getThisBoolean("ignoreconnection", false));

        toggle(settings, R.id.settingAutoReconnect).performClick();
        assertFalse(gt.getThisBoolean("autoconnect", true));
        assertFalse(gt.getThisBoolean("ignoreconnection", true));
        assertFalse(toggle(settings, R.id.settingsIgnoreInternet).isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.ignoreHolder).getVisibility());
    }

    @Test
    public void theUpButtonClosesTheScreen() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Idling the looper lets the toolbar finish its set-up; the up button is reached by
        // clicking each ImageButton child of the toolbar.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settings.isFinishing());
    }
}
