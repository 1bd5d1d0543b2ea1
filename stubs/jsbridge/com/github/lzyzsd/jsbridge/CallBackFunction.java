// Stand-in for JsBridge's CallBackFunction: answers one bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
