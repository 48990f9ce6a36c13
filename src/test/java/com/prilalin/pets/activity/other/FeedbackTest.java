/*
 * Tests sending feedback to a local server, with an account registered and signed in before each
 * test. One test goes from the type screen to the form and checks the stored type, content,
 * contact and mobile. Other tests build the form directly through filledIn and check that a ticked
 * log box, or a picked album picture, ends up as a file the server holds. The last test checks the
 * toasts for a missing description and a missing phone, and that nothing is stored. Stored
 * feedback is read either by reflection on the server's private store or through
 * server.feedbacks().
 */
package com.prilalin.pets.activity.other;

import static com.prilalin.pets.activity.login.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.CloudServer;

/** Feedback: pick a type, describe the problem, leave a contact and a phone, send it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * This phone is registered in setUp before signing in, so the account exists on the server for
     * every test here.
     */
    private static final String PHONE = "13800000005";
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        server.registerAccount(PHONE, null);
        signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** The feedback the server stand-in holds (its store keeps no route to read them back). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> feedbacks() throws Exception {
        // Reaches into the private store field and then into its feedbacks field. Renaming either
        // field makes getDeclaredField throw NoSuchFieldException.
        Field store = CloudServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(server);
        Field list = s.getClass().getDeclaredField("feedbacks");
        list.setAccessible(true);
        return (List<Map<String, Object>>) list.get(s);
    }

    @Test
    public void feedbackOfTheChosenTypeReachesTheServer() throws Exception {
        FeedbackTypeActivity types = Robolectric.buildActivity(FeedbackTypeActivity.class).setup().get();
        // The secondText option leads to a form whose stored type is "2", as asserted below.
        click(types, R.id.secondText);
        ProblemFeedBackActivity screen = follow(types, ProblemFeedBackActivity.class);
        type(screen, R.id.et_desc, "饮水机不出水");
        // The counter shows the characters typed out of 300, so the six-character description
        // gives 6/300.
        assertEquals("6/300", text(screen, R.id.tv_count));
        type(screen, R.id.et_contact, "me@example.com");
        type(screen, R.id.et_mobile, PHONE);
        click(screen, R.id.tv_submit);
        // feedbacks() declares a checked exception, so the lambda rethrows any failure as an
        // AssertionError.
        waitUntil(() -> {
            try {
                return feedbacks().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Map<String, Object> f = feedbacks().get(0);
        assertEquals("2", f.get("type"));
        assertEquals("饮水机不出水", f.get("content"));
        assertEquals("me@example.com", f.get("contact"));
        assertEquals(PHONE, f.get("mobile"));
    }

    /** The screen as FeedbackTypeActivity opens it, with the description and phone filled in. */
    private ProblemFeedBackActivity filledIn() {
        // filledIn leaves the contact empty; the tests that use it expect the send to go through
        // with only a description and a phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemFeedBackActivity.class).putExtra("type", 1);
        ProblemFeedBackActivity screen = Robolectric.buildActivity(ProblemFeedBackActivity.class, intent).setup().get();
        type(screen, R.id.et_desc, "漏水");
        type(screen, R.id.et_mobile, PHONE);
        return screen;
    }

    @Test
    public void theTickedLogBoxSendsTheAppsLog() throws Exception {
        ProblemFeedBackActivity screen = filledIn();
        // Ticking cb is expected to add a log zip to the send. The assertion checks that the
        // logZip name refers to a file the server received.
        click(screen, R.id.cb);
        click(screen, R.id.tv_submit);
        waitUntil(() -> server.feedbacks().size() == 1);
        assertNotNull(server.file((String) server.feedbacks().get(0).get("logZip")));
    }

    /** Under the host's graphics (native, as host.Start runs the app). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAlbumPictureIsUploadedWithTheFeedback() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 by 30 PNG is written to the cache directory, so the screen has an actual
            // image to decode and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProblemFeedBackActivity screen = filledIn();
        click(screen, R.id.iv_add_pic);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_album).performClick();
        // The album option starts an ACTION_PICK for a result. The test answers it with a file URI
        // pointing at the PNG written above.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // One item in rvPic shows the picked image was taken before submitting.
        waitUntil(() -> screen.rvPic.getAdapter().getItemCount() == 1);
        click(screen, R.id.tv_submit);
        waitUntil(() -> server.feedbacks().size() == 1);
        assertNotNull(server.file((String) server.feedbacks().get(0).get("pic")));
    }

    @Test
    public void missingDescriptionOrPhoneIsToldBeforeSending() throws Exception {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ProblemFeedBackActivity.class).putExtra("type", 1);
        ProblemFeedBackActivity screen = Robolectric.buildActivity(ProblemFeedBackActivity.class, intent).setup().get();
        click(screen, R.id.tv_submit);
        // The first submit, with nothing typed, is refused with the description toast. After a
        // description is typed, the phone toast follows, so these checks depend on their order.
        assertEquals(screen.getString(R.string.toast_wen_ti_miao_shu), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_desc, "漏水");
        click(screen, R.id.tv_submit);
        assertEquals(screen.getString(R.string.code_ming_que_dian_hu), ShadowToast.getTextOfLatestToast());
        // The short sleep gives any request time to reach the server before the store is checked
        // to be empty.
        Thread.sleep(200);
        assertTrue(feedbacks().isEmpty());
    }
}
