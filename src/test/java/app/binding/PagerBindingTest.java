/*
 * Inflates PagerBinding in the Robolectric application, then checks that the pager and the
 * included title's first text view carry the fixed numeric ids expected.
 */
package app.binding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource pipeline: a layout linked by aapt binds through the first commit's numeric ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerBindingTest {
    @Test
    public void bindsTheLinkedLayoutByItsNumericIds() {
        Application app = RuntimeEnvironment.getApplication();
        // An AppCompat theme is set on the application first, so the layout's theme attributes
        // resolve when it is inflated.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        PagerBinding binding = PagerBinding.inflate(LayoutInflater.from(app));
        assertEquals(2131363184, binding.vpContent.getId());
        assertEquals(2131363114, binding.includedTitle.tvFirst.getId());
    }
}
