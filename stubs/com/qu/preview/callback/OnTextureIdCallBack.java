/** Stand-in for the Aliyun short-video SDK: texture hooks of the recorder's renderer. */
package com.qu.preview.callback;

public interface OnTextureIdCallBack {
    int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] extraData);

    int onScaledIdBack(int textureId, int scaledWidth, int scaledHeight, float[] extraData);
}
