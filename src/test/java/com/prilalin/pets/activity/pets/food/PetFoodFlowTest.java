/*
 * Walks the food screens against the CloudServer that PetsRig.start runs, with a 4 kg cat seeded
 * in setUp and passed along as pet JSON. The calculator leads to a hub, PetFoodActivity. From
 * there the flow either goes to the brand list, then the food list, and back with a chosen food,
 * or opens a form for typed components. The hub then opens the calculator again with the result.
 * Because the hub is singleTask, replies reach it through newIntent on the kept controller. A
 * custom food goes through name, components and label photo, is uploaded, and the flow returns to
 * the custom list.
 */
package com.prilalin.pets.activity.pets.food;

import static com.prilalin.pets.activity.pets.PetsRig.click;
import static com.prilalin.pets.activity.pets.PetsRig.settle;
import static com.prilalin.pets.activity.pets.PetsRig.text;
import static com.prilalin.pets.activity.pets.PetsRig.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.activity.pets.PetEatComputerActivity;
import com.prilalin.pets.activity.pets.PetsRig;
import com.prilalin.pets.utils.ChoosePhotoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.CloudServer;

/** The food flow: a listed food or typed components into the calculator, and custom foods. */
@RunWith(RobolectricTestRunner.class)
public class PetFoodFlowTest {
    /**
     * Lists the account's custom foods for petType 1, the seeded pet's cat type.
     */
    private static final String CUSTOM = "/iot-saas/app-api/v1/family/queryPetFoodTypes?custom=1&petType=1";
    private CloudServer server;
    /**
     * Serialized once per test and passed as the pet extra to each entry screen.
     */
    private String pet;

    @Before
    public void setUp() throws Exception {
        server = PetsRig.start();
        pet = GsonUtils.toJson(PetsRig.addPet(server, "Mimi", 2));   // 橘猫, a cat: petType 1, 4 kg, middle activity
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Builds the screen the activity last started, from the intent it started it with. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A screen that waits for a reply starts the next one when the reply reaches it.
        if (shadowOf(from).peekNextStartedActivity() == null) {
            // Some screens start the next one only after a server reply, so the looper runs until
            // that start appears.
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the flow went to a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tapText(Activity activity, String value) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, value) != null);
        View row = text(root, value);
        // Climbs from the matched text to the direct child of the RecyclerView, which is the row
        // that handles the tap.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    @Test
    public void aListedFoodGivesTheDailyAmount() {
        Intent start = new Intent().putExtra("pet", pet);
        PetEatComputerActivity computer = Robolectric.buildActivity(PetEatComputerActivity.class, start).setup().get();
        click(computer.findViewById(R.id.tv_select_food));
        Intent hubIntent = shadowOf(computer).getNextStartedActivity();
        // Kept as a controller rather than just the activity, so newIntent can deliver replies
        // into the same instance.
        ActivityController<PetFoodActivity> hub = Robolectric.buildActivity(PetFoodActivity.class, hubIntent).setup();

        click(hub.get().findViewById(R.id.ll_select_pet_food));
        SelectPetFoodBrandActivity brands = next(hub.get(), SelectPetFoodBrandActivity.class);
        // Brand names appear only after the brand request returns, which tapText waits for.
        tapText(brands, "冠能");
        SelectPetFoodActivity foods = next(brands, SelectPetFoodActivity.class);
        assertEquals("冠能", ((TextView) foods.findViewById(R.id.tv_title)).getText().toString());
        tapText(foods, "冠能成猫粮");
        // Once a food is chosen, the right-hand button reads 下一步 and leads back to the hub.
        assertEquals("下一步", foods.tvRight.getText().toString());
        click(foods.tvRight);

        // PetFoodActivity is singleTask: the chosen food comes back to the open hub.
        hub.newIntent(shadowOf(foods).getNextStartedActivity());
        // The hub shows food name and brand on two lines and hides the component entry once a
        // listed food is chosen.
        assertEquals("冠能成猫粮\n冠能", hub.get().tvSelectPetStr.getText().toString());
        assertEquals(View.GONE, hub.get().llSetFoodComponent.getVisibility());
        click(hub.get().tvNext);
        // 277 kcal divided by 3.9 kcal per gram gives 71.0, shown as 71 g.
        PetEatComputerActivity result = next(hub.get(), PetEatComputerActivity.class);
        // 70 × 4^0.75 × 1.4 = 277 kcal; 39000 hundredths = 390 kcal per 100 g.
        assertEquals("每天约需 277 千卡，约 71 克", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aFoodWithoutEnergyGivesNoAmount() {
        // A heatEnergy of "0" leaves nothing to divide by, so the calculator shows the no-data
        // text instead of an amount.
        Intent start = new Intent().putExtra("pet", pet).putExtra("petFood", "{\"name\":\"清水\",\"heatEnergy\":\"0\"}");
        PetEatComputerActivity computer = Robolectric.buildActivity(PetEatComputerActivity.class, start).setup().get();
        assertEquals(computer.getString(R.string.pets_eat_computer_no_data), ((TextView) computer.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void typedComponentsGoStraightToTheCalculator() {
        ActivityController<PetFoodActivity> hub = Robolectric.buildActivity(PetFoodActivity.class,
                new Intent().putExtra("pet", pet)).setup();
        click(hub.get().tvNext);
        // With neither a food nor components set, Next starts nothing.
        assertNull(shadowOf(hub.get()).getNextStartedActivity());   // nothing chosen yet

        click(hub.get().llSetFoodComponent);
        SetFoodComponentDetailActivity form = next(hub.get(), SetFoodComponentDetailActivity.class);
        form.etComponent1.setText("30");
        click(form.tvNext);
        // Only component 1 is filled in, and the form needs components 1 to 3 before it moves on.
        assertEquals("请至少填写粗蛋白、粗脂肪和粗纤维", ShadowToast.getTextOfLatestToast());
        form.etComponent2.setText("12");
        form.etComponent3.setText("3");
        // Here 350 is the energy per 100 g, so 277 kcal divided by 3.5 kcal per gram is about
        // 79.1, shown as 79 g below.
        form.etComponent5.setText("350");
        click(form.tvNext);
        hub.newIntent(shadowOf(form).getNextStartedActivity());
        // Typed components hide the listed-food row and mark the entry as filled.
        assertEquals(View.GONE, hub.get().llSelectPetFood.getVisibility());
        assertEquals("已填写", hub.get().tvSetComponentStr.getText().toString());
        click(hub.get().tvNext);
        PetEatComputerActivity result = next(hub.get(), PetEatComputerActivity.class);
        assertEquals("每天约需 277 千卡，约 79 克", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aCustomFoodIsCreatedWithItsNameComponentsAndLabelPhoto() throws Exception {
        PetCustomFoodListActivity list = Robolectric.buildActivity(PetCustomFoodListActivity.class,
                new Intent().putExtra("pet", pet)).setup().get();
        click(list.tvNext);
        AddFoodCustomizedActivity name = next(list, AddFoodCustomizedActivity.class);
        // Next stays disabled until a name is typed.
        assertFalse(name.tvNext.isEnabled());
        name.etFood.setText("  ");
        name.etFood.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(name.tvNext.isEnabled());   // spaces alone are no name once Done is pressed
        name.etFood.setText("鸡肉饭");
        assertTrue(name.tvNext.isEnabled());
        click(name.tvNext);

        SetFoodComponentDetailActivity form = next(name, SetFoodComponentDetailActivity.class);
        // The server keeps components as text in hundredths: 20.5 becomes "2050" and 150 becomes
        // "15000".
        form.etComponent1.setText("20.5");
        form.etComponent2.setText("8");
        form.etComponent3.setText("1");
        form.etComponent5.setText("150");
        // Component 4 is left blank and reaches the server as null.
        click(form.tvNext);
        PetCustomFoodTakePhotoActivity photo = next(form, PetCustomFoodTakePhotoActivity.class);

        // A few bytes in the cache directory are enough, since the checks below only look at the
        // upload and the file name.
        File label = new File(photo.getCacheDir(), "label.png");
        try (FileOutputStream out = new FileOutputStream(label)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The listener field is private, so the test reaches it by reflection and calls it as if a
        // picture had been chosen.
        Field listener = ChoosePhotoUtils.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((ChoosePhotoUtils.OnPhotoSelectedListener) listener.get(photo.photoUtils)).onPhotoSelected(label, label);
        waitFor(() -> photo.rvPhoto.getAdapter().getItemCount() == 2);   // the photo and the add tile

        // Next uploads the label and creates the food, and the test waits until the custom list is
        // no longer empty.
        click(photo.tvNext);
        waitFor(() -> !((List<?>) server.call("GET", CUSTOM, PetsRig.PHONE, null)).isEmpty());
        @SuppressWarnings("unchecked")
        Map<String, Object> food = ((List<Map<String, Object>>) server.call("GET", CUSTOM, PetsRig.PHONE, null)).get(0);
        assertEquals("鸡肉饭", food.get("name"));
        assertEquals("2050", food.get("crudeProtein"));
        assertEquals("15000", food.get("heatEnergy"));
        assertNull(food.get("waterContent"));
        assertTrue(((String) food.get("icon")).contains("label"));

        // After saving, the flow opens the custom food list, which then shows the new food.
        PetCustomFoodListActivity after = next(photo, PetCustomFoodListActivity.class);
        View root = after.getWindow().getDecorView();
        waitFor(() -> text(root, "鸡肉饭") != null);
    }

    @Test
    public void calculateWithNoCustomFoodChosenOpensNothing() {
        PetCustomFoodListActivity list = Robolectric.buildActivity(PetCustomFoodListActivity.class,
                new Intent().putExtra("pet", pet)).setup().get();
        // With no custom food chosen, calculate starts nothing.
        click(list.tvRight);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theBrandHeaderOpensOwnFoodsAndLettersScrollToTheirGroup() {
        SelectPetFoodBrandActivity brands = Robolectric.buildActivity(SelectPetFoodBrandActivity.class,
                new Intent().putExtra("pet", pet)).setup().get();
        View root = brands.getWindow().getDecorView();
        waitFor(() -> text(root, "渴望") != null);
        // The header opens the custom food list, passing the same pet JSON along.
        click(brands.findViewById(R.id.tv_create_my_pet_food));
        Intent custom = shadowOf(brands).getNextStartedActivity();
        assertEquals(PetCustomFoodListActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(pet, custom.getStringExtra("pet"));

        brands.rvFood.getLayoutParams().height = 40;   // short enough that each group must scroll in
        brands.rvFood.requestLayout();
        // Lets the layout pass for the shortened list run before a letter is chosen.
        settle();
        // Letter index 1, "H", asks the list to bring the first row of that group to the top.
        brands.onLetterSelected(brands.sideBar, 1, 0, "H");
        // Runs the looper in 20 ms steps, 2 s of clock in all, so the smooth scroll can finish.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        // The header is row 0, so the second group ("H") is row 2.
        assertEquals(2, ((androidx.recyclerview.widget.LinearLayoutManager) brands.rvFood.getLayoutManager())
                .findFirstVisibleItemPosition());
    }
}
