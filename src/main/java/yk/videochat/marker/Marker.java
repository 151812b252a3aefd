/*
 * Declares an empty marker interface with no members to implement.
 */
package yk.videochat.marker;

public interface Marker {
}
