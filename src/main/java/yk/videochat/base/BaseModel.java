package yk.videochat.base;

/**
 * Marker for the model side of a contract.
 */
public interface BaseModel {
}
