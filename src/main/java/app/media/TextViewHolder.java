package app.media;

import android.widget.TextView;

/** Holds the text view of a MediaWrapper built on one. */
public final class TextViewHolder {
    /**
     * Set once, so a holder never points to another view.
     */
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        this.textView = textView;
    }
}
