/*
 * Response envelope whose data is a plain String: isSuccess is true only for code "00000000", and
 * each getter returns "" instead of null.
 */
package com.rallerel.imgo.cmyys.vo.entity;

public class MyBaseDtoToTwo {

    private String message;
    private String code;
    private String data;

    public boolean isSuccess() {
        // A null code fails this check directly, even though getCode would report it as "".
        return "00000000".equals(code);
    }

    public String getMessage() {
        if (message == null) {
            return "";
        }
        return message;
    }

    public String getCode() {
        if (code == null) {
            return "";
        }
        return code;
    }

    public String getData() {
        if (data == null) {
            return "";
        }
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

}
