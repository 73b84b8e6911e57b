/*
 * Marker interface with no methods; LogEntry implements it so entries can be handled as Loggable.
 */
package app.report.event;

public interface Loggable {
}
