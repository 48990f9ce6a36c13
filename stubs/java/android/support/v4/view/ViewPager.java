// Stand-in for the Android Support Library's android.support.v4.view.ViewPager (not served on Maven Central), which SmartRefreshLayout 2.x
// (io.github.scwang90, built against the support library) loads; it carries the androidx class of the same role.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
