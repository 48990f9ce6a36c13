// Stand-in for CocoaDialog's (com.berwin.cocoadialog) CocoaDialogStyle: a centred alert or a bottom sheet.
package com.berwin.cocoadialog;

public enum CocoaDialogStyle {
    alert, actionSheet
}
