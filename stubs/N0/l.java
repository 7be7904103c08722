package N0;

import android.media.AudioAttributes;

/** Stand-in for the media library's API 32 audio attributes helpers. */
public final class l {
    private l() {
    }

    /** Spatialization as the platform decides. */
    public static void k(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }

    /** The content is not already spatialized. */
    public static void e(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
