package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Opens a link from a banner or a message: http(s) pages and app deep links go to the app that
 * handles them.
 */
public class UrlRouter {

    /** Returns false when url is empty or nothing on the phone can open it. */
    public static boolean open(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Activity top = ActivityUtils.getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
