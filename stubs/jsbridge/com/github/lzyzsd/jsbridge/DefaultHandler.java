// Stand-in for JsBridge's DefaultHandler: handles page calls that name no registered handler; answers nothing by itself.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
