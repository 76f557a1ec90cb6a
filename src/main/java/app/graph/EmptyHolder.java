/*
 * Its only member is DEFAULT, one shared Holder.
 */
package app.graph;

import support.Holder;

public interface EmptyHolder {
  public static final EmptyHolder DEFAULT = new Holder();
}
