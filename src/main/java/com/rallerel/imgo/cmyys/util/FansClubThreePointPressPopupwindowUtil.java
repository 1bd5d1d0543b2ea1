/*
 * Shows a bottom-sheet action menu for one fans-club post or topic comment, offering pin, feature,
 * follow, report, delete and copy, and keeps the poster's unsent image draft for a star in a local
 * cache. A caller gets the shared instance from newInstance, loads it with setCallDialogFragment,
 * myCareIsTrue and clipBoard, then shows it. onCreateView then binds the views, and initData picks
 * which rows appear from permissionType and whether userUniId is the local user. onClick sends
 * each choice to a server endpoint. When the response code matches, the action is pushed into the
 * currently open FansClubFragment list, and the dialog is dismissed. Closing with a pending draft
 * asks whether to keep it, then either saves the images through CallImageItemManager or clears
 * them.
 */
package com.rallerel.imgo.cmyys.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.FollowAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailCommentActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailPageActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.call.appeal.CallAppealDialog;
import com.rallerel.imgo.cmyys.call.appeal.CareMasterDeleter;
import com.rallerel.imgo.cmyys.callback.ClipTextProvider;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.manager.CallImageItemManager;
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment;
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment2;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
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
import java.util.Map;

/**
 * The dialog also acts as a FollowAdapter.FansClubListener, reloading the draft for a fresh
 * StarInfo in goToNewFansClubByFollow, and as a ClipTextProvider, whose clipBoard calls record the
 * comment being acted on and the text to copy.
 */
@SuppressLint("ValidFragment")
public class FansClubThreePointPressPopupwindowUtil extends DialogFragment implements View.OnClickListener,
        FollowAdapter.FansClubListener, ClipTextProvider {

    /**
     * Single shared instance handed out by newInstance. The cancel paths in onClick and both
     * confirm-dialog callbacks set it back to null, so the next newInstance call builds a fresh
     * dialog with fresh fields.
     */
    private static FansClubThreePointPressPopupwindowUtil mTopicMainCommentPopupwindowUtil = null;

    private View convertView;
    private ImagePresenter imagePresenter;
    private List<String> imageList;
    private View v_dismiss;
    private TextView tvUploadTips;
    private LinearLayout layout_select_to_top;
    private LinearLayout layout_select_to_good;
    private LinearLayout layout_select_to_care;
    private LinearLayout layout_select_alarm;
    private LinearLayout layout_select_delete;
    private Button btn_window_cancel;
    private LinearLayout layout_select_copy;
    private TextView tv_limit_num;

    private TextView tv_is_care;
    private ImageView img_select_to_top;
    private TextView tv_select_to_top;
    private ImageView img_select_to_good;
    private TextView tv_select_to_good;
    private ImageView img_home_window_alarm;
    private TextView tv_home_window_alarm;
    private ImageView imgFansClubRelease;
    private FrameLayout layoutRoot;
    private Context context;
    private CallAppealDialog sendFansClubCallAppealDialogFragment;
    private boolean isFansClub;
    private CallPreInfo callPreInfoDraft;
    /**
     * Follow state passed in through myCareIsTrue. A value of 0 labels the care row as follow and
     * makes careUserRelation call addFollow; any other value labels it as unfollow and calls
     * cancelFollow.
     */
    private int isFollow;
    private StarInfo releaseStarInfo;

    /**
     * Tab selector compared in initData. With permissionType "30", "1" keeps the pin row visible
     * and "2" hides it.
     */
    private String typeTabs = "1";

    private ArrayList<ImageItem> images = new ArrayList<>();

    /**
     * Time of the last accepted close tap in milliseconds, used to ignore repeated taps within 800
     * ms.
     */
    private long exitTime = 0;
    /**
     * These five fields hold defaults until setCallDialogFragment copies values from the StarInfo.
     * isTop and quintessence must parse with Long.valueOf, so they need to stay decimal strings.
     */
    private String callId = "0";
    private String userUniId = "0";
    /**
     * Selects the row layout in initData and the delete rules in onClick. Only "10", "20" and "30"
     * are handled; any other value leaves the layout's default visibility and makes delete do
     * nothing.
     */
    private String permissionType = "10";
    private String isTop = "0";
    private String quintessence = "0";
    private TopicMainDetailVo.TopicCommentVosListBean topicCommentVosListBean = null;
    private TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean topicCommentVoBean = null;
    /**
     * Text placed on the clipboard by the copy row. It is filled by either clipBoard overload and
     * stays empty if neither ran.
     */
    private String copyContent = "";
    /**
     * Draft text per star id, read by saveCallStarId when there are no images to save. A missing
     * key yields null content.
     */
    private HashMap<String, String> editContent = new HashMap<>();
    /**
     * Set by getCallStarId when at least one cached row matches the requested star id; it decides
     * whether the image list is emptied afterwards.
     */
    private boolean isFind = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen light theme without an action bar. The window is then resized to a bottom
        // sheet in onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the content is set, so this runs before the
        // view is inflated or returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //消除边距
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge, sliding in with the BottomToTopAnim style.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //宽度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度
        layoutParams.gravity = Gravity.BOTTOM;//设置对话框置底部

        layoutParams.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable());
        // Inflating with a null parent means the root view's own layout parameters are not
        // applied; the window attributes above control the size instead.
        View view = inflater.inflate(R.layout.layout_fans_club_three_point_press_popupwindow, null);

        // A transparent window background lets the layout's own shapes and the dimmed area show
        // instead of a default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The order matters: initData reads and configures the views that initView looks up, so it
        // must run after initView.
        initView(view);
        initEvent();
        initData();

        return view;
    }

    /**
     * Lazily creates the shared instance and returns the same object until some close path sets
     * the static field back to null. Callers therefore reuse state left by the last configuration
     * unless a cancel path cleared it.
     */
    public static FansClubThreePointPressPopupwindowUtil newInstance() {
        if (mTopicMainCommentPopupwindowUtil == null) {
            mTopicMainCommentPopupwindowUtil = new FansClubThreePointPressPopupwindowUtil();
        }
        return mTopicMainCommentPopupwindowUtil;
    }

    /**
     * Must be called before the dialog is shown so that initData sees the right ids and flags.
     * releaseStarInfo must not be null, because its getters are read right away.
     */
    public void setCallDialogFragment(Context context, StarInfo releaseStarInfo, boolean isFansClub,
                                      ArrayList<ImageItem> images, List<FollowStarInfo> list, String typeTabs) {
        this.context = context;
        this.releaseStarInfo = releaseStarInfo;
        this.isFansClub = isFansClub;
        this.typeTabs = typeTabs;
        this.images = images;

        // The values are taken from releaseStarInfo in this order: callId from getStarId,
        // userUniId from getReplyCommentId, permissionType from getStarName, isTop from getContent
        // and quintessence from getHeadUrl. The rest of the class reads them under these field
        // names.
        callId = releaseStarInfo.getStarId();
        userUniId = releaseStarInfo.getReplyCommentId();
        permissionType = releaseStarInfo.getStarName();
        isTop = releaseStarInfo.getContent();
        quintessence = releaseStarInfo.getHeadUrl();

        imagePresenter = new ImagePresenter();
    }

    /**
     * Looks up every row, icon and label once so initData and onClick can use the fields without
     * searching the tree again.
     */
    private void initView(View convertView) {
        this.convertView = convertView;
        v_dismiss = this.convertView.findViewById(R.id.v_dismiss);
        tv_is_care = (TextView) this.convertView.findViewById(R.id.tv_is_care);
        layout_select_to_top = (LinearLayout) this.convertView.findViewById(R.id.layout_select_to_top);
        img_select_to_top = (ImageView) this.convertView.findViewById(R.id.img_select_to_top);
        tv_select_to_top = (TextView) this.convertView.findViewById(R.id.tv_select_to_top);
        layout_select_to_good = (LinearLayout) this.convertView.findViewById(R.id.layout_select_to_good);
        img_select_to_good = (ImageView) this.convertView.findViewById(R.id.img_select_to_good);
        tv_select_to_good = (TextView) this.convertView.findViewById(R.id.tv_select_to_good);
        layout_select_to_care = (LinearLayout) this.convertView.findViewById(R.id.layout_select_to_care);
        layout_select_alarm = (LinearLayout) this.convertView.findViewById(R.id.layout_select_alarm);
        layout_select_delete = (LinearLayout) this.convertView.findViewById(R.id.layout_select_delete);

        tvUploadTips = (TextView) this.convertView.findViewById(R.id.tv_upload_tips);
        btn_window_cancel = (Button) this.convertView.findViewById(R.id.btn_window_cancel);

        layout_select_copy = (LinearLayout) this.convertView.findViewById(R.id.layout_select_copy);

        tv_limit_num = (TextView) this.convertView.findViewById(R.id.tv_limit_num);
        img_home_window_alarm = (ImageView) this.convertView.findViewById(R.id.img_home_window_alarm);
        tv_home_window_alarm = (TextView) this.convertView.findViewById(R.id.tv_home_window_alarm);
    }

    public void initEvent() {
    }

    /**
     * Applies the configured state to the freshly bound views. It assumes permissionType and
     * userUniId are non-null; a null permissionType in the string switch would throw. It also
     * assumes context is set whenever a comment bean was given through clipBoard.
     */
    private void initData() {
        // Example: myCareIsTrue(0) leaves the label as follow; myCareIsTrue(1) shows the unfollow
        // label.
        if (isFollow == 0) {
            tv_is_care.setText("关注");
        } else {
            tv_is_care.setText("取消关注");
        }
        // For "30", all five rows show, except that the poster viewing their own post loses the
        // care and report rows. For "10" and "20", the poster sees only delete, and anyone else
        // sees only care and report.
        switch (permissionType) {
            case "30":
                if (userUniId.equals(GlobalData.getLocalUserId())) {
                    layout_select_to_top.setVisibility(View.VISIBLE);
                    layout_select_to_good.setVisibility(View.VISIBLE);
                    layout_select_to_care.setVisibility(View.GONE);
                    layout_select_alarm.setVisibility(View.GONE);
                    layout_select_delete.setVisibility(View.VISIBLE);
                } else {
                    layout_select_to_top.setVisibility(View.VISIBLE);
                    layout_select_to_good.setVisibility(View.VISIBLE);
                    layout_select_to_care.setVisibility(View.VISIBLE);
                    layout_select_alarm.setVisibility(View.VISIBLE);
                    layout_select_delete.setVisibility(View.VISIBLE);
                }
                // Sets the pin icon and label from the current state. Example: isTop "3" parses to
                // 3 > 0, so the row offers to cancel the pin; "0" offers to pin.
                if (Long.valueOf(isTop) > 0) {
                    setImgToTop("1");
                } else {
                    setImgToTop("0");
                }

                if (Long.valueOf(quintessence) > 0) {
                    setImgToAddQuintessence("1");
                } else {
                    setImgToAddQuintessence("0");
                }

                // This check runs after the visibility set above, so with typeTabs "2" the pin row
                // ends up hidden even though the permission block made it visible.
                if (typeTabs.equals("1")) {
                    layout_select_to_top.setVisibility(View.VISIBLE);
                } else if (typeTabs.equals("2")) {
                    layout_select_to_top.setVisibility(View.GONE);
                }

                break;
            case "20":
            case "10":
                if (userUniId.equals(GlobalData.getLocalUserId())) {
                    layout_select_to_top.setVisibility(View.GONE);
                    layout_select_to_good.setVisibility(View.GONE);
                    layout_select_to_care.setVisibility(View.GONE);
                    layout_select_alarm.setVisibility(View.GONE);
                    layout_select_delete.setVisibility(View.VISIBLE);
                } else {
                    layout_select_to_top.setVisibility(View.GONE);
                    layout_select_to_good.setVisibility(View.GONE);
                    layout_select_to_care.setVisibility(View.VISIBLE);
                    layout_select_alarm.setVisibility(View.VISIBLE);
                    layout_select_delete.setVisibility(View.GONE);
                }
                if (typeTabs.equals("1")) {

                } else if (typeTabs.equals("2")) {

                }
                break;
            default:
                break;
        }

        // Guards against a null list given to setCallDialogFragment, so later size and clear calls
        // have a list to work on.
        if (null == images) {
            images = new ArrayList<>();
        }

        imageList = new ArrayList<>();
        // The same handler serves every row; onClick tells them apart by view id.
        layout_select_copy.setOnClickListener(this);
        layout_select_alarm.setOnClickListener(this);
        v_dismiss.setOnClickListener(this);
        btn_window_cancel.setOnClickListener(this);
        layout_select_delete.setOnClickListener(this);
        layout_select_to_care.setOnClickListener(this);
        layout_select_to_top.setOnClickListener(this);
        layout_select_to_good.setOnClickListener(this);
        // When a comment bean came through clipBoard, the report row becomes delete if the
        // comment's author is the signed-in user, and stays report otherwise. onClick later
        // chooses the action by this label.
        if (topicCommentVosListBean != null) {
            if (topicCommentVosListBean.getUserUniId().equals(ObjectConstants.userInfoToTwo.getUserUniId())) {
                img_home_window_alarm.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_topic_delete_));
                tv_home_window_alarm.setText("删除");
            } else {
                img_home_window_alarm.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_topic_alarm_));
                tv_home_window_alarm.setText("举报");
            }
        }
        // Checked after the list-bean case, so if both beans are set, this one decides the final
        // icon and label.
        if (topicCommentVoBean != null) {
            if (topicCommentVoBean.getUserUniId().equals(ObjectConstants.userInfoToTwo.getUserUniId())) {
                img_home_window_alarm.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_topic_delete_));
                tv_home_window_alarm.setText("删除");
            } else {
                img_home_window_alarm.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_topic_alarm_));
                tv_home_window_alarm.setText("举报");
            }
        }
    }

    /**
     * Asks the server to feature the post named by callId. On a non-empty response it always shows
     * the server message and dismisses. Only when the code matches does it tell the open
     * FansClubFragment to apply "addQuintessence" to that post. An empty body leaves the dialog
     * open, while both error callbacks close it after the base handling.
     */
    private void setAddQuintessenceCall() {
        String url = "http://api.example/mghdSys/android/star/starFansCircle/addQuintessenceCall?callId=" + callId;
        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response.toString())) {
                MyBaseDto data = JSON.parseObject(response.toString(), MyBaseDto.class);

                if (data.getCode().equals("00000000")) {
                    ToastUtil.show(context, data.getMessage());
                    // The target list is the fragment at the index FansClubFragment2 reports as
                    // currently entered, so the update lands in whichever club tab is open.
                    FansClubFragment fansClubFragment = (FansClubFragment) FansClubFragment2.getInstance().getListFragment().get(FansClubFragment2.getInstance().getEnterSomeBodyFansClub());
                    fansClubFragment.getFansClubAdapter(callId, "addQuintessence");
                } else {
                    ToastUtil.show(context, data.getMessage());
                }

                dismiss();
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                FansClubThreePointPressPopupwindowUtil.this.dismiss();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                FansClubThreePointPressPopupwindowUtil.this.dismiss();
            }
        }, "MainActivity");
    }

    /**
     * Mirror of setAddQuintessenceCall against the remove endpoint. It pushes "cancelQuintessence"
     * to the open list and follows the same toast, dismiss and error rules.
     */
    private void setCancelQuintessenceCall() {
        String url = "http://api.example/mghdSys/android/star/starFansCircle/removeQuintessenceCall?callId=" + callId;
        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response.toString())) {
                MyBaseDto data = JSON.parseObject(response.toString(), MyBaseDto.class);

                if (data.getCode().equals("00000000")) {
                    ToastUtil.show(context, data.getMessage());
                    FansClubFragment fansClubFragment = (FansClubFragment) FansClubFragment2.getInstance().getListFragment().get(FansClubFragment2.getInstance().getEnterSomeBodyFansClub());
                    fansClubFragment.getFansClubAdapter(callId, "cancelQuintessence");
                } else {
                    ToastUtil.show(context, data.getMessage());
                }

                dismiss();
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                FansClubThreePointPressPopupwindowUtil.this.dismiss();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                FansClubThreePointPressPopupwindowUtil.this.dismiss();
            }
        }, "MainActivity");
    }

    /**
     * Pins the post by callId, pushing "top" to the open list when the code matches. The response
     * is used directly as a string here, while the sibling methods call toString on it.
     */
    private void setTopCall() {
        String url = "http://api.example/mghdSys/android/star/starFansCircle/setTop?callId=" + callId;
        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto data = JSON.parseObject(response, MyBaseDto.class);

                if (data.getCode().equals("00000000")) {
                    ToastUtil.show(context, data.getMessage());
                    FansClubFragment fansClubFragment = (FansClubFragment) FansClubFragment2.getInstance().getListFragment().get(FansClubFragment2.getInstance().getEnterSomeBodyFansClub());
                    fansClubFragment.getFansClubAdapter(callId, "top");
                } else {
                    ToastUtil.show(context, data.getMessage());
                }

                dismiss();
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                FansClubThreePointPressPopupwindowUtil.this.dismiss();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                FansClubThreePointPressPopupwindowUtil.this.dismiss();
            }
        }, "MainActivity");
    }

    /**
     * Unpins the post by callId and pushes "top_cancel" to the open list, with the same dismiss
     * rules as setTopCall.
     */
    private void setCancelTopCall() {
        String url = "http://api.example/mghdSys/android/star/starFansCircle/removeTop?callId=" + callId;
        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response.toString())) {
                MyBaseDto data = JSON.parseObject(response.toString(), MyBaseDto.class);

                if (data.getCode().equals("00000000")) {
                    ToastUtil.show(context, data.getMessage());
                    FansClubFragment fansClubFragment = (FansClubFragment) FansClubFragment2.getInstance().getListFragment().get(FansClubFragment2.getInstance().getEnterSomeBodyFansClub());
                    fansClubFragment.getFansClubAdapter(callId, "top_cancel");
                } else {
                    ToastUtil.show(context, data.getMessage());
                }

                dismiss();
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                FansClubThreePointPressPopupwindowUtil.this.dismiss();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                FansClubThreePointPressPopupwindowUtil.this.dismiss();
            }
        }, "MainActivity");
    }

    /**
     * Does nothing unless a user is signed in. followStatus 0 posts to addFollow, and any other
     * value posts to cancelFollow, with the local user as creator plus the given type and target
     * id in a JSON body. When the code matches, the open list gets "follow" or "cancelFollow" for
     * callId. Error callbacks only run the base handling, so the dialog stays open on failure.
     */
    private void careUserRelation(String remark, int followType,
                                  String followUserId, int followStatus) {
        if (GlobalData.isMeLogin()) {
            String createUserId = GlobalData.getLocalUserId();
            String url;
            //关注/取消关注
            if (followStatus == 0) {
                url = "http://api.example/mghdSys/android/follow/addFollow";
            } else {
                url = "http://api.example/mghdSys/android/follow/cancelFollow";
            }
            // Example: followType 20 is sent as the string "20", because the map holds only
            // strings.
            Map<String, String> map = new HashMap<>();
            map.put("createUserId", createUserId);
            map.put("followType", followType + "");
            map.put("followUserId", followUserId);
            HttpRequestUtil.postJsonMap(url, map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDtoToTwoForMap userInfoDto = JSON.parseObject(response.toString(),
                                MyBaseDtoToTwoForMap.class);

                        if (userInfoDto.getCode().equals("00000000")) {
                            ToastUtil.show(context, userInfoDto.getMessage());
                            FansClubFragment fansClubFragment = (FansClubFragment) FansClubFragment2.getInstance().getListFragment().get(FansClubFragment2.getInstance().getEnterSomeBodyFansClub());
                            fansClubFragment.getFansClubAdapter(callId, followStatus == 0 ? "follow" : "cancelFollow");
                        } else {
                            ToastUtil.show(context, userInfoDto.getMessage());
                        }

                        // The dialog closes after any non-empty response, whatever the code, but
                        // not on network or response errors.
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
            }, "messageNotice");
        }
    }

    /**
     * Opens the report web page for userUniId. The cast requires the context given in
     * setCallDialogFragment to be an Activity.
     */
    private void alarmCallInfo() {
        ToPageUtil.goToNew((Activity) context, "h5",
                ShareUrlUtil.REPORT + userUniId, "", "MainActivity");

        dismiss();
    }

    /**
     * Dispatches on the tapped view's id. Every network action reads the fields set before
     * showing, and each branch ends by dismissing or by leaving that to a request callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_dismiss:
            case R.id.btn_window_cancel:
                // Debounces close taps. Example: exitTime 0 and a tap at 1000 ms gives 1000 > 800,
                // so the tap is accepted and exitTime becomes 1000. A second tap at 1500 gives
                // only 500 and is ignored. With draft images pending, it asks whether to keep them
                // before closing.
                if (System.currentTimeMillis() - exitTime > 800) {
                    exitTime = System.currentTimeMillis();
                    if (images != null && images.size() > 0) {
                        isConfirmClearCall();
                    } else {
                        dismiss();
                        mTopicMainCommentPopupwindowUtil = null;
                    }
                }
                break;
            case R.id.img_window_down:
                if (System.currentTimeMillis() - exitTime > 800) {
                    exitTime = System.currentTimeMillis();
                    // With the shared edit text in MainActivity empty, only pending images trigger
                    // the keep-or-discard prompt. Any typed text always triggers it.
                    if (MainActivity.edtWindowContent.equals("")) {
                       if (images != null && images.size() > 0) {
                           isConfirmClearCall();
                       } else {
                           dismiss();
                           mTopicMainCommentPopupwindowUtil = null;
                       }
                    } else {
                        isConfirmClearCall();
                    }
                }
                break;
            // Toggles the pin from the state read at show time. A parsed value above zero calls
            // unpin, otherwise pin.
            case R.id.layout_select_to_top:
                if (Long.valueOf(isTop) > 0) {
                    setCancelTopCall();
                } else {
                    setTopCall();
                }
                break;
            // Toggles featuring the same way, using the quintessence value.
            case R.id.layout_select_to_good:
                if (Long.valueOf(quintessence) > 0) {
                    setCancelQuintessenceCall();
                } else {
                    setAddQuintessenceCall();
                }

                break;
            // Follows or unfollows the poster (userUniId) with follow type 20, using the isFollow
            // value given through myCareIsTrue.
            case R.id.layout_select_to_care:
                careUserRelation("", 20, userUniId, isFollow);
                break;
            // Copies whatever clipBoard stored; with no clipBoard call the empty default is
            // copied.
            case R.id.layout_select_copy:
                ShearPlateUtil.copy(copyContent, context);
                dismiss();
                break;
            // The action is chosen by the label initData set. The report label opens the report
            // page, and the delete label removes the comment chosen in getTopicMainDetailInfo. The
            // dialog is dismissed right away in either case, before any request finishes.
            case R.id.layout_select_alarm:
                if (tv_home_window_alarm.getText().toString().equals("举报")) {
                    alarmCallInfo();
                } else if (tv_home_window_alarm.getText().toString().equals("删除")) {
                    getTopicMainDetailInfo("");
                }
                dismiss();
                break;
            // For "10" and "20", only the poster may delete; a tap from anyone else does nothing.
            case R.id.layout_select_delete:
                switch (permissionType) {
                    case "10":
                        if (userUniId.equals(GlobalData.getLocalUserId())) {
                            deleteCallInfo();
                        }
                        break;
                    case "20":
                        if (userUniId.equals(GlobalData.getLocalUserId())) {
                            //只有创建人可以删除
                            deleteCallInfo();
                        }
                        break;
                    case "30":
                        // Under "30", the poster deletes at once, and anyone else must first
                        // confirm in a second dialog.
                        if (userUniId.equals(GlobalData.getLocalUserId())) {
                            //创建者删除
                            deleteCallInfo();
                        } else {
                            //管理员删除
                            LayoutUtil.showCallConfirmDeleteDialog((FragmentActivity) context, "",
                                    new LayoutUtil.DialogCallBack() {
                                        @Override
                                        public void onLeftClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @SuppressLint("NewApi")
                                        @Override
                                        public void onRightClick(Dialog dialog) {
                                            // The confirm dialog stays open unless
                                            // CareMasterDeleter reports true for this post and the
                                            // text held in LayoutUtil.shopNumTxvContent.
                                            if (CareMasterDeleter.deleteCareMasterInfo(callId,
                                                    LayoutUtil.shopNumTxvContent, FansClubThreePointPressPopupwindowUtil.this )) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, true);
                        }
                        break;
                    default:break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the post by callId. When the code matches, it shows a deleted toast, dismisses, then
     * tells the open list to drop the post with "delete". Otherwise it only shows the server
     * message and stays open; error callbacks also leave it open.
     */
    private void deleteCallInfo() {
        String url = "http://api.example/mghdSys/android/star/starFansCircle/deleteCall?callId=" + callId;
        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDtoToTwo data = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                    if (data.getCode().equals("00000000")) {
                        ToastUtil.show(context, "删除成功");
                        dismiss();
                        FansClubFragment fansClubFragment = (FansClubFragment) FansClubFragment2.getInstance().getListFragment().get(FansClubFragment2.getInstance().getEnterSomeBodyFansClub());
                        fansClubFragment.getFansClubAdapter(callId, "delete");
                    } else {
                        ToastUtil.show(context, data.getMessage());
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
        }, "home");
    }

    /**
     * Replaces the selected star with an empty StarInfo and reloads the cached draft for that
     * object's star id, so the image list follows the new selection.
     */
    @Override
    public void goToNewFansClubByFollow(int followType) {
        releaseStarInfo = new StarInfo();

        getCallStarId(String.valueOf(releaseStarInfo.getStarId()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called before showing so that initData can choose between delete and report for this
     * comment, and so the copy row has its text. The value returned is the same content that is
     * stored.
     */
    @Override
    public String clipBoard(TopicMainDetailVo.TopicCommentVosListBean str) {
        topicCommentVosListBean = str;
        copyContent = str.getContent();
        return str.getContent();
    }

    /**
     * Same as the other overload for the nested comment bean. initData checks this bean second, so
     * it wins if both are set.
     */
    @Override
    public String clipBoard(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean str) {
        topicCommentVoBean = str;
        copyContent = str.getContent();
        return str.getContent();
    }

    /**
     * Switches the selected star and reloads its cached draft images into the image list.
     */
    public void refreshSelectStarInfo(StarInfo releaseStarInfo) {
        this.releaseStarInfo = releaseStarInfo;
        getCallStarId(String.valueOf(this.releaseStarInfo.getStarId()));
    }

    public void refreshSelectStarInfo(List<FollowStarInfo> selectCallStarInfoList) {
    }

    /**
     * Replaces the image list reference; getCallStarId passes the same list it has just filled.
     */
    public void refreshSelectStarInfo(ArrayList<ImageItem> images) {
        this.images = images;
    }

    /**
     * Stores a draft record alongside the images that go with it.
     */
    public void refreshDraftStarInfo(ArrayList<ImageItem> images, CallPreInfo callPreInfoDraft) {
        this.callPreInfoDraft = callPreInfoDraft;
        this.images = images;
    }

    /**
     * Must run before the view is created for the care label to match, since initData reads
     * isFollow only once.
     */
    public void myCareIsTrue(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Truncates toward zero. Example: 10 dp at density 2.75 gives 27.5, stored as 27 pixels.
     */
    private int convertDpToPixel(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (dp * metrics.density);
    }

    /**
     * Rebuilds the image list from the cached rows whose star id equals starId. It requires images
     * to be non-null. Any cached data clears the list first. If nothing matches, or the cache is
     * empty, the list ends up empty.
     */
    public void getCallStarId(String starId) {
        isFind = false;
        List<ImageContentItem> list = CallImageItemManager.getInstance().queryAllCall();
        if (list.size() > 0) {
            if (!images.isEmpty()) {
                images.clear();
            }
            // Example: with three cached rows, two for star "7" with paths "a.jpg" and "", a call
            // for "7" adds both, drops the empty-path one and sets isFind, leaving one image.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStarId().equals(starId)) {
                    isFind = true;
                    ImageItem imageItem = new ImageItem();
                    imageItem.name = list.get(i).name;
                    imageItem.path = list.get(i).path;
                    imageItem.size = list.get(i).size;
                    imageItem.width = list.get(i).width;
                    imageItem.height = list.get(i).height;
                    imageItem.mimeType = list.get(i).mimeType;
                    imageItem.addTime = list.get(i).addTime;
                    images.add(imageItem);
                    // A row saved with no images carries an empty path, so its placeholder item is
                    // taken back out right after being added.
                    if (list.get(i).path.equals("")) {
                        images.remove(imageItem);
                    }
                    refreshSelectStarInfo(images);
                    if (starId.equals(list.get(i).getStarId())) {
                        SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), "call_Conent", starId);
                    }
                }
            }
            if (!isFind) {
                images.clear();
                refreshSelectStarInfo(images);
            }

        } else {
            images.clear();
            refreshSelectStarInfo(images);
        }

    }

    /**
     * Replaces the cached draft for starId. It first deletes every existing row for that star, so
     * saving twice does not duplicate rows.
     */
    public void saveCallStarId(String starId) {
        List<ImageContentItem> list = CallImageItemManager.getInstance().queryAllCall();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStarId().equals(starId)) {
                CallImageItemManager.getInstance().deleteSpeicalCall(list.get(i));
            }
        }

        // Each image becomes its own row stamped with the current time and status 0.
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                ImageContentItem imageItem = new ImageContentItem();
                imageItem.setName(images.get(i).name);
                imageItem.setPath(images.get(i).path);
                imageItem.setSize(images.get(i).size);
                imageItem.setWidth(images.get(i).width);
                imageItem.setHeight(images.get(i).height);
                imageItem.setMimeType(images.get(i).mimeType);
                imageItem.setAddTime(images.get(i).addTime);
                imageItem.setCreateTimes(System.currentTimeMillis());
                imageItem.setStatus(0);
                imageItem.setStarId(starId);
                CallImageItemManager.getInstance().insertCall(imageItem);
            }
        }
        // With no images, one content-only row is stored so the draft text for the star still
        // survives.
        if (images.size() == 0) {
            ImageContentItem imageItem = new ImageContentItem();
            imageItem.setStatus(0);
            imageItem.setStarId(starId);
            String content = editContent.get(starId);
            imageItem.setContent(content);
            CallImageItemManager.getInstance().insertCall(imageItem);
        }

    }

    /**
     * Discards the draft for the currently selected star. It deletes its cached rows, blanks its
     * saved text preference, then reloads, which leaves the image list empty for that star.
     * releaseStarInfo must not be null.
     */
    private void clearCacheCall() {
        List<ImageContentItem> list = CallImageItemManager.getInstance().queryAllCall();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStarId().equals(String.valueOf(releaseStarInfo.getStarId()))) {
                CallImageItemManager.getInstance().deleteSpeicalCall(list.get(i));
                SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), "call_Conent", String.valueOf(releaseStarInfo.getStarId()), "");
            }
        }
        getCallStarId(String.valueOf(releaseStarInfo.getStarId()));
    }


    /**
     * "1" shows the pinned icon with the unpin label and "0" shows the unpinned icon with the pin
     * label. Any other value leaves the row unchanged.
     */
    private void setImgToTop(String type) {
        if (type.equals("1")) {
            img_select_to_top.setBackgroundResource(R.drawable.icon_fans_club_to_top_true);
            tv_select_to_top.setText("取消置顶");
        } else if (type.equals("0")) {
            img_select_to_top.setBackgroundResource(R.drawable.icon_fans_club_to_top_false);
            tv_select_to_top.setText("置顶");
        }
    }

    /**
     * Same pattern as setImgToTop for the feature row: "1" shows the active icon with the cancel
     * label, and "0" shows the inactive icon with the add label.
     */
    private void setImgToAddQuintessence(String type) {
        if (type.equals("1")) {
            img_select_to_good.setBackgroundResource(R.drawable.icon_fans_club_to_good_true);
            tv_select_to_good.setText("取消加精");
        } else if (type.equals("0")) {
            img_select_to_good.setBackgroundResource(R.drawable.icon_fans_club_to_good_false);
            tv_select_to_good.setText("加精");
        }
    }

    /**
     * Returns early on a null view, since the window token comes from the view. HIDE_NOT_ALWAYS
     * asks the system to hide input that was not shown explicitly.
     */
    private void hideSoftKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Asks whether to keep the current edit. The context must be an Activity. Both choices reset
     * MainActivity's shared edit text, close both dialogs and drop the shared instance, so the
     * next newInstance starts fresh.
     */
    private void isConfirmClearCall() {
        LayoutUtil.showConfirmDialog((Activity) context, "保留此次编辑?", "保留",
                "不保留", new LayoutUtil.DialogCallBack() {
                    // Discard path: the cached draft is cleared before the list is emptied,
                    // because clearCacheCall reloads the list from the cache as part of its work.
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        clearCacheCall();
                        MainActivity.edtWindowContent = "";
                        dialog.dismiss();
                        dismiss();
                        if (!images.isEmpty()) {
                            images.clear();
                        }
                        mTopicMainCommentPopupwindowUtil = null;
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onRightClick(Dialog dialog) {
                        saveCallStarId(String.valueOf(releaseStarInfo.getStarId()));
                        MainActivity.edtWindowContent = "";
                        dialog.dismiss();
                        dismiss();
                        mTopicMainCommentPopupwindowUtil = null;
                    }
                }, true);
    }

    /**
     * Deletes a topic comment. The id is chosen by precedence: a non-empty commentId argument
     * wins, then topicCommentVoBean, then topicCommentVosListBean, because each later assignment
     * overwrites the url. When the code matches, both topic screens reload their comments.
     */
    public void getTopicMainDetailInfo(String commentId) {
        String url = "";
        if (topicCommentVosListBean != null) {
            try{
                url = "http://api.example/mghdSys/android/topicComment/delTopicComment"
                        + "?topicCommentId=" + topicCommentVosListBean.getCommentId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (topicCommentVoBean != null) {
            try {
                url = "http://api.example/mghdSys/android/topicComment/delTopicComment"
                        + "?topicCommentId=" + topicCommentVoBean.getCommentId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!commentId.equals("")) {
            try{
                url = "http://api.example/mghdSys/android/topicComment/delTopicComment"
                        + "?topicCommentId=" + commentId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto data = JSON.parseObject(response, MyBaseDto.class);
                    if (data.getCode().equals("00000000")) {
                        try {
                            // Each screen refresh sits in its own try block, so an exception from
                            // the detail page does not stop the comment page from reloading.
                            TopicMainDetailPageActivity.getInstance().setPageNo(1);
                            TopicMainDetailPageActivity.getInstance().setCommentId("");
                            TopicMainDetailPageActivity.getInstance().getTopicMainDetailInfo(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try{
                            TopicMainDetailCommentActivity.getInstance().setId_Pages("");
                            TopicMainDetailCommentActivity.getInstance().getTopicMainDetailInfo(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show(context, data.getMessage());
                    }
                    // Closes after any non-empty response, whether or not the deletion was
                    // accepted.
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
     * Deletes a topic post by postId. When the code matches, it resets the detail page, shows a
     * deleted toast, tells the topic list which post went away, and closes the detail page. It
     * then reloads the comment screen and the daily list.
     */
    public void getTopicMainDetailTopInfo(String postId) {
        String url = "";
        if (!postId.equals("")) {
            try {
                url = "http://api.example/mghdSys/android/topicPost/delTopicPost"
                        + "?topicPostId=" + postId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed first, before the body is checked, so it closes even when
                // the response is empty.
                try{
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto data = JSON.parseObject(response, MyBaseDto.class);
                    if (data.getCode().equals("00000000")) {
                        // These three refreshes are isolated in separate try blocks, so a failure
                        // in one screen still lets the remaining screens update.
                        try{
                            TopicMainDetailPageActivity.getInstance().setPageNo(1);
                            ToastUtil.show(context, "删除成功");
                            TopicMainActivity.getInstance().setIsDeletePostId(postId);
                            TopicMainDetailPageActivity.getInstance().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try{
                            TopicMainDetailCommentActivity.getInstance().setId_Pages("");
                            TopicMainDetailCommentActivity.getInstance().getTopicMainDetailInfo(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clears the daily screen's post id before reloading its topic list.
                        try{
                            MyDailyActivity.getInstance().setPostId("");
                            MyDailyActivity.getInstance().getTopicList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show(context, data.getMessage());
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

}
