package app.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prilalin.pets.R;

/**
 * Loads pictures (URLs, file paths or resources) into image views with Glide.
 */
public class ImageLoader {

    /** Plain load, no placeholder. */
    public static void loadImageNoOptions(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, String url, ImageView view) {
        loadImageNoOptions(context, url, view);
    }

    /** Center-cropped load. */
    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(view);
    }

    public static void loadImageResource(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    /** Shows placeholder while loading and when the load fails. */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /** Same as loadImageWithPlaceholder with a given fallback picture. */
    public static void loadImageWithFlag(Context context, String url, ImageView view, int fallback) {
        loadImageWithPlaceholder(context, url, view, fallback);
    }

    /** A user picture in a circle, with the default head while loading or on failure. */
    public static void loadImageWithDefaultPlaceholder(Context context, Object model, ImageView view) {
        Glide.with(context).load(model)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.shared_default_head)
                        .error(R.drawable.shared_default_head))
                .into(view);
    }
}
