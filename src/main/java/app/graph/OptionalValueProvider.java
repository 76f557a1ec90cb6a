/*
 * Supplies an Optional holding what the wrapped source reads, and calls read again on every get.
 */
package app.graph;

public final class OptionalValueProvider implements ScopedProvider {
    public final Provider source;

    // The event bus argument is not used.
    public OptionalValueProvider(EventBus eventBus, Provider source) {
        this.source = source;
    }

    @Override
    public final Optional get() {
        return Optional.of(((ValueSource) source).read());
    }
}
