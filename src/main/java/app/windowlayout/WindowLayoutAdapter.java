package app.windowlayout;

import kotlin.Unit;

import androidx.window.extensions.layout.WindowLayoutInfo;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

/**
 * Forwards each WindowLayoutInfo to the ContextLayoutListener held in the inherited receiver. The
 * cast fails if receiver holds any other type.
 */
public final class WindowLayoutAdapter extends FunctionReferenceImpl implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
        ((ContextLayoutListener) this.receiver).updateLayout(windowLayoutInfo);
        return Unit.INSTANCE;
    }

    public WindowLayoutAdapter(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
    }
}
