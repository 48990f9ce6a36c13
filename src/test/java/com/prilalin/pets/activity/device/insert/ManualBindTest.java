/*
 * Walks the path for a product picked by hand, with Robolectric. The two guide steps lead to a
 * search screen that looks for the product id given in the device extra. When the fountain's
 * product matches, the search moves on to the Wi-Fi list; when nothing matches, it times out with
 * a dialog. product() builds that extra as JSON with a fixed name and model, so the two tests
 * differ only in the product id.
 */
package com.prilalin.pets.activity.device.insert;

import static com.prilalin.pets.activity.device.insert.BindRig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding a chosen product by hand: the guide steps, then a timed search for that product. */
@RunWith(RobolectricTestRunner.class)
public class ManualBindTest {
    private BindRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new BindRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    static Bundle product(String productId) {
        Bundle b = new Bundle();
        b.putString("device", "{\"productId\":\"" + productId + "\",\"productName\":\"智能饮水机\",\"model\":\"W1\"}");
        return b;
    }

    @Test
    public void theGuideLeadsToASearchThatFindsTheProduct() {
        Activity step1 = rig.start("ManualBindGuideStep1Activity", product(PRODUCT));
        click(step1, R.id.tv_next);
        Activity step2 = rig.follow(step1, "ManualBindGuideStep2Activity");
        click(step2, R.id.tv_next);
        Activity search = rig.follow(step2, "ManualBindActivity");
        // The search screen opens the Wi-Fi list by itself once it finds the fountain, so the test
        // waits instead of clicking.
        waitFor("the Wi-Fi screen", () -> shadowOf(search).peekNextStartedActivity() != null);
        Activity select = rig.follow(search, "SelectWifiActivity");
        assertTrue(search.isFinishing());
        waitFor("the fountain's Wi-Fi list", () -> rig.fountain.requests().contains(0xE2));
        // The fountain's Wi-Fi MAC, lower-cased and without colons, reaches the Wi-Fi screen in
        // its device extra.
        assertTrue(select.getIntent().getStringExtra("device").contains("a0b1c2d3e4f5"));
    }

    @Test
    public void aSearchThatFindsNothingOffersToSearchAgain() {
        Activity search = rig.start("ManualBindActivity", product("PLOTHER001"));
        advance(5);
        // The countdown ticks at once, then every second: 00:01 at the start, 00:06 five seconds on.
        assertEquals("00:06", ((TextView) search.findViewById(R.id.tvFirst)).getText().toString());
        // Another five seconds, ten in all, ends the search with the timeout dialog.
        advance(5);
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout != null && timeout.isShowing());
        assertEquals(search.getString(R.string.search_timeout_hint),
                ((TextView) timeout.findViewById(R.id.shared_confirm_title)).getText().toString());
        // Confirming starts the search again, so the countdown goes back to 00:01 and the screen
        // stays open.
        assertTrue(timeout.findViewById(R.id.shared_confirm_ok).performClick());
        waitFor("a new search", () -> "00:01".contentEquals(((TextView) search.findViewById(R.id.tvFirst)).getText()));
        assertFalse(search.isFinishing());
        advance(10);
        Dialog again = ShadowDialog.getLatestDialog();
        // Cancelling the second timeout closes the screen and leaves no link to the fountain.
        assertTrue(again.findViewById(R.id.shared_confirm_cancel).performClick());
        assertTrue(search.isFinishing());
        assertFalse(rig.fountain.isConnected());
    }
}
