// Stand-in for CocoaDialog (com.berwin.cocoadialog): an iOS-like dialog with a title, a message and
// a row (alert) or column (action sheet) of action buttons, built with CocoaDialog.Builder.
package com.berwin.cocoadialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CocoaDialog extends Dialog {

    CocoaDialog(Context context, CocoaDialogStyle style, CharSequence title, CharSequence message, List<CocoaDialogAction> actions) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 17, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(pad, pad, pad, message == null ? pad : 0);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = text(context, message, 14, Color.DKGRAY);
            messageView.setPadding(pad, dp(8), pad, pad);
            root.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(context);
        boolean row = style == CocoaDialogStyle.alert && actions.size() <= 2;
        buttons.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (CocoaDialogAction action : actions) {
            int color = action.getStyle() == CocoaDialogActionStyle.destructive ? Color.RED : Color.rgb(0, 122, 255);
            TextView button = text(context, action.getTitle(), 16, color);
            if (action.getStyle() == CocoaDialogActionStyle.cancel) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            button.setPadding(pad, dp(12), pad, dp(12));
            button.setOnClickListener(v -> {
                if (action.getOnClickListener() != null) {
                    action.getOnClickListener().onClick(this);
                }
            });
            buttons.addView(button, row ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        root.addView(buttons);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(style == CocoaDialogStyle.actionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    private TextView text(Context context, CharSequence value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Collects the dialog's title, message and actions. */
    public static class Builder {
        private final Context context;
        private final CocoaDialogStyle style;
        private CharSequence title;
        private CharSequence message;
        private final List<CocoaDialogAction> actions = new ArrayList<>();

        public Builder(Context context, CocoaDialogStyle style) {
            this.context = context;
            this.style = style;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder addAction(CocoaDialogAction action) {
            actions.add(action);
            return this;
        }

        public CocoaDialog build() {
            return new CocoaDialog(context, style, title, message, actions);
        }
    }
}
