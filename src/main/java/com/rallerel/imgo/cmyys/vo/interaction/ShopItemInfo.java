/*
 * Carries one shop item's display, purchase, draw and shipping data as a plain bean whose fields
 * do not depend on each other. Some string getters return "" instead of null, and some string
 * setters trim their input, so null and whitespace handling differs from field to field.
 * getCountdownSecOpen is the only getter that computes a value: it turns the stored seconds into
 * milliseconds and adds a two-second margin.
 */
package com.rallerel.imgo.cmyys.vo.interaction;

import java.util.Date;

public class ShopItemInfo {
    /**
     * The setters trim adImg1 through adImg5 when storing them, but their getters return null when
     * unset rather than "".
     */
    private String adImg1;

    private String adImg2;

    private String adImg3;

    private String adImg4;

    private String adImg5;

    /**
     * Wrapper-typed counters such as allSectionCount and applyCount stay null until set. The
     * primitive int and long fields further down read as 0 when never assigned.
     */
    private Long allSectionCount;

    private Integer applyCount;

    private Integer applyPersonCount;

    /**
     * buyCount is held as text, not as a number, and its setter stores it without trimming.
     */
    private String buyCount;

    private Integer buyMaxCount;

    private Integer buyMinCount;

    private Integer buyPrizeCount;

    /**
     * buyPrizeType and directBuyPriceType are trimmed when set but are returned as null when
     * unset.
     */
    private String buyPrizeType;

    private String chongqinLuckyNoB;

    private String chongqinLuckySection;

    /**
     * Date fields are stored and returned as the same object reference, so changing a returned
     * Date also changes the value held here.
     */
    private Date confrimAddressTime;

    private Date confrimItemTime;

    private String countLuckyNoA;

    /**
     * Holds seconds, as passed to setCountdownSecOpen; the getter reports the value in a different
     * unit.
     */
    private long countdownSecOpen;

    private String currentPresent;

    private Integer currentSection;

    private Integer directBuyPrice;

    private String directBuyPriceType;

    private Date firstBuyTime;

    private String id;

    private String imgUrl;

    private String ip;

    private String ipAdress;

    /**
     * isAllBuy, isCofirmAddrOutDate, isHelp and isOnline are strings, not booleans. Of these four,
     * only isHelp and isOnline are trimmed by their setters.
     */
    private String isAllBuy;

    private String isCofirmAddrOutDate;

    private String isHelp;

    private String isOnline;

    private String itemDesc;

    private String itemId;

    private String itemProperty;

    private String itemStatus;

    private String lastItemId;

    private String logoType;

    /**
     * Primitive int counters default to 0, so an unset count cannot be told apart from a real
     * zero.
     */
    private int luckBuyCount;

    private String luckNo;

    private String luckUserId;

    private int myBuyCount;

    private String nickName;

    private Date openDatetime;

    private Date orderCreateTime;

    /**
     * orderId is a primitive long that defaults to 0, while orderNumber below is an Integer that
     * can be null.
     */
    private long orderId;

    private Integer orderNumber;

    private String payType;

    private String personImgUrlMin;

    private String phoneNum;

    private Integer priceCount;

    private Integer remainCount;

    private String sendAddress;

    private String sendCompany;

    private String sendName;

    private String sendNo;

    private String sendPhone;

    private String sendStatus;

    private Date sendTime;

    private Long shopItemTempletId;

    private Date showTime;

    private String title;

    private String titleSub;

    private String type1;

    private String type2;

    private String userId;

    private int zhongBuyCount;

    public String getAdImg1() {
        return adImg1;
    }

    public String getAdImg2() {
        return adImg2;
    }

    public String getAdImg3() {
        return adImg3;
    }

    public String getAdImg4() {
        return adImg4;
    }

    public String getAdImg5() {
        return adImg5;
    }

    public Long getAllSectionCount() {
        return allSectionCount;
    }

    public Integer getApplyCount() {
        return applyCount;
    }

    public Integer getApplyPersonCount() {
        return applyPersonCount;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public Integer getBuyMaxCount() {
        return buyMaxCount;
    }

    public Integer getBuyMinCount() {
        return buyMinCount;
    }

    public Integer getBuyPrizeCount() {
        return buyPrizeCount;
    }

    public String getBuyPrizeType() {
        return buyPrizeType;
    }

    public String getChongqinLuckyNoB() {
        return chongqinLuckyNoB;
    }

    public String getChongqinLuckySection() {
        return chongqinLuckySection;
    }

    public Date getConfrimAddressTime() {
        return confrimAddressTime;
    }

    public Date getConfrimItemTime() {
        return confrimItemTime;
    }

    public String getCountLuckyNoA() {
        return countLuckyNoA;
    }

    /**
     * Adds two seconds and converts the result to milliseconds: a stored 10 yields (10 + 2) * 1000
     * = 12000. Zero or any negative value yields 0. The setter takes seconds, so passing this
     * result back into setCountdownSecOpen would store 12000 seconds, and the next read would
     * return 12002000.
     */
    public long getCountdownSecOpen() {
        if (countdownSecOpen > 0) {
            return (countdownSecOpen + 2) * 1000;
        }
        return 0;
    }

    public String getCurrentPresent() {
        return currentPresent;
    }

    public Integer getCurrentSection() {
        return currentSection;
    }

    public Integer getDirectBuyPrice() {
        return directBuyPrice;
    }

    public String getDirectBuyPriceType() {
        return directBuyPriceType;
    }

    public Date getFirstBuyTime() {
        return firstBuyTime;
    }

    /**
     * Returns "" for null. setId does not trim, so any leading or trailing spaces given to it are
     * returned unchanged.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * imgUrl is trimmed on set and mapped to "" on get, so " a " comes back as "a" and null comes
     * back as "".
     */
    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public String getIp() {
        return ip;
    }

    public String getIpAdress() {
        return ipAdress;
    }

    public String getIsAllBuy() {
        return isAllBuy;
    }

    public String getIsCofirmAddrOutDate() {
        return isCofirmAddrOutDate;
    }

    public String getIsHelp() {
        return isHelp;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    /**
     * itemId maps null to "" but, like id, is stored without trimming.
     */
    public String getItemId() {
        return itemId == null ? "" : itemId;
    }

    public String getItemProperty() {
        return itemProperty;
    }

    /**
     * itemStatus is trimmed on set and defaults to "" on get.
     */
    public String getItemStatus() {
        return itemStatus == null ? "" : itemStatus;
    }

    public String getLastItemId() {
        return lastItemId;
    }

    public String getLogoType() {
        return logoType;
    }

    public int getLuckBuyCount() {
        return luckBuyCount;
    }

    /**
     * Null reads as "". The setter trims, so a whitespace-only luck number is also stored as "".
     */
    public String getLuckNo() {
        return luckNo == null ? "" : luckNo;
    }

    public String getLuckUserId() {
        return luckUserId;
    }

    public int getMyBuyCount() {
        return myBuyCount;
    }

    public String getNickName() {
        return nickName;
    }

    public Date getOpenDatetime() {
        return openDatetime;
    }

    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Defaults to "" on read, but setPersonImgUrlMin stores the value untrimmed.
     */
    public String getPersonImgUrlMin() {
        return personImgUrlMin == null ? "" : personImgUrlMin;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public Integer getPriceCount() {
        return priceCount;
    }

    public Integer getRemainCount() {
        return remainCount;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getSendCompany() {
        return sendCompany;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendNo() {
        return sendNo;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public Long getShopItemTempletId() {
        return shopItemTempletId;
    }

    public Date getShowTime() {
        return showTime;
    }

    /**
     * title is trimmed when set and reads as "" when null. titleSub below is also trimmed but may
     * be returned as null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTitleSub() {
        return titleSub;
    }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }

    /**
     * userId reads as "" when null, while luckUserId above returns null when unset.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public int getZhongBuyCount() {
        return zhongBuyCount;
    }

    /**
     * Null stays null and any other value is trimmed, so "  " becomes "" rather than null. Every
     * setter in this class that trims follows this pattern.
     */
    public void setAdImg1(String adImg1) {
        this.adImg1 = adImg1 == null ? null : adImg1.trim();
    }

    public void setAdImg2(String adImg2) {
        this.adImg2 = adImg2 == null ? null : adImg2.trim();
    }

    public void setAdImg3(String adImg3) {
        this.adImg3 = adImg3 == null ? null : adImg3.trim();
    }

    public void setAdImg4(String adImg4) {
        this.adImg4 = adImg4 == null ? null : adImg4.trim();
    }

    public void setAdImg5(String adImg5) {
        this.adImg5 = adImg5 == null ? null : adImg5.trim();
    }

    public void setAllSectionCount(Long allSectionCount) {
        this.allSectionCount = allSectionCount;
    }

    public void setApplyCount(Integer applyCount) {
        this.applyCount = applyCount;
    }

    public void setApplyPersonCount(Integer applyPersonCount) {
        this.applyPersonCount = applyPersonCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public void setBuyMaxCount(Integer buyMaxCount) {
        this.buyMaxCount = buyMaxCount;
    }

    public void setBuyMinCount(Integer buyMinCount) {
        this.buyMinCount = buyMinCount;
    }

    public void setBuyPrizeCount(Integer buyPrizeCount) {
        this.buyPrizeCount = buyPrizeCount;
    }

    public void setBuyPrizeType(String buyPrizeType) {
        this.buyPrizeType = buyPrizeType == null ? null : buyPrizeType.trim();
    }

    public void setChongqinLuckyNoB(String chongqinLuckyNoB) {
        this.chongqinLuckyNoB = chongqinLuckyNoB;
    }

    public void setChongqinLuckySection(String chongqinLuckySection) {
        this.chongqinLuckySection = chongqinLuckySection;
    }

    public void setConfrimAddressTime(Date confrimAddressTime) {
        this.confrimAddressTime = confrimAddressTime;
    }

    public void setConfrimItemTime(Date confrimItemTime) {
        this.confrimItemTime = confrimItemTime;
    }

    public void setCountLuckyNoA(String countLuckyNoA) {
        this.countLuckyNoA = countLuckyNoA;
    }

    /**
     * Expects seconds; getCountdownSecOpen applies the millisecond conversion when the value is
     * read.
     */
    public void setCountdownSecOpen(long countdownSecOpen) {
        this.countdownSecOpen = countdownSecOpen;
    }

    public void setCurrentPresent(String currentPresent) {
        this.currentPresent = currentPresent == null ? null : currentPresent.trim();
    }

    public void setCurrentSection(Integer currentSection) {
        this.currentSection = currentSection;
    }

    public void setDirectBuyPrice(Integer directBuyPrice) {
        this.directBuyPrice = directBuyPrice;
    }

    public void setDirectBuyPriceType(String directBuyPriceType) {
        this.directBuyPriceType = directBuyPriceType == null ? null : directBuyPriceType.trim();
    }

    public void setFirstBuyTime(Date firstBuyTime) {
        this.firstBuyTime = firstBuyTime;
    }

    /**
     * Stores the id untrimmed, unlike setItemStatus and setTitle.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIpAdress(String ipAdress) {
        this.ipAdress = ipAdress;
    }

    public void setIsAllBuy(String isAllBuy) {
        this.isAllBuy = isAllBuy;
    }

    public void setIsCofirmAddrOutDate(String isCofirmAddrOutDate) {
        this.isCofirmAddrOutDate = isCofirmAddrOutDate;
    }

    public void setIsHelp(String isHelp) {
        this.isHelp = isHelp == null ? null : isHelp.trim();
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline == null ? null : isOnline.trim();
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc == null ? null : itemDesc.trim();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemProperty(String itemProperty) {
        this.itemProperty = itemProperty == null ? null : itemProperty.trim();
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus == null ? null : itemStatus.trim();
    }

    public void setLastItemId(String lastItemId) {
        this.lastItemId = lastItemId;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType == null ? null : logoType.trim();
    }

    public void setLuckBuyCount(int luckBuyCount) {
        this.luckBuyCount = luckBuyCount;
    }

    /**
     * Trims the input, so the getter's "" default covers both a null and a blank luck number.
     */
    public void setLuckNo(String luckNo) {
        this.luckNo = luckNo == null ? null : luckNo.trim();
    }

    public void setLuckUserId(String luckUserId) {
        this.luckUserId = luckUserId == null ? null : luckUserId.trim();
    }

    public void setMyBuyCount(int myBuyCount) {
        this.myBuyCount = myBuyCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenDatetime(Date openDatetime) {
        this.openDatetime = openDatetime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayType(String payType) {
        this.payType = payType == null ? null : payType.trim();
    }

    /**
     * Stores the value without trimming, even though the getter maps null to "".
     */
    public void setPersonImgUrlMin(String personImgUrlMin) {
        this.personImgUrlMin = personImgUrlMin;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPriceCount(Integer priceCount) {
        this.priceCount = priceCount;
    }

    public void setRemainCount(Integer remainCount) {
        this.remainCount = remainCount;
    }

    /**
     * The shipping fields from sendAddress through sendTime are stored exactly as given, with no
     * trimming on set and no null mapping on get.
     */
    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public void setSendCompany(String sendCompany) {
        this.sendCompany = sendCompany;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSendNo(String sendNo) {
        this.sendNo = sendNo;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setShopItemTempletId(Long shopItemTempletId) {
        this.shopItemTempletId = shopItemTempletId;
    }

    public void setShowTime(Date showTime) {
        this.showTime = showTime;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setTitleSub(String titleSub) {
        this.titleSub = titleSub == null ? null : titleSub.trim();
    }

    public void setType1(String type1) {
        this.type1 = type1 == null ? null : type1.trim();
    }

    public void setType2(String type2) {
        this.type2 = type2 == null ? null : type2.trim();
    }

    /**
     * Stores userId untrimmed; the getter turns null into "".
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZhongBuyCount(int zhongBuyCount) {
        this.zhongBuyCount = zhongBuyCount;
    }
}
