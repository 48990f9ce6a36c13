// Stand-in for the Android Support Library's android.support.design.widget.CoordinatorLayout (not served on Maven Central), which SmartRefreshLayout 2.x
// (io.github.scwang90, built against the support library) loads; it carries the androidx class of the same role.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
