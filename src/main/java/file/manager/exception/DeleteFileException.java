/*
 * Checked exception the service raises when a deletion fails, carrying only a message.
 */
package file.manager.exception;

public class DeleteFileException extends Exception {

    public DeleteFileException() {
    }

    public DeleteFileException(String message) {
        super(message);
    }
}
