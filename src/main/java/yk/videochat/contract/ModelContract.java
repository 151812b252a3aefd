/*
 * Adds nothing to BaseModel; it is a named model type with no methods of its own.
 */
package yk.videochat.contract;

import yk.videochat.base.BaseModel;

public interface ModelContract extends BaseModel {
}
