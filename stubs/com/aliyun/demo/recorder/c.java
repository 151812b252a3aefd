/** Stand-in for the Aliyun demo's shrunk MV item com.aliyun.demo.recorder.c (no known real name): field b is the MV's resource folder. */
package com.aliyun.demo.recorder;

public class c {
    public String b;

    c(String path) {
        b = path;
    }
}
