/*
 * Empty interface with no methods to implement.
 */
package app.callbacks;

public interface ErrorView {
}
