/*
 * Holds one interaction home-page payload: ad entries, a red-packet block, float windows, two game
 * lists, new-year settings, one shop item and a list of shop items. Every getter returns a new
 * empty list or object when its field is null, so readers never get null, while the setters store
 * exactly what they are given, null included. The nested NewYearParameter follows the same rule
 * for its strings and returns "" in place of null.
 */
package com.rallerel.imgo.cmyys.vo.interaction;

import com.rallerel.imgo.cmyys.vo.CommonAdInfo;

import java.util.ArrayList;
import java.util.List;

public class InteractionHomeDataDto {

    /**
     * 广告
     */
    private List<CommonAdInfo> adList;

    /**
     * 红包信息
     */
    private CommonRedbagInfo commonRedbagInfo;

    /**
     * 浮层
     */
    private List<FloatWindowList> floatWindowList;

    /**
     * 游戏列表
     */
    private List<CommonAppHomeGameConfig> gameList;

    /**
     * 热门推荐
     */
    private List<CommonAppHomeGameConfig> hotList;

    /**
     * 新春参数
     */
    private NewYearParameter newyearParameter;

    /**
     * 商品
     */
    private ShopItemInfo shopItemInfo;

    /**
     * 商品列表
     */
    private List<ShopItemInfo> shopItemInfoList;

    /**
     * When adList is null, each call builds a new empty ArrayList that is never stored, so adding
     * to the returned list leaves this object unchanged; call setAdList to keep items.
     */
    public List<CommonAdInfo> getAdList() {
        return adList == null ? new ArrayList<>() : adList;
    }

    /**
     * Same null rule for single objects: a new CommonRedbagInfo is made on each call and not kept,
     * so two calls on an unset field return two different instances.
     */
    public CommonRedbagInfo getCommonRedbagInfo() {
        return commonRedbagInfo == null ? new CommonRedbagInfo() : commonRedbagInfo;
    }

    public List<FloatWindowList> getFloatWindowList() {
        return floatWindowList == null ? new ArrayList<>() : floatWindowList;
    }

    public List<CommonAppHomeGameConfig> getGameList() {
        return gameList == null ? new ArrayList<>() : gameList;
    }

    public List<CommonAppHomeGameConfig> getHotList() {
        return hotList == null ? new ArrayList<>() : hotList;
    }

    /**
     * NewYearParameter is an inner, non-static class, so this default is bound to the current DTO
     * instance; creating one anywhere else needs an enclosing InteractionHomeDataDto.
     */
    public NewYearParameter getNewyearParameter() {
        return newyearParameter == null ? new NewYearParameter() : newyearParameter;
    }

    public ShopItemInfo getShopItemInfo() {
        return shopItemInfo == null ? new ShopItemInfo() : shopItemInfo;
    }

    public List<ShopItemInfo> getShopItemInfoList() {
        return shopItemInfoList == null ? new ArrayList<>() : shopItemInfoList;
    }

    public void setAdList(List<CommonAdInfo> adList) {
        this.adList = adList;
    }

    public void setCommonRedbagInfo(CommonRedbagInfo commonRedbagInfo) {
        this.commonRedbagInfo = commonRedbagInfo;
    }

    public void setFloatWindowList(List<FloatWindowList> floatWindowList) {
        this.floatWindowList = floatWindowList;
    }

    public void setGameList(List<CommonAppHomeGameConfig> gameList) {
        this.gameList = gameList;
    }

    public void setHotList(List<CommonAppHomeGameConfig> hotList) {
        this.hotList = hotList;
    }

    public void setNewyearParameter(NewYearParameter newyearParameter) {
        this.newyearParameter = newyearParameter;
    }

    public void setShopItemInfo(ShopItemInfo shopItemInfo) {
        this.shopItemInfo = shopItemInfo;
    }

    public void setShopItemInfoList(List<ShopItemInfo> shopItemInfoList) {
        this.shopItemInfoList = shopItemInfoList;
    }

    /**
     * Each instance keeps a reference to its enclosing DTO. Its five fields are package-private
     * strings, read back through getters that turn null into "".
     */
    public class NewYearParameter {


        String endTime;

        String isFirstAutoToWebView;

        String newyearHttpUrl;

        String newyearImgUrl;

        String statTime;

        /**
         * Returns "" when endTime was never set or was set to null, so callers can compare the
         * text without a null check; the other four getters below work the same way.
         */
        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }

        public String getIsFirstAutoToWebView() {
            return isFirstAutoToWebView == null ? "" : isFirstAutoToWebView;
        }

        public String getNewyearHttpUrl() {
            return newyearHttpUrl == null ? "" : newyearHttpUrl;
        }

        public String getNewyearImgUrl() {
            return newyearImgUrl == null ? "" : newyearImgUrl;
        }

        public String getStatTime() {
            return statTime == null ? "" : statTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIsFirstAutoToWebView(String isFirstAutoToWebView) {
            this.isFirstAutoToWebView = isFirstAutoToWebView;
        }

        public void setNewyearHttpUrl(String newyearHttpUrl) {
            this.newyearHttpUrl = newyearHttpUrl;
        }

        public void setNewyearImgUrl(String newyearImgUrl) {
            this.newyearImgUrl = newyearImgUrl;
        }

        public void setStatTime(String statTime) {
            this.statTime = statTime;
        }
    }

}
