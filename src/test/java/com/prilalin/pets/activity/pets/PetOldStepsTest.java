/*
 * Runs the older single-step pet screens against the CloudServer that PetsRig.start runs, with one
 * pet, Mimi, seeded in setUp. Two tests open a step in edit mode with that pet as petBean. They
 * check that the step saves its one field on the server and returns result code 1024. The third
 * test chains the sex step into the weight step with a new pet's fields. It checks that the pet is
 * created and that the list screen opens.
 */
package com.prilalin.pets.activity.pets;

import static com.prilalin.pets.activity.pets.PetsRig.click;
import static com.prilalin.pets.activity.pets.PetsRig.text;
import static com.prilalin.pets.activity.pets.PetsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.bean.PetsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.CloudServer;

/**
 * The older steps, started to edit a pet ("type" "edit"): sex tiles and the lettered breed list;
 * and the weight step as the sex step starts it when a pet is made.
 */
@RunWith(RobolectricTestRunner.class)
public class PetOldStepsTest {
    private CloudServer server;
    /**
     * Built fresh in setUp; the breed test adds petCat0Dog1 to this same object.
     */
    private Intent edit;

    @Before
    public void setUp() throws Exception {
        server = PetsRig.start();
        edit = new Intent().putExtra("type", "edit").putExtra("petBean", GsonUtils.toJson(PetsRig.addPet(server, "Mimi", 2)));
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theSexStepSavesTheTappedTile() {
        PetSelectSexActivity activity = Robolectric.buildActivity(PetSelectSexActivity.class, edit).setup().get();
        // In edit mode the step indicator is hidden.
        assertEquals(View.GONE, activity.llStep.getVisibility());
        click(activity.clSexGirlNoGirl);
        click(activity.tvNext);
        waitFor(activity::isFinishing);
        // The tapped tile sends petSex 2, and the reply carries the updated pet under
        // result_petBean.
        assertEquals(2.0, PetsRig.pets(server).get(0).get("petSex"));
        assertEquals(1024, shadowOf(activity).getResultCode());
        assertEquals(2, GsonUtils.fromJson(shadowOf(activity).getResultIntent().getStringExtra("result_petBean"), PetsBean.class).petSex);
    }

    @Test
    public void theBreedStepSavesTheTappedBreed() {
        PetSelectVarietiesActivity activity = Robolectric.buildActivity(PetSelectVarietiesActivity.class,
                edit.putExtra("petCat0Dog1", 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, "暹罗猫") != null);
        click((View) text(root, "暹罗猫").getParent());
        waitFor(activity::isFinishing);
        assertEquals(3.0, PetsRig.pets(server).get(0).get("petTypeId"));
        assertEquals(1024, shadowOf(activity).getResultCode());
    }

    @Test
    public void theWeightStepAfterTheSexStepCreatesThePet() {
        // The sex step forwards name, breed and birthday to the weight step, together with the
        // chosen sex.
        Intent fromBreed = new Intent().putExtra("name", "Tom").putExtra("petTypeId", 3).putExtra("birthday", "2024-01-01");
        PetSelectSexActivity sex = Robolectric.buildActivity(PetSelectSexActivity.class, fromBreed).setup().get();
        click(sex.clSexBoy);
        click(sex.tvNext);
        Intent next = shadowOf(sex).getNextStartedActivity();
        assertEquals(PetEditWeightActivity.class.getName(), next.getComponent().getClassName());

        // Built from the exact intent the sex step started, so every forwarded field arrives.
        PetEditWeightActivity activity = Robolectric.buildActivity(PetEditWeightActivity.class, next).setup().get();
        // The ruler counts tenths of a kilogram; 5.5 kg goes to the server as 5500.
        activity.brTopHead.setFirstLoadCurrentScale(55f);
        click(activity.tvFinish);
        // setUp already created Mimi, so Tom is the second pet, at index 1.
        waitFor(() -> PetsRig.pets(server).size() == 2);
        Map<String, Object> tom = PetsRig.pets(server).get(1);
        assertEquals("Tom", tom.get("name"));
        assertEquals(5500.0, tom.get("petWeight"));
        // clSexBoy is sent as petSex 1.
        assertEquals(1.0, tom.get("petSex"));
        assertEquals(3.0, tom.get("petTypeId"));
        // The list screen opens only after the create reply returns, hence the wait.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PetListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
