package app.windowlayout;

import app.layout.WindowLayoutState;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Collections;

/** Turns the window extension's layout info into the app's layout state. */
public final class LayoutTranslator {
    private LayoutTranslator() {
    }

    public static WindowLayoutState translate(Context context, WindowLayoutInfo windowLayoutInfo) {
        // The features are copied and wrapped unmodifiable, so the state does not change if the
        // extension's list does.
        return new WindowLayoutState(Collections.unmodifiableList(new ArrayList(windowLayoutInfo.getDisplayFeatures())));
    }
}
