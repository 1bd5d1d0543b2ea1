/*
 * Describes one navigation bar entry with id, title, link, page type, enable status, a selection
 * flag and a new-dot flag, and may carry a list of child entries of the nested MenuVoBean type.
 * The top-level getters for id, title and url return an empty string for null, while MenuVoBean's
 * getters return the stored value unchanged.
 */
package com.rallerel.imgo.cmyys.vo.menu;

import java.util.List;

/**
 * @describe: 导航栏
 */
public class MenuVo {
    /**
     * Stored and returned as the same list reference with no null default, so it is null when no
     * child menus were set, and changes made to the returned list show up in this object.
     */
    private List<MenuVoBean> childTopMenuVo; //子菜单
    private String id;//：导航ID
    private int pageType; //：页面类型
    private boolean select;//：是否选中状态
    private int status;//：导航启用状态
    private String title;//：导航名称
    private int type;//：导航类型
    private String url;//: 导航链接
    /**
     * Starts false, and only setShowDot changes it.
     */
    private boolean showDot = false;

    public List<MenuVoBean> getChildTopMenuVo() {
        return childTopMenuVo;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getPageType() {
        return pageType;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setChildTopMenuVo(List<MenuVoBean> childTopMenuVo) {
        this.childTopMenuVo = childTopMenuVo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Static nested type with the same fields as the outer entry except the child list, so child
     * entries cannot hold children of their own; its string getters may return null.
     */
    public static class MenuVoBean {

        private String id; //：导航ID
        private int pageType; //：页面类型
        private boolean select; //：是否选中状态
        private int status;//：导航启用状态
        private String title; //：导航名称
        private int type; //：导航类型
        private String url; //: 导航链接
        private boolean showDot = false;// 是否显示new icon

        public String getId() {
            return id;
        }

        public int getPageType() {
            return pageType;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns null when unset, unlike MenuVo.getTitle, so code that handles both types must
         * check for null here.
         */
        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSelect() {
            return select;
        }

        public boolean isShowDot() {
            return showDot;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setShowDot(boolean showDot) {
            this.showDot = showDot;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
