package androidx.media;

/** Stand-in for androidx.media's audio attributes implementation (the platform attributes it wraps). */
public interface AudioAttributesImpl {
}
