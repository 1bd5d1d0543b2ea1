/*
 * Holds a detail record in three parts, the call content, a list of comments and an InfoBean of
 * user display data, on top of MyBaseDto. The getters for the three parts never return null: a
 * missing part comes back as a fresh empty object or list, and InfoBean does the same for its
 * image URL and nickname strings.
 */
package com.rallerel.imgo.cmyys.vo.home;

import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;

import java.util.ArrayList;
import java.util.List;

public class DetailInfo extends MyBaseDto {

    private CallDetailInfo callContent;
    private List<DetailCommentInfo> comment;
    private InfoBean info;

    /**
     * While the field is null, each call builds a new CallDetailInfo that is not stored, so
     * changes made to it are lost; use setCallContent to keep one.
     */
    public CallDetailInfo getCallContent() {
        return callContent == null ? new CallDetailInfo() : callContent;
    }

    public List<DetailCommentInfo> getComment() {
        return comment == null ? new ArrayList<>() : comment;
    }

    public InfoBean getInfo() {
        return info == null ? new InfoBean() : info;
    }

    public void setCallContent(CallDetailInfo callContent) {
        this.callContent = callContent;
    }

    public void setComment(List<DetailCommentInfo> comment) {
        this.comment = comment;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so an unset part prints as null rather than as the empty
        // default the getters give; info is not part of the text.
        return "DetailInfo{" +
                "callContent=" + callContent +
                ", comment=" + comment +
                '}';
    }


    public static class InfoBean {

        private int isFollow;
        private Object personalSignature;
        private String userImgUrl;
        private String userNickName;

        public int getIsFollow() {
            return isFollow;
        }

        /**
         * Unlike the string getters below, this returns the raw value, including null.
         */
        public Object getPersonalSignature() {
            return personalSignature;
        }

        public String getUserImgUrl() {
            return userImgUrl == null ? "" : userImgUrl;
        }

        public String getUserNickName() {
            return userNickName == null ? "" : userNickName;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setPersonalSignature(Object personalSignature) {
            this.personalSignature = personalSignature;
        }

        public void setUserImgUrl(String userImgUrl) {
            this.userImgUrl = userImgUrl;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }
    }
}
