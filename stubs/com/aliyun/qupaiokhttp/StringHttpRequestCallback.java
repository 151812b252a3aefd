/** Stand-in for the Aliyun SDK's OkHttp wrapper: callback of a request whose body is read as a string. */
package com.aliyun.qupaiokhttp;

public class StringHttpRequestCallback {

    protected void onSuccess(String body) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
