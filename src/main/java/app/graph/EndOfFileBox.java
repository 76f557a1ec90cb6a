/*
 * Box tagged "eof " whose writeEof writes nothing.
 */
package app.graph;

import java.nio.ByteBuffer;

public final class EndOfFileBox extends Box {
  public EndOfFileBox() {
    super("eof ");
  }

  @Override
  public final void writeEof(ByteBuffer buffer) {
  }
}
