/*
 * Mutable holder of start and end times, a count and a config.
 */
package app.graph;

public final class SpanRecord {
    public long startTime;
    public long endTime;
    public int count;
    public Config config;
}
