/*
 * Holds a user's profile, coin and point balances, login credentials, membership data and three
 * star slots, plus a nested block of notice counters. Two identifiers are kept in step: setUserId
 * fills id when id is still empty, and getUserId falls back to id when userId is empty, so either
 * one may be set first. Many string setters trim their argument and keep null as null. Many string
 * getters return an empty string instead of null, while the rest pass stored values through
 * unchanged.
 */
package com.rallerel.imgo.cmyys.vo.my;

import com.rallerel.imgo.cmyys.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable so an instance can be written with Java serialization; every field holds
 * a primitive, String, Integer, Date or the serializable nested notice type, and with no
 * serialVersionUID declared, the default computed one applies.
 */
public class CommonUserInfo implements Serializable {

    private String phoneNum;  //电话号码
    private String nickName;  //昵称

    /**
     * getId turns null here into an empty string, and setUserId also writes this field while it is
     * still empty.
     */
    private String id;

    private String userId; //同id
    private String vipType;
    private String isVip;

    /**
     * The two coin balances are doubles while integralCount and doudouCount are ints; no setter
     * checks for negative amounts.
     */
    private double coniCount;//锦鲤币
    private double rejoiceCoinCount;//喜悦币
    private int integralCount;//积分
    private String isFirstGameWin;//是否为游戏大赢家
    /**
     * The VIP dates are mutable Date objects, and the getters and setters pass the same references
     * in and out, so changing a returned Date changes this object's state.
     */
    private Date vipStartDate;
    private Date vipEndDate;
    private String memberUrl;//会员专区地址
    private String memberExpiredAt;//会员到期时间

    private String netType;
    private String deviceNumber; //设备号

    private String prizeGivePhone;
    private String isGivePrize;
    private String weixinOpenId; //微信登录的id
    private String qqOpenId;  //QQ号登录id
    private String phoneNumPerson; //个人的电话号码
    private String confirmNumberLogin;  // 用于登录接口参数
    private String confirmNumberForget;  // 用于忘记密码接口参数
    private String password;
    private String robotOrderIp; //机器人订单ip
    private String dynamicPassword;

    private String contributionLevel;
    private String contributionProgress;//人气值

    private long showAddDouCount;
    private int heartCountToday;

    private String personImgUrlMax;//头像

    private String personImgUrlMin;//头像缩略图

    private String isRobot;
    /**
     * These two are Integer, unlike the int counters, so they stay null until set, and callers
     * that unbox them must check for null first.
     */
    private Integer imsSignContinueDay; //签到  连续天数
    private Integer imsSignTotalDay; //签到  总天数

    private int memberType; //会员类型
    private String personName;  //姓名

    /**
     * Stored as int but exposed through an Integer getter and two setters, one taking int and one
     * taking Integer.
     */
    private int doudouCount; //豆豆
    /**
     * May be null; the getter hides that by handing back a fresh empty instance.
     */
    private SystemNoticePersonHome systemNoticePersonHome;

    /**
     * Three star slots, each with id, description, sex and image, all stored and returned as given
     * with no trimming or null defaults.
     */
    private String starIdOne; //明星一id
    private String starDescOne; //明星一描述
    private String starSexOne; //明星一性别
    private String starImgOne;//明星一头像

    private String starIdTwo;//明星二id
    private String starDescTwo;//明星二描述
    private String starSexTwo;//明星二性别
    private String starImgTwo;//明星二头像

    private String starIdThree;//明星三id
    private String starDescThree;//明星三描述
    private String starSexThree;//明星三性别
    private String starImgThree;//明星三头像


    public String getConfirmNumberForget() {
        return confirmNumberForget;
    }

    public String getConfirmNumberLogin() {
        return confirmNumberLogin;
    }

    public double getConiCount() {
        return coniCount;
    }

    /**
     * Null becomes an empty string here, as it also does in getContributionProgress,
     * getDeviceNumber, getId, getNickName, getPassword, getPhoneNum and the two image getters; the
     * remaining string getters may return null.
     */
    public String getContributionLevel() {
        return contributionLevel == null ? "" : contributionLevel;
    }

    public String getContributionProgress() {
        return contributionProgress == null ? "" : contributionProgress;
    }

    public String getDeviceNumber() {
        return deviceNumber == null ? "" : deviceNumber;
    }

    /**
     * Boxes the int field, so the result is never null, and an unset count reads as 0.
     */
    public Integer getDoudouCount() {
        return doudouCount;
    }

    public String getDynamicPassword() {
        return dynamicPassword;
    }

    public int getHeartCountToday() {
        return heartCountToday;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public Integer getImsSignContinueDay() {
        return imsSignContinueDay;
    }

    public Integer getImsSignTotalDay() {
        return imsSignTotalDay;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public String getIsFirstGameWin() {
        return isFirstGameWin;
    }

    public String getIsGivePrize() {
        return isGivePrize;
    }

    public String getIsRobot() {
        return isRobot;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getMemberExpiredAt() {
        return memberExpiredAt;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getMemberUrl() {
        return memberUrl;
    }

    public String getNetType() {
        return netType;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getPersonImgUrlMax() {
        return personImgUrlMax == null ? "" : personImgUrlMax;
    }

    public String getPersonImgUrlMin() {
        return personImgUrlMin == null ? "" : personImgUrlMin;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPhoneNum() {
        return phoneNum == null ? "" : phoneNum;
    }

    public String getPhoneNumPerson() {
        return phoneNumPerson;
    }


    public String getPrizeGivePhone() {
        return prizeGivePhone;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public double getRejoiceCoinCount() {
        return rejoiceCoinCount;
    }

    public String getRobotOrderIp() {
        return robotOrderIp;
    }

    public long getShowAddDouCount() {
        return showAddDouCount;
    }

    public String getStarDescOne() {
        return starDescOne;
    }

    public String getStarDescThree() {
        return starDescThree;
    }

    public String getStarDescTwo() {
        return starDescTwo;
    }

    public String getStarIdOne() {
        return starIdOne;
    }

    public String getStarIdThree() {
        return starIdThree;
    }

    public String getStarIdTwo() {
        return starIdTwo;
    }

    public String getStarImgOne() {
        return starImgOne;
    }

    public String getStarImgThree() {
        return starImgThree;
    }

    public String getStarImgTwo() {
        return starImgTwo;
    }

    public String getStarSexOne() {
        return starSexOne;
    }

    public String getStarSexThree() {
        return starSexThree;
    }

    public String getStarSexTwo() {
        return starSexTwo;
    }

    /**
     * When no notice object has been set, each call builds a new empty one without storing it, so
     * values written into that returned object are lost; call setSystemNoticePersonHome to keep
     * one. Because the nested type is an inner class, the new instance is bound to this user
     * object.
     */
    public SystemNoticePersonHome getSystemNoticePersonHome() {
        return systemNoticePersonHome == null ? new SystemNoticePersonHome() : systemNoticePersonHome;
    }

    /**
     * Returns userId unless StringUtil.isEmpty reports it empty, then falls back to the raw id
     * field, which can itself be null because getId's empty-string default is bypassed. Example:
     * after only setId("42"), this returns "42".
     */
    public String getUserId() {
        return StringUtil.isEmpty(userId) ? id : userId;
    }

    public Date getVipEndDate() {
        return vipEndDate;
    }

    public Date getVipStartDate() {
        return vipStartDate;
    }

    public String getVipType() {
        return vipType;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setConfirmNumberForget(String confirmNumberForget) {
        // Trims surrounding whitespace and keeps null as null, so " 1234 " is stored as "1234".
        // The other trimming setters follow the same pattern, while setters such as
        // setPhoneNumPerson and setRobotOrderIp store values untrimmed.
        this.confirmNumberForget = confirmNumberForget == null ? null : confirmNumberForget.trim();
    }

    public void setConfirmNumberLogin(String confirmNumberLogin) {
        this.confirmNumberLogin = confirmNumberLogin == null ? null : confirmNumberLogin.trim();
    }

    public void setConiCount(double coniCount) {
        this.coniCount = coniCount;
    }

    public void setContributionLevel(String contributionLevel) {
        this.contributionLevel = contributionLevel;
    }

    public void setContributionProgress(String contributionProgress) {
        this.contributionProgress = contributionProgress;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber == null ? null : deviceNumber.trim();
    }


    /**
     * Unboxes the argument, so a null Integer throws NullPointerException; a primitive int
     * argument resolves to the int overload further down instead.
     */
    public void setDoudouCount(Integer doudouCount) {
        this.doudouCount = doudouCount;
    }

    public void setDynamicPassword(String dynamicPassword) {
        this.dynamicPassword = dynamicPassword;
    }

    public void setHeartCountToday(int heartCountToday) {
        this.heartCountToday = heartCountToday;
    }

    /**
     * Overwrites id unconditionally, so calling it after setUserId replaces any id that setUserId
     * copied in, while userId keeps its own value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImsSignContinueDay(Integer imsSignContinueDay) {
        this.imsSignContinueDay = imsSignContinueDay;
    }

    public void setImsSignTotalDay(Integer imsSignTotalDay) {
        this.imsSignTotalDay = imsSignTotalDay;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public void setIsFirstGameWin(String isFirstGameWin) {
        this.isFirstGameWin = isFirstGameWin == null ? null : isFirstGameWin.trim();
    }

    public void setIsGivePrize(String isGivePrize) {
        this.isGivePrize = isGivePrize == null ? null : isGivePrize.trim();
    }

    public void setIsRobot(String isRobot) {
        this.isRobot = isRobot;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip == null ? null : isVip.trim();
    }

    public void setMemberExpiredAt(String memberExpiredAt) {
        this.memberExpiredAt = memberExpiredAt;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setMemberUrl(String memberUrl) {
        this.memberUrl = memberUrl;
    }

    public void setNetType(String netType) {
        this.netType = netType == null ? null : netType.trim();
    }

    public void setNickName(String nickName) {
        this.nickName = nickName == null ? null : nickName.trim();
    }

    /**
     * Trims the password as well, so leading or trailing spaces in it are dropped before it is
     * stored.
     */
    public void setPassword(String password) {
        this.password = password == null ? null : password.trim();
    }

    public void setPersonImgUrlMax(String personImgUrlMax) {
        this.personImgUrlMax = personImgUrlMax == null ? null : personImgUrlMax.trim();
    }

    public void setPersonImgUrlMin(String personImgUrlMin) {
        this.personImgUrlMin = personImgUrlMin == null ? null : personImgUrlMin.trim();
    }

    public void setPersonName(String personName) {
        this.personName = personName == null ? null : personName.trim();
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum == null ? null : phoneNum.trim();
    }

    public void setPhoneNumPerson(String phoneNumPerson) {
        this.phoneNumPerson = phoneNumPerson;
    }

    public void setPrizeGivePhone(String prizeGivePhone) {
        this.prizeGivePhone = prizeGivePhone == null ? null : prizeGivePhone.trim();
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId == null ? null : qqOpenId.trim();
    }

    public void setRejoiceCoinCount(double rejoiceCoinCount) {
        this.rejoiceCoinCount = rejoiceCoinCount;
    }

    public void setRobotOrderIp(String robotOrderIp) {
        this.robotOrderIp = robotOrderIp;
    }

    public void setShowAddDouCount(long showAddDouCount) {
        this.showAddDouCount = showAddDouCount;
    }

    public void setStarDescOne(String starDescOne) {
        this.starDescOne = starDescOne;
    }

    public void setStarDescThree(String starDescThree) {
        this.starDescThree = starDescThree;
    }

    public void setStarDescTwo(String starDescTwo) {
        this.starDescTwo = starDescTwo;
    }

    public void setStarIdOne(String starIdOne) {
        this.starIdOne = starIdOne;
    }

    public void setStarIdThree(String starIdThree) {
        this.starIdThree = starIdThree;
    }

    public void setStarIdTwo(String starIdTwo) {
        this.starIdTwo = starIdTwo;
    }

    public void setStarImgOne(String starImgOne) {
        this.starImgOne = starImgOne;
    }

    public void setStarImgThree(String starImgThree) {
        this.starImgThree = starImgThree;
    }

    public void setStarImgTwo(String starImgTwo) {
        this.starImgTwo = starImgTwo;
    }

    public void setStarSexOne(String starSexOne) {
        this.starSexOne = starSexOne;
    }

    public void setStarSexThree(String starSexThree) {
        this.starSexThree = starSexThree;
    }

    public void setStarSexTwo(String starSexTwo) {
        this.starSexTwo = starSexTwo;
    }

    public void setSystemNoticePersonHome(SystemNoticePersonHome systemNoticePersonHome) {
        this.systemNoticePersonHome = systemNoticePersonHome;
    }

    /**
     * Copies the new value into id only when StringUtil.isEmpty reports id empty, then always
     * stores it in userId, untrimmed. Example: on a fresh object setUserId("9") leaves both id and
     * userId as "9"; after setId("7"), setUserId("9") keeps id as "7" and getUserId returns "9".
     */
    public void setUserId(String userId) {
        if (StringUtil.isEmpty(this.id)) {
            this.id = userId;
        }
        this.userId = userId;
    }

    public void setVipEndDate(Date vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public void setVipStartDate(Date vipStartDate) {
        this.vipStartDate = vipStartDate;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType == null ? null : vipType.trim();
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId == null ? null : weixinOpenId.trim();
    }

    /**
     * The int overload, chosen for primitive arguments; it cannot fail on null.
     */
    public void setDoudouCount(int doudouCount) {
        this.doudouCount = doudouCount;
    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing CommonUserInfo
     * and must be created through one, as the getter above does; serializing it also writes that
     * enclosing object.
     */
    public class SystemNoticePersonHome implements Serializable {
        /**
         * A numeric long id, separate from the outer class's String id fields; no code here keeps
         * it in step with them.
         */
        private long userId;
        /**
         * Notice counters default to 0 and are stored as given; no setter rejects negative values.
         */
        private int laststInfoCount;
        private int goodCount;
        private int luckyRecordCount;
        private int shopOrderShowInfoRecordCount;
        private int normalQuestionCount;
        private int aboutMangguohudongCount;
        private int beanCoinCount;
        private int interactRecordCount;
        private int productVersionUpdateCount;
        private int shopRecordCount;
        private int shopCount;

        public int getAboutMangguohudongCount() {
            return aboutMangguohudongCount;
        }

        public int getBeanCoinCount() {
            return beanCoinCount;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public int getInteractRecordCount() {
            return interactRecordCount;
        }

        public int getLaststInfoCount() {
            return laststInfoCount;
        }

        public int getLuckyRecordCount() {
            return luckyRecordCount;
        }

        public int getNormalQuestionCount() {
            return normalQuestionCount;
        }

        public int getProductVersionUpdateCount() {
            return productVersionUpdateCount;
        }

        public int getShopCount() {
            return shopCount;
        }

        public int getShopOrderShowInfoRecordCount() {
            return shopOrderShowInfoRecordCount;
        }

        public int getShopRecordCount() {
            return shopRecordCount;
        }

        public long getUserId() {
            return userId;
        }

        public void setAboutMangguohudongCount(int aboutMangguohudongCount) {
            this.aboutMangguohudongCount = aboutMangguohudongCount;
        }

        public void setBeanCoinCount(int beanCoinCount) {
            this.beanCoinCount = beanCoinCount;
        }

        public void setGoodCount(int goodCount) {
            this.goodCount = goodCount;
        }

        public void setInteractRecordCount(int interactRecordCount) {
            this.interactRecordCount = interactRecordCount;
        }

        public void setLaststInfoCount(int laststInfoCount) {
            this.laststInfoCount = laststInfoCount;
        }

        public void setLuckyRecordCount(int luckyRecordCount) {
            this.luckyRecordCount = luckyRecordCount;
        }

        public void setNormalQuestionCount(int normalQuestionCount) {
            this.normalQuestionCount = normalQuestionCount;
        }

        public void setProductVersionUpdateCount(int productVersionUpdateCount) {
            this.productVersionUpdateCount = productVersionUpdateCount;
        }

        public void setShopCount(int shopCount) {
            this.shopCount = shopCount;
        }

        public void setShopOrderShowInfoRecordCount(int shopOrderShowInfoRecordCount) {
            this.shopOrderShowInfoRecordCount = shopOrderShowInfoRecordCount;
        }

        public void setShopRecordCount(int shopRecordCount) {
            this.shopRecordCount = shopRecordCount;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
