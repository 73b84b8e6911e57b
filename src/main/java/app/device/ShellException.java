/*
 * Checked exception whose message is the stderr text collected from a command.
 */
package app.device;

public class ShellException extends Exception {
    public ShellException(String message) {
        super(message);
    }
}
