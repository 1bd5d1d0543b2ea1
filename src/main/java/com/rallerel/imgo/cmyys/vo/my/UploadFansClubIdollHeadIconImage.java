/*
 * Pairs a star id with a star image string. Only the image getter turns null into an empty string,
 * so getStarId can still return null.
 */
package com.rallerel.imgo.cmyys.vo.my;

public class UploadFansClubIdollHeadIconImage {
    private String  starId;      //偶像的id
    private String  starImg;  //偶像的缩略图

    public String getStarId() {
        return starId;
    }

    public String getStarImg() {
        return starImg==null?"": starImg;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setStarImg(String starImg) {
        this.starImg = starImg;
    }
}
