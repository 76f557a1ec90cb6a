/*
 * Each get picks its result by kind: 0 gives a new EventQueue, 1 binds the secondary executor to
 * LoaderConfig's metrics source, or to a new EmptyMetricsSource when that is null, and any other
 * kind returns the SourceHolder's value.
 */
package app.graph;

public final class MultiProvider implements ScopedProvider {
  public final int kind;
  public final Object source;

  public MultiProvider(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object get() {
    switch(kind) {
    case 0:
      return new EventQueue();
    case 1:
      MetricsSource local = ((LoaderConfig) source).metricsSource;
      return new ExecutorBinding(local == null ? new EmptyMetricsSource() : local, ExecutorRegistry.secondary);
    default:
      return ((SourceHolder) source).value;
    }
  }
}
