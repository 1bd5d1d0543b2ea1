/*
 * Builds the request body and endpoint for a posting or upload screen, based on the entry type the
 * screen was opened with. obtainIsEnterTypeAndCallPreInfo reads the intent extras and sets the
 * static isEnterType and currentCall. obtainApiUrl then branches on isEnterType, fills a payload
 * object from the given content, images and StarInfo fields, and leaves it in infoUploadSend with
 * its address in url for the caller to send. setSuccessFansClubIdoll shows a toast for two of the
 * types and resets isEnterType to its default. All of this is static state shared by every caller,
 * so these calls must run in this order for one screen at a time.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.my.UploadCallInfoAppeal;
import com.rallerel.imgo.cmyys.vo.my.UploadFansClubIdollHeadIconImage;
import com.rallerel.imgo.cmyys.vo.my.UploadFansClubInformCareMaster;
import com.rallerel.imgo.cmyys.vo.my.UploadImage;
import com.rallerel.imgo.cmyys.vo.my.UploadTopicImage;
import com.rallerel.imgo.cmyys.vo.my.UploadTopicMainCommentImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理上传信息数据工具类
 */
public class OSSUtil {

    /**
     * 地址
     */
    public static String url = "";
    /**
     * 根据进入类型找出接口地址url，
     * 并把后台需要的传输参数封装好
     */
    public static void obtainApiUrl(StarInfo callPreInfo, String edContent, List<String> imageList) {

        //判断进入类型为 第一条通话预约
        if (isEnterType.equals("CallPreInfo")) {
            // Each branch builds a different payload class. The StarInfo argument supplies the
            // ids, and getStarId and getReplyCommentId are reused for whichever id the target
            // endpoint needs.
            UploadImage uploadImage = new UploadImage();
            //1.设置评论内容
            uploadImage.setContent(edContent);
            //2.设置通话预约id
            uploadImage.setStarId(String.valueOf(callPreInfo.getStarId()));
            //3.设置图片
            if (imageList.size()>0){
                // The images are copied into a new list owned by the payload. An empty list leaves
                // the image field unset, and a null list throws at the size check above.
                ArrayList<String> myList =  new ArrayList<String>();
                for (int i = 0; i <imageList.size() ; i++) {
                    myList.add(imageList.get(i));
                }
                uploadImage.setContentImgList(myList);
            }
            // infoUploadSend and url are assigned only inside a matching branch, so an isEnterType
            // that matches none leaves both holding the previous call's values.
            infoUploadSend = uploadImage ;
            url = "http://api.example/appSys/android/star/starFansCircle/addCallContent";

        } else if (isEnterType.equals("TopicSendInfo")){
                //判断进入类型为话题发布
                UploadTopicImage uploadTopicImage = new UploadTopicImage();
                //1.设置发布内容
                uploadTopicImage.setContent(edContent);
                //2.设置话题id
                uploadTopicImage.setTopicId(String.valueOf(callPreInfo.getStarId()));

                //3.设置图片
                if (imageList.size()>0){
                    ArrayList<String> myList =  new ArrayList<String>();
                    for (int i = 0; i <imageList.size() ; i++) {
                        myList.add(imageList.get(i));
                    }
                    uploadTopicImage.setContentImgList(myList);
                }
                infoUploadSend = uploadTopicImage ;
                url = "http://api.example/appSys/android/topicPost/saveTopicPost";
        } else if (isEnterType.equals("TopicMainComment")){
                //判断进入类型为话题评论
                UploadTopicMainCommentImage uploadTopicImage = new UploadTopicMainCommentImage();
                //1.设置发布内容
                uploadTopicImage.setContent(edContent);
                //2.设置话题id
                uploadTopicImage.setPostId(String.valueOf(callPreInfo.getStarId()));

                //判断是普通评论还是 子评论
                if (!callPreInfo.getReplyCommentId().equals("")){
                    // A non-empty reply id sends this as a reply to another comment, and an empty
                    // one sends a top-level comment; a null reply id throws on equals above.
                    uploadTopicImage.setReplyCommentId(callPreInfo.getReplyCommentId());
                }
                //3.设置图片
                if (imageList.size()>0){
                    ArrayList<String> myList =  new ArrayList<String>();
                    for (int i = 0; i <imageList.size() ; i++) {
                        myList.add(imageList.get(i));
                    }
                    uploadTopicImage.setContentImgList(myList);
                }
                infoUploadSend = uploadTopicImage ;
                url = "http://api.example/appSys/android/topicComment/saveTopicComment";
        }else if (isEnterType.equals("ChangeIdolIconActivity")){
            //判断进入类型为粉丝团偶像头像修改
            UploadFansClubIdollHeadIconImage uploadFansClubIdollHeadIconImage= new UploadFansClubIdollHeadIconImage();
            //1.设置被修改明星id
            uploadFansClubIdollHeadIconImage.setStarId(callPreInfo.getStarId());

            //3.设置图片
            if (imageList.size()>0){
                List<String> myList =  new ArrayList<String>();
                for (int i = 0; i <imageList.size() ; i++) {
                    myList.add(imageList.get(i));
                }
                // Only the first image becomes the new idol picture; any further images are copied
                // but not used.
                uploadFansClubIdollHeadIconImage.setStarImg(myList.get(0));
            }
            infoUploadSend = uploadFansClubIdollHeadIconImage ;
            url = "http://api.example/appSys/android/star/addUserApplyReplace";
        } else if (isEnterType.equals("SendFansClubInform")){
                //判断进入类型为 投诉举报
                UploadFansClubInformCareMaster uploadFansClubInformCareMaster= new UploadFansClubInformCareMaster();
                //1.设置举报内容
            uploadFansClubInformCareMaster.setProsecutedText(edContent);
                //2.设置接受投诉用户id
            uploadFansClubInformCareMaster.setGuardId(String.valueOf(callPreInfo.getReplyCommentId()));
                //3.设置接受投诉明星id
            uploadFansClubInformCareMaster.setStartId(Integer.parseInt(callPreInfo.getStarId()));
                //3.设置图片
                if (imageList.size()>0){
                    List<String> myList =  new ArrayList<String>();
                    for (int i = 0; i <imageList.size() ; i++) {
                        myList.add(imageList.get(i));
                    }
                    uploadFansClubInformCareMaster.setImgUrl(myList);
                }
                // Reached only if the star id parsed as an int above; a non-numeric id throws
                // NumberFormatException before infoUploadSend is set.
                infoUploadSend = uploadFansClubInformCareMaster ;
                url = "http://api.example/appSys/android/userSuesInfo/addImpeachByUserUinId";
        }else if (isEnterType.equals("CallInfoAppeal")){
            //判断进入类型为 通话申诉
            UploadCallInfoAppeal uploadCallInfoAppeal= new UploadCallInfoAppeal();
            //1.设置申诉内容
            uploadCallInfoAppeal.setContent(edContent);
            //2.设置接受申诉通话记录id
            uploadCallInfoAppeal.setCallId(String.valueOf(callPreInfo.getReplyCommentId()));
            //3.设置图片
            if (imageList.size()>0){
                List<String> myList =  new ArrayList<String>();
                for (int i = 0; i <imageList.size() ; i++) {
                    myList.add(imageList.get(i));
                }
                uploadCallInfoAppeal.setImgUrls(myList);
            }
            // Here the reply id field carries the call record id being appealed, just as it
            // carries the guard user id in the report branch.
            infoUploadSend = uploadCallInfoAppeal ;
            url = "http://api.example/appSys/android/star/starFansCircle/appealCall";

        }

    }

    //判断进入类型
    public static String isEnterType = "CallPreInfo";
    /**
     * 第一条通话预约发布 add
     */
    public static CallPreInfo currentCall ;

    /**
     * Holds the last payload built by obtainApiUrl. It is typed as Object because each entry type
     * uses a different payload class, so a reader must send it as is or cast it according to
     * isEnterType.
     */
    public static Object infoUploadSend ;
    /**
     * Tries six extra keys in a fixed order. Each key whose value parses to a CallPreInfo
     * overwrites currentCall and isEnterType, so when several are present the last one checked,
     * CallInfoAppeal, wins. When none parse, both keep their earlier values.
     */
    public static void obtainIsEnterTypeAndCallPreInfo(Intent intent){

        try {
            // A null intent throws on getStringExtra, and the catch turns that into an early
            // return with no state change. A non-null intent always passes through to the parsing
            // below.
            if(intent == null){
                if(intent.getStringExtra("CallPreInfo")==null){
                    if(intent.getStringExtra("TopicSendInfo")==null){
                        return;
                    }
                }
            }
        } catch (Exception e) {
            return;
        }

        //判断进入类型
        try {
            // Each extra is parsed twice, once to test it and once to store it. A missing or
            // unparseable extra either yields null or throws; either way the current state is left
            // untouched, because each attempt has its own catch.
            if (JSON.parseObject(intent.getStringExtra("CallPreInfo"),CallPreInfo.class)!=null){
                currentCall = JSON.parseObject(intent.getStringExtra("CallPreInfo"),CallPreInfo.class);
                isEnterType = "CallPreInfo";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 话题发布 add
         */
        try {
            if (JSON.parseObject(intent.getStringExtra("TopicSendInfo"),CallPreInfo.class)!=null){
                currentCall = JSON.parseObject(intent.getStringExtra("TopicSendInfo"),CallPreInfo.class);
                isEnterType = "TopicSendInfo";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 话题评论发布 add
         */
        try {
            if (JSON.parseObject(intent.getStringExtra("TopicMainComment"),CallPreInfo.class)!=null){
                currentCall = JSON.parseObject(intent.getStringExtra("TopicMainComment"),CallPreInfo.class);
                isEnterType = "TopicMainComment";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 粉丝团偶像头像修改 add
         */
        try {
            if (JSON.parseObject(intent.getStringExtra("ChangeIdolIconActivity"),CallPreInfo.class)!=null){
                currentCall = JSON.parseObject(intent.getStringExtra("ChangeIdolIconActivity"),CallPreInfo.class);
                isEnterType = "ChangeIdolIconActivity";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 投诉举报 add
         */
        try {
            if (JSON.parseObject(intent.getStringExtra("SendFansClubInform"),CallPreInfo.class)!=null){
                currentCall = JSON.parseObject(intent.getStringExtra("SendFansClubInform"),CallPreInfo.class);
                isEnterType = "SendFansClubInform";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 通话申诉 add
         */
        try {
            if (JSON.parseObject(intent.getStringExtra("CallInfoAppeal"),CallPreInfo.class)!=null){
                currentCall = JSON.parseObject(intent.getStringExtra("CallInfoAppeal"),CallPreInfo.class);
                isEnterType = "CallInfoAppeal";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 后台返回成功时
     */
    public static void setSuccessFansClubIdoll(Context content,String phoneIdoll) {

        //判断进入类型为 粉丝团偶像头像修改 或 投诉举报
        if (isEnterType.equals("ChangeIdolIconActivity")){
            // Shows the server's message as a toast only for the idol picture change and report
            // types; other types show nothing here.
            ToastUtil.show(content,phoneIdoll);
        }

        if (isEnterType.equals("SendFansClubInform")){
            ToastUtil.show(content,phoneIdoll);
        }

        // After this reset, the next screen opened without any recognised extra is treated as
        // CallPreInfo, not as the type just sent.
        isEnterType = "CallPreInfo";

    }


}
