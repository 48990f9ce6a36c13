/*
 * Covers the pet list and the pet detail screen against the CloudServer that PetsRig.start runs
 * for each test. Pets are seeded through PetsRig.addPet, which returns the pet JSON as the list
 * sends it. detail() hands that JSON to PetDetailActivity under petBean, the same extra the list's
 * own intent carries. The list reacts to what its detail screen returns: a petBean replaces a row
 * and a petID removes it. Detail edits go to the server at once, so the tests wait for the server
 * record to change before checking the screen.
 */
package com.prilalin.pets.activity.pets;

import static com.prilalin.pets.activity.pets.PetsRig.click;
import static com.prilalin.pets.activity.pets.PetsRig.inTopWindow;
import static com.prilalin.pets.activity.pets.PetsRig.text;
import static com.prilalin.pets.activity.pets.PetsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import base.view.PickerView;
import server.CloudServer;

/** The family's pet list and a pet's detail screen, where each change is saved at once. */
@RunWith(RobolectricTestRunner.class)
public class PetListDetailTest {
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
     * The detail tests seed a single pet, so index 0 is always the one being edited.
     */
    private static Map<String, Object> first(CloudServer server) {
        return PetsRig.pets(server).get(0);
    }

    private PetDetailActivity detail(Map<String, Object> pet) {
        // The pet travels as JSON text under petBean, the same form the list puts in the intent it
        // starts.
        Intent intent = new Intent().putExtra("petBean", GsonUtils.toJson(pet)).putExtra("from", "PetAddActivity");
        return Robolectric.buildActivity(PetDetailActivity.class, intent).setup().get();
    }

    /**
     * Unlike the add-form helper, this one does not check which screen was started, only its
     * edit_from key. The reply uses request code 1024.
     */
    private static void edited(Activity activity, String from, String value) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(from, started.getStringExtra("edit_from"));
        shadowOf(activity).receiveResult(started, 1024, new Intent().putExtra("edit_value", value).putExtra("edit_from", from));
    }

    /**
     * Detail rows name their value view tv_right, not tvRight as on the add form.
     */
    private static String value(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.tv_right)).getText().toString();
    }

    @Test
    public void theListShowsThePetsAndFollowsEditsAndDeletes() {
        PetsRig.addPet(server, "Mimi", 2);
        PetsRig.addPet(server, "Lulu", 5);
        PetListActivity list = Robolectric.buildActivity(PetListActivity.class).setup().get();
        // Searching from the decor view covers every view in the window, including the list rows.
        View root = list.getWindow().getDecorView();
        // Rows appear only after the list request returns on another thread, so the test waits for
        // the second pet.
        waitFor(() -> text(root, "Lulu") != null);
        assertNotNull(text(root, "Mimi"));

        // The name's parent view is the row that takes the click.
        click((View) text(root, "Mimi").getParent());
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PetDetailActivity.class.getName(), open.getComponent().getClassName());
        // Gson reads the JSON into a Map whose id is a String, which is later sent back as petID.
        Map<String, Object> mimi = GsonUtils.fromJson(open.getStringExtra("petBean"), Map.class);
        mimi.put("name", "Mimi2");
        // Returning RESULT_OK with a changed petBean makes the list redraw that pet under its new
        // name.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("petBean", GsonUtils.toJson(mimi)));
        waitFor(() -> text(root, "Mimi2") != null);
        // The same started intent is reused for a second reply; a petID in place of a petBean
        // removes the row.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("petID", (String) mimi.get("id")));
        waitFor(() -> text(root, "Mimi2") == null);

        click(list.btnAdd);
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(PetAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("PetAddActivity", add.getStringExtra("from"));
    }

    @Test
    public void anEmptyFamilyShowsThePlaceholder() {
        PetListActivity list = Robolectric.buildActivity(PetListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // With no pets seeded, the list request returns nothing and the placeholder text shows.
        waitFor(() -> text(root, "还没有宠物") != null);
    }

    @Test
    public void aRefreshAfterTheLastPetIsGoneShowsThePlaceholder() {
        Map<String, Object> pet = PetsRig.addPet(server, "Mimi", 2);
        PetListActivity list = Robolectric.buildActivity(PetListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> text(root, "Mimi") != null);
        // The pet is deleted directly on the server, so only the refresh can make its row
        // disappear.
        server.call("POST", "/iot-saas/app-api/v1/family/delPet", PetsRig.PHONE, Map.of("petId", pet.get("id")));
        // autoRefresh runs its work after a delay, which waitFor reaches by moving the looper
        // clock forward.
        list.refreshLayout.autoRefresh();
        waitFor(() -> text(root, "还没有宠物") != null);
        assertNull(text(root, "Mimi"));
    }

    @Test
    public void eachDetailChangeIsSavedAtOnce() {
        PetDetailActivity activity = detail(PetsRig.addPet(server, "Mimi", 2));
        assertEquals("Mimi", value(activity, R.id.cl_nick_name));
        // addPet seeds a weight of 4, shown here as 4 kg.
        assertEquals("4 kg(千克)", value(activity, R.id.cl_pet_weight));

        click(activity.findViewById(R.id.cl_nick_name));
        edited(activity, "pet_nick_name", "Momo");
        // Each edit is sent straight away, so the test waits on the server record instead of
        // pressing any save button.
        waitFor(() -> "Momo".equals(first(server).get("name")));

        click(activity.findViewById(R.id.cl_pet_weight));
        edited(activity, "pet_weight", "6");
        // Numbers read back from the server are doubles, so 6 is compared as Double 6.
        waitFor(() -> Double.valueOf(6).equals(first(server).get("petWeight")));
        assertEquals("6 kg(千克)", value(activity, R.id.cl_pet_weight));

        click(activity.findViewById(R.id.cl_pet_sex).findViewById(R.id.ll_right));
        // The seeded pet has petSex 1; one tap on the switch sends 0 and leaves the box checked.
        waitFor(() -> Double.valueOf(0).equals(first(server).get("petSex")));
        assertTrue(((CheckBox) activity.findViewById(R.id.cl_pet_sex).findViewById(R.id.cb_right)).isChecked());

        click(activity.findViewById(R.id.cl_petActivityLevel));
        ((PickerView) inTopWindow(R.id.picker_view)).setSelectedPosition(2, false);
        click(inTopWindow(R.id.tvSure));
        // Picker position 2 is shown as 低 and sent as exercise 0; on the add form, position 0 gave
        // 高 and 2.
        waitFor(() -> Double.valueOf(0).equals(first(server).get("exercise")));
        assertEquals("低", value(activity, R.id.cl_petActivityLevel));

        click(activity.findViewById(R.id.cl_pet_type));
        Intent breeds = shadowOf(activity).getNextStartedActivity();
        assertEquals(PetModifyVarietiesListActivity.class.getName(), breeds.getComponent().getClassName());
        // The seeded breed 2 is a cat, so the picker opens for petType 1 and takes back 暹罗猫 with
        // id 3.
        assertEquals(1, breeds.getIntExtra("petType", 0));
        shadowOf(activity).receiveResult(breeds, 1025, new Intent().putExtra("petTypeName", "暹罗猫").putExtra("petTypeId", 3));
        waitFor(() -> Double.valueOf(3).equals(first(server).get("petTypeId")));

        activity.onBackPressed();
        // Back returns the pet as edited, so the list gets the new name without reloading.
        Map<String, Object> back = GsonUtils.fromJson(shadowOf(activity).getResultIntent().getStringExtra("petBean"), Map.class);
        assertEquals("Momo", back.get("name"));
    }

    @Test
    public void aRefusedChangeIsRevertedOnScreen() {
        PetDetailActivity activity = detail(PetsRig.addPet(server, "Mimi", 2));
        click(activity.findViewById(R.id.cl_nick_name));
        edited(activity, "pet_nick_name", "   ");           // the server refuses a blank name
        // Once the refusal arrives, the label goes back to Mimi, and the stored name never
        // changed.
        waitFor(() -> "Mimi".equals(value(activity, R.id.cl_nick_name)));
        assertEquals("Mimi", first(server).get("name"));
    }

    @Test
    public void deletingAsksFirstThenRemovesThePet() {
        Map<String, Object> pet = PetsRig.addPet(server, "Mimi", 2);
        PetDetailActivity activity = detail(pet);
        click(activity.tvRight);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog leaves the pet on the server.
        click(dialog.findViewById(R.id.shared_confirm_cancel));
        assertEquals(1, PetsRig.pets(server).size());
        click(activity.tvRight);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shared_confirm_ok));
        // Confirming deletes the pet on the server and then finishes, returning the deleted id as
        // petID, which the list uses to drop the row.
        waitFor(activity::isFinishing);
        assertTrue(PetsRig.pets(server).isEmpty());
        assertEquals(pet.get("id"), shadowOf(activity).getResultIntent().getStringExtra("petID"));
    }
}
