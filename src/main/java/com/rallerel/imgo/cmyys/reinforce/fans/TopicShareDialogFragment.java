/*
 * Shows a bottom-anchored share sheet for a topic post or comment. Its share buttons hand off to a
 * ShareClipProvider, and its delete methods remove a post or comment over HTTP and then refresh
 * the open topic screens. newInstance hands out one cached fragment, and the caller must configure
 * it through setCallDialogFragment before showing it, because onCreateView reads the stored
 * context and onClick uses the stored share helper. The fragment also keeps a per-star draft of
 * selected images, read from and written to the CallImageItemManager store by getCallStarId,
 * saveCallStarId and clearCacheCall.
 */
package com.rallerel.imgo.cmyys.reinforce.fans;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.FollowAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailCommentActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailPageActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.manager.CallImageItemManager;
import com.rallerel.imgo.cmyys.callback.ShareClipProvider;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.ImageContentItem;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.topic.TopicMainDetailVo;
import com.rallerel.imgo.cmyys.vo.topic.comment.TopicDetailCommentDetail;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks on its own buttons, and acts as a FollowAdapter.FansClubListener so that
 * following a star reloads that star's saved draft.
 */
@SuppressLint("ValidFragment")
public class TopicShareDialogFragment extends DialogFragment implements View.OnClickListener, FollowAdapter.FansClubListener {

    /**
     * Shared by every newInstance call. The cancel, backdrop and confirm-dialog paths set it back
     * to null so that the next newInstance builds a new fragment; the share-button paths leave it
     * set.
     */
    private static TopicShareDialogFragment instance;
    private View v_dismiss;
    private Button btn_cancel;
    private View rootView;
    private LinearLayout ll_select_copy;
    private LinearLayout ll_rein_qq_share;
    private LinearLayout ll_rein_weibo_room_share;
    private LinearLayout ll_rein_qq_room_share;
    private TextView tv_home_window_alarm;
    private ImageView img_home_window_alarm;
    private Context context;
    private StarInfo starInfo;
    private boolean withDraft;
    private ShareClipProvider shareHelper;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Time in milliseconds of the last accepted click on the close controls, used for the 800 ms
     * debounce in onClick.
     */
    private long lastClickTime = 0;
    /**
     * When non-null, initData picks the delete or report label by comparing its user id with the
     * signed-in user, and getTopicMainDetailInfo may use its comment id as the deletion target.
     */
    private TopicMainDetailVo.TopicCommentVosListBean topicComment =null;
    /**
     * Used like topicComment, but it is checked after topicComment in both initData and
     * getTopicMainDetailInfo, so it decides the label and the URL when both are set.
     */
    private TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean topicCommentVo=null;

    private HashMap<String, String> starContentMap = new HashMap<>();
    /**
     * True when getCallStarId found at least one stored row for the requested star; each call
     * resets it to false first.
     */
    private boolean hasCallItems = false;
    //清除缓存
    private void clearCacheCall() {
        // Deletes every stored row whose star id matches the current star, then reloads the draft.
        List<ImageContentItem> list = CallImageItemManager.getInstance()
                .queryAllCall();
        for (int i = 0; i < list.size(); i++) {
            // 只查询自己偶像的数据
            if (list.get(i).getStarId().equals(String.valueOf(starInfo.getStarId()))) {
                CallImageItemManager.getInstance()
                        .deleteSpeicalCall(list.get(i));
                // Blanks the saved text for this star, which lives in the "call_Conent"
                // preferences keyed by star id. It runs once per matching row, and each run writes
                // the same empty value.
                SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(),"call_Conent", String.valueOf(starInfo.getStarId()), "");
            }
        }

        // The matching rows were just deleted, so this reload finds none for the star and leaves
        // selectedImages empty.
        getCallStarId(String.valueOf(starInfo.getStarId()));
    }


    /**
     * Binds the click listeners and sets the action label. It must run after initView, because it
     * uses the views found there, and after setCallDialogFragment, because getDrawable needs the
     * stored context.
     */
    private void initData() {
        if (selectedImages == null)
            selectedImages = new ArrayList<>();


        List<StarInfo> fansClubInfo = new ArrayList<>();


        ll_rein_qq_share.setOnClickListener(this);
        ll_rein_qq_room_share.setOnClickListener(this);
        ll_rein_weibo_room_share.setOnClickListener(this);
        ll_select_copy.setOnClickListener(this);
        v_dismiss.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // The signed-in user's own comment gets the delete icon and text; anyone else's gets the
        // report icon and text.
        if (topicComment!=null){
            if(topicComment.getUserUniId().equals(ObjectConstants.userInfoToTwo.getUserUniId()))//自己
            {
                img_home_window_alarm.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_topic_delete_));
                tv_home_window_alarm.setText("删除");

            }else {
                img_home_window_alarm.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_topic_alarm_));
                tv_home_window_alarm.setText("举报");
            }
        }

        // This block runs after the topicComment block, so it overwrites that label when both
        // comments are set.
        if (topicCommentVo!=null){
            if(topicCommentVo.getUserUniId().equals(ObjectConstants.userInfoToTwo.getUserUniId()))//自己
            {
                img_home_window_alarm.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_topic_delete_));
                tv_home_window_alarm.setText("删除");
            }else {
                img_home_window_alarm.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_topic_alarm_));
                tv_home_window_alarm.setText("举报");
            }

        }

    }


    /**
     * Finds the views in the inflated layout and keeps the ones that initData and onClick use as
     * fields.
     */
    private void initView(View rootView) {
        this.rootView = rootView;
        v_dismiss = rootView.findViewById(R.id.v_dismiss);
        TextView tv_upload_tips = (TextView) rootView.findViewById(R.id.tv_upload_tips);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_window_cancel);
        ll_select_copy = (LinearLayout) rootView.findViewById(R.id.layout_select_copy);
        TextView tv_limit_num = (TextView) rootView.findViewById(R.id.tv_limit_num);
        img_home_window_alarm = (ImageView) rootView.findViewById(R.id.img_home_window_alarm);
        tv_home_window_alarm = (TextView) rootView.findViewById(R.id.tv_home_window_alarm);
        ll_rein_qq_share = (LinearLayout) rootView.findViewById(R.id.ll_rein_force_qq_share);
        ll_rein_qq_room_share = (LinearLayout) rootView.findViewById(R.id.ll_rein_force_qq_room_share);
        ll_rein_weibo_room_share = (LinearLayout) rootView.findViewById(R.id.ll_rein_force_weibo_room_share);

    }

    /**
     * 是否保留这次编辑
     */
    private void isConfirmClearCall() {
        // The left callback discards the stored draft for the current star and empties the shared
        // edit text. The right callback writes the current selection through saveCallStarId. Both
        // close the confirm dialog and this sheet, then clear the cached instance.
        LayoutUtil.showConfirmDialog((Activity) context, "保留此次编辑?", "保留",
                "不保留", new LayoutUtil.DialogCallBack() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        // 清空缓存
                        clearCacheCall();
                        MainActivity.edtWindowContent = "";
                        dialog.dismiss();
                        TopicShareDialogFragment.this.dismiss();
                        if (!selectedImages.isEmpty()) {
                            selectedImages.clear();
                        }
                        instance = null;
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onRightClick(Dialog dialog) {
                        saveCallStarId(String.valueOf(starInfo.getStarId()));
                        MainActivity.edtWindowContent = "";
                        dialog.dismiss();
                        TopicShareDialogFragment.this.dismiss();
                        instance = null;
                    }
                }, true);
    }

    public void initEvent() {

    }

    /**
     * Creates the fragment lazily and returns the same object until instance is nulled, so fields
     * such as selectedImages and lastClickTime carry over between showings.
     */
    public static TopicShareDialogFragment newInstance() {
        if (instance == null) {
            instance = new TopicShareDialogFragment();
        }
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Rebuilds selectedImages from the stored rows whose star id equals starId. The list ends up
     * empty when the store is empty or when no row matches.
     */
    public void getCallStarId(String starId) {
        hasCallItems = false;
        List<ImageContentItem> list = CallImageItemManager.getInstance()
                .queryAllCall();
        // 查询自己的偶像
        if (list.size() > 0) {
            // The list is emptied before refilling so that images from a previously shown star do
            // not mix with this star's images.
            if (!selectedImages.isEmpty()) {
                selectedImages.clear();
            }
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getStarId().equals(starId)) {
                    hasCallItems = true;
                    ImageItem item = new ImageItem();
                    item.name = list.get(j).name;
                    item.path = list.get(j).path;
                    item.size = list.get(j).size;
                    item.width = list.get(j).width;
                    item.height = list.get(j).height;
                    item.mimeType = list.get(j).mimeType;
                    item.addTime = list.get(j).addTime;
                    selectedImages.add(item);
                    // Rows with an empty path are added and then removed again, so only rows that
                    // carry a path become images. For example, three rows for star "7" with one
                    // empty path yield two images.
                    if (list.get(j).path.equals("")) {
                        selectedImages.remove(item);
                    }
                    // Overload resolution picks the ArrayList<ImageItem> version, which stores the
                    // given list as selectedImages.
                    refreshSelectStarInfo(selectedImages);

                    if (starId.equals(list.get(j).getStarId())) {
                        SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(),"call_Conent", starId);
                    }
                }
            }

            // Covers a store that has rows, but none for this star.
            if (!hasCallItems) {
                selectedImages.clear();
                refreshSelectStarInfo(selectedImages);
            }
        } else {
            selectedImages.clear();
            refreshSelectStarInfo(selectedImages);
        }
    }
    /**
     * Deletes a comment. Each later check overwrites url, so a non-empty postId wins over
     * topicCommentVo, which wins over topicComment. With topicComment id 5 and postId "9", the
     * request deletes comment 9.
     */
    public void getTopicMainDetailInfo(String postId) {
        String url = "";
            //删除根评论
        if (topicComment!=null) {
            try {
                url = "http://api.example/sys/android/topicComment/delTopicComment?topicCommentId=" + topicComment.getCommentId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //删除子评论
        if (topicCommentVo!=null){
            try {
                url = "http://api.example/sys/android/topicComment/delTopicComment?topicCommentId=" + topicCommentVo.getCommentId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // postId must be non-null; pass an empty string to fall back to the stored comment's id.
        if (!postId.equals("")){
            try {
                url = "http://api.example/sys/android/topicComment/delTopicComment?topicCommentId=" + postId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    // Only this exact code string counts as success; any other code shows the
                    // server's message as a toast.
                    if (myBaseDto.getCode().equals("00000000")) {
                        // Each screen refresh sits in its own try, so an exception from one screen
                        // does not skip the other.
                        try {
                            // Resets the page number to 1 and clears the comment id before
                            // reloading, so the detail list restarts from its first page.
                            TopicMainDetailPageActivity.getInstance().setPageNo(1);
                            TopicMainDetailPageActivity.getInstance().setCommentId("");
                            TopicMainDetailPageActivity.getInstance().getTopicMainDetailInfo(null);//长微博
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            TopicMainDetailCommentActivity.getInstance().setId_Pages("");
                            TopicMainDetailCommentActivity.getInstance().getTopicMainDetailInfo(null);//评论
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.show(context, myBaseDto.getMessage());
                    }
                    // The sheet is dismissed only when the body is non-empty, whether or not the
                    // code meant success. An empty body leaves it open.
                    dismiss();
                }
            }
        }, new VolleyErrorHandler(context) {

            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, "TopicMainDetailPageActivity");
    }

    /**
     * Deletes a whole post by postId and then updates the topic square, the detail page, the
     * comment page and the daily list.
     */
    public void getTopicMainDetailTopInfo(String postId) {
        String url = "";
        if (!postId.equals("")){
            try {
                url = "http://api.example/sys/android/topicPost/delTopicPost?topicPostId=" + postId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismisses before the response is checked, so the sheet closes on any
                    // response, including an empty one.
                    dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        try {
                            TopicMainDetailPageActivity.getInstance().setPageNo(1);
                            ToastUtil.show(context, "删除成功");
                            // Hands the deleted post id to TopicMainActivity, then finishes the
                            // detail page. The toast above is shown before these calls can fail.
                            TopicMainActivity.getInstance().setIsDeletePostId(postId);//广场传值
                            TopicMainDetailPageActivity.getInstance().finish();//长微博
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            TopicMainDetailCommentActivity.getInstance().setId_Pages("");
                            TopicMainDetailCommentActivity.getInstance().getTopicMainDetailInfo(null);//评论
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Clears MyDailyActivity's post id and reloads its topic list, again
                        // isolated in its own try.
                        try{
                            MyDailyActivity.getInstance().setPostId("");
                            MyDailyActivity.getInstance().getTopicList();//主页
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.show(context, myBaseDto.getMessage());
                    }
                }
            }
        }, new VolleyErrorHandler(context) {

            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, "TopicMainDetailPageActivity");
    }

    /**
     * Builds a StarInfo that carries only the id, then loads that star's stored draft.
     */
    @Override
    public void goToNewFansClubByFollow(int starId) {
        starInfo = new StarInfo();
        starInfo.setStarId(String.valueOf(starId));
        getCallStarId(String.valueOf(starInfo.getStarId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 缩小当前页面
            case R.id.img_window_down:
                // Debounce. After an accepted click at t=1000, a click at 1500 (diff 500) is
                // ignored and a click at 1900 (diff 900) is accepted.
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    // 详细判断
                    if (!MainActivity.edtWindowContent.equals("")
                            || (selectedImages != null && selectedImages.size() > 0)) {
                        isConfirmClearCall();
                    } else {// 如没有编辑内容,直接删掉window视图
                        this.dismiss();
                        instance = null;
                    }
                }
                break;
            case R.id.btn_window_cancel:
            case R.id.v_dismiss:
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    // 详细判断
                    if (selectedImages!=null && selectedImages.size()>0) {
                        isConfirmClearCall();
                    } else {// 如没有编辑内容,直接删掉window视图
                        this.dismiss();
                        instance = null;
                    }
                }
               break;
            // Each share button delegates to the helper and dismisses without clearing instance,
            // so the cached fragment is reused next time.
            case R.id.ll_rein_force_qq_share://分享至QQ
               shareHelper.clipQQ();
               this.dismiss();
               break;
            case R.id.layout_select_copy://复制链接
               shareHelper.clipCopyUrl();
               this.dismiss();
               break;
            case R.id.ll_rein_force_qq_room_share://分享至QQ空间
               shareHelper.clipQQRoom();
               this.dismiss();
               break;
            case R.id.ll_rein_force_weibo_room_share://分享至微博
               shareHelper.clipWeiBo();
               this.dismiss();
               break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen light theme without an action bar; the window size is narrowed to a bottom
        // sheet in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The window feature is requested here, before the content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Full width, height wrapping the content, anchored to the bottom, with a slide animation;
        // the decor padding is zeroed so the sheet touches the screen edges.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM; // 设置对话框底部显示
        layoutParams.windowAnimations = R.style.BottomToTopAnim; // 添加动画
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable());
        View view = inflater
                .inflate(R.layout.layout_rein_force_main_detail_share, null);
        // Replaces the window background with a fully transparent color, so only the layout's own
        // background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Order matters: initView finds the views that initData then binds and labels.
        initView(view);
        initEvent();
        initData();
        return view;
    }

    // 刷新选头后的偶像
    public void refreshDraftStarInfo(ArrayList<ImageItem> selectList,
                                     CallPreInfo callPreInfo) {
        // Stores the caller's list reference as selectedImages; callPreInfo is not read here.
        selectedImages = selectList;

    }

    // 刷新选头后的偶像
    public void refreshSelectStarInfo(List<FollowStarInfo> starList) {

    }

    // 刷新选头后的偶像
    public void refreshSelectStarInfo(StarInfo starInfo) {
        // 选头像的时候貌似会重新生成对象,因此重新给对象赋值
        this.starInfo = starInfo;
        // The star object is replaced first so that getCallStarId, and later saveCallStarId, use
        // the new star's id.
        getCallStarId(String.valueOf(this.starInfo.getStarId()));
    }

    // 刷新选头后的偶像
    public void refreshSelectStarInfo(ArrayList<ImageItem> selectImage) {
        selectedImages = selectImage;
    }

    /**
     * Replaces the stored draft for starId with the current selection.
     */
    public void saveCallStarId(String starId) {
        List<ImageContentItem> list = CallImageItemManager.getInstance()
                .queryAllCall();
        // Existing rows for the star are deleted first, so saving twice does not duplicate rows.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStarId().equals(starId)) {
                CallImageItemManager.getInstance().deleteSpeicalCall(list.get(i));
            }
        }
        // 保存当前选中的图片
        if (selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                ImageContentItem item = new ImageContentItem();
                item.setName(selectedImages.get(i).name);
                item.setPath(selectedImages.get(i).path);
                item.setSize(selectedImages.get(i).size);
                item.setWidth(selectedImages.get(i).width);
                item.setHeight(selectedImages.get(i).height);
                item.setMimeType(selectedImages.get(i).mimeType);
                item.setAddTime(selectedImages.get(i).addTime);
                // Each image row is stamped with the current time and status 0, one row per
                // selected image.
                item.setCreateTimes(System.currentTimeMillis());
                item.setStatus(0);
                item.setStarId(starId);
                CallImageItemManager.getInstance().insertCall(item);
            }
        }
        // With no images, one row is still written, carrying the star's text from the
        // "call_Conent" preferences. Three images give three rows; zero images give this single
        // text row.
        if (selectedImages.size() == 0) {
            ImageContentItem item = new ImageContentItem();
            item.setStatus(0);
            item.setStarId(starId);
            item.setContent(SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(),"call_Conent", starId));
            CallImageItemManager.getInstance().insertCall(item);
        }
    }

    // 编辑页面弹出窗口
    public void setCallDialogFragment(Context context, StarInfo starInfo,
                                      boolean withDraft, ArrayList<ImageItem> selectList,
                                      List<FollowStarInfo> fansClubInfo, ShareClipProvider shareHelper) {
        // Must be called before the sheet is shown, because initData and onClick depend on context
        // and shareHelper.
        this.context = context;
        this.starInfo = starInfo;
        this.withDraft = withDraft;
        this.shareHelper = shareHelper;
        // The caller's list is kept as is rather than copied, so clearing selectedImages here also
        // empties the caller's list.
        selectedImages = selectList;

        ImagePresenter presenter = new ImagePresenter();
    }
}
