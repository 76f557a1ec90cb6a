/*
 * Holds a Context, and each getValue returns ContextResolver.resolve of it.
 */
package app.graph;

import android.content.Context;

public final class ContextSupplier implements ValueSupplier {
  public final Context context;

  public ContextSupplier(Context context) {
    this.context = context;
  }

  @Override
  public final Object getValue() {
    return ContextResolver.resolve(context);
  }
}
