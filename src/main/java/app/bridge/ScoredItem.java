package app.bridge;

import media.MatchContext;

/** A candidate item: its key, the highest level it handles and whether it plays secure content. */
public final class ScoredItem {
    public final String itemKey;
    public final int maxLevel;
    public final boolean secure;

    public ScoredItem(String itemKey, int maxLevel, boolean secure) {
        this.itemKey = itemKey;
        this.maxLevel = maxLevel;
        this.secure = secure;
    }

    /** Whether the item handles the context's level, and is secure when that is asked for. */
    public boolean matches(MatchContext context, boolean requireSecure) {
        // A context level equal to maxLevel still matches; without requireSecure the secure flag
        // is ignored.
        return context.level <= maxLevel && (!requireSecure || secure);
    }

    /** Whether the item can play the context's content: secure content needs a secure item. */
    public boolean accepts(MatchContext context) {
        // Ignores the level: an insecure item accepts only contexts that are not secure.
        return secure || !context.secure;
    }
}
