package app.bridge;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
    public final Scorer scorer;

    public ValueComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Scorer scorer = this.scorer;
        return scorer.scoreMatch(obj2) - scorer.scoreMatch(obj);
    }
}
