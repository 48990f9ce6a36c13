// Stand-in for Curtain (com.qw.curtain.lib): a guide layer over an activity that dims the screen
// except for holes around the highlighted views, with a top view inflated over it.
package com.qw.curtain.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.curtain.lib.shape.RoundShape;
import com.qw.curtain.lib.shape.Shape;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Curtain {
    /** Hears the guide being shown and dismissed. */
    public interface CallBack {
        void onShow(IGuide iGuide);

        void onDismiss(IGuide iGuide);
    }

    private final Activity activity;
    private final List<View> hollows = new ArrayList<>();
    private final Map<View, Padding> paddings = new LinkedHashMap<>();
    private final Map<View, Shape> shapes = new LinkedHashMap<>();
    private int topLayoutRes;
    private int backgroundColor = 0xAA000000;
    private boolean cancelBackPressed = true;
    private CallBack callBack;

    public Curtain(FragmentActivity activity) {
        this.activity = activity;
    }

    public Curtain(Fragment fragment) {
        this.activity = fragment.requireActivity();
    }

    /** Highlights this view. */
    public Curtain with(View which) {
        if (which != null && !hollows.contains(which)) {
            hollows.add(which);
        }
        return this;
    }

    public Curtain setTopView(int layoutId) {
        this.topLayoutRes = layoutId;
        return this;
    }

    public Curtain withPadding(View which, Padding padding) {
        with(which);
        paddings.put(which, padding);
        return this;
    }

    public Curtain withShape(View which, Shape shape) {
        with(which);
        shapes.put(which, shape);
        return this;
    }

    public Curtain setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public Curtain setCancelBackPressed(boolean cancel) {
        this.cancelBackPressed = cancel;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Shows the guide over the activity's window. */
    public void show() {
        showGuide();
    }

    GuideLayer showGuide() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuideLayer layer = new GuideLayer(activity);
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (callBack != null) {
            callBack.onShow(layer);
        }
        return layer;
    }

    /** The dimmed layer with its holes and the top view. */
    @SuppressLint("ViewConstructor")
    final class GuideLayer extends FrameLayout implements IGuide {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int[] location = new int[2];
        private final int[] own = new int[2];
        private boolean dismissed;

        GuideLayer(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setClickable(true);
            setFocusableInTouchMode(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (topLayoutRes != 0) {
                LayoutInflater.from(context).inflate(topLayoutRes, this, true);
            }
            setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK && cancelBackPressed
                        && event.getAction() == android.view.KeyEvent.ACTION_UP) {
                    dismissGuide();
                    return true;
                }
                return false;
            });
            requestFocus();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.drawColor(backgroundColor);
            getLocationInWindow(own);
            for (View view : hollows) {
                view.getLocationInWindow(location);
                Padding padding = paddings.get(view);
                int left = padding == null ? 0 : padding.left;
                int top = padding == null ? 0 : padding.top;
                int right = padding == null ? 0 : padding.right;
                int bottom = padding == null ? 0 : padding.bottom;
                rect.set(location[0] - own[0] - left, location[1] - own[1] - top,
                        location[0] - own[0] + view.getWidth() + right, location[1] - own[1] + view.getHeight() + bottom);
                Shape shape = shapes.get(view);
                (shape == null ? new RoundShape(0) : shape).drawShape(canvas, paint, rect);
            }
            super.dispatchDraw(canvas);
        }

        @Override
        public void dismissGuide() {
            if (dismissed) {
                return;
            }
            dismissed = true;
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (callBack != null) {
                callBack.onDismiss(this);
            }
        }
    }
}
