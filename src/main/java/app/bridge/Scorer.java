package app.bridge;

/** Gives a candidate item its score; ValueComparator sorts the best first. */
public interface Scorer {
    /**
     * obj is the candidate being ranked by ValueComparator.
     */
    int scoreMatch(Object obj);
}
