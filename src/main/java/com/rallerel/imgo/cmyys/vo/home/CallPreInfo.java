/*
 * Holds one record's text, star, status and message fields plus nine numbered image slots, kept as
 * two parallel field sets: imageUrl0 to imageUrl8 and imagePath0 to imagePath8. It can be filled
 * all at once by the full constructor or field by field after the no-argument constructor. Indexed
 * methods map a slot number 0 to 8 onto the matching field through a switch, so a caller can loop
 * over the slots. The numbered getters apply a null-to-empty default that the indexed getters do
 * not. getMessage and setMessage override MyBaseDto so the message lives in this class's own
 * field.
 */
package com.rallerel.imgo.cmyys.vo.home;

import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;

public class CallPreInfo extends MyBaseDto {
    /**
     * Boxed Long with no initializer, so it is null after the no-argument constructor, unlike the
     * other fields, which start at 0 or the empty string.
     */
    private Long id;
    private int userId = 0;
    /**
     * These empty-string initializers only cover the no-argument constructor; the full constructor
     * and the setters may overwrite them with null.
     */
    private String starName = "";
    private String starId = "";
    private String content = "";
    /**
     * createTimes is a primitive long, so it reads 0 until set; no unit or format is applied here.
     */
    private long createTimes = 0;
    private String headUrl = "";
    /**
     * status is a plain int with no checked range; it stays 0 until the constructor or setStatus
     * sets it.
     */
    private int status = 0;
    private String message = "";
    private String imageUrl0 = "";
    private String imageUrl1 = "";
    private String imageUrl2 = "";
    private String imageUrl3 = "";
    private String imageUrl4 = "";
    private String imageUrl5 = "";
    private String imageUrl6 = "";
    private String imageUrl7 = "";
    private String imageUrl8 = "";
    private String imagePath0 = "";
    private String imagePath1 = "";
    private String imagePath2 = "";
    private String imagePath3 = "";
    private String imagePath4 = "";
    private String imagePath5 = "";
    private String imagePath6 = "";
    private String imagePath7 = "";
    private String imagePath8 = "";
    /**
     * commentReply and topicTitle, like the other String fields, are turned into empty strings by
     * their getters when null.
     */
    private String commentReply = "";
    private String topicTitle = "";

    /**
     * Takes all 29 fields in declaration order and assigns each as given with no null check, so a
     * null argument replaces the field's empty default.
     */
    public CallPreInfo(Long id, int userId, String starName, String starId,
            String content, long createTimes, String headUrl, int status,
            String message, String imageUrl0, String imageUrl1, String imageUrl2,
            String imageUrl3, String imageUrl4, String imageUrl5, String imageUrl6,
            String imageUrl7, String imageUrl8, String imagePath0, String imagePath1,
            String imagePath2, String imagePath3, String imagePath4, String imagePath5,
            String imagePath6, String imagePath7, String imagePath8,
            String commentReply, String topicTitle) {
        this.id = id;
        this.userId = userId;
        this.starName = starName;
        this.starId = starId;
        this.content = content;
        this.createTimes = createTimes;
        this.headUrl = headUrl;
        this.status = status;
        this.message = message;
        this.imageUrl0 = imageUrl0;
        this.imageUrl1 = imageUrl1;
        this.imageUrl2 = imageUrl2;
        this.imageUrl3 = imageUrl3;
        this.imageUrl4 = imageUrl4;
        this.imageUrl5 = imageUrl5;
        this.imageUrl6 = imageUrl6;
        this.imageUrl7 = imageUrl7;
        this.imageUrl8 = imageUrl8;
        this.imagePath0 = imagePath0;
        this.imagePath1 = imagePath1;
        this.imagePath2 = imagePath2;
        this.imagePath3 = imagePath3;
        this.imagePath4 = imagePath4;
        this.imagePath5 = imagePath5;
        this.imagePath6 = imagePath6;
        this.imagePath7 = imagePath7;
        this.imagePath8 = imagePath8;
        this.commentReply = commentReply;
        this.topicTitle = topicTitle;
    }

    /**
     * Leaves every field at its initializer: id is null, userId, createTimes and status are 0, and
     * all Strings are empty.
     */
    public CallPreInfo() {
    }

    public String getCommentReply() {
        return commentReply==null?"":commentReply;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public long getCreateTimes() {
        return createTimes;
    }

    public String getHeadUrl() {
        return headUrl==null?"":headUrl;
    }

    /**
     * May return null, since id has no initializer and both the setter and the constructor accept
     * null.
     */
    public Long getId() {
        return id;
    }

    /**
     * Maps slot 0 to 8 onto imagePath0 to imagePath8, so 4 gives imagePath4. Any other index, such
     * as -1 or 9, falls out of the switch and returns the empty string. The field is returned as
     * stored, so a null slot comes back as null, unlike with getImagePath4.
     */
    public String getImagePath(int i) {
        switch (i) {
            case 0:
                return imagePath0;
            case 1:
                return imagePath1;
            case 2:
                return imagePath2;
            case 3:
                return imagePath3;
            case 4:
                return imagePath4;
            case 5:
                return imagePath5;
            case 6:
                return imagePath6;
            case 7:
                return imagePath7;
            case 8:
                return imagePath8;
        }
        return "";
    }

    public String getImagePath0() {
        return imagePath0==null?"":imagePath0;
    }

    public String getImagePath1() {
        return imagePath1==null?"":imagePath1;
    }

    public String getImagePath2() {
        return imagePath2==null?"":imagePath2;
    }

    public String getImagePath3() {
        return imagePath3==null?"":imagePath3;
    }

    public String getImagePath4() {
        return imagePath4==null?"":imagePath4;
    }

    public String getImagePath5() {
        return imagePath5==null?"":imagePath5;
    }

    public String getImagePath6() {
        return imagePath6==null?"":imagePath6;
    }

    public String getImagePath7() {
        return imagePath7==null?"":imagePath7;
    }

    public String getImagePath8() {
        return imagePath8==null?"":imagePath8;
    }

    /**
     * Works like getImagePath but over imageUrl0 to imageUrl8: 0 returns imageUrl0, 8 returns
     * imageUrl8, and an index outside 0 to 8 returns the empty string. Null slots are returned
     * unchanged.
     */
    public String getImageUrl(int i) {
        switch (i) {
            case 0:
                return imageUrl0;
            case 1:
                return imageUrl1;
            case 2:
                return imageUrl2;
            case 3:
                return imageUrl3;
            case 4:
                return imageUrl4;
            case 5:
                return imageUrl5;
            case 6:
                return imageUrl6;
            case 7:
                return imageUrl7;
            case 8:
                return imageUrl8;
        }
        return "";
    }

    public String getImageUrl0() {
        return imageUrl0==null?"":imageUrl0;
    }

    public String getImageUrl1() {
        return imageUrl1==null?"":imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2==null?"":imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3==null?"":imageUrl3;
    }

    public String getImageUrl4() {
        return imageUrl4==null?"":imageUrl4;
    }

    public String getImageUrl5() {
        return imageUrl5==null?"":imageUrl5;
    }

    public String getImageUrl6() {
        return imageUrl6==null?"":imageUrl6;
    }

    public String getImageUrl7() {
        return imageUrl7==null?"":imageUrl7;
    }

    public String getImageUrl8() {
        return imageUrl8==null?"":imageUrl8;
    }

    /**
     * Overrides the MyBaseDto accessor, so code holding this object as a MyBaseDto reads this
     * class's message field, which is turned into an empty string when null.
     */
    @Override
    public String getMessage() {
        return message==null?"":message;
    }

    /**
     * Returns the field unchanged, without the empty-string default the other String getters
     * apply, so a null passed to the constructor or setStarId comes back as null.
     */
    public String getStarId() {
        return starId;
    }

    public String getStarName() {
        return starName==null?"":starName;
    }

    public int getStatus() {
        return status;
    }

    public String getTopicTitle() {
        return topicTitle==null?"":topicTitle;
    }

    public int getUserId() {
        return userId;
    }

    public void setCommentReply(String commentReply) {
        this.commentReply = commentReply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTimes(long createTimes) {
        this.createTimes = createTimes;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Writes value into the numbered slot matching i, so 2 sets imagePath2. An index outside 0 to
     * 8 matches no case, and the call does nothing and raises no error.
     */
    public void setImagePath(int i,String value) {
        switch (i) {
            case 0:
                imagePath0 = value;
                return;
            case 1:
                imagePath1 = value;
                return;
            case 2:
                imagePath2 = value;
                return;
            case 3:
                imagePath3 = value;
                return;
            case 4:
                imagePath4 = value;
                return;
            case 5:
                imagePath5 = value;
                return;
            case 6:
                imagePath6 = value;
                return;
            case 7:
                imagePath7 = value;
                return;
            case 8:
                imagePath8 = value;
                return;
        }
    }

    public void setImagePath0(String imagePath0) {
        this.imagePath0 = imagePath0;
    }

    public void setImagePath1(String imagePath1) {
        this.imagePath1 = imagePath1;
    }

    public void setImagePath2(String imagePath2) {
        this.imagePath2 = imagePath2;
    }

    public void setImagePath3(String imagePath3) {
        this.imagePath3 = imagePath3;
    }

    public void setImagePath4(String imagePath4) {
        this.imagePath4 = imagePath4;
    }

    public void setImagePath5(String imagePath5) {
        this.imagePath5 = imagePath5;
    }

    public void setImagePath6(String imagePath6) {
        this.imagePath6 = imagePath6;
    }

    public void setImagePath7(String imagePath7) {
        this.imagePath7 = imagePath7;
    }

    public void setImagePath8(String imagePath8) {
        this.imagePath8 = imagePath8;
    }

    /**
     * Uses the same slot mapping as setImagePath but over the imageUrl fields. Each case returns
     * at once, so exactly one field changes, and an index outside 0 to 8 leaves all of them
     * unchanged.
     */
    public void setImageUrl(int i,String value) {
        switch (i) {
            case 0:
                imageUrl0 = value;
                return;
            case 1:
                imageUrl1 = value;
                return;
            case 2:
                imageUrl2 = value;
                return;
            case 3:
                imageUrl3 = value;
                return;
            case 4:
                imageUrl4 = value;
                return;
            case 5:
                imageUrl5 = value;
                return;
            case 6:
                imageUrl6 = value;
                return;
            case 7:
                imageUrl7 = value;
                return;
            case 8:
                imageUrl8 = value;
                return;
        }
    }

    public void setImageUrl0(String imageUrl0) {
        this.imageUrl0 = imageUrl0;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public void setImageUrl4(String imageUrl4) {
        this.imageUrl4 = imageUrl4;
    }

    public void setImageUrl5(String imageUrl5) {
        this.imageUrl5 = imageUrl5;
    }

    public void setImageUrl6(String imageUrl6) {
        this.imageUrl6 = imageUrl6;
    }

    public void setImageUrl7(String imageUrl7) {
        this.imageUrl7 = imageUrl7;
    }

    public void setImageUrl8(String imageUrl8) {
        this.imageUrl8 = imageUrl8;
    }

    /**
     * Paired with getMessage, this overrides the MyBaseDto setter so the value lands in this
     * class's message field. Null is stored as given and turned into an empty string by
     * getMessage.
     */
    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
