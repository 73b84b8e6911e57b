package app.callbacks.result;

/** Marks a result the account callbacks carry. */
public interface ResultFlag {
}
