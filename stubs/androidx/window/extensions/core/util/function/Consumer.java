// Stand-in for the device's window extensions (androidx.window.extensions): their value consumer.
package androidx.window.extensions.core.util.function;

public interface Consumer<T> {
    void accept(T t);
}
