/*
 * Tests DeviceShareManageActivity and DeviceShareManageDetailActivity. The first has two
 * DeviceShareFragment pages: the devices PHONE shares and the devices shared with PHONE. The
 * second lists the members of one device. setUp shares one device in each direction, so each page
 * starts with one row. page finds a page's RecyclerView by the fragment's isSharedList argument
 * and returns null until that fragment has a view, so every wait checks for null first. sharedToMe
 * and members read the server, so removals are checked there as well as in the lists.
 */
package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.layOut;
import static com.prilalin.pets.activity.mine.MineTestSupport.rows;
import static com.prilalin.pets.activity.mine.MineTestSupport.settle;
import static com.prilalin.pets.activity.mine.MineTestSupport.share;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilalin.pets.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.notice.DeviceShareFragment;
import server.CloudServer;

/** Share management: the devices I share, the devices shared with me, and cancelling a share. */
@RunWith(RobolectricTestRunner.class)
public class ShareManageTest {
    /**
     * The second account on both sides of the shares made in setUp.
     */
    private static final String FRIEND = "13800000002";
    private CloudServer server;
    private DeviceShareManageActivity screen;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        server.registerAccount(FRIEND, "pass1234");
        server.bindDeviceTo(FRIEND, "SN0002");
        signIn(server, PHONE);
        server.bindDeviceTo(PHONE, "SN0001");
        share(server, PHONE, "SN0001", FRIEND);
        share(server, FRIEND, "SN0002", PHONE);
        // Opened here for most tests; pagesWithNothingSaySo opens it again after changing the
        // server.
        open();
    }

    private void open() {
        screen = Robolectric.buildActivity(DeviceShareManageActivity.class).setup().get();
        // Laid out so the first page's fragment view and rows exist.
        layOut(screen);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    /** The list of the page made with isSharedList = mine. */
    private RecyclerView page(boolean mine) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // A fragment may be listed before its view exists, so a null view is skipped rather
            // than searched.
            if (f instanceof DeviceShareFragment && f.getArguments().getBoolean("isSharedList") == mine && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Object> sharedToMe() {
        return (List<Object>) server.call("POST", "/iot-saas/app-api/v1/device/queryOtherUserShareDevices", PHONE, Map.of());
    }

    @Test
    public void listsTheDevicesIShareAndOpensOnesMembers() {
        // The mine page loads asynchronously, and one row is expected for SN0001.
        waitFor(() -> page(true) != null && page(true).getAdapter().getItemCount() == 1);
        layOut(screen);
        View row = rows(page(true)).get(0);
        assertEquals("智能饮水机", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        // The share count label for a device shared with one member.
        assertEquals("分享给1人", ((TextView) row.findViewById(R.id.share_tv)).getText().toString());

        row.performClick();
        // A row tap opens the detail screen with the device's sn.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceShareManageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SN0001", detail.getStringExtra("sn"));
    }

    private View openSharedWithMe() {
        // tvLast switches to the shared-with-me page; layout runs once so its fragment view is
        // created and again after loading so its rows exist.
        screen.findViewById(R.id.tvLast).performClick();
        layOut(screen);
        waitFor(() -> page(false) != null && page(false).getAdapter().getItemCount() == 1);
        layOut(screen);
        return rows(page(false)).get(0);
    }

    @Test
    public void cancelsADeviceSharedWithMe() {
        View row = openSharedWithMe();
        assertEquals("智能饮水机", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        row.findViewById(R.id.delete_btn).performClick();
        // The delete tap first asks for confirmation; the share is removed only after confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.confirm), ((TextView) dialog.findViewById(R.id.shared_confirm_ok)).getText().toString());
        dialog.findViewById(R.id.shared_confirm_ok).performClick();

        // The list empties, and the server must also report nothing shared to PHONE.
        waitFor(() -> page(false).getAdapter().getItemCount() == 0);
        assertEquals(0, sharedToMe().size());
        assertEquals(screen.getString(R.string.share_cancel_describe), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsTheShareWhenTheDialogIsCancelled() {
        openSharedWithMe().findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shared_confirm_cancel).performClick();
        // Gives any request a turn before checking that the cancel left the share on the server
        // and in the list.
        settle();
        assertEquals(1, sharedToMe().size());
        assertEquals(1, page(false).getAdapter().getItemCount());
    }

    @Test
    public void pagesWithNothingSaySo() {
        // Removes both shares through the server, SN0002 from PHONE's side and SN0001 from FRIEND,
        // before the screen is reopened.
        server.call("POST", "/iot-saas/app-api/v1/device/sharedRemoveDevice", PHONE, Map.of("deviceSn", "SN0002"));
        server.call("POST", "/iot-saas/app-api/v1/device/removeFamilyDevice", PHONE,
                Map.of("deviceSn", "SN0001", "inviteMemberId", MineTestSupport.profile(server, FRIEND).get("id")));
        open();
        String none = screen.getString(R.string.no_data);
        // An empty page still has one row, the no_data placeholder, so a count of 1 is what marks
        // it loaded.
        waitFor(() -> page(true) != null && page(true).getAdapter().getItemCount() == 1);
        layOut(screen);
        assertTrue(shows(rows(page(true)).get(0), none));
        screen.findViewById(R.id.tvLast).performClick();
        layOut(screen);
        waitFor(() -> page(false) != null && page(false).getAdapter().getItemCount() == 1);
        layOut(screen);
        assertTrue(shows(rows(page(false)).get(0), none));
    }

    @Test
    public void aRefreshDropsADeviceNoLongerShared() {
        waitFor(() -> page(true) != null && page(true).getAdapter().getItemCount() == 1);
        // Runs the main looper a second ahead, so delayed work from the first load is done before
        // the server changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.call("POST", "/iot-saas/app-api/v1/device/removeFamilyDevice", PHONE,
                Map.of("deviceSn", "SN0001", "inviteMemberId", MineTestSupport.profile(server, FRIEND).get("id")));
        View refresh = page(true);
        while (!(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        ((SmartRefreshLayout) refresh).autoRefresh(0);
        String none = screen.getString(R.string.no_data);
        waitFor(() -> {
            // Laid out on each poll because the adapter replaces its rows after the refresh answer
            // arrives.
            layOut(screen);
            return !rows(page(true)).isEmpty() && shows(rows(page(true)).get(0), none);
        });
    }

    /** Whether a view or one inside it shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Starts the detail screen for one device the way the share list does, with "sn" only.
     */
    private DeviceShareManageDetailActivity openMembers(String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceShareManageDetailActivity.class).putExtra("sn", sn);
        DeviceShareManageDetailActivity detail = Robolectric.buildActivity(DeviceShareManageDetailActivity.class, intent).setup().get();
        layOut(detail);
        return detail;
    }

    @SuppressWarnings("unchecked")
    private List<Object> members(String sn) {
        // The server's members for a device, read as PHONE.
        return (List<Object>) server.call("GET", "/iot-saas/app-api/v1/device/sharingMembers?deviceSn=" + sn, PHONE, null);
    }

    @Test
    public void listsADevicesMembersAndRemovesOne() {
        DeviceShareManageDetailActivity detail = openMembers("SN0001");
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(detail);
        View row = rows(list).get(0);
        assertEquals(MineTestSupport.profile(server, FRIEND).get("nickName"), ((TextView) row.findViewById(R.id.title_text)).getText().toString());

        // No confirmation is clicked here; the removal is expected to follow from the tap alone.
        row.findViewById(R.id.remove_button).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, members("SN0001").size());
        // The list and the server must both drop the member, and the success toast must be the
        // latest.
        assertEquals(detail.getString(R.string.group_remove_device_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceWithoutMembersSaysSoAndOffersTheInvite() {
        // A new device with no shares, so its member list holds only the placeholder row.
        server.bindDeviceTo(PHONE, "SN0003");
        DeviceShareManageDetailActivity detail = openMembers("SN0003");
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(detail);
        assertTrue(shows(rows(list).get(0), detail.getString(R.string.share_no_member)));

        // Queued work runs before the click so the tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btnGetData).performClick();
        Intent invite = shadowOf(detail).getNextStartedActivity();
        assertEquals(DeviceSearchAddShareActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen receives the device's sn.
        assertEquals("SN0003", invite.getStringExtra("sn"));
    }
}
