/*
 * Shape keyframes animated into android Path objects. Each createAnimation call wraps the shared
 * keyframe list in a new ShapeKeyframeAnimation, and isStatic comes from the base class.
 */
package lottie.animation;

import android.graphics.Path;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

public class PathKeyframeValue extends BaseKeyframeValue<ShapeData, Path> {
    public PathKeyframeValue(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeKeyframeAnimation(this.keyframes);
    }
}
