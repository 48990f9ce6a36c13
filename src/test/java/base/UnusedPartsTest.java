/*
 * Drives a few UI and networking helpers inside a bare AppCompatActivity that is set up fresh
 * before each case: a single-choice room list, two error subscribers, the refresh dialog and the
 * side-bar list binding. Where a result depends on posted work, the main looper is idled first, so
 * layout passes and callbacks have run before the assertions.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import app.binding.SideBarRefreshBinding;
import app.ui.adapter.SingleRoomAdapter;
import base.http.rxandroid.CustomDisposableSubscriber;
import base.http.rxandroid.CustomSubscriber;
import base.view.MaxRecyclerView;
import base.view.widget.RefreshDialog;
import com.prilalin.pets.bean.RoomBean;
import io.reactivex.Flowable;

/** Parts no screen uses yet, used as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class UnusedPartsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views set as its content
        // get laid out.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static RoomBean room(String name) {
        RoomBean room = new RoomBean();
        room.setName(name);
        return room;
    }

    @Test
    public void singleRoomListKeepsTheTappedRoom() {
        // The adapter starts with the first room selected, as the first assertion after layout
        // checks.
        SingleRoomAdapter adapter = new SingleRoomAdapter(Arrays.asList(room("Kitchen"), room("Bedroom")));
        MaxRecyclerView list = new MaxRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout pass that creates the rows.
        shadowOf(Looper.getMainLooper()).idle();
        // The list measures all its rows, as inside a scroll view.
        assertEquals(2, list.getChildCount());
        assertEquals("Kitchen", adapter.getSelectedRoom().getName());
        // Clicking the second row has to move the selection to that room.
        list.getChildAt(1).performClick();
        assertEquals("Bedroom", adapter.getSelectedRoom().getName());
    }

    @Test
    public void subscribersTellTheUserWhatWentWrong() {
        // Flowable.error signals the exception during subscribe on this thread. No idle comes
        // before the check, so this subscriber's toast is shown within onError itself.
        Flowable.<String>error(new ConnectException()).subscribe(new CustomDisposableSubscriber<String>(activity) {
            @Override public void onNext(String s) { }
        });
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        Flowable.<String>error(new SocketTimeoutException()).subscribe(new CustomDisposableSubscriber<String>(activity) {
            @Override public void onNext(String s) { }
        });
        // A connection failure and a timeout each map to their own fixed message.
        assertEquals("网络链接超时", ShadowToast.getTextOfLatestToast());

        CustomSubscriber<String> subscriber = new CustomSubscriber<String>(activity) {
            @Override public void onNext(String s) { }
        };
        // This subscriber's toast is checked only after the looper is idled, and its text is the
        // time_out_err string resource rather than a literal.
        Flowable.<String>error(new SocketTimeoutException()).subscribe(subscriber);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(com.prilalin.pets.R.string.time_out_err), ShadowToast.getTextOfLatestToast());
        // After handling the error, the subscriber reports itself disposed.
        assertTrue(subscriber.isDisposed());
    }

    @Test
    public void refreshDialogCoversTheScreen() {
        RefreshDialog dialog = new RefreshDialog(activity);
        dialog.show();
        // The idle lets any window work that the dialog posts finish before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // The dialog is dismissed before the activity is torn down.
        dialog.dismiss();
    }

    @Test
    public void sideBarListInflatesWithItsViews() {
        // Inflated with no parent and then attached through setContentView, as a screen would use
        // it.
        SideBarRefreshBinding binding = SideBarRefreshBinding.inflate(activity.getLayoutInflater(), null, false);
        activity.setContentView(binding.getRoot());
        // Three letters are set. The case then checks only that the side bar stays visible after
        // layout.
        binding.sideBar.setLetters(Arrays.asList("A", "B", "C"));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.sideBar.getVisibility());
    }
}
