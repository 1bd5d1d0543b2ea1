package com.rallerel.imgo.cmyys.util.imageloader;

/**
 * 文件描述：
 *   请求数据回调
 **/

public class RequestDataCallback<T> {

    /**
     * @param data 结果对象  禁止在该方法中做任何耗时操作
     */
    public void dataCallback(T data) {

    }

    /**
     * 请求结果回调
     *
     * @param code 状态码
     * @param data 结果对象  禁止在该方法中做任何耗时操作
     */
    public void dataCallback(int code, T data) {
        // The default overloads drop result and then code and forward to dataCallback(T), which
        // does nothing unless overridden.
        dataCallback(data);
    }

    /**
     * 请求结果回调
     *
     * @param code   状态码
     * @param data   结果对象  禁止在该方法中做任何耗时操作
     * @param result 原始字节数据
     */
    public void dataCallback(int code, T data, byte[] result) {
        dataCallback(code, data);
    }
}
