package util;

/** Stand-in for the player library's Util.constrainValue. */
public final class MathUtils {
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
