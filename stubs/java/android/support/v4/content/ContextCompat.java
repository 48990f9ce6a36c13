// Stand-in for the Android Support Library's android.support.v4.content.ContextCompat (not served on Maven Central), which SmartRefreshLayout 2.x
// (io.github.scwang90, built against the support library) loads; it carries the androidx class of the same role.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
