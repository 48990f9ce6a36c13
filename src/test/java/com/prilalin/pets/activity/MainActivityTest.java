/*
 * Drives MainActivity under Robolectric: each test creates a HomeRig, then builds an activity
 * through create, start and resume, and tears both down afterwards. Tabs are tapped through the
 * navigation RecyclerView, and the pager's current item shows the result, also after the activity
 * is recreated. The back test checks that a first press only warns with a toast and a second one
 * finishes.
 */
package com.prilalin.pets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prilalin.pets.R;
import com.prilalin.pets.fragment.HomeRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen: Home and Mine tabs, the tab kept across recreation, double back to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HomeRig rig;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Created before the activity is built, so whatever it prepares is already in place when
        // setup() runs onCreate.
        rig = new HomeRig();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The activity is taken down its whole lifecycle before the rig is closed, so the screen
        // is gone before the rig's resources are released.
        controller.pause().stop().destroy();
        rig.close();
    }

    private static void tapTab(MainActivity activity, int index) {
        RecyclerView tabs = activity.findViewById(R.id.rv_home_navigation);
        // A RecyclerView has no child rows until it is measured and laid out, so without these two
        // steps getChildAt(index) would return null.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 150);
        HomeRig.click(tabs.getChildAt(index));
    }

    @Test
    public void theTabsSwitchPagesAndTheChosenTabSurvivesRecreation() {
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_home_pager);
        assertEquals(0, pager.getCurrentItem());
        tapTab(activity, 1);
        assertEquals(1, pager.getCurrentItem());

        // recreate() saves state, destroys this instance and restores a new one, so the old
        // activity and pager references are stale and are looked up again below.
        controller.recreate();
        MainActivity again = controller.get();
        RecyclerView tabs = again.findViewById(R.id.rv_home_navigation);
        // The new tab list has no rows until it is laid out again.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 150);
        assertEquals(1, ((ViewPager) again.findViewById(R.id.vp_home_pager)).getCurrentItem());
        // The second tab is drawn as the selected one again.
        assertEquals(1f, ((android.widget.ImageView) tabs.getChildAt(1).findViewById(R.id.iv_navigation_icon)).getAlpha(), 0f);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity activity = controller.get();
        // The first press must leave the activity running and show the exit tip as the latest
        // toast.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_exit_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
