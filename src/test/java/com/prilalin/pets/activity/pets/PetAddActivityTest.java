/*
 * Fills in the add-pet form field by field and checks what reaches the CloudServer that
 * PetsRig.start runs and signs the test account into. Text rows open CommonModifyActivity and the
 * breed row opens PetVarietiesListActivity. The tests hand their replies back through the shadow
 * activity, while the switches and the activity-level picker are clicked in place. Submitting
 * creates the pet on the server and finishes with RESULT_OK. The second test checks that the two
 * required fields block this.
 */
package com.prilalin.pets.activity.pets;

import static com.prilalin.pets.activity.pets.PetsRig.click;
import static com.prilalin.pets.activity.pets.PetsRig.inTopWindow;
import static com.prilalin.pets.activity.pets.PetsRig.settle;
import static com.prilalin.pets.activity.pets.PetsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.other.CommonModifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import base.view.PickerView;
import server.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class PetAddActivityTest {
    /**
     * Restarted in setUp and shut down in tearDown, so no pet carries over from one test to the
     * next.
     */
    private CloudServer server;
    private PetAddActivity activity;

    @Before
    public void setUp() throws Exception {
        server = PetsRig.start();
        Intent intent = new Intent().putExtra("from", "PetAddActivity");
        ActivityController<PetAddActivity> controller = Robolectric.buildActivity(PetAddActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call must follow exactly one
     * click that opened the editor. The reply goes back under request code 1024 with the same
     * edit_from key.
     */
    private void edited(String from, String value) {
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(CommonModifyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(from, started.getStringExtra("edit_from"));
        shadow.receiveResult(started, 1024, new Intent().putExtra("edit_value", value).putExtra("edit_from", from));
    }

    /**
     * Form rows share one layout, so the shown value is the row's own tvRight child.
     */
    private TextView value(int row) {
        return activity.findViewById(row).findViewById(R.id.tvRight);
    }

    @Test
    public void addsThePetTheFormDescribes() {
        click(activity.findViewById(R.id.clNickName));
        edited("pet_nick_name", "Mimi");
        click(activity.findViewById(R.id.clPetWeight));
        edited("pet_weight", "4.6");
        // The form shows weight in whole kilograms: 4.6 rounds to 5, and 5.0 is also what the
        // server stores below.
        assertEquals("5 kg(千克)", value(R.id.clPetWeight).getText().toString());

        click(activity.findViewById(R.id.clPetType));
        Intent breeds = shadowOf(activity).getNextStartedActivity();
        assertEquals(PetVarietiesListActivity.class.getName(), breeds.getComponent().getClassName());
        shadowOf(activity).receiveResult(breeds, 1025, new Intent().putExtra("petTypeName", "橘猫")
                .putExtra("petTypeId", 2).putExtra("picUrl", "/files/p.png").putExtra("showPicUrl", "/files/p.png"));
        assertEquals("橘猫", value(R.id.clPetType).getText().toString());

        // After one tap on each switch, the sex box is checked and both petSex and sterilization
        // arrive as 0.
        click(activity.findViewById(R.id.clPetSex).findViewById(R.id.clRightLayout));
        click(activity.findViewById(R.id.clPetSpaying).findViewById(R.id.clRightLayout));
        assertTrue(((CheckBox) activity.findViewById(R.id.clPetSex).findViewById(R.id.cbRight)).isChecked());

        click(activity.findViewById(R.id.clPetActivityLevel));
        PickerView picker = inTopWindow(R.id.picker_view);
        // Picker position 0 is shown as 高 and sent as exercise 2; in the detail test, position 2
        // gives 低 and exercise 0.
        picker.setSelectedPosition(0, false);
        click(inTopWindow(R.id.tvSure));
        assertEquals("高", value(R.id.clPetActivityLevel).getText().toString());

        click(activity.findViewById(R.id.btnSubmit));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Numbers come back as doubles, hence the checks against 2.0, 5.0 and 0.0.
        List<Map<String, Object>> pets = PetsRig.pets(server);
        assertEquals(1, pets.size());
        Map<String, Object> pet = pets.get(0);
        assertEquals("Mimi", pet.get("name"));
        assertEquals(2.0, pet.get("petTypeId"));
        assertEquals(5.0, pet.get("petWeight"));
        assertEquals(0.0, pet.get("petSex"));
        assertEquals(0.0, pet.get("sterilization"));
        assertEquals(2.0, pet.get("exercise"));
        // The picture path handed back by the breed picker is stored unchanged.
        assertEquals("/files/p.png", pet.get("petPicUrl"));
    }

    @Test
    public void anEmptyNameOrNoBreedIsRefused() {
        // With nothing filled in, the name is checked first; the breed message appears only once a
        // name is set.
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("请输入宠物名字", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.clNickName));
        edited("pet_nick_name", "Mimi");
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals("请选择宠物品种", ShadowToast.getTextOfLatestToast());
        // Gives any request in flight time to land, so the two checks below show that nothing was
        // sent, not merely that it had not arrived yet.
        settle();
        assertFalse(activity.isFinishing());
        assertTrue(PetsRig.pets(server).isEmpty());
    }
}
