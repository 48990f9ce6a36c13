/*
 * Holds the animatable parts of a layer transform: anchor, position, scale, rotation, opacity,
 * skew, skew angle, and start and end opacity. createAnimation hands the whole model to
 * TransformKeyframeAnimation. Any part may be null, and the no-arg constructor leaves all nine
 * null. toContent returns null, so this model adds no drawable content of its own.
 */
package lottie.animation;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;

public class AnimatableTransform implements ContentModel {
    private final AnimatablePointValue anchorPoint;
    private final AnimatableValue<PointF, PointF> position;
    private final ScaleXYKeyframeValue scale;
    private final AnimatableFloatValue rotation;
    private final AnimatableIntegerValue opacity;
    private final AnimatableFloatValue skew;
    private final AnimatableFloatValue skewAngle;
    private final AnimatableFloatValue startOpacity;
    private final AnimatableFloatValue endOpacity;

    /**
     * Every getter then returns null, so code reading this transform must handle absent parts.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Stores each argument as given, with no null checks.
     */
    public AnimatableTransform(AnimatablePointValue anchorPoint, AnimatableValue<PointF, PointF> position, ScaleXYKeyframeValue scale, AnimatableFloatValue rotation, AnimatableIntegerValue opacity, AnimatableFloatValue skew, AnimatableFloatValue skewAngle, AnimatableFloatValue startOpacity, AnimatableFloatValue endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;

        this.skew = skew;
        this.skewAngle = skewAngle;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    /**
     * Always returns null, whatever drawable and layer are passed.
     */
    @Override
    public Content toContent(com.airbnb.lottie.LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer) {
        return null;
    }

    /**
     * Builds a new animation from this model on each call; nothing is cached.
     */
    public TransformKeyframeAnimation createAnimation() {
        return new TransformKeyframeAnimation(this);
    }

    public AnimatablePointValue getAnchorPoint() {
        return anchorPoint;
    }

    public AnimatableFloatValue getSkewAngle() {
        return skewAngle;
    }

    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableFloatValue getRotation() {
        return rotation;
    }

    public ScaleXYKeyframeValue getScale() {
        return scale;
    }

    public AnimatableFloatValue getStartOpacity() {
        return startOpacity;
    }

    public AnimatableFloatValue getEndOpacity() {
        return endOpacity;
    }

    public AnimatableFloatValue getSkew() {
        return skew;
    }
}
