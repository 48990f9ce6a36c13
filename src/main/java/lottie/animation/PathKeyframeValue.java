package lottie.animation;

import android.graphics.Path;

import java.util.List;

import animation.KeyframeAnimation;
import animation.ShapeKeyframeAnimation;
import model.ShapeData;
import value.Keyframe;

/**
 * Keyframes hold ShapeData while the animation yields Path, so ShapeKeyframeAnimation converts
 * between them.
 */
public class PathKeyframeValue extends BaseKeyframeValue<ShapeData, Path> {
    public PathKeyframeValue(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeKeyframeAnimation(this.keyframes);
    }
}
