/*
 * Robolectric tests for NickNameActivity against a CloudServer started fresh for each test. setUp
 * signs PHONE in, turns the returned LoginData into JSON under "bean" and starts the screen. Each
 * test types into etNickName and taps tvSure. It then compares the server's profile and the
 * UserInfoHolder session with what was typed.
 */
package com.prilalin.pets.activity.mine;

import static com.prilalin.pets.activity.mine.MineTestSupport.PHONE;
import static com.prilalin.pets.activity.mine.MineTestSupport.profile;
import static com.prilalin.pets.activity.mine.MineTestSupport.settle;
import static com.prilalin.pets.activity.mine.MineTestSupport.signIn;
import static com.prilalin.pets.activity.mine.MineTestSupport.startServer;
import static com.prilalin.pets.activity.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.elmetia.datakit.bean.LoginData;
import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;
import user.UserInfoHolder;

/** Renaming the user, as the profile screen opens it with the profile under "bean". */
@RunWith(RobolectricTestRunner.class)
public class NickNameTest {
    /**
     * Started in setUp and shut down in tearDown, so no test sees another's accounts or names.
     */
    private CloudServer server;
    private NickNameActivity screen;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        LoginData login = signIn(server, PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NickNameActivity.class);
        // The screen fills its field from this JSON, which is why the first test expects it to
        // start with the server's current nickName.
        intent.putExtra("bean", GsonUtils.toJson(login));
        screen = Robolectric.buildActivity(NickNameActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void savesTheNewNameOnTheServerAndInTheSession() {
        assertEquals(profile(server, PHONE).get("nickName"), screen.etNickName.getText().toString());
        screen.etNickName.setText("Mimi");
        screen.tvSure.performClick();
        // The save runs asynchronously, and the screen finishing is the sign that the server
        // answered; asserting before it would race the request.
        waitFor(screen::isFinishing);
        assertEquals("Mimi", profile(server, PHONE).get("nickName"));
        // The session copy must change too, not only the server, or other screens would keep
        // showing the old name.
        assertEquals("Mimi", UserInfoHolder.getInstance().loginData.nickName);
    }

    @Test
    public void anEmptyNameIsNotSent() {
        // Read before the tap so the last assertion proves the server value stayed the same.
        Object before = profile(server, PHONE).get("nickName");
        screen.etNickName.setText("");
        screen.tvSure.performClick();
        // There is no finish to wait for on this path, so pending work is given its turn before
        // checking that nothing was sent.
        settle();

        assertEquals(screen.getString(R.string.nick_name_input_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, profile(server, PHONE).get("nickName"));
    }
}
