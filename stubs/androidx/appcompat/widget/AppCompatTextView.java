package androidx.appcompat.widget;

/** Stand-in for appcompat's text view: only its super caller interface. */
public class AppCompatTextView {
    /**
     * Stand-in for appcompat's text view super caller: sets the first and last baseline heights
     * (the API 26 caller does nothing with them).
     */
    public interface SuperCaller {
        void setFirstBaselineToTopHeight(int firstBaselineToTopHeight);

        void setLastBaselineToBottomHeight(int lastBaselineToBottomHeight);
    }
}
