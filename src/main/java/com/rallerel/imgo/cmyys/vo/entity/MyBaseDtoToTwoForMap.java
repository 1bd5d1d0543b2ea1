/*
 * Response envelope whose data is a String-to-String HashMap, and isSuccess is true only when code
 * equals "00000000". Getters return the stored values unchanged, so a missing data map comes back
 * as null, not as an empty map.
 */
package com.rallerel.imgo.cmyys.vo.entity;

import java.util.HashMap;

public class MyBaseDtoToTwoForMap {

    private String message;
    private String code;
    private HashMap<String, String> data;

    public boolean isSuccess() {
        return "00000000".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

}
