// Stand-in for CocoaDialog's (com.berwin.cocoadialog) CocoaDialogActionStyle: how a button looks.
package com.berwin.cocoadialog;

public enum CocoaDialogActionStyle {
    normal, cancel, destructive
}
