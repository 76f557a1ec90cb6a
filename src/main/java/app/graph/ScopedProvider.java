/*
 * Marker subtype of Provider; it declares no methods of its own.
 */
package app.graph;

public interface ScopedProvider extends Provider {}
