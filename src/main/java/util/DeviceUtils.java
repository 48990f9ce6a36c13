package util;

import android.os.Build;

/**
 * Facts about the phone.
 */
public class DeviceUtils {

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
