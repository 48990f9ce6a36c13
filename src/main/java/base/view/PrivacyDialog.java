/*
 * Builds a consent dialog from texts passed to the constructor. onCreate inflates the layout,
 * fills the title and both buttons, and turns the content into spannable text with up to two
 * tappable 《…》 spans. The buttons and the spans all defer to the one ConfirmListener, and the
 * dialog closes only when it returns true. With no listener, the buttons just close the dialog and
 * the links do nothing.
 */
package base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilalin.pets.R;

/**
 * The privacy consent dialog: a title, the consent text and two buttons. The first and the second
 * 《…》 titles inside the text are links (privacy policy and user agreement). Each action asks the
 * listener, and the dialog closes when the listener returns true.
 */
public class PrivacyDialog extends Dialog {
    private static final int LINK_COLOR = 0xFFFF8A00;

    private final String title;
    private final String content;
    private final String confirmText;
    private final String cancelText;
    private final ConfirmListener listener;

    /**
     * Each method's return value decides whether the dialog closes: true dismisses it and false
     * leaves it showing.
     */
    public interface ConfirmListener {
        boolean onConfirm();

        boolean onCancel();

        boolean onFirstLinkClicked();

        boolean onSecondLinkClicked();
    }

    public PrivacyDialog(Context context, String title, String content, String confirmText,
                         String cancelText, ConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pet_privacy_dialog);
        // Clears the window's default dialog background, so only what the layout itself draws
        // shows around the content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView contentView = findViewById(R.id.tv_content);
        contentView.setText(linkify(content));
        // A ClickableSpan only receives taps when its TextView has LinkMovementMethod; without
        // this line the titles would be coloured but would not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView sure = findViewById(R.id.tv_sure);
        sure.setText(confirmText);
        sure.setOnClickListener(v -> {
            // A null listener makes confirm, and cancel below, a plain close.
            if (listener == null || listener.onConfirm()) {
                dismiss();
            }
        });
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            if (listener == null || listener.onCancel()) {
                dismiss();
            }
        });
    }

    /** Makes the first two 《…》 titles of the text clickable. */
    private CharSequence linkify(String text) {
        // Null content becomes empty text, in which no 《 is found, so no span is added.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int from = 0;
        for (int link = 0; link < 2; link++) {
            int start = spannable.toString().indexOf('《', from);
            // The 》 is searched from the 《 onward, so a stray 》 earlier in the text is ignored,
            // and a missing mark ends the loop. For example, in "Read 《Policy》 and 《Terms》" the
            // first pass finds 5 and 12 and the second finds 18 and 24.
            int end = start < 0 ? -1 : spannable.toString().indexOf('》', start);
            if (end < 0) {
                break;
            }
            // Copied on each pass, so each span remembers whether it calls the first-link or the
            // second-link callback.
            final boolean first = link == 0;
            // The span covers both marks, hence end + 1 as the exclusive end: [5, 13) and [18, 25)
            // in the example above.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Without a listener, close stays false, so link taps never dismiss the
                    // dialog.
                    boolean close = listener != null
                            && (first ? listener.onFirstLinkClicked() : listener.onSecondLinkClicked());
                    if (close) {
                        dismiss();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(LINK_COLOR);
                    ds.setUnderlineText(false);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end + 1;
        }
        return spannable;
    }
}
