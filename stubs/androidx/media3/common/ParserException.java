package androidx.media3.common;

import java.io.IOException;

/** Stand-in for media3's ParserException: content that cannot be parsed. */
public final class ParserException extends IOException {
    private ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The exception for a malformed container. */
    public static ParserException createForMalformedContainer(Throwable cause, String message) {
        // This stub records no malformed-content flag, which media3's factory sets.
        return new ParserException(message, cause);
    }
}
