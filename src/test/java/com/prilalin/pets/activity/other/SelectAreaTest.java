/*
 * Drives the area-code picker under Robolectric and checks what it writes into the signed-in
 * user's state. The first test waits for the letter side bar to show and forces a layout so the
 * nested lists have rows. It then finds a country row by its shown name and taps it. The second
 * test only checks the country chosen when none is stored. Both read results from UserInfoHolder
 * and the "user_info" preferences.
 */
package com.prilalin.pets.activity.other;

import static com.prilalin.pets.activity.login.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import user.UserInfoHolder;

/** Picking the country and phone prefix from the grouped asset list. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaTest {

    /**
     * Searches only rows the RecyclerViews have attached, so it finds nothing before a layout
     * pass. Each group row holds its own rv_country list. The first row whose tv_name matches
     * wins, and null comes back when none does.
     */
    private static View countryRow(SelectAreaActivity screen, String name) {
        RecyclerView groups = screen.findViewById(R.id.rv);
        for (int i = 0; i < groups.getChildCount(); i++) {
            ViewGroup countries = groups.getChildAt(i).findViewById(R.id.rv_country);
            for (int j = 0; j < countries.getChildCount(); j++) {
                if (name.equals(text(screen, countries.getChildAt(j), R.id.tv_name))) {
                    return countries.getChildAt(j);
                }
            }
        }
        return null;
    }

    @Test
    public void pickingACountrySetsCodePrefixAndName() {
        SelectAreaActivity screen = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        waitUntil(() -> screen.findViewById(R.id.side_bar).getVisibility() == View.VISIBLE);
        // Without this layout pass the nested lists may have no child views yet, and countryRow
        // would return null.
        layout(screen);
        View japan = countryRow(screen, "Japan");
        assertNotNull(japan);
        japan.performClick();
        assertEquals("JP", UserInfoHolder.getCountryCode());
        assertEquals("81", UserInfoHolder.getSmsCode());
        assertEquals("Japan", BaseApplication.getContext().getSharedPreferences("user_info", 0).getString("country_name", null));
        // Tapping a country also closes the picker.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoCountryStoredTheDevicesCountryIsChosen() {
        SelectAreaActivity screen = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        // The device's country resolves to US here, and its dialling prefix 1 is stored as the SMS
        // code.
        waitUntil(() -> "US".equals(UserInfoHolder.getCountryCode()));
        assertEquals("1", UserInfoHolder.getSmsCode());
        assertEquals(screen.getString(R.string.choice_area_code), text(screen, R.id.tv_title));
    }
}
