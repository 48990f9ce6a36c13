/*
 * Drives the family screens with Robolectric against a FamilyRig. setUp binds device SN1 to the
 * owner, looks up the id of the owner's family named 我的家 and adds the pet Mimi to it, so each test
 * starts with one family holding one device and one pet. Screens are started or followed through
 * the rig and checked through their view fields, while rig.family and rig.pets read the server
 * back to confirm that each change was saved. secondFamily adds a family with its own device and
 * pet for the tests that move things between families, and openDetail reaches a family's detail
 * screen from the list screen.
 */
package com.prilalin.pets.activity.family;

import static com.prilalin.pets.activity.family.FamilyRig.OWNER;
import static com.prilalin.pets.activity.family.FamilyRig.V1;
import static com.prilalin.pets.activity.family.FamilyRig.click;
import static com.prilalin.pets.activity.family.FamilyRig.items;
import static com.prilalin.pets.activity.family.FamilyRig.next;
import static com.prilalin.pets.activity.family.FamilyRig.rows;
import static com.prilalin.pets.activity.family.FamilyRig.text;
import static com.prilalin.pets.activity.family.FamilyRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.view.RoundCheckBox;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Families: create, list, detail (quit or dissolve), rename, devices and pets. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class FamilyFlowTest {
    FamilyRig rig;
    String home;

    @Before
    public void setUp() throws Exception {
        rig = new FamilyRig();
        rig.server.bindDeviceTo(OWNER, "SN1");
        // The family's server id; later calls use it to rename this family, to join it and as the
        // familyId extra.
        home = (String) rig.family(OWNER, "我的家").get("id");
        rig.addPet(OWNER, home, "Mimi");
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** A second family of the owner's, made on the server with a device and a pet of its own. */
    String secondFamily() {
        // SN2 is bound first so that the create call can put it into the new family.
        rig.server.bindDeviceTo(OWNER, "SN2");
        String id = (String) ((Map<String, Object>) rig.server.call("POST", V1 + "/family/create", OWNER,
                Map.of("name", "二号家", "deviceSns", List.of("SN2")))).get("id");
        rig.addPet(OWNER, id, "Bobo");
        return id;
    }

    /** The list screen as ShareManage opens it; a row opens the family's detail. */
    FamilyDetailActivity openDetail(String name) {
        FamilyListActivity list = rig.start(FamilyListActivity.class, (Bundle) null);
        // Until the list loads, its only row is the empty view, which has no name.
        waitFor("families listed", () -> rows(list.rvFamily).stream()
                .anyMatch(r -> r.findViewById(R.id.tv_name) != null && text(r, R.id.tv_name).equals(name)));
        // Only rows whose name equals the argument are clicked, through their cl_item view; the
        // detail screen that the list started is then taken up.
        for (View r : rows(list.rvFamily)) if (text(r, R.id.tv_name).equals(name)) click(r.findViewById(R.id.cl_item));
        return rig.follow(list, FamilyDetailActivity.class);
    }

    @Test
    public void creatingAFamilyWalksFromNameToDevicesToPets() {
        FamilyListActivity list = rig.start(FamilyListActivity.class, (Bundle) null);
        // One named row means the setUp family has loaded; its description counts one member, one
        // device and one pet.
        waitFor("list", () -> items(list.rvFamily, R.id.tv_name).size() == 1);
        assertEquals("1位成员，1台设备，1只宠物", text(rows(list.rvFamily).get(0), R.id.tv_desc));
        click(list.tvCreateFamily);

        FamilyNameEditActivity name = rig.follow(list, FamilyNameEditActivity.class);
        assertFalse(name.tvNext.isEnabled());
        // A name made only of spaces keeps next disabled, just like an empty one.
        name.etFamilyName.setText("   ");
        assertFalse("blank names are not accepted", name.tvNext.isEnabled());
        name.etFamilyName.setText("新家");
        assertTrue(name.tvNext.isEnabled());
        click(name.tvNext);

        FamilyDeviceEditActivity devices = rig.follow(name, FamilyDeviceEditActivity.class);
        // Reached during creation, the device screen's button shows the create-family string;
        // reached from the device list, it shows the done string instead.
        assertEquals(devices.getString(R.string.family_创建家庭), devices.tvNext.getText().toString());
        waitFor("devices", () -> rows(devices.rv).size() == 1);
        click(rows(devices.rv).get(0));
        // Clicking anywhere on the row ticks its RoundCheckBox.
        assertTrue(((RoundCheckBox) rows(devices.rv).get(0).findViewById(R.id.cb)).isChecked());
        click(devices.tvNext);

        FamilyPetEditActivity pets = rig.follow(devices, FamilyPetEditActivity.class);
        waitFor("pets", () -> items(pets.rv, R.id.tv_family_name).size() == 1);
        click(rows(pets.rv).get(0));
        click(pets.tvFinish);
        waitFor("family created", () -> rig.family(OWNER, "新家") != null);
        Map<String, Object> made = rig.family(OWNER, "新家");
        // The counts compare as 1.0, so the map holds them as doubles.
        assertEquals(1.0, made.get("deviceCount"));
        assertEquals(1.0, made.get("petCount"));
        waitFor("main screen", () -> shadowOf(pets).peekNextStartedActivity() != null);
        next(pets, MainActivity.class);
    }

    @Test
    public void theDetailSummarisesTheFamilyAndTheOwnerDissolvesIt() {
        FamilyDetailActivity detail = openDetail("我的家");
        assertEquals("我的家", detail.tvFamilyName.getText().toString());
        assertEquals("1台", detail.tvFamilyDevice.getText().toString());
        assertEquals("1个", detail.tvFamilyPets.getText().toString());
        assertEquals("用户0012", detail.tvFamilyMember.getText().toString());
        // The owner sees the dissolve label on the right button, and one click dissolves the
        // family with no dialog to confirm.
        assertEquals(detail.getString(R.string.family_解散家庭), detail.tvRight.getText().toString());
        click(detail.tvRight);
        waitFor("dissolved", () -> rig.family(OWNER, "我的家") == null);
        waitFor("main screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        next(detail, MainActivity.class);
    }

    @Test
    public void homeDropsTheDevicesOfADissolvedFamily() {
        MainActivity main = rig.start(MainActivity.class, (Bundle) null);
        RecyclerView grid = main.findViewById(R.id.rv_device);
        // Home shows the owner's one device; dissolving its family must empty the grid.
        waitFor("the device on Home", () -> rows(grid).size() == 1);
        click(openDetail("我的家").tvRight);
        waitFor("Home without it", () -> rows(grid).isEmpty());
    }

    @Test
    public void aMemberQuitsAndAFamilyWithoutMembersStillOpens() {
        rig.server.call("POST", V1 + "/family/modify", OWNER, Map.of("familyId", home, "name", "大家庭"));
        // A second account joins the renamed family and signs in, so the detail lists two members
        // and offers quitting instead of dissolving.
        rig.join("13900000056", home);
        rig.signIn("13900000056");
        FamilyDetailActivity detail = openDetail("大家庭");
        assertEquals("用户0012,用户0056", detail.tvFamilyMember.getText().toString());
        assertEquals(detail.getString(R.string.family_退出家庭), detail.tvRight.getText().toString());
        click(detail.tvRight);
        waitFor("quit", () -> rig.family("13900000056", "大家庭") == null);
        // Quitting removes the family only for the member; the owner still has it.
        assertNotNull(rig.family(OWNER, "大家庭"));

        Bundle b = new Bundle();
        // A hand-built bean with an empty member list checks that the detail screen leaves the
        // member text empty.
        b.putString("bean", "{\"id\":\"" + home + "\",\"name\":\"空\",\"familyMembers\":[]}");
        FamilyDetailActivity empty = rig.start(FamilyDetailActivity.class, b);
        assertEquals("", empty.tvFamilyMember.getText().toString());
    }

    @Test
    public void renamingFromTheDetailSavesTheNewName() {
        FamilyDetailActivity detail = openDetail("我的家");
        click(detail.clFamilyName);
        FamilyNameEditActivity edit = rig.follow(detail, FamilyNameEditActivity.class);
        assertEquals("我的家", edit.etFamilyName.getText().toString());
        // Clearing the field disables next, as it does during creation.
        edit.etFamilyName.setText("");
        assertFalse(edit.tvNext.isEnabled());
        edit.etFamilyName.setText("温馨小家");
        click(edit.tvNext);
        waitFor("renamed", () -> rig.family(OWNER, "温馨小家") != null);
        waitFor("closed", edit::isFinishing);
    }

    @Test
    public void theFamilyDeviceListLeadsToAddingTheOtherDevices() {
        secondFamily();
        FamilyDetailActivity detail = openDetail("我的家");
        click(detail.clFamilyDevice);
        FamilyDeviceListActivity list = rig.follow(detail, FamilyDeviceListActivity.class);
        waitFor("family devices", () -> rows(list.rv).size() == 1);
        // On the plain device list the check boxes are hidden; ticking happens on the edit screen
        // that its finish button opens.
        assertEquals(View.GONE, rows(list.rv).get(0).findViewById(R.id.cb).getVisibility());
        click(list.tvFinish);

        FamilyDeviceEditActivity edit = rig.follow(list, FamilyDeviceEditActivity.class);
        // Opened from the list, the edit screen shows the done label and offers only the devices
        // not yet in this family, which here is SN2.
        assertEquals(edit.getString(R.string.public_完成), edit.tvNext.getText().toString());
        waitFor("devices not yet in the family", () -> rows(edit.rv).size() == 1);
        click(rows(edit.rv).get(0));
        click(edit.tvNext);
        // deviceCount reaches 2 once SN2 joins; the edit screen then reopens the detail, which
        // must reload to show 2台.
        waitFor("device joined", () -> ((Number) rig.family(OWNER, "我的家").get("deviceCount")).intValue() == 2);
        waitFor("detail reopened", () -> shadowOf(edit).peekNextStartedActivity() != null);
        FamilyDetailActivity again = rig.follow(edit, FamilyDetailActivity.class);
        waitFor("detail reloaded", () -> again.tvFamilyDevice.getText().toString().equals("2台"));
    }

    @Test
    public void petsAreAddedFromOtherFamiliesAndMovedToAnother() {
        String second = secondFamily();
        FamilyDetailActivity detail = openDetail("我的家");
        click(detail.clFamilyPets);
        FamilyPetListActivity list = rig.follow(detail, FamilyPetListActivity.class);
        waitFor("family pets", () -> items(list.rv, R.id.tv_family_name).size() == 1);
        assertEquals("Mimi", text(rows(list.rv).get(0), R.id.tv_family_name));

        click(list.tvFinish);
        FamilyPetEditActivity add = rig.follow(list, FamilyPetEditActivity.class);
        // The heading names the target family, and only pets of other families are offered, which
        // here is Bobo.
        assertEquals("选择要加入「我的家」的宠物", add.tvTop.getText().toString());
        waitFor("pets of other families", () -> items(add.rv, R.id.tv_family_name).size() == 1);
        assertEquals("Bobo", text(rows(add.rv).get(0), R.id.tv_family_name));
        click(rows(add.rv).get(0));
        click(add.tvFinish);
        waitFor("Bobo joined", () -> rig.pets(OWNER, home).size() == 2);
        waitFor("detail reopened", () -> shadowOf(add).peekNextStartedActivity() != null);
        assertNotNull(next(add, FamilyDetailActivity.class).getStringExtra("bean"));

        // The list screen is still open, so its right button opens the same edit screen, this time
        // listing both of the family's pets for removal.
        click(list.tvRight);
        FamilyPetEditActivity remove = rig.follow(list, FamilyPetEditActivity.class);
        waitFor("family pets", () -> items(remove.rv, R.id.tv_family_name).size() == 2);
        for (View r : rows(remove.rv)) if (text(r, R.id.tv_family_name).equals("Mimi")) click(r);
        click(remove.tvFinish);

        // Removing pets leads to a family list that leaves out the current family, from which the
        // target family is picked.
        FamilyListActivity pick = rig.follow(remove, FamilyListActivity.class);
        waitFor("other families", () -> items(pick.rvFamily, R.id.tv_name).size() == 1);
        assertEquals("二号家", text(rows(pick.rvFamily).get(0), R.id.tv_name));
        click(pick.tvCreateFamily);
        // With no family picked the button starts nothing; after a row is picked, the same button
        // moves Mimi there and closes the list.
        assertNull("nothing picked, nothing opened", shadowOf(pick).peekNextStartedActivity());
        click(rows(pick.rvFamily).get(0).findViewById(R.id.cl_item));
        click(pick.tvCreateFamily);
        waitFor("Mimi moved", () -> rig.pets(OWNER, second).stream().anyMatch(p -> "Mimi".equals(p.get("name"))));
        waitFor("closed", pick::isFinishing);
    }

    @Test
    public void aListBroughtBackWithNewExtrasKeepsThem() {
        secondFamily();
        FamilyListActivity list = rig.start(FamilyListActivity.class, (Bundle) null);
        waitFor("both families", () -> items(list.rvFamily, R.id.tv_name).size() == 2);
        // The last controller in rig.started is the list just started; newIntent gives it fresh
        // extras between pause and resume.
        ActivityController<?> c = rig.started.get(rig.started.size() - 1);
        c.pause().newIntent(new Intent().putExtra("type", "remove_pet").putExtra("familyId", home)
                .putExtra("pets", "[]")).resume();
        // The remove_pet extras make the list leave out the family named by familyId, so only the
        // second family remains.
        waitFor("this family left out", () -> items(list.rvFamily, R.id.tv_name).size() == 1);
        assertEquals("二号家", text(rows(list.rvFamily).get(0), R.id.tv_name));
    }

    @Test
    public void withNoOtherFamilyThePetsGoToANewlyNamedOne() {
        Bundle b = new Bundle();
        b.putString("type", "remove_pet");
        b.putString("familyId", home);
        b.putString("pets", "[]");
        FamilyListActivity pick = rig.start(FamilyListActivity.class, b);
        // With no other family to offer, the button shows the add-pet submit string and opens the
        // naming screen.
        waitFor("button offers a new family", () -> pick.tvCreateFamily.getText().toString()
                .equals(pick.getString(R.string.family_add_pet_submit)));
        click(pick.tvCreateFamily);
        FamilyNameEditActivity name = rig.follow(pick, FamilyNameEditActivity.class);
        // The name is typed with spaces around it, and the server is then found to hold it without
        // them.
        name.etFamilyName.setText(" 三号家 ");
        click(name.tvNext);
        waitFor("family created", () -> rig.family(OWNER, "三号家") != null);
        waitFor("closed", name::isFinishing);
    }
}
