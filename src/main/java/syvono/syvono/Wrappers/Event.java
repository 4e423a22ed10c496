package syvono.syvono.Wrappers;

/**
 * Wraps a LiveData value that should be handled only once, such as a logout signal.
 */
public class Event<T> {

    private final T content;
    /**
     * Not synchronized, so every reader should be on one thread, such as the main thread that
     * LiveData observers run on.
     */
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content the first time and null on every later call.
     */
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
