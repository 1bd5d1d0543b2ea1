/*
 * Response envelope with a success flag, message, code, msg and a data payload, plus a nested
 * DataBean for an item with start and end dates, links and an order number. Two notions of success
 * exist side by side. getSuccess returns the stored boolean, which defaults to false. isSuccess
 * ignores that field and checks only the code string.
 */
package com.rallerel.imgo.cmyys.vo.entity;

import com.google.gson.annotations.SerializedName;
import com.rallerel.imgo.cmyys.vo.CommonAdInfo;

import java.util.List;

public class MyBaseDto {

    private boolean success = false;
    private String message;
    private String code;
    private String msg;
    private String data;
    /**
     * Gson's annotation gives this list the serialized name data instead of its field name dataX.
     */
    @SerializedName("data")
    private List<CommonAdInfo> dataX;

    public boolean getSuccess() {
        // Returns the stored flag, false unless it was set, so it can disagree with isSuccess.
        return success;
    }

    /**
     * Decided by code alone: "00000000" gives true, while null, "0" or any other code gives false.
     */
    public boolean isSuccess() {
        return "00000000".equals(code);
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<CommonAdInfo> getDataX() {
        return dataX;
    }

    public void setDataX(List<CommonAdInfo> dataX) {
        this.dataX = dataX;
    }

    /**
     * Item with start and end dates as longs, a link, an image URL, an untyped img, a model string
     * and orderNum; nothing here checks the date order or sorts by orderNum.
     */
    public static class DataBean {

        private long endDate;
        private String httpUrl;
        /**
         * Typed as Object, so callers must check its runtime type before casting.
         */
        private Object img;
        private String imgUrl;
        private String model;
        private int orderNum;
        private long startDate;

        public long getEndDate() {
            return endDate;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public Object getImg() {
            return img;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getModel() {
            return model;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }

        public void setImg(Object img) {
            this.img = img;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }
    }
}
