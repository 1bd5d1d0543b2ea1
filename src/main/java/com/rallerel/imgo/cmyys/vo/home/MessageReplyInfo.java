/*
 * Holds one entry of a message list, covering both reply or like notices about a comment and
 * general notices with a title, content and extension text. Each field is set through its setter
 * and read through its getter, with no other logic between them. Some string getters substitute ""
 * for null, and the state getter substitutes "0", so callers reading those never see null. The
 * nickname, avatar, reply-text and sender getters return the stored value unchanged, so it may be
 * null.
 */
package com.rallerel.imgo.cmyys.vo.home;

/**
 * 回复我的，点赞我的
 */
public class MessageReplyInfo {


    /**
     * messageId (string, optional),
     * messageType (integer, optional),
     * meCommentText (string, optional),
     * replyPersonImgUrlMax (string, optional),
     * replyNickName (string, optional),
     * meNickName (string, optional),
     * mePersonImgUrlMax (string, optional),
     * replyUserId (integer, optional),
     * meUserId (integer, optional),
     * replyCommentId (integer, optional),
     * replyCommentText (string, optional),
     * id (string): 消息id,
     * starId (integer, optional),
     * starName (string, optional),
     * state (string): 消息状态(1:未读，0:已读),
     * createTime (string): 消息时间,
     * expandJson (string): 通知扩展json,
     * content (string, optional): 通知内容,
     * sendUserId (string, optional),
     * createUserId (string): 创建用户id,
     * title (string): 通知标题
     */

    private String messageId;
    /**
     * An unset value reads as 0, which is the unknown code in the trailing note.
     */
    private int messageType;       //通知类型   0未知，1追星回复，2追星点赞,101扩圈回复，102扩圈点赞,201系统通知，202定时任务

    private String meCommentText;       //被回复者内容
    private String replyPersonImgUrlMax;    //评论着头像
    private String replyNickName;
    private String meNickName;      //被回复者
    private String mePersonImgUrlMax;
    /**
     * replyUserId, meUserId and replyCommentId are primitive ints, so a missing value reads as 0
     * rather than null, and that 0 cannot be told apart from a real zero id.
     */
    private int replyUserId;        //用户ID
    private int meUserId;
    private int replyCommentId;
    private String replyCommentText;    //回复内容
    private String id;

    private long starId;          //追星号id
    private String starName;

    /**
     * Any text other than "0" or "1" is kept as given; nothing limits it to the two noted values.
     */
    private String state;       //0为点击过，1未点击
    private String createTime;
    private String expandJson;
    private String content;
    private String sendUserId;
    private String createUserId;
    private String title;


    public String getContent() {
        // Null becomes "", so callers can call length() or compare without a null check, but an
        // empty string and a missing value then look the same.
        return content == null?"":content;
    }

    public String getCreateTime() {
        return createTime == null?"":createTime;
    }

    public String getCreateUserId() {
        return createUserId == null?"":createUserId;
    }

    public String getExpandJson() {
        return expandJson == null?"":expandJson;
    }

    public String getId() {
        return id == null?"":id;
    }

    public String getMeCommentText() {
        return meCommentText == null?"":meCommentText;
    }

    public String getMeNickName() {
        // Unlike the getters above, this returns the field unchanged, so it may be null. The
        // avatar, reply text, reply nickname and sender getters below behave the same way.
        return meNickName;
    }

    public String getMePersonImgUrlMax() {
        return mePersonImgUrlMax;
    }

    public int getMeUserId() {
        return meUserId;
    }

    public String getMessageId() {
        return messageId == null?"":messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public String getReplyCommentText() {
        return replyCommentText;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public String getReplyPersonImgUrlMax() {
        return replyPersonImgUrlMax;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getState() {
        // A null state reads as "0", which the field note gives as clicked, so an entry whose
        // state was never set is treated as already read. For example, new
        // MessageReplyInfo().getState() returns "0".
        return state == null?"0":state;
    }

    public String getTitle() {
        return title == null?"":title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setExpandJson(String expandJson) {
        this.expandJson = expandJson;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeCommentText(String meCommentText) {
        this.meCommentText = meCommentText;
    }

    public void setMeNickName(String meNickName) {
        this.meNickName = meNickName;
    }

    public void setMePersonImgUrlMax(String mePersonImgUrlMax) {
        this.mePersonImgUrlMax = mePersonImgUrlMax;
    }

    public void setMeUserId(int meUserId) {
        this.meUserId = meUserId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setReplyCommentId(int replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setReplyCommentText(String replyCommentText) {
        this.replyCommentText = replyCommentText;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public void setReplyPersonImgUrlMax(String replyPersonImgUrlMax) {
        this.replyPersonImgUrlMax = replyPersonImgUrlMax;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
