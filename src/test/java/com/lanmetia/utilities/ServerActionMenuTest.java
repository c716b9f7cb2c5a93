/*
 * Checks ServerActionMenu on a MainActivity: a two-item menu with a header shows as a popup whose
 * rows show titles without icons, picking a row hands that item to the listener and closes the
 * popup, and showing an empty menu throws.
 */
package com.lanmetia.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmetia.apr_202004241628.MainActivity;
import com.lanmetia.apr_202004241628.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerActionMenuTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void pickingARowHandsItsItemOnAndDismisses() {
        ServerActionMenu menu = new ServerActionMenu(activity);
        menu.add(1, "Server 1");
        ServerActionItem second = menu.add(2, "Server 2");
        menu.setHeaderTitle("Servers");
        // A one-slot array lets the lambda record the picked item, since it cannot assign a local
        // variable.
        ServerActionItem[] picked = new ServerActionItem[1];
        menu.setOnItemSelectedListener(item -> picked[0] = item);
        menu.show();

        // show() returns nothing, so the popup is fetched from the shadow application as its
        // latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView header = popup.getContentView().findViewById(R.id.header_title);
        assertEquals(View.VISIBLE, header.getVisibility());
        ListView items = popup.getContentView().findViewById(R.id.items);
        View row = items.getAdapter().getView(1, null, items);
        assertEquals("Server 2", ((TextView) row.findViewById(androidx.media.R.id.title)).getText().toString());
        // Items added with only an id and title have no icon, so its view is expected gone.
        assertEquals(View.GONE, row.findViewById(androidx.media.R.id.icon).getVisibility());

        // Position 1 is the second item; assertSame checks that the listener gets the very object
        // add returned.
        items.performItemClick(row, 1, 1);
        assertSame(second, picked[0]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void showingNoItemsThrows() {
        ServerActionMenu menu = new ServerActionMenu(activity);
        assertThrows(IllegalStateException.class, menu::show);
    }
}
