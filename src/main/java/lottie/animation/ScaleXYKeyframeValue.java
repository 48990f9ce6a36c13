package lottie.animation;

import java.util.List;

import animation.KeyframeAnimation;
import animation.ScaleKeyframeAnimation;
import value.Keyframe;
import value.ScaleXY;

/**
 * Keyframe and output types are both ScaleXY, so values animate without conversion.
 */
public class ScaleXYKeyframeValue extends BaseKeyframeValue<ScaleXY, ScaleXY> {
    public ScaleXYKeyframeValue(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    @Override  public KeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
        return new ScaleKeyframeAnimation(this.keyframes);
    }
}
