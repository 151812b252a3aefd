/**
 * Stand-in for the Aliyun demo editor screen: its export needs the SDK's licence, which this stand-in, like a
 * licence server's, always refuses; so the screen ends without a result (RESULT_CANCELED, no data).
 */
package com.aliyun.demo.editor;

import android.app.Activity;
import android.os.Bundle;

public class EditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
