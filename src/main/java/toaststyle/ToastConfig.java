package toaststyle;

/** The look of the app's toasts: the layout (its text view is android:id/message), gravity and offsets. */
public class ToastConfig {

    public final int layoutId;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;

    public ToastConfig(int layoutId, int gravity, int xOffset, int yOffset) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
