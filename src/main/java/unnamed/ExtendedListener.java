/*
 * Marker interface extending BaseCallback without declaring any methods of its own.
 */
package unnamed;

public interface ExtendedListener extends BaseCallback {
}
