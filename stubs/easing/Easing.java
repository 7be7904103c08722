package easing;

/**
 * Stand-in for uCrop's easing helper: cubic ease-out.
 */
public final class Easing {

    /** The part of change reached after time of duration, on a cubic ease-out curve. */
    public static float easeOut(float time, float change, float duration) {
        // Unlike uCrop's easeOut, no start value is added to the result.
        float rest = time / duration - 1.0f;
        return change * (rest * rest * rest + 1.0f);
    }
}
