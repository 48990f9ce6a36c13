/*
 * Checks the profile screen against a local server with a signed-in account. The first test waits
 * for the phone number to load and compares the nickname with the server's profile. It then taps
 * the female option and waits for the server's gender to become 2. The second test opens the
 * birthday picker, confirms its default value and waits for today's date to be both stored and
 * shown.
 */
package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.profile;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import server.CloudServer;

/** The profile screen: it shows the server's profile, and choosing a sex saves it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void showsTheProfileAndSavesTheChosenSex() {
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView phone = screen.clPhone.findViewById(R.id.tv_right);
        // The phone row filling in is the sign that the profile request has returned, and only
        // then is the nickname compared.
        waitFor(() -> PHONE.equals(phone.getText().toString()));
        assertEquals(profile(server, PHONE).get("nickName"),
                ((TextView) screen.clNickName.findViewById(R.id.tv_right)).getText().toString());

        screen.clSex.findViewById(R.id.cl_female).performClick();
        // Gender is read back from the server, so this waits on the save request itself and not
        // only on the checkbox state.
        waitFor(() -> ((Number) profile(server, PHONE).get("gender")).intValue() == 2);
        assertTrue(((CheckBox) screen.clSex.findViewById(R.id.cb_sex2)).isChecked());
    }

    /** A new account has no birthday yet: the picker opens on today, and confirming saves it. */
    @Test
    public void aNewAccountPicksItsBirthday() {
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        screen.clBirth.performClick();
        // Idling the main looper lets the click's work run and the popup appear before
        // getLatestPopupWindow asks for it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvOk).performClick();
        // LocalDate.toString gives the yyyy-MM-dd form, which is compared with both the server's
        // birthday field and the row's text.
        String today = LocalDate.now().toString();
        waitFor(() -> today.equals(profile(server, PHONE).get("birthday")));
        assertEquals(today, ((TextView) screen.clBirth.findViewById(R.id.tv_right)).getText().toString());
    }
}
