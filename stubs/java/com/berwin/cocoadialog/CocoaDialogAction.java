// Stand-in for CocoaDialog's (com.berwin.cocoadialog) CocoaDialogAction: one button of a dialog.
package com.berwin.cocoadialog;

public class CocoaDialogAction {
    /** Hears the button being pressed; the dialog stays until the listener dismisses it. */
    public interface OnClickListener {
        void onClick(CocoaDialog dialog);
    }

    private final CharSequence title;
    private final CocoaDialogActionStyle style;
    private final OnClickListener listener;

    public CocoaDialogAction(CharSequence title, CocoaDialogActionStyle style, OnClickListener listener) {
        this.title = title;
        this.style = style;
        this.listener = listener;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CocoaDialogActionStyle getStyle() {
        return style;
    }

    public OnClickListener getOnClickListener() {
        return listener;
    }
}
