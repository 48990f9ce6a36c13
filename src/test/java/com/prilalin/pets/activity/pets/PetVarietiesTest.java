/*
 * Checks the two breed pickers against breeds served by the CloudServer that PetsRig.start runs.
 * PetVarietiesListActivity has two tabs over a ViewPager2 and returns the tapped breed with result
 * code 1025. PetModifyVarietiesListActivity takes a petType and lists only breeds of that type.
 * pick() is shared by both: it waits for the row, taps it and expects the picker to close.
 */
package com.prilalin.pets.activity.pets;

import static com.prilalin.pets.activity.pets.PetsRig.click;
import static com.prilalin.pets.activity.pets.PetsRig.text;
import static com.prilalin.pets.activity.pets.PetsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CloudServer;

/** The breed pickers: the two-tab list PetAdd opens and the one-type list PetDetail opens. */
@RunWith(RobolectricTestRunner.class)
public class PetVarietiesTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = PetsRig.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Breeds arrive from the server, so the helper waits for the name first; the name's parent
     * view is the row that takes the tap.
     */
    private static void pick(Activity activity, String breed) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, breed) != null);
        click((View) text(root, breed).getParent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBreedPickerReturnsTheTappedBreed() {
        Activity activity = Robolectric.buildActivity(PetVarietiesListActivity.class).setup().get();
        pick(activity, "橘猫");
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1025, shadowOf(activity).getResultCode());
        assertEquals("橘猫", result.getStringExtra("petTypeName"));
        assertEquals(2, result.getIntExtra("petTypeId", -1));
        // The picture comes back as a full address starting with the test server's base URL.
        assertTrue(result.getStringExtra("picUrl").startsWith(server.url()));
    }

    @Test
    public void theTabsSwitchPagesAndColours() {
        Activity activity = Robolectric.buildActivity(PetVarietiesListActivity.class).setup().get();
        TextView builtIn = activity.findViewById(R.id.tvFirst_panel);
        TextView custom = activity.findViewById(R.id.tvLast);
        assertEquals("内置品种", builtIn.getText().toString());
        click(custom);
        // Tapping a tab moves the pager to that tab's page and colours the tab with main_color.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.vpContent)).getCurrentItem());
        assertEquals(ContextCompat.getColor(activity, R.color.main_color), custom.getCurrentTextColor());
        click(builtIn);
        assertEquals(0, ((ViewPager2) activity.findViewById(R.id.vpContent)).getCurrentItem());
        // The left icon closes the picker.
        click(activity.findViewById(R.id.imgLeft));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingTheBreedListsOnlyThePetsType() {
        Intent intent = new Intent().putExtra("petType", 2);
        Activity activity = Robolectric.buildActivity(PetModifyVarietiesListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, "柯基") != null);
        // 橘猫 is absent because only breeds of petType 2 are listed.
        assertNull(text(root, "橘猫"));
        pick(activity, "柯基");
        // 柯基 is returned with petTypeId 7.
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("petTypeId", -1));
    }
}
