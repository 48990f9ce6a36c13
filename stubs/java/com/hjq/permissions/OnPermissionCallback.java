// Stand-in for XXPermissions' (com.hjq.permissions) OnPermissionCallback: the outcome of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted ones; all is true when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied ones; never is true when at least one of them may no longer be asked for. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
