/*
 * Empty class that declares no fields and no methods.
 */
package app.ad.params;

public class AdViewParams {
}
