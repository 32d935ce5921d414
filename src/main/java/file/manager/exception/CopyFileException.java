/*
 * Checked exception the service raises when a copy fails, carrying only a message.
 */
package file.manager.exception;

public class CopyFileException extends Exception {

    public CopyFileException() {
    }

    public CopyFileException(String message) {
        super(message);
    }
}
