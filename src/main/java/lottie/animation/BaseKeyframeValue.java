/*
 * Shared base for keyframe-backed values: keeps the keyframe list and supplies toString and the
 * static test, leaving createAnimation to subclasses.
 */
package lottie.animation;

import java.util.Arrays;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;

abstract class BaseKeyframeValue<V, O> implements AnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    BaseKeyframeValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Returns an empty string when there are no keyframes.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(this.keyframes.toArray()));
        }
        return sb.toString();
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    /**
     * && binds first, so this is true when the list is empty or holds one static keyframe.
     */
    @Override
    public boolean isStatic() {
        return keyframes.isEmpty() || keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
