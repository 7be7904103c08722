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

    public WindowLayoutAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
