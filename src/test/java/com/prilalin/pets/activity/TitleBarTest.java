package com.prilalin.pets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.prilalin.pets.R;
import com.prilalin.pets.activity.other.CommonModifyActivity;
import com.prilalin.pets.activity.other.FeedbackTypeActivity;
import com.prilalin.pets.activity.pets.PetAddActivity;
import com.prilalin.pets.activity.pets.PetsRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CloudServer;

/** The title bar of both bases: it shows the title the screen (or its caller) sets, and its back arrow closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBarShowsTheTitleAndItsBackArrowClosesTheScreen() throws Exception {
        CloudServer server = PetsRig.start();
        // PetBaseActivity: the pet form, as the pet list opens it; its name row opens the editor.
        PetAddActivity form = Robolectric.buildActivity(PetAddActivity.class,
                new Intent().putExtra("from", "PetAddActivity")).setup().get();
        assertEquals("登记宠物", text(form, R.id.tvTitle));
        PetsRig.click(form.findViewById(R.id.clNickName));
        Activity editor = Robolectric.buildActivity(CommonModifyActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("宠物名字", text(editor, R.id.shared_modify_title));
        // uikit BaseActivity: the feedback types, as the Mine tab opens them.
        FeedbackTypeActivity types = Robolectric.buildActivity(FeedbackTypeActivity.class).setup().get();
        assertEquals("反馈类型", text(types, R.id.tv_title));

        PetsRig.click(form.findViewById(R.id.tvBack));
        PetsRig.click(types.findViewById(R.id.tv_back));
        assertTrue(form.isFinishing());
        assertTrue(types.isFinishing());
        server.shutdown();
    }
}
