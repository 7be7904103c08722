/*
 * Sorts by descending Scorer score; with ChannelHandler's 0 or 1 scores, matching items come
 * before non-matching ones.
 */
package app.bridge;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
    public final Scorer scorer;

    public ValueComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object first, Object second) {
        return this.scorer.scoreMatch(second) - this.scorer.scoreMatch(first);
    }
}
