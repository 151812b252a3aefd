/*
 * Model interface that adds nothing to BaseModel.
 */
package yk.videochat.contract;

import yk.videochat.base.BaseModel;

public interface PayExtraModel extends BaseModel {
}
