/*
 * Each get builds a new ContextSignal from the settings provider's ConfigSnapshot, the primary
 * executor and the context obtained from contextSource.
 */
package app.graph;

import android.content.Context;

import java.util.Objects;

public final class ContextProvider implements ScopedProvider {
  public final Provider settingsProvider;
  public final Provider contextSource;

  @Override
  public final Object get() {
    ConfigSnapshot snapshot = (ConfigSnapshot) this.settingsProvider.get();
    TaskExecutor executor = ExecutorRegistry.primary;
    Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
    // contextSource must be a ValueSource, otherwise this cast throws ClassCastException.
    Context context = ((ValueSource) contextSource).getContext();
    return new ContextSignal(snapshot, executor, context);
  }

  public ContextProvider(Provider settingsProvider, Provider unusedProvider, Provider contextSource) {
    this.settingsProvider = settingsProvider;
    this.contextSource = contextSource;
  }
}
