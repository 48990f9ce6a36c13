/*
 * Scans the text left to right for each 《 and the next 》 after it, and spans the pair, both
 * brackets included, with a ClickableSpan coloured #3BCCCD and underlined when underline is true.
 * Which callback a span calls is decided once, when the span is built. The styled copy then
 * replaces the text, and LinkMovementMethod is installed, without which the spans would not
 * receive taps.
 */
package app.common;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Turns the 《…》 parts of a text view's text into links: the one naming the privacy policy
 * (隐私 / privacy) calls onPrivacyClick, the others onAgreementClick.
 */
public class ClickableLinkHelper {

    public static void setupClickableText(Context context, TextView textView, ClickCallback callback,
                                          boolean underline) {
        CharSequence text = textView.getText();
        SpannableString spannable = new SpannableString(text);
        String s = text.toString();
        int from = 0;
        while (true) {
            int start = s.indexOf('《', from);
            // A 《 without a closing 》 ends the scan, and the rest of the text stays plain.
            if (start < 0) {
                break;
            }
            int end = s.indexOf('》', start);
            if (end < 0) {
                break;
            }
            String name = s.substring(start, end + 1);
            // Lower-casing makes Privacy Policy match as well; for example 同意《用户协议》和《隐私政策》 gives
            // two links, and only the second calls onPrivacyClick.
            final boolean privacy = name.contains("隐私") || name.toLowerCase().contains("privacy");
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // With no callback the links are still coloured, but a tap does nothing.
                    if (callback == null) {
                        return;
                    }
                    if (privacy) {
                        callback.onPrivacyClick();
                    } else {
                        callback.onAgreementClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#3BCCCD"));
                    ds.setUnderlineText(underline);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end + 1;
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background flash on tap.
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
