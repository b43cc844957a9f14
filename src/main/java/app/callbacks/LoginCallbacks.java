/*
 * Declares no methods, so implementers need to provide nothing.
 */
package app.callbacks;

public interface LoginCallbacks {
}
