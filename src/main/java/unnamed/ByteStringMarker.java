/*
 * Marker interface that extends Collected and declares no members.
 */
package unnamed;

public interface ByteStringMarker extends Collected {}
