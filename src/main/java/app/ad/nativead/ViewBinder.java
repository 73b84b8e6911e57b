/*
 * Empty class that declares no fields and no methods.
 */
package app.ad.nativead;

public class ViewBinder {
}
