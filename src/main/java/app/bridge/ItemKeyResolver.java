package app.bridge;

import media.MatchContext;

/** The alias under which an item may also serve a context: the first part of its codec string. */
public final class ItemKeyResolver {
    public static String resolveKey(MatchContext context) {
        String codecs = context.codecs;
        if (codecs == null) {
            return null;
        }
        // "hvc1.2.4" gives "hvc1"; a string with no dot is returned whole.
        int dot = codecs.indexOf('.');
        return dot < 0 ? codecs : codecs.substring(0, dot);
    }
}
