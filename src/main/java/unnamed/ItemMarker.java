/*
 * Extends Drawable without adding members, so implementers only tag themselves.
 */
package unnamed;

public interface ItemMarker extends Drawable {
}
