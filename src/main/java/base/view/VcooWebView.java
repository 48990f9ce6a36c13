/*
 * A WebView subclass whose three constructors pass straight to WebView, so layouts can inflate it
 * with or without a style attribute.
 */
package base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, declared in layouts by this name.
 */
public class VcooWebView extends WebView {

    public VcooWebView(Context context) {
        super(context);
    }

    public VcooWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VcooWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
