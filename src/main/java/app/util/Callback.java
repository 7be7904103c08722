/*
 * A one-method receiver that takes a value of any type as Object.
 */
package app.util;

public interface Callback {
    void accept(Object obj);
}
