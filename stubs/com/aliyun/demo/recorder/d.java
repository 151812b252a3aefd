/** Stand-in for the Aliyun demo's shrunk per-frame helper com.aliyun.demo.recorder.d (no known real name): nothing to do without a camera. */
package com.aliyun.demo.recorder;

public class d {
}
