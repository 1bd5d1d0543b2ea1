/*
 * Holds one reply to a comment: the reply text, the ids and names of the replier and the
 * replied-to user, an avatar and a creation time. Five string getters substitute "" for null.
 * getCreateTimeString returns the stored value, which may be null.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class ReplyDtoBean {

    /**
     * id : 8
     * commentText : 回复 回复我的1
     * replyUserId : -1
     * userId : 6
     * nickName : null
     * personImgUrlMin : null
     * createTimeString : 2018-03-22 11:16:53
     */

    private int id;
    private String commentText;
    /**
     * The sample above shows -1 here, but because the field is an int, an unset value reads as 0
     * instead.
     */
    private int replyUserId;
    private int userId;            //用户ID
    private String userNickName;
    private String nickName;        //回复者
    private String personImgUrlMin;
    private String createTimeString;
    private String replyNickName;

    public String getCommentText() {
        return commentText == null?"":commentText;
    }

    public String getCreateTimeString() {
        // This is the one string getter without a null check, so a reply created without a time
        // gives null here.
        return createTimeString;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        // For example, with nickName null as in the sample above, this returns "", so string
        // concatenation yields an empty name rather than the text "null".
        return nickName == null?"":nickName;
    }

    public String getPersonImgUrlMin() {
        return personImgUrlMin == null?"":personImgUrlMin;
    }

    public String getReplyNickName() {
        return replyNickName == null?"":replyNickName;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName == null?"":userNickName;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonImgUrlMin(String personImgUrlMin) {
        this.personImgUrlMin = personImgUrlMin;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
