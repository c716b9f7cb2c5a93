/*
 * Checks CallTextAdapter's rows, built on a MainActivity context: a mobile row shows its number
 * and starts dial and SMS intents, and a landline row hides the SMS button, even when it reuses a
 * mobile row's view.
 */
package com.lanmetia.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetia.apr_202004241628.MainActivity;
import com.lanmetia.apr_202004241628.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallTextAdapterTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Position 0 is the mobile number and position 1 the landline.
     */
    private final CallTextAdapter adapter = new CallTextAdapter(activity, new ArrayList<>(Arrays.asList(
            new CallTextAdapterNumbers("0612345678", "mobile"),
            new CallTextAdapterNumbers("0201234567", "landline"))), "call");
    /**
     * A bare ListView only serves as the parent passed to getView.
     */
    private final ListView list = new ListView(activity);

    @Test
    public void aMobileRowCallsAndTextsItsNumber() {
        View row = adapter.getView(0, null, list);
        assertEquals("0612345678", ((TextView) row.findViewById(R.id.dialog_calltext_action_phoneNumber)).getText().toString());

        row.findViewById(R.id.dialog_calltext_actionCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialler with the number rather than placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0612345678", dial.getDataString());

        View sms = row.findViewById(R.id.dialog_calltext_actionSMS);
        assertEquals(View.VISIBLE, sms.getVisibility());
        sms.performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        // The text intent is ACTION_VIEW on an smsto: URI, with the number also in the address
        // extra.
        assertEquals(Intent.ACTION_VIEW, text.getAction());
        assertEquals("smsto:0612345678", text.getDataString());
        assertEquals("0612345678", text.getStringExtra("address"));
    }

    @Test
    public void aLandlineRowHidesTheSmsButtonEvenInARecycledRow() {
        assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.dialog_calltext_actionSMS).getVisibility());
        // The mobile row's view, whose SMS button is visible, is passed back as convertView, so
        // the landline row must hide the button itself rather than rely on a fresh inflation.
        View recycled = adapter.getView(0, null, list);
        assertEquals(View.GONE, adapter.getView(1, recycled, list).findViewById(R.id.dialog_calltext_actionSMS).getVisibility());
    }
}
