/*
 * Declares no methods, so implementing it requires nothing.
 */
package app.callbacks;

public interface ActionListener {
}
