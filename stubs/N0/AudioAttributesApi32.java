package N0;

import android.media.AudioAttributes;

/** Stand-in for the media library's API 32 audio attributes helpers. */
public final class AudioAttributesApi32 {
    private AudioAttributesApi32() {
    }

    /** Spatialization as the platform decides. */
    public static void setSpatializationBehaviorAuto(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }

    /** The content is not already spatialized. */
    public static void setContentNotSpatialized(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
