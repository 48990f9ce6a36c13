/*
 * Scale keyframes whose createAnimation returns a new ScaleKeyframeAnimation over the shared list.
 * Input and output are both ScaleXY, and toString and isStatic come from the base.
 */
package lottie.animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

public class ScaleXYKeyframeValue extends BaseKeyframeValue<ScaleXY, ScaleXY> {
    public ScaleXYKeyframeValue(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    @Override  public BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
        return new ScaleKeyframeAnimation(this.keyframes);
    }
}
