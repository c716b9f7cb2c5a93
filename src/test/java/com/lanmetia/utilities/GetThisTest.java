/*
 * Checks GetThis on a fresh test application's preferences: the reconnect counter and its
 * force-stop flag, server rotation, stream counting and colour-based theme resources.
 */
package com.lanmetia.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanmetia.apr_202004241628.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetThisTest {
    private final GetThis gt = new GetThis(RuntimeEnvironment.getApplication());

    @Test
    public void theCounterStopsAtMaxAndStartsAgain() {
        // With max 3, two calls return false and take the counter to 3; the third returns true and
        // resets it to 1.
        assertFalse(gt.theCounter(3));
        assertFalse(gt.theCounter(3));
        assertEquals(3, gt.getCounter());
        assertTrue(gt.theCounter(3));
        assertEquals(1, gt.getCounter());
        assertFalse(gt.theCounter(3));
    }

    @Test
    public void theCounterWithMaxZeroNeverStopsAndNeverCounts() {
        // Max 0 never stops: five calls return false and the counter stays at 1.
        for (int i = 0; i < 5; i++) {
            assertFalse(gt.theCounter(0));
        }
        assertEquals(1, gt.getCounter());
    }

    @Test
    public void forceStopWinsOnceAndIsCleared() {
        // A stored force-stop makes the next call return true even with max 0 and is cleared, so
        // the call after returns false.
        gt.saveThisBoolean("forcestopreconnect", true, "test");
        assertTrue(gt.theCounter(0));
        assertFalse(gt.getThisBoolean("forcestopreconnect", true));
        assertFalse(gt.theCounter(0));
    }

    @Test
    public void rotateServerCyclesThroughTheCount() {
        // With a count of 3 the calls return 1, 2, 3 and wrap to 1; with a count of 1 both calls
        // return 1.
        assertEquals(1, gt.getRotateServer(3));
        assertEquals(2, gt.getRotateServer(3));
        assertEquals(3, gt.getRotateServer(3));
        assertEquals(1, gt.getRotateServer(3));
        assertEquals(1, gt.getRotateServer(1));
        assertEquals(1, gt.getRotateServer(1));
    }

    @Test
    public void rotateServerAfterTheCountShrank() {
        gt.getRotateServer(3);
        gt.getRotateServer(3);
        gt.getRotateServer(3);
        // After 1, 2, 3 under count 3, asking with count 2 returns 2 and the next call wraps to 1.
        assertEquals(2, gt.getRotateServer(2));
        assertEquals(1, gt.getRotateServer(2));
    }

    @Test
    public void streamCountSkipsEmptySlots() {
        // stream1 and stream3 hold addresses and stream5 is empty, so the count is 2 despite the
        // gaps.
        gt.saveThisString("stream1", "http://localhost/one");
        gt.saveThisString("stream3", "http://localhost/three");
        gt.saveThisString("stream5", "");
        assertEquals(2, gt.getStreamCount());
    }

    @Test
    public void themeLookUpsFollowTheStoredColour() {
        // With no colour stored the blue resources are expected; an unknown name gets the
        // black-and-white theme.
        assertEquals(R.style.AppTheme_Blue, gt.getTheme());
        assertEquals(R.drawable.button_radius_blue, gt.getButtonTheme());
        gt.saveThisString("themecolor", "red");
        assertEquals(R.style.AppTheme_Red, gt.getTheme());
        assertEquals(R.drawable.gradient_player_red, gt.getGradientTheme());
        assertEquals(R.drawable.button_effect_red, gt.getPlayerButtonTheme());
        gt.saveThisString("themecolor", "unknown");
        assertEquals(R.style.AppTheme_BlackWhite, gt.getTheme());
    }
}
