package app.graph;

public final class IgnoringEventListener implements EventListener {
    /**
     * A shared stateless instance, so one object can serve every caller.
     */
    public static final IgnoringEventListener INSTANCE = new IgnoringEventListener();

    // Only checks that the argument is an Event; otherwise does nothing.
    @Override
    public final void onEvent(Object obj) {
        // A non-Event argument throws ClassCastException, while null passes the cast and returns
        // silently.
        Event event = (Event) obj;
    }
}
