package com.prilalin.pets.activity.other;

import static com.prilalin.pets.activity.login.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.CloudServer;

/** About us (media from the server), the agreement page and the web page they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class InfoScreensTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aboutUsListsTheServersMediaAndOpensOne() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(2131362680);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        layout(screen);
        assertEquals("微博", text(screen, list.getChildAt(1), R.id.item_media_text));
        assertEquals("Petlayson官方", text(screen, list.getChildAt(1), R.id.tv_right));

        list.getChildAt(1).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/weibo"), view.getData());
    }

    @Test
    public void aboutUsPrivacyRowOpensThePolicyPage() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        screen.findViewById(2131362020).performClick();
        WebViewActivity page = follow(screen, WebViewActivity.class);
        assertEquals(screen.getString(R.string.privacy_agreement), text(page, R.id.tv_title));
        assertEquals(server.url() + "/protocol/privacy.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        AgreementActivity screen = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertEquals(screen.getString(R.string.agreement), text(screen, R.id.tv_title));
        click(screen, R.id.cl_userAgreement);
        Intent page = startedIntent(screen, WebViewActivity.class);
        assertEquals(server.url() + "/protocol/user-agreement.html", page.getStringExtra("url"));
        click(screen, R.id.cl_privacy);
        assertEquals(server.url() + "/protocol/privacy-policy.html", startedIntent(screen, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void webPageShowsHtmlWhenGivenSome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("htmlData", "<p>answer</p>").putExtra("url", "http://127.0.0.1/unused");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("<p>answer</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
    }
}
