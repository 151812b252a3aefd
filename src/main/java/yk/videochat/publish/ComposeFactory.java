/*
 * Enum singleton holding one AliyunICompose, created when INSTANCE initializes and returned by
 * every getInstance call.
 */
package yk.videochat.publish;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.impl.AliyunComposeFactory;

public enum ComposeFactory {

    INSTANCE;
    private AliyunICompose compose = AliyunComposeFactory.createAliyunCompose();

    public AliyunICompose getInstance() {
        return compose;
    }
}
