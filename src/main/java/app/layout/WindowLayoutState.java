package app.layout;

import java.util.List;

/** The app's view of a window layout: the display features (folds, hinges) of the window. */
public final class WindowLayoutState {
    /**
     * Not copied here; LayoutTranslator supplies an unmodifiable copy.
     */
    public final List displayFeatures;

    public WindowLayoutState(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
