/*
 * Checked exception carrying a message and an underlying cause, both passed straight to Exception.
 */
package app.bridge;

public final class ProcessingException extends Exception {
    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
