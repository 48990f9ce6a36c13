/*
 * Robolectric tests of the family member screens, each run against a fresh CloudServer set up
 * through FamilyRig. setUp has OWNER's "我的家" family gain MEMBER through an accepted invite, so
 * every test starts with two members. A test opens a screen with the extras its caller would put,
 * clicks views, then checks both the rendered rows and the server's own data. Screen requests
 * finish on the main looper, so server reads such as memberCount and inviteCount are polled with
 * waitFor instead of being asserted at once.
 */
package com.prilalin.pets.activity.family;

import static com.prilalin.pets.activity.family.FamilyRig.OWNER;
import static com.prilalin.pets.activity.family.FamilyRig.V1;
import static com.prilalin.pets.activity.family.FamilyRig.click;
import static com.prilalin.pets.activity.family.FamilyRig.items;
import static com.prilalin.pets.activity.family.FamilyRig.rows;
import static com.prilalin.pets.activity.family.FamilyRig.text;
import static com.prilalin.pets.activity.family.FamilyRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.view.RoundCheckBox;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Members of a family: the list with swipe-delete, batch removal, and searching and inviting accounts. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class FamilyMemberTest {
    /**
     * MEMBER joins in setUp. OTHER is registered or joined only by the tests that need a third
     * account. The expected display names later end in the same four digits as these numbers.
     */
    static final String MEMBER = "13900000056", OTHER = "13700000034";
    /**
     * A new rig per test means a new server, a new server setting and a new OWNER sign-in each
     * time, so no state carries over between tests.
     */
    FamilyRig rig;
    String familyId;

    @Before
    public void setUp() throws Exception {
        rig = new FamilyRig();
        // The family is looked up by name in OWNER's family list and is not created here. family()
        // returns null when no family has that name, and then get() throws and setUp fails.
        familyId = (String) rig.family(OWNER, "我的家").get("id");
        // join registers MEMBER and has OWNER invite it. It takes the shareToken from the payload
        // of the first message in MEMBER's list and posts joinFamilyDevice with it, so the family
        // now has two members.
        rig.join(MEMBER, familyId);
    }

    @After
    public void tearDown() {
        // close pauses, stops and destroys every screen the rig started, ignoring ones already
        // finished. It then clears the server setting and shuts the server down.
        rig.close();
    }

    /** FamilyDetail hands the family on as "bean" with type=edit. */
    FamilyMemberActivity openMembers() {
        Bundle b = new Bundle();
        // The bean is serialized from the server's current state, so it already includes members
        // joined before this call.
        b.putString("bean", rig.beanOf(OWNER, "我的家"));
        b.putString("type", "edit");
        // start wraps the bundle in an Intent, runs the activity through setup, and idles the main
        // looper so the screen's first requests land.
        return rig.start(FamilyMemberActivity.class, b);
    }

    @SuppressWarnings("unchecked")
    int memberCount() {
        // Queries the server on every call, so it can sit inside a waitFor condition and see
        // changes as they land.
        return ((List<Object>) rig.family(OWNER, "我的家").get("familyMembers")).size();
    }

    @Test
    public void deletingAMemberAsksFirstThenRemovesTheRowAndTheMember() {
        FamilyMemberActivity a = openMembers();
        // rows measures and lays out the list at 1080x4000, so the adapter has bound its children
        // before they are read.
        List<View> rows = rows(a.rv);
        assertEquals(2, rows.size());
        assertEquals("管理员", text(rows.get(0), R.id.tv_role));
        // The admin row cannot be swiped left, so it never exposes a delete button. The member row
        // below can.
        assertFalse(((EasySwipeMenuLayout) rows.get(0).findViewById(R.id.layout_swipe)).isCanLeftSwipe());
        View member = rows.get(1);
        assertEquals("用户0056", text(member, R.id.tv_member_name));
        assertTrue(((EasySwipeMenuLayout) member.findViewById(R.id.layout_swipe)).isCanLeftSwipe());

        // The dialog's cancel button leaves the member in place; its confirm button deletes.
        click(member.findViewById(R.id.tv_delete));
        View popup = shownPopup();
        assertEquals(a.getString(R.string.member_delete_msg), text(popup, R.id.tipViewContent));
        click(popup.findViewById(R.id.cancelView));
        // Read right after the cancel click: the count is still 2, so cancel sent nothing.
        assertEquals(2, memberCount());

        // The same row view is reused because nothing was removed, so its delete button is still
        // attached.
        click(member.findViewById(R.id.tv_delete));
        click(shownPopup().findViewById(R.id.confirmView));
        // Deletion is a server request, so both the server count and the list are polled rather
        // than asserted once.
        waitFor("member removed", () -> memberCount() == 1);
        waitFor("row removed", () -> rows(a.rv).size() == 1);
    }

    @Test
    public void theTitleBarRemoveOpensBatchRemovalWhichDeletesTheCheckedMembers() {
        // A third account makes the family three strong, so removing one checked member leaves 2,
        // not 1.
        rig.join(OTHER, familyId);
        FamilyMemberActivity list = openMembers();
        assertEquals(View.VISIBLE, list.tvRight.getVisibility());
        click(list.tvRight);
        // follow waits for the next intent the list started, checks its class, then starts that
        // screen with that intent.
        FamilyMemberEditActivity edit = rig.follow(list, FamilyMemberEditActivity.class);
        List<View> rows = rows(edit.rv);
        // Three members but two rows: the edit list leaves the admin out.
        assertEquals("the admin is not offered", 2, rows.size());
        click(rows.get(0));
        // Rows are fetched again because clicking rebinds the row, and a fresh layout reflects its
        // checked state.
        assertTrue(((RoundCheckBox) rows(edit.rv).get(0).findViewById(R.id.checkbox)).isChecked());
        click(edit.tvFinish);
        waitFor("one member removed", () -> memberCount() == 2);
        // The name in the edit list's first row must no longer appear in the family JSON read
        // fresh from the server.
        assertFalse(rig.beanOf(OWNER, "我的家").contains(text(rows(edit.rv).get(0), R.id.tv_family_name)));
    }

    @Test
    public void searchingAnAccountInvitesItOrShowsItAsAdded() {
        // OTHER exists but is outside the family, so the search should offer it an invite.
        rig.server.registerAccount(OTHER, "Passw0rd!");
        FamilyMemberActivity list = openMembers();
        click(list.tvAddMember);
        FamilySearchInviteMemberActivity search = rig.follow(list, FamilySearchInviteMemberActivity.class);

        search.etSearch.setText(MEMBER);
        click(search.tvRight);
        // items counts only rows holding tv_name, so an empty-view row does not satisfy the wait.
        waitFor("member found", () -> items(search.rv, R.id.tv_name).size() == 1);
        TextView added = rows(search.rv).get(0).findViewById(R.id.btn_action);
        // MEMBER is already in the family, so its action button shows the "added" label instead of
        // an invite.
        assertEquals(search.getString(R.string.lbl_invite_added), added.getText().toString());

        search.etSearch.setText(OTHER);
        click(search.tvRight);
        // The name and the button label are checked together, so the wait cannot pass on the
        // previous search's MEMBER row while the new results load.
        waitFor("account found", () -> items(search.rv, R.id.tv_name).size() == 1
                && text(rows(search.rv).get(0), R.id.tv_name).equals("用户0034") && text(rows(search.rv).get(0), R.id.btn_action).equals("邀请"));
        click(rows(search.rv).get(0).findViewById(R.id.btn_action));
        // The invite shows up as a message in OTHER's list.
        waitFor("invite message", () -> inviteCount(OTHER) == 1);

        search.etSearch.setText("13600000000");
        click(search.tvRight);
        // An unregistered number yields the empty view. String.valueOf turns a missing view into
        // "null", so the condition keeps polling instead of throwing.
        waitFor("empty view", () -> search.getString(R.string.lbl_family_no_invite_member).equals(
                String.valueOf(((TextView) search.findViewById(R.id.empty_full_tv)) == null ? null
                        : ((TextView) search.findViewById(R.id.empty_full_tv)).getText())));
    }

    @Test
    public void inShareDeviceModeTheSearchInvitesTheAccountToTheDevice() {
        rig.server.bindDeviceTo(OWNER, "SN0012");
        rig.server.registerAccount(OTHER, "Passw0rd!");
        // The first device in OWNER's list is the one bound above. It goes to the screen as "bean"
        // JSON together with mode=shareDevice.
        Map<String, Object> device = ((List<Map<String, Object>>) rig.server.call("POST", V1 + "/device/list", OWNER, Map.of())).get(0);
        Bundle b = new Bundle();
        b.putString("mode", "shareDevice");
        b.putString("bean", new com.google.gson.Gson().toJson(device));
        FamilySearchInviteMemberActivity search = rig.start(FamilySearchInviteMemberActivity.class, b);
        search.etSearch.setText(OTHER);
        click(search.tvRight);
        waitFor("account found", () -> items(search.rv, R.id.tv_name).size() == 1);
        click(rows(search.rv).get(0).findViewById(R.id.btn_action));
        // The share is checked on the device's side: SN0012 must list one pending sharing member.
        waitFor("share pending", () -> ((List<?>) rig.server.call("GET", V1 + "/device/sharingMembers?deviceSn=SN0012", OWNER, null)).size() == 1);
        waitFor("toast", () -> search.getString(R.string.have_send_device_share).equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    int inviteCount(String account) {
        // Counts every entry in the account's message list, so 1 means the invite is the only
        // message.
        return ((List<Object>) ((Map<String, Object>) rig.server.call("GET", V1 + "/message/list", account, null)).get("list")).size();
    }

    static View shownPopup() {
        // The confirm dialog is a PopupWindow, so the latest one shown by the application is
        // taken. The assertion makes sure it is still showing before its views are used.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup shown", w != null && w.isShowing());
        return w.getContentView();
    }
}
