/*
 * Marker interface that extends MarkerBase and declares no members.
 */
package unnamed;

public interface Marker2 extends MarkerBase {}
