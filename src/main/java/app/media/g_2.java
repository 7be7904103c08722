package app.media;

import android.widget.TextView;

/** Holds the text view of a MediaWrapper built on one. */
public final class g_2 {
    public final TextView textView;

    public g_2(TextView textView) {
        this.textView = textView;
    }
}
