/*
 * Holds one menu entry: a title, a type and a menu type, a target url, an order number, a
 * selection flag, and loosely typed extra and audit fields. It declares only these fields and
 * their accessors on top of BaseDto; no method validates or derives a value. The getters for
 * title, type, url and isSelect turn null into an empty string, so calling code can use them
 * directly. The other getters return null when a field is unset.
 */
package com.rallerel.imgo.cmyys.vo.home;

import com.rallerel.imgo.cmyys.vo.BaseDto;

public class MenuInfo extends BaseDto{

    private Object createOperator;
    private Object createTime;
    private Object createTimeString;
    private int id;
    /**
     * imgUrl is typed Object, unlike url, and has no empty-string fallback, so a caller needing
     * text must handle null and convert it.
     */
    private Object imgUrl;
    private String isDeleted;
    /**
     * isSelect is a String, not a boolean, so any check must compare its text.
     */
    private String isSelect;
    private Object lastModifyTime;
    private Object lastOperator;
    private String menuType;
    /**
     * orderNumber is a primitive int, so an entry without one reads as 0.
     */
    private int orderNumber;
    private String other1;
    private String other2;
    private Object other3;
    private String title;
    private String type;
    private String url;

    public Object getCreateOperator() {
        return createOperator;
    }

    public void setCreateOperator(Object createOperator) {
        this.createOperator = createOperator;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(Object createTimeString) {
        this.createTimeString = createTimeString;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(Object imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsSelect() {
        // Null becomes "", so a check like getIsSelect().equals(x) cannot throw.
        return isSelect == null?"":isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public Object getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Object lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Object getLastOperator() {
        return lastOperator;
    }

    public void setLastOperator(Object lastOperator) {
        this.lastOperator = lastOperator;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOther1() {
        return other1;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public String getOther2() {
        return other2;
    }

    public void setOther2(String other2) {
        this.other2 = other2;
    }

    public Object getOther3() {
        return other3;
    }

    public void setOther3(Object other3) {
        this.other3 = other3;
    }

    public String getTitle() {
        return title == null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type == null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url == null?"":url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
