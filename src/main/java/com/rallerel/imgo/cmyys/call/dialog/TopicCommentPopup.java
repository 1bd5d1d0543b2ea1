/*
 * Bottom-anchored dialog for a long-pressed topic comment or reply, offering copy, report or
 * delete, and cancel; a second set of methods keeps a per-star image draft in step with rows
 * stored by CallImageItemManager. Before showing, the host calls setCallDialogFragment to supply
 * the context, and one of the two clipBoard overloads to set the target comment. onCreateView then
 * styles the window, binds the views in initView, and in initData picks the delete or report label
 * by comparing the comment owner with the logged-in user. Deletes are sent as GET requests through
 * HttpRequestUtil, and each matching response reloads the open topic screens through their static
 * getInstance accessors. Cancelling with images present opens a confirm dialog that either clears
 * the stored draft or saves it under the current star id.
 */
package com.rallerel.imgo.cmyys.call.dialog;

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
import com.rallerel.imgo.cmyys.callback.ClipTextProvider;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.manager.CallImageItemManager;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.ShearPlateUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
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
 * Callers get one shared object from newInstance, which returns the static instance until a
 * dismissal path sets it back to null.
 */
@SuppressLint("ValidFragment")
public class TopicCommentPopup extends DialogFragment implements View.OnClickListener, FollowAdapter.FansClubListener, ClipTextProvider {

    /**
     * Cleared only by the cancel, confirm-dialog and close-button paths; the copy and
     * report/delete branches dismiss without clearing it, so the next newInstance call returns
     * this same object with its fields still set.
     */
    private static TopicCommentPopup instance = null;
    private View rootView;
    private View dismissView;
    private Button cancelButton;
    /**
     * Draft images for the current star, replaced by reference in setCallDialogFragment and the
     * refresh methods, so a caller passing null leaves it null until initData recreates it.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private boolean keepEdit;
    private StarInfo starInfo;
    private List<FollowStarInfo> followStarInfoList;
    /**
     * Timestamp of the last accepted cancel or close click, used for the 800 ms debounce in
     * onClick.
     */
    private long lastClickTime = 0;
    /**
     * Set only by setCallDialogFragment and cast to Activity for the confirm dialog and the report
     * page, so it must be an Activity and must be set before the dialog is shown, because initData
     * already reads it.
     */
    private Context context;
    private LinearLayout alarmLayout;
    private LinearLayout copyLayout;
    private ImageView alarmIcon;
    private TextView alarmText;
    private TopicMainDetailVo.TopicCommentVosListBean commentBean = null;
    /**
     * Set by the reply overload of clipBoard; if both beans end up set on the reused instance,
     * replyBean wins in initData, in onClick's report branch and in the delete URL, because it is
     * checked after commentBean.
     */
    private TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean replyBean=null;
    /**
     * Text copied by the copy action; stays empty unless a clipBoard overload ran first.
     */
    private String commentContent="";
    /**
     * Maps star id to draft text read from the "call_Conent" preferences file; saveCallStarId
     * writes it back into a text-only row when there are no images.
     */
    private HashMap<String, String> contentMap = new HashMap<>();
    private boolean hasCallData = false;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so state
     * arrives later through setters instead.
     */
    public TopicCommentPopup() {
    }



    /**
     * 清除缓存记录
     */
    private void clearCacheCall() {
        // Deletes every stored row whose star id matches the current star, and blanks that star's
        // saved text each time a row is removed; starInfo must be non-null here.
        List<ImageContentItem> list = CallImageItemManager.getInstance().queryAllCall();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStarId().equals(String.valueOf(starInfo.getStarId()))) {
                ImageContentItem item = list.get(i);
                CallImageItemManager.getInstance().deleteSpeicalCall(item);
                SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), "call_Conent", (String.valueOf(starInfo.getStarId())), "");
            }
        }
        // Reloads after the delete; since no matching rows remain, getCallStarId ends with
        // selectedImages cleared.
        getCallStarId(String.valueOf(starInfo.getStarId()));
    }

    private void initData() {
        // Guards against a null list handed in by setCallDialogFragment or a refresh method.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        List<String> contentList = new ArrayList<>();
        copyLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        dismissView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Shows the delete label when the comment's owner id equals the logged-in user's id, and
        // the report label otherwise; onClick later branches on this label text.
        if (commentBean!=null) {
            if (commentBean.getUserUniId().equals(ObjectConstants.userInfoToTwo.getUserUniId())) {
                alarmIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_topic_delete_));
                alarmText.setText("删除");
            }else{
                alarmIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_topic_alarm_));
                alarmText.setText("举报");
            }
        }
        // Runs after the commentBean check, so a set replyBean decides the final label.
        if (replyBean!=null) {
            if (replyBean.getUserUniId().equals(ObjectConstants.userInfoToTwo.getUserUniId())) {
                alarmIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_topic_delete_));
                alarmText.setText("删除");
            } else {
                alarmIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_topic_alarm_));
                alarmText.setText("举报");
            }
        }
    }
    /**
     * Stores the views that initData and onClick use, so it must run before initData.
     */
    private void initView(View view) {
        rootView = view;
        dismissView = rootView.findViewById(R.id.v_dismiss);
        TextView uploadTipsText = (TextView) rootView.findViewById(R.id.tv_upload_tips);
        cancelButton = (Button) rootView.findViewById(R.id.btn_window_cancel);
         copyLayout = (LinearLayout) rootView.findViewById(R.id.layout_select_copy);
         alarmLayout = (LinearLayout) rootView.findViewById(R.id.layout_select_alarm);
        TextView limitNumText = (TextView) rootView.findViewById(R.id.tv_limit_num);
        alarmIcon = rootView.findViewById(R.id.img_home_window_alarm);
        alarmText = rootView.findViewById(R.id.tv_home_window_alarm);
    }
    /**
     * The left callback discards the draft by clearing stored rows and images; the right callback
     * keeps it through saveCallStarId. Both blank MainActivity.edtWindowContent, close the confirm
     * dialog and this popup, and reset the shared instance.
     */
    private void isConfirmClearCall() {
        LayoutUtil.showConfirmDialog((Activity) context, "保留此次编辑?", "保留", "不保留", new LayoutUtil.DialogCallBack() {
            @Override
            public void onLeftClick(Dialog dialog) {
                clearCacheCall();
                MainActivity.edtWindowContent = "";
                dialog.dismiss();
                dismiss();
                if (!selectedImages.isEmpty()) {
                    selectedImages.clear();
                }
                instance = null;
            }

            @Override
            @SuppressLint("NewApi")
            public void onRightClick(Dialog dialog) {
                saveCallStarId(String.valueOf(starInfo.getStarId()));
                MainActivity.edtWindowContent = "";
                dialog.dismiss();
                dismiss();
                instance = null;
            }
        }, true);
    }

    /**
     * Creates the shared instance lazily; repeated calls return the same object, with its earlier
     * beans and images, until some path nulls instance.
     */
    public static TopicCommentPopup newInstance() {
        if (instance == null) {
            instance = new TopicCommentPopup();
        }
        return instance;
    }

    @Override
    public String clipBoard(TopicMainDetailVo.TopicCommentVosListBean commentBean) {
        this.commentBean=commentBean;
        commentContent=commentBean.getContent();
        return commentBean.getContent();
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Rebuilds selectedImages from stored rows for starId. Example: rows (5, "/a.jpg"), (5, ""),
     * (7, "/b.jpg") with starId "5" give one image; the empty-path row is added and then removed,
     * and the star-7 row is skipped. When no row matches, or the table is empty, the list ends
     * cleared.
     */
    public void getCallStarId(String starId) {
        // Reset on each call so a match from an earlier star cannot carry over.
        hasCallData = false;
        List<ImageContentItem> list = CallImageItemManager.getInstance().queryAllCall();
        if (list.size() > 0) {
            // Cleared before the loop so images from a previous star are not merged into this one.
            if (!selectedImages.isEmpty()) {
                selectedImages.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStarId().equals(starId)) {
                    hasCallData = true;
                    ImageItem imageItem = new ImageItem();
                    imageItem.name = list.get(i).name;
                    imageItem.path = list.get(i).path;
                    imageItem.size = list.get(i).size;
                    imageItem.width = list.get(i).width;
                    imageItem.height = list.get(i).height;
                    imageItem.mimeType = list.get(i).mimeType;
                    imageItem.addTime = list.get(i).addTime;
                    selectedImages.add(imageItem);
                    if (list.get(i).path.equals("")) {
                        selectedImages.remove(imageItem);
                    }
                    // Resolves to the ArrayList<ImageItem> overload, which stores the same list
                    // back into the field.
                    refreshSelectStarInfo(selectedImages);
                    if(starId.equals(list.get(i).getStarId())){
                        // Loads this star's saved draft text into contentMap so that a later
                        // saveCallStarId can write it into the text-only row.
                        contentMap.put(starId, SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), "call_Conent",
                                (starId)));
                    }
                }
            }
            if (!hasCallData) {
                selectedImages.clear();
                refreshSelectStarInfo(selectedImages);
            }
        } else {
            selectedImages.clear();
            refreshSelectStarInfo(selectedImages);
        }
    }

    /**
     * Builds the delete request for a comment. Later assignments override earlier ones, so a
     * non-empty topicCommentId beats replyBean, which beats commentBean; onClick passes an empty
     * string, so the bean ids are used.
     */
    public void getTopicMainDetailInfo(String topicCommentId) {
        String numbers="";
        if (commentBean!=null){
            try {
                numbers = "http://topics.example/appSys/android/topicComment/delTopicComment?topicCommentId="+commentBean.getCommentId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (replyBean!=null){
            try {
                numbers = "http://topics.example/appSys/android/topicComment/delTopicComment?topicCommentId="+replyBean.getCommentId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!topicCommentId.equals("")){
            try {
                numbers = "http://topics.example/appSys/android/topicComment/delTopicComment?topicCommentId="+topicCommentId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpRequestUtil.get(numbers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An empty body does nothing, and the dialog is not dismissed by this method in
                // that case.
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    // Only this response code refreshes the detail page, resetting it to page 1
                    // with no comment id, and reloads the comment screen; any other code shows the
                    // server's message as a toast.
                    if (myBaseDto.getCode().equals("00000000")){
                        // Each screen refresh has its own try block, so an exception from one
                        // screen does not stop the other from reloading.
                        try {
                            TopicMainDetailPageActivity.getInstance().setPageNo(1);
                            TopicMainDetailPageActivity.getInstance().setCommentId("");
                            TopicMainDetailPageActivity.getInstance().getTopicMainDetailInfo(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            TopicMainDetailCommentActivity.getInstance().setId_Pages("");
                            TopicMainDetailCommentActivity.getInstance().getTopicMainDetailInfo(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtil.show(context,myBaseDto.getMessage());
                    }
                     // Reached for both response codes once the body is non-empty.
                     dismiss();
                }
            }
        },new VolleyErrorHandler(context) {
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
     * Deletes a whole post by postId and, on the matching code, updates the topic list, detail,
     * comment and daily screens.
     */
    public void getTopicMainDetailTopInfo(String postId) {
        String numbers="";
        if (!postId.equals("")){
            try {
                numbers = "http://topics.example/appSys/android/topicPost/delTopicPost?topicPostId="+postId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpRequestUtil.get(numbers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismisses before the body is checked, so the dialog closes even for an empty or
                // failing response.
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")){
                        // Statements in one try block run in order, so an exception from setPageNo
                        // also skips the toast, the deleted-id hand-off to TopicMainActivity and
                        // the finish of the detail page.
                        try {
                            TopicMainDetailPageActivity.getInstance().setPageNo(1);
                            ToastUtil.show(context,"删除成功");
                            TopicMainActivity.getInstance().setIsDeletePostId(postId);
                            TopicMainDetailPageActivity.getInstance().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            TopicMainDetailCommentActivity.getInstance().setId_Pages("");
                            TopicMainDetailCommentActivity.getInstance().getTopicMainDetailInfo(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clears the daily screen's post id and reloads its topic list, in its own
                        // try block so failures above do not skip it.
                        try {
                            MyDailyActivity.getInstance().setPostId("");
                            MyDailyActivity.getInstance().getTopicList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtil.show(context,myBaseDto.getMessage());
                    }
                }
            }
        },new VolleyErrorHandler(context) {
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
    @Override
    public void goToNewFansClubByFollow(int position) {
        starInfo = new StarInfo();
        starInfo.setStarId(String.valueOf(followStarInfoList.get(position).getStarId()));
        starInfo.setHeadUrl(followStarInfoList.get(position).getStarImg());
        starInfo.setStarName(followStarInfoList.get(position).getStarName());
        getCallStarId(String.valueOf(starInfo.getStarId()));
    }

    public void initEvent() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_dismiss:
            case R.id.btn_window_cancel: {
                // Debounce: with lastClickTime 1000, a click at 1500 is ignored (500 is not above
                // 800), while a click at 1900 is accepted and sets lastClickTime to 1900.
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    // With draft images present, the user decides whether to keep or discard them;
                    // otherwise the popup closes and the shared instance is released.
                    if (selectedImages != null && selectedImages.size() > 0) {
                        isConfirmClearCall();
                    } else {
                         dismiss();
                        instance = null;
                    }
                }
                break;
            }
            case R.id.layout_select_alarm:{
                 // The label set in initData selects the action: the report label opens the H5
                 // report page for the comment author; any other label sends the delete request.
                 if (alarmText.getText().toString().equals("举报")){
                     if (commentBean!=null) {
                         ToPageUtil.goToNew((Activity) context, "h5", ShareUrlUtil.REPORT+ commentBean.getUserUniId(), "", "MainActivity");
                     }
                     if (replyBean!=null) {
                         ToPageUtil.goToNew((Activity) context, "h5", ShareUrlUtil.REPORT+ replyBean.getUserUniId(), "", "MainActivity");
                     }
                 }else{
                     getTopicMainDetailInfo("");
                 }
                // Runs right after the request is queued, so the popup closes before the delete
                // response arrives.
                dismiss();
                break;
            }
        case R.id.layout_select_copy:{
            // Copies the text captured by the last clipBoard call.
            ShearPlateUtil.copy(commentContent,context);
            dismiss();
                break;
            }
            case R.id.img_window_down: {
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    // Closes directly only when the shared MainActivity edit text is empty and
                    // there are no images; otherwise it asks through the confirm dialog.
                    if (MainActivity.edtWindowContent.equals("") && (selectedImages == null || selectedImages.size() <= 0)) {
                        dismiss();
                        instance = null;
                    } else {
                        isConfirmClearCall();
                    }
                }
                break;
            }

            default: {
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fullscreen light theme without an action bar; onCreateView then narrows the window to
        // a bottom sheet.
        int style = STYLE_NORMAL, theme = android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding, together with MATCH_PARENT width, lets the sheet span the full
        // screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
        // Inflated with a null parent, so the root's layout_ attributes are not applied; the
        // window attributes above set the size instead.
        View view = inflater.inflate(R.layout.layout_topic_main_detail_comment_long_press_reply, null);
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(view);
        initEvent();
        // Must follow initView, since it binds listeners on the views initView found.
        initData();
        return view;
    }

    public void refreshSelectStarInfo(List<FollowStarInfo> starList) {

    }

    /**
     * Swaps in the caller's draft list by reference, so later changes in either place are shared.
     */
    public void refreshDraftStarInfo(ArrayList<ImageItem> imageList, CallPreInfo call) {
        this.selectedImages = imageList;
    }

    public void refreshSelectStarInfo(StarInfo starInfo) {
        // Replaces the current star and reloads its stored draft into selectedImages.
        this.starInfo = starInfo;
        getCallStarId(String.valueOf(this.starInfo.getStarId()));
    }

    /**
     * Replaces every stored row for starId with the current draft. Example: two images for star
     * "5" become two rows with status 0 and the current time as their creation time; with no
     * images, one text-only row carrying contentMap's text is written instead.
     */
    public void saveCallStarId(String starId) {

        List<ImageContentItem> list = CallImageItemManager.getInstance().queryAllCall();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStarId().equals(starId)) {
                ImageContentItem item = list.get(i);
                CallImageItemManager.getInstance().deleteSpeicalCall(item);
            }
        }
            // The image rows are written without content, so draft text is saved only when the
            // list is empty.
            if (selectedImages.size() > 0) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    ImageContentItem itemImage = new ImageContentItem();
                    itemImage.setName(selectedImages.get(i).name);
                    itemImage.setPath(selectedImages.get(i).path);
                    itemImage.setSize(selectedImages.get(i).size);
                    itemImage.setWidth(selectedImages.get(i).width);
                    itemImage.setHeight(selectedImages.get(i).height);
                    itemImage.setMimeType(selectedImages.get(i).mimeType);
                    itemImage.setAddTime(selectedImages.get(i).addTime);
                    itemImage.setCreateTimes(System.currentTimeMillis());
                    itemImage.setStatus(0);
                    itemImage.setStarId(starId);
                    CallImageItemManager.getInstance().insertCall(itemImage);
                }
            }
            int status = 0;
            if(selectedImages.size()==0){
                ImageContentItem item = new ImageContentItem();
                item.setStatus(status);
                item.setStarId(starId);
                // Stores null when no text was loaded for this star through getCallStarId.
                item.setContent(contentMap.get(starId));
                CallImageItemManager.getInstance().insertCall(item);
            }

    }


    /**
     * Must be called before the dialog is shown, because initData reads context; the image list is
     * kept by reference, not copied.
     */
    public void setCallDialogFragment(Context context, StarInfo starInfo, boolean keepEdit, ArrayList<ImageItem> imageItems, List<FollowStarInfo> starList) {
        this.context = context;
        this.starInfo = starInfo;
        this.followStarInfoList = starList;
        this.keepEdit = keepEdit;
        this.selectedImages = imageItems;
        new ImagePresenter();
    }

    public void refreshSelectStarInfo(ArrayList<ImageItem> imageItems) {
        // Also the overload that getCallStarId reaches when it passes selectedImages.
        this.selectedImages = imageItems;
    }

    @Override
    public String clipBoard(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean commentBean) {
        this.replyBean=commentBean;
        commentContent=commentBean.getContent();
        return commentBean.getContent();
    }
}
