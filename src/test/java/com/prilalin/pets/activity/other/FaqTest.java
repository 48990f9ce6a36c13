/*
 * Tests the FAQ list against a local server, without signing in. The first test waits for a first
 * page of 20 items, triggers load-more and expects 25 items. It then clicks a question and follows
 * it to the web page, which receives the answer as htmlData. The second test stops the server
 * before opening the screen and waits for the retry view to show. It then restarts the server on
 * the same port and retries until the list fills.
 */
package com.prilalin.pets.activity.other;

import static com.prilalin.pets.activity.login.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CloudServer;

/** The FAQ: pages of 20 questions from the server, load-more, a question's answer, the error page. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    /**
     * The view id of the question list, looked up in both tests.
     */
    private static final int LIST = 2131362680;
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
    public void pagesThroughQuestionsAndOpensAnAnswer() {
        FAQActivity screen = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = screen.findViewById(LIST);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        layout(screen);
        assertEquals("1. 饮水机不出水怎么办？", text(screen, list.getChildAt(0), R.id.item_media_text));

        SmartRefreshLayout refresh = screen.findViewById(2131362682);
        // autoLoadMore is retried through waitUntil until it returns true. The second page then
        // adds 5 items, taking the count from 20 to 25.
        waitUntil(refresh::autoLoadMore);
        waitUntil(() -> list.getAdapter().getItemCount() == 25);

        list.getChildAt(1).performClick();
        WebViewActivity page = follow(screen, WebViewActivity.class);
        assertEquals("建议每30天更换一次滤芯，可在设备设置中设置提醒天数。", page.getIntent().getStringExtra("htmlData"));
    }

    @Test
    public void showsTheErrorPageWhenTheServerIsDownAndRetries() throws Exception {
        // The port is kept so that the restarted server listens where the first one did.
        int port = server.port();
        server.shutdown();
        FAQActivity screen = Robolectric.buildActivity(FAQActivity.class).setup().get();
        waitUntil(() -> {
            View retry = screen.findViewById(R.id.shared_net_error_retry);
            return retry != null && retry.isShown();
        });
        server = CloudServer.start(port);
        click(screen, R.id.shared_net_error_retry);
        RecyclerView list = screen.findViewById(LIST);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertNotNull(list);
    }
}
