/*
 * Marker interface with no methods, passed to AdInstance.setAdListener.
 */
package app.core.model;

public interface AdListener {
}
