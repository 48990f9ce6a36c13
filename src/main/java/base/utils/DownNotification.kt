/*
 * Holds a Context and a fixed notification id of 1 for a download notification, plus a log tag in
 * its companion.
 */
package base.utils

import android.content.Context

class DownNotification(mContext: Context) {
    private val context: Context = mContext
    private val notificationId = 1

    companion object {
        private val TAG = "DownNotification"
    }
}
