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

import server.CloudServer;

/** The older steps, started to edit a pet ("type" "edit"): sex tiles and the lettered breed list. */
@RunWith(RobolectricTestRunner.class)
public class PetOldStepsTest {
    private CloudServer server;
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
        assertEquals(View.GONE, activity.llStep.getVisibility());
        click(activity.clSexGirlNoGirl);
        click(activity.tvNext);
        waitFor(activity::isFinishing);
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
}
