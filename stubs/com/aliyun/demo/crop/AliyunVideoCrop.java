/** Stand-in for the Aliyun demo crop screen: hands the chosen video ("video_path") back uncut as "crop_path". */
package com.aliyun.demo.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.struct.common.ScaleMode;

public class AliyunVideoCrop extends Activity {
    public static final ScaleMode SCALE_FILL = ScaleMode.PS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("video_path");
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra("crop_path", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
