// Stand-in for the Android Support Library's android.support.v4.view.NestedScrollingParentHelper (not served on Maven Central), which SmartRefreshLayout 2.x
// (io.github.scwang90, built against the support library) loads; it carries the androidx class of the same role.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
