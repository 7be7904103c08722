package androidx.media;

import android.media.AudioAttributes;

/** Stand-in for androidx.media's API 21 audio attributes: the platform attributes a and the legacy stream type b. */
public class AudioAttributesImplApi21 implements AudioAttributesImpl {
    public final AudioAttributes a;
    public final int b;

    public AudioAttributesImplApi21(AudioAttributes attributes, int legacyStreamType) {
        a = attributes;
        b = legacyStreamType;
    }
}
