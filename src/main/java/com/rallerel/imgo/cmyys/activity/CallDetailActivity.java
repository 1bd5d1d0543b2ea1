/*
 * Shows one fan-club call with its images and a paged comment list, and lets the user like,
 * comment or reply, follow, share, report, delete or appeal it. getCallDetail fetches the call and
 * one page of comments; its response fills the shared detailInfo and callDetail fields, refills
 * commentList and drives initDetailTopInfo and setActionsEnabled, and the click handlers later
 * read those fields. onViewCreate runs initView, then initData, then addViewAction, because
 * loading data and wiring listeners both need the views found first. Source lists arrive by a
 * sticky EventBus event, and in onStop the counts shown at the bottom are written into them and
 * posted back. Two bottom popups, a more-actions menu and a reply editor, share one window-dimming
 * helper.
 */
package com.rallerel.imgo.cmyys.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import b.k.a.e.c.IndexIndicator;
import b.k.a.e.d.ProgressIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.DetailCommentAdapter;
import com.rallerel.imgo.cmyys.adapter2.CallDetailImageAdapter;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.call.appeal.CallAppealDialog;
import com.rallerel.imgo.cmyys.callback.DialogClickListener;
import com.rallerel.imgo.cmyys.callback.FansClubListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.push.JPushReceiver;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.file.FileUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.loader.ImageLoader;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.observer.ScrollviewDataSetObserver;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.view.MyListView;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.home.CallDetailInfo;
import com.rallerel.imgo.cmyys.vo.home.DetailCommentInfo;
import com.rallerel.imgo.cmyys.vo.home.DetailInfo;
import com.rallerel.imgo.cmyys.vo.home.DynamicInfo;
import com.rallerel.imgo.cmyys.vo.home.FollowDynamicInfo;
import com.rallerel.imgo.cmyys.vo.home.ImglistBean;
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.like.UnLikeVo;
import com.rallerel.imgo.cmyys.vo.my.MyDailyItemInfo;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every view wired in addViewAction, and as the callback target for
 * the comment adapter (reply taps) and the image grid adapter (image taps).
 */
public class CallDetailActivity extends BaseActivity implements View.OnClickListener,  FansClubListener,
        DetailCommentAdapter.CommentListener, CallDetailImageAdapter.ImageClickListener{
    public static final String TAG = "CallDetailActivity";
    /**
     * Id of the call being shown; used in the detail, like and unlike URLs and as the appeal's
     * reply id. initData sets it and turns null into an empty string.
     */
    private String targetId="";
    //分页加载时最后一条评论的id，刷新时为null
    private String lastCommentId="";
    /**
     * Set in onViewCreate, so getInstance returns the most recently created screen, or null before
     * any has been created.
     */
    private static CallDetailActivity instance;
    public static CallDetailActivity getInstance(){
        return instance;
    }

    private LinearLayout containerLayout;
    private RelativeLayout bottomGoodLayout;
    private TextView followText, shareText, reportText, cancelText, nameText,
            timeText, contentText, goodCountText, bottomGoodCountText, bottomCommentCountText, allCommentText,
            netFailRetryText, loadFailRetryText,appealCallText;
    private LinearLayout moreButton, backButton;
    private ImageView vipImage, starImage, goodImage, bottomGoodImage, sendImage;
    /**
     * moreView and replyView are roots of the two popups, not part of the activity layout.
     */
    private View sendCommentView, replyView, moreView;
    private GridView albumGrid;
    private RoundImageView avatarImage;
    private PopupWindow replyPopup, morePopup;
    private EditText commentEdit;
    /**
     * isStarSaid only ever changes from false to true, in initDetailTopInfo; isReplying decides
     * whether commentCall sends the reply fields.
     */
    private boolean isStarSaid, isReplying = false;
    private PullToRefreshScrollView refreshScrollView;
    private MyListView commentListView;

    private DetailCommentAdapter commentAdapter;

    /**
     * Backing list shared with commentAdapter; getCallDetail clears it on a full reload and
     * appends to it when paging.
     */
    private List<DetailCommentInfo> commentList;

    /**
     * Images picked for the appeal dialog; the list lives across activity results, so appended
     * picks accumulate.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Comment chosen in replayComment; commentCall reads it only while isReplying is true.
     */
    private DetailCommentInfo repliedComment;

    private ImagePresenter imagePresenter;
    /**
     * Created only when the appeal button is tapped, so it stays null until then; onActivityResult
     * passes picked images to it.
     */
    private CallAppealDialog callDialogFragment;
    // 九宫格图片
    private CallDetailImageAdapter imageAdapter;
    /**
     * Grid items rebuilt from the call's image URLs in initDetailTopInfo; each item's URL and bak1
     * hold the same URL.
     */
    private List<ImglistBean> imageList;

    @Override
    public void refreshFollowStarInfo(boolean isFollow, boolean isInjectedFlag){
    }

    /**
     * Last call whose nickname was non-empty; commentCall reads its starId and falls back to its
     * user id, so it has to be set before a comment is sent.
     */
    private CallDetailInfo topCallInfo;

    /**
     * Must run after initView, since every field used here is looked up there; called earlier,
     * setOnClickListener would hit null views.
     */
    public void addViewAction() {
        avatarImage.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        goodImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        netFailRetryText.setOnClickListener(this);
        loadFailRetryText.setOnClickListener(this);
        bottomGoodLayout.setOnClickListener(this);
        refreshScrollView.setOnRefreshListener(refreshListener);
        bottomCommentCountText.setOnClickListener(this);
        sendCommentView.setOnClickListener(this);
        sendImage.setOnClickListener(this);
        shareText.setOnClickListener(this);
        followText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        appealCallText.setOnClickListener(this);

    }


    /**
     * Posts a new comment, or a reply when isReplying is true. The target is the call id from the
     * last response, or targetId when that id is empty. For a plain comment the replied-to user is
     * the call's author, taken from callDetail or, when that id is empty, from topCallInfo. Every
     * outcome, success or either error, resets isReplying and closes the reply popup.
     */
    public void commentCall(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("targetId", callDetail.getCallId().equals("") ? targetId : callDetail.getCallId());
        map.put("starId", topCallInfo.getStarId());
        map.put("content", content);
        if (isReplying) {
            map.put("repliesNickName", repliedComment.getUserNickName());
            map.put("repliesUserId", String.valueOf(repliedComment.getUserUniId()));
            map.put("repliesId", repliedComment.getId());
        } else {
            map.put("repliesUserId", String.valueOf(callDetail.getUserUniId().equals("") ? topCallInfo.getUserUniId() : callDetail.getUserUniId()));
        }
        // On code 00000000 the editor is cleared and the detail is reloaded with a null id, so the
        // comment list restarts from its first page; two other codes show the server message, and
        // any other code shows a generic retry toast.
        HttpRequestUtil.postJsonMap("http://api.fansclub.example/mghdSys/android/comment/insertUserComment", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Reset before parsing, so a later send opened from the bottom bar is not treated
                // as a reply.
                isReplying = false;
                dismissPopupWindow(replyPopup);
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto baseInfo = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (baseInfo.getCode().equals("00000000")) {
                        ToastUtil.show(CallDetailActivity.this, "发布成功");
                        commentEdit.getText().clear();
                        getCallDetail(null);
                    } else if (baseInfo.getCode().equals("16100102") || baseInfo.getCode().equals("16100104")) {
                        ToastUtil.show(CallDetailActivity.this,baseInfo.getMessage());
                    } else {
                        ToastUtil.show(CallDetailActivity.this, "操作失败，请重试！");
                    }
                }
            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                isReplying = false;
                dismissPopupWindow(replyPopup);
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                isReplying = false;
                dismissPopupWindow(replyPopup);
            }
        }, TAG);
    }


    /**
     * Dismissing also fires the dismiss listener set in initView, which restores alpha as well;
     * the explicit reset leaves the window undimmed either way.
     */
    public void dismissPopupWindow(PopupWindow popupWindow){
        popupWindow.dismiss();
        setWindowAlpha(1f);

    }

    /**
     * Toggles a follow. For a call posted by a star (isStarSaid 1) it joins or leaves the star's
     * fans group; otherwise it follows or unfollows the call's author. Both paths read detailInfo
     * and callDetail, so a detail response must have arrived first.
     */
    public void followUser() {

        if (callDetail.getIsStarSaid() == 1) {// 关注/取关明星的时候
            // isRelation 1 picks the add-group URL and any other value the exit URL; the star id
            // is appended as a query parameter.
            String url = detailInfo.getCallContent().getStarFansGroupVo().getIsRelation() == 1 ? "http://api.fansclub.example/mghdSys/android/star/addStarFansGroup?starId=" + callDetail.getStarId() : "http://api.fansclub.example/mghdSys/android/star/exitFansGroup?starId=" + callDetail.getStarId();
            HttpRequestUtil.get(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!StringUtil.isEmpty(response)) {
                        MyBaseDto baseInfo = JSON.parseObject(response, MyBaseDto.class);
                        if (baseInfo.getCode().equals("00000000")) {
                            ToastUtil.show(CallDetailActivity.this, baseInfo.getMessage());
                            // After the change the main screen is told not to jump to the fans
                            // club and to reload its follow list, through
                            // MainActivity.getInstance().
                            MainActivity.getInstance().isJumpFansClub(false);
                            MainActivity.getInstance().getFollowList();
                        } else {
                            ToastUtil.show(CallDetailActivity.this, baseInfo.getMessage());
                        }
                        // The server message is shown once by the branch above and, when
                        // non-empty, once more through the application context.
                        if (!StringUtil.isEmpty(baseInfo.getMessage())) {
                            ToastUtil.show(ImgoApplication.getContext(), baseInfo.getMessage());
                        }
                    }
                }
            }, new VolleyErrorHandler(ImgoApplication.getContext()) {
                @Override
                public void onNetWorkError() {
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError error) {
                    super.onResponseError(error);
                }
            }, TAG);
        } else {// 关注/取关

            // isFollow 1 means the user already follows, so the cancel URL is chosen; any other
            // value picks the add URL. followType is always sent as the string 20.
            String url = detailInfo.getInfo().getIsFollow() == 1 ? "http://api.fansclub.example/mghdSys/android/follow/cancelFollow" : "http://api.fansclub.example/mghdSys/android/follow/addFollow";
            HashMap<String, String> map = new HashMap<>();
            map.put("createUserId", GlobalData.getLocalUserId() + "");
            map.put("followType", "20");
            map.put("followUserId", callDetail.getUserUniId());
            HttpRequestUtil.postJsonMap(url, map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The more popup is closed on every outcome, including both error callbacks.
                    dismissPopupWindow(morePopup);
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto baseInfo = JSON.parseObject(response.toString(), MyBaseDto.class);
                        if (baseInfo.getCode().equals("00000000")) {
                            // Only 1 and 0 are flipped; for any other isFollow value the local
                            // state and the label stay as they were. Example: isFollow 1 becomes 0
                            // and the label turns to 关注.
                            if (detailInfo.getInfo().getIsFollow() == 1) {
                                detailInfo.getInfo().setIsFollow(0);
                                ToastUtil.show(CallDetailActivity.this, "取关成功");
                                followText.setText("关注");
                            } else if (detailInfo.getInfo().getIsFollow() == 0) {
                                detailInfo.getInfo().setIsFollow(1);
                                ToastUtil.show(CallDetailActivity.this, "关注成功");
                                followText.setText("已关注");
                            }
                        } else {
                            ToastUtil.show(CallDetailActivity.this, baseInfo.getMessage());
                        }
                    }
                }
            }, new VolleyErrorHandler(this) {
                @Override
                public void onNetWorkError() {
                    dismissPopupWindow(morePopup);
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError error) {
                    dismissPopupWindow(morePopup);
                    super.onResponseError(error);
                }
            }, TAG);
        }

    }

    /**
     * Last parsed detail response; replaced on each successful getCallDetail and read by
     * followUser.
     */
    private DetailInfo detailInfo;
    /**
     * Call content of that response; the like, share, delete and avatar handlers read it, so it is
     * null until the first successful load.
     */
    private CallDetailInfo callDetail;


    //获取详情及评论，comment_id不为空时加载该评论之后的评论
    public void getCallDetail(String comment_id) {
        // Stored before the request so initDetailTopInfo can tell a full reload (lastCommentId
        // null) from a page load.
        lastCommentId = comment_id;
        String url = "http://api.fansclub.example/mghdSys/android/star/starFansCircle/findDetailCall?callId=" + targetId;
        // Example: targetId 42 with comment_id 7 requests callId=42&id=7, the comments after
        // comment 7; a null id leaves out the id parameter and loads the first page.
        if (comment_id != null) {
            url = url + "&id=" + comment_id;
        }
        HttpRequestUtil.get(url, response -> {
            // Ends the pull-to-refresh spinner for every response, including empty ones; the error
            // callbacks do the same.
            refreshScrollView.onRefreshComplete();
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto baseInfo = JSON.parseObject(response, MyBaseDto.class);
                // The detail is only applied when the code matches and data is non-empty;
                // otherwise the server message is shown and the current screen is kept.
                if (baseInfo.getCode().equals("00000000") && !StringUtil.isEmpty(baseInfo.getData())) {
                    detailInfo = JSON.parseObject(baseInfo.getData(), DetailInfo.class);
                    callDetail = null;
                    callDetail = detailInfo.getCallContent();
                    // A null id means a full reload, so old comments are dropped before the new
                    // page is appended; with an id the page is added after the existing ones.
                    if (comment_id == null) {
                        commentList.clear();
                    }
                    commentList.addAll(detailInfo.getComment());
                    // The same list instance is handed back so the adapter shows the appended
                    // items.
                    commentAdapter.setCommentInfoList(commentList);

                    // Skipped when the response has no call content, so the header keeps its
                    // previous values.
                    if (callDetail != null)
                        initDetailTopInfo(callDetail);

                    // isDelete 1 disables the actions and shows the appeal button; any other
                    // value, or a missing call, re-enables them and hides it.
                    if (callDetail != null && callDetail.getIsDelete() == 1) {
                        setActionsEnabled("1");
                    } else {
                        setActionsEnabled("0");
                    }

                } else {
                    ToastUtil.show(CallDetailActivity.this,baseInfo.getMessage());
                }
            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                refreshScrollView.onRefreshComplete();
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                refreshScrollView.onRefreshComplete();
                super.onResponseError(error);
            }
        }, TAG);
    }




    /**
     * Index of this call in the source list; onStop writes the counts at this index. Defaults to 0
     * when the extra is absent.
     */
    private int dynamicPosition;

    /**
     * Builds the image viewer config, reads the call id and list position from the intent, sets up
     * the image grid and fires the first detail request. Needs the views from initView, since the
     * config binds to albumGrid and the adapter is set on it.
     */
    public void initData() {
        //九宫格图片，使用transferee 配置
        config = TransferConfig.build().
                setMissPlaceHolder(R.drawable.ic_default_image_).
                setErrorPlaceHolder(R.drawable.ic_default_image_).
                        setProgressIndicator(new ProgressIndicator()).
                setIndexIndicator(new IndexIndicator()).
                setImageLoader(ImageLoader.with(getApplicationContext())).
                setJustLoadHitImage(true).
                enableDragClose(true).
                setOnLongClcikListener((view,sourceUrl,position)-> {//图片长按事件监听
                    // Long-pressing an image in the viewer saves the pressed source URL through
                    // FileUtil, using the shared transferee.
                    FileUtil.saveImageFile(this, transferee,sourceUrl);
                }).
                bindListView(albumGrid, R.id.img_grid);
        imagePresenter = new ImagePresenter();
        try {
            // A missing commentId extra yields null, which is turned into an empty string below
            // rather than in this catch.
            targetId = getIntent().getStringExtra("commentId");
        } catch (Exception e) {
            targetId = "";
            e.printStackTrace();
        }
        try {
            dynamicPosition = getIntent().getIntExtra("dynamicInfoListPosition", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetId == null) targetId = "";

        // With no id from the intent, the id kept in the push receiver's static field is used and
        // the field is emptied, so a later launch does not reopen the same call.
        if (targetId.equals("")) {
            targetId = JPushReceiver.callDetailActivityId;
            JPushReceiver.callDetailActivityId = "";
        }

        imageList = new ArrayList<>();
        imageAdapter = new CallDetailImageAdapter(this,imageList);
        imageAdapter.setOnCallDetailImageListener(this);
        albumGrid.setAdapter(imageAdapter);

        // Shown until the first response; setActionsEnabled then hides it unless the call is
        // marked deleted.
        appealCallText.setVisibility(View.VISIBLE);
        getCallDetail(null);
    }

    /**
     * Copies a call into the header: user, text, counts, like state, menu items and the image
     * grid. The user block is filled only when the nickname is non-empty, and only then is
     * topCallInfo updated. Any exception, for example from parsing createTime, is caught and
     * logged, so the fields after the failing step keep their old values.
     */
    public void initDetailTopInfo(CallDetailInfo callInfo) {
        // The viewer's source list is set first, so image taps use the latest URLs even if a later
        // step throws.
        config.setSourceImageList(callInfo.getContentImgList());
        try {
            if (!callInfo.getUserNickName().equals("")) {
                topCallInfo = callInfo;

                avatarImage.setBorder(Color.parseColor("#EDEFF2"), 2);
                starImage.setVisibility(View.VISIBLE);

                contentText.setText(callInfo.getContent());
                if (callInfo.getMemberType() > 0) {
                    vipImage.setVisibility(View.VISIBLE);
                } else {
                    vipImage.setVisibility(View.GONE);
                }
                nameText.setText(callInfo.getUserNickName());

                //单个点赞数量
                goodCountText.setText(callInfo.getLikeCount() + "点赞");
                //底部右下角点赞数量
                bottomGoodCountText.setText(callInfo.getLikeCount() + "");
                // The text after the count is 条评论 plus a space; onStop strips these four trailing
                // characters to read the number back, so both places must keep the same format.
                bottomCommentCountText.setText(callInfo.getCommentCount() + "条评论 ");
                // Example: commentCount 3 shows 全部评论（3）; 0 hides the label but keeps its space
                // (INVISIBLE, not GONE).
                if (callInfo.getCommentCount() > 0) {
                    allCommentText.setVisibility(View.VISIBLE);
                    allCommentText.setText("全部评论（" + callInfo.getCommentCount() + "）");
                } else {
                    allCommentText.setVisibility(View.INVISIBLE);
                }
                imagePresenter.displayImageWithGlide(this, callInfo.getUserImg(), avatarImage);
                // createTime is parsed as a long; a non-numeric value throws and skips the rest of
                // this method into the catch.
                timeText.setText(TimeUtil.getDateToString(Long.valueOf(callInfo.getCreateTime())));            //评论时间
            }

            // A star-posted call hides follow and report. Because isStarSaid is never reset, once
            // a star call has been seen the non-star branch is skipped on later responses.
            if (callInfo.getIsStarSaid() == 1) {
                isStarSaid = true;
                starImage.setVisibility(View.VISIBLE);//明星发布时显示明星标识
                followText.setVisibility(View.GONE);
                shareText.setVisibility(View.VISIBLE);
                reportText.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
            } else if (!isStarSaid) {
                starImage.setVisibility(View.GONE);
                followText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                reportText.setVisibility(View.VISIBLE);
                reportText.setText("举报");
                cancelText.setVisibility(View.VISIBLE);

                // When the viewer wrote the call, follow is hidden and the report item becomes 删除;
                // onClick dispatches on this label text to delete instead of report.
                if (callInfo.getUserUniId().equals(GlobalData.getLocalUserId())) {
                    followText.setVisibility(View.GONE);
                    reportText.setText("删除");
                }
            }

            // isLike 1 shows the filled icons and the pink count; any other value shows grey icons
            // and also resets the follow label to 关注.
            if (callInfo.getIsLike() == 1) {
                goodImage.setImageResource(R.drawable.icon_detail_good);
                bottomGoodImage.setImageResource(R.drawable.icon_home_fans_club_like_red);
                bottomGoodCountText.setTextColor(Color.parseColor("#FF85C5"));
            } else {
                goodImage.setImageResource(R.drawable.icon_detail_good_gray);
                bottomGoodImage.setImageResource(R.drawable.icon_home_fans_club_like_gray);
                bottomGoodCountText.setTextColor(Color.parseColor("#444444"));
                followText.setText("关注");
            }


            // 初始化九宫格图
            if (callInfo.getContentImgList() != null) {
                // The old grid items are cleared only when the new list has items; an empty list
                // keeps the previous images and only sets them on the adapter again.
                if (callInfo.getContentImgList().size() > 0) {
                    imageList.clear();
                }
                for (int i = 0; i < callInfo.getContentImgList().size(); i++) {
                    ImglistBean bean = new ImglistBean();
                    bean.setImgUrl(callInfo.getContentImgList().get(i));
                    bean.setBak1(callInfo.getContentImgList().get(i));
                    imageList.add(bean);
                }
                imageAdapter.setImageList(imageList);

            }
            // The grid is hidden only on a full reload with no images; on a page load
            // (lastCommentId set) it stays visible even when empty.
            if (imageList.size() == 0&&lastCommentId == null) {
                albumGrid.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams linearParams = albumGrid.getLayoutParams(); //取控件当前的布局参数
                albumGrid.setVisibility(View.VISIBLE);
                // Columns and height by image count: 1 gives 1 column at 350dp, 2 gives 2 at
                // 175dp, 3 gives 3 at 125dp, 4 gives 2 columns at 350dp, 5 or 6 give 3 at 250dp, 7
                // to 9 give 3 at 375dp. Example: 4 images show as two rows of two. Zero or more
                // than nine match no case, so the previous columns and height stay.
                switch (imageList.size()) {
                    case 1:
                        albumGrid.setNumColumns(1);
                        linearParams.height = ScreenUtil.dip2px(350);
                        break;
                    case 2:
                        albumGrid.setNumColumns(2);
                        linearParams.height = ScreenUtil.dip2px(175);
                        break;
                    case 3:
                        albumGrid.setNumColumns(3);
                        linearParams.height = ScreenUtil.dip2px(125);
                        break;
                    case 4:
                        albumGrid.setNumColumns(2);
                        linearParams.height = ScreenUtil.dip2px(350);
                        break;
                    case 5:
                    case 6:
                        albumGrid.setNumColumns(3);
                        linearParams.height = ScreenUtil.dip2px(250);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        albumGrid.setNumColumns(3);
                        linearParams.height = ScreenUtil.dip2px(375);
                        break;
                }
                albumGrid.setLayoutParams(linearParams);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pull-down always reloads from the first page; pull-up loads the page after the last comment
     * shown, or the first page when no comments are loaded.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener=new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getCallDetail(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Keeps the code from indexing an empty list, where size() - 1 would be -1.
            if (commentList.size() == 0) {
                getCallDetail(null);
            } else {
                //获取最后一条评论的id
                getCallDetail(commentList.get(commentList.size() - 1).getId());
            }
        }
    };

    /**
     * Finds every view and builds the comment list with its header and both popups. Registers for
     * EventBus here, before any sticky event is delivered, and checks first so a second call does
     * not register twice.
     */
    public void initView() {
        whiteStatusBar();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //region 1.外层布局
        refreshScrollView = findViewById(R.id.ptr_detail);
        containerLayout = findViewById(R.id.layout_container);
        //申诉按钮
        appealCallText = findViewById(R.id.tv_appeal_call_content);
        //endregion

        //region 2.文档头布局

        View header = LayoutInflater.from(this).inflate(R.layout.layout_detail_header, null);
        // BOTH enables pull-down reload and pull-up paging, both handled by refreshListener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        commentListView = findViewById(R.id.ptr_detail_listview);
        // The header holding the call content is added before setAdapter, which ListView requires
        // on older platform versions.
        commentListView.addHeaderView(header);
        commentList = new ArrayList<>();
        commentAdapter = new DetailCommentAdapter(this, commentList);
        // The observer is given the list view so it can react when the adapter's data changes.
        commentAdapter.registerDataSetObserver(new ScrollviewDataSetObserver(commentListView));
        commentAdapter.setICommentListener(this);
        commentListView.setAdapter(commentAdapter);
        //endregion

        //region 3.内容区布局
        RelativeLayout contentLayout = findViewById(R.id.layout_content);
        View netFailLayout = findViewById(R.id.layout_net_fail);
        View loadFailLayout = findViewById(R.id.layout_load_fail);
        netFailRetryText = findViewById(R.id.tv_net_fail_retry);
        loadFailRetryText = findViewById(R.id.tv_load_fail_retry);
        // Header views are looked up on the inflated header, not the activity, because the header
        // is only attached through the list.
        avatarImage = header.findViewById(R.id.civ_detail_avatar);
        albumGrid = header.findViewById(R.id.gdv_detail_album);
        vipImage = header.findViewById(R.id.img_vip);

        moreButton = header.findViewById(R.id.img_detail_more);
        starImage = header.findViewById(R.id.img_detail_star);
        nameText = header.findViewById(R.id.tv_detail_name);
        timeText = header.findViewById(R.id.tv_detail_time);
        allCommentText = header.findViewById(R.id.tv_all_comment);
        contentText = header.findViewById(R.id.tv_detail_content);
        goodImage = header.findViewById(R.id.img_detail_good);
        goodCountText = header.findViewById(R.id.tv_detail_good_num);
        //endregion

        //region 4.底部回复布局
        backButton = findViewById(R.id.img_detail_back);
        bottomGoodLayout = findViewById(R.id.layout_detail_bottom_good);
        bottomGoodImage = findViewById(R.id.img_detail_bottom_good);
        bottomGoodCountText = findViewById(R.id.tv_detail_bottom_good_num);
        sendCommentView = findViewById(R.id.v_send_comment);
        bottomCommentCountText = findViewById(R.id.tv_detail_bottom_comment_num);



        // The menu and reply layouts are inflated without a parent and hosted in popups; their
        // child views are found on these roots.
        moreView = LayoutInflater.from(this).inflate(R.layout.layout_detail_window, null, false);
        replyView = LayoutInflater.from(this).inflate(R.layout.layout_detail_reply, null, false);
        followText = moreView.findViewById(R.id.tv_detail_window_follow);
        shareText = moreView.findViewById(R.id.tv_detail_window_share);
        reportText = moreView.findViewById(R.id.tv_detail_window_report);
        cancelText = moreView.findViewById(R.id.tv_detail_window_cancel);
        commentEdit = replyView.findViewById(R.id.edt_detail_window_content);
        sendImage = replyView.findViewById(R.id.edt_detail_window_send);
        // Popups are created focusable (last argument true), so the reply editor can take keyboard
        // input.
        morePopup = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.setOutsideTouchable(true);
        morePopup.setTouchable(true);
        // A background drawable is set so that touches outside close the popup.
        morePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));//消除边缘残缺
        replyPopup = new PopupWindow(replyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //键盘弹出时调整窗口大小
        replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        replyPopup.setOutsideTouchable(true);
        replyPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));//消除边缘残缺
        replyPopup.setTouchable(true);
        // Both dismiss listeners undo the dimming from showPopupWindow however the popup closes,
        // including back press or an outside touch.
        replyPopup.setOnDismissListener(() -> setWindowAlpha(1f));
        morePopup.setOnDismissListener(() -> setWindowAlpha(1f));
        //endregion
    }


    /**
     * Shows a popup at the bottom of containerLayout with a bottom animation and dims the activity
     * window to half alpha until it is dismissed.
     */
    public void showPopupWindow(PopupWindow popupWindow){
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(containerLayout, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    /**
     * Sends the like; onClick has already updated the icons and count before this runs. A
     * non-matching code, a network error or a response error each call revertLike to undo that
     * update; an empty response changes nothing.
     */
    public void likeCall() {
        HttpRequestUtil.get("http://api.fansclub.example/mghdSys/android/star/like/addlike?targetId=" + targetId + "&starId=" + callDetail.getStarId() + "&userUniId=" + callDetail.getUserUniId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto baseInfo = JSON.parseObject(response, MyBaseDto.class);
                    if (!"00000000".equals(baseInfo.getCode())) {
                        revertLike();
                    }
                }
            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                revertLike();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                revertLike();
            }
        }, TAG);
    }

    /**
     * Undoes the optimistic like. Example: count 5, a tap makes it 6 with isLike 1; a failure
     * brings it back to 5 with grey icons. Returns unchanged when no detail is loaded or isLike is
     * not 1, so a repeated call cannot subtract twice.
     */
    private void revertLike() {
        if (callDetail == null || callDetail.getIsLike() != 1) return;
        callDetail.setIsLike(0);
        goodImage.setImageResource(R.drawable.icon_detail_good_gray);
        callDetail.setLikeCount(callDetail.getLikeCount() - 1);
        goodCountText.setText(callDetail.getLikeCount() + "点赞");
        bottomGoodCountText.setText(String.valueOf(callDetail.getLikeCount()));
        bottomGoodImage.setImageResource(R.drawable.icon_home_fans_club_like_gray);
        bottomGoodCountText.setTextColor(Color.parseColor("#444444"));
    }

    /**
     * Holds the latest unlike response data; its likeCount becomes the shown count.
     */
    private UnLikeVo unLikeVo = new UnLikeVo();

    /**
     * Unlike does not update ahead of the answer: the screen changes only after the server returns
     * the matching code, and the count comes from the response data rather than a local decrement.
     * On error nothing changes.
     */
    public void unlikeCall() {
        HttpRequestUtil.get("http://api.fansclub.example/mghdSys/android/star/like/removeLike?targetId=" + targetId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto baseInfo = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (baseInfo.getCode().equals("00000000")) {
                        unLikeVo = JSON.parseObject(baseInfo.getData(), UnLikeVo.class);
                        callDetail.setIsLike(0);
                        goodImage.setImageResource(R.drawable.icon_detail_good_gray);
                        // The server's count replaces the local one, which also corrects any drift
                        // left by earlier optimistic likes.
                        callDetail.setLikeCount(unLikeVo.getLikeCount());
                        goodCountText.setText(callDetail.getLikeCount() + "点赞");
                        bottomGoodCountText.setText(String.valueOf(callDetail.getLikeCount())); /*底部点赞*/
                        bottomGoodImage.setImageResource(R.drawable.icon_home_fans_club_like_gray);
                        bottomGoodCountText.setTextColor(Color.parseColor("#444444"));
                    }
                }
            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, TAG);
    }

    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();
        // Reloads from the first page when connectivity comes back.
        getCallDetail(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == 110) {
                selectedImages.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
                try {
                    // callDialogFragment is only set once the appeal button has been tapped; the
                    // call is wrapped so any failure is logged rather than thrown.
                    callDialogFragment.refreshSelectStarInfo(selectedImages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // This toast also appears for result 1004 with any request code other than 110.
                Toast.makeText(CallDetailActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == 1003) {
                selectedImages.clear();
                selectedImages.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items"));
                try {
                    callDialogFragment.refreshSelectStarInfo(selectedImages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_detail_back:
                finish();
                break;
            case R.id.img_detail_good:
            case R.id.layout_detail_bottom_good:
                // Before the first response callDetail is null; the exception is caught and
                // logged, so the tap has no effect.
                try {
                    if (callDetail.getIsLike() == 0) {  //点赞
                        // The like request is sent and the screen updated at once, with revertLike
                        // undoing it on failure. Example: a count of 9 shows 10 immediately.
                        likeCall();
                        callDetail.setIsLike(1);
                        goodImage.setImageResource(R.drawable.icon_detail_good);
                        callDetail.setLikeCount(callDetail.getLikeCount() + 1);
                        goodCountText.setText(callDetail.getLikeCount() + "点赞");
                        bottomGoodCountText.setText(String.valueOf(callDetail.getLikeCount())); /*底部点赞*/
                        bottomGoodImage.setImageResource(R.drawable.icon_home_fans_club_like_red);
                        bottomGoodCountText.setTextColor(Color.parseColor("#FF85C5"));
                    } else {  //取消点赞
                        unlikeCall();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.img_detail_more:
                showPopupWindow( morePopup);
                break;
            case R.id.edt_detail_window_send:
                // Trimmed, so a message of only spaces counts as empty.
                String content = commentEdit.getText().toString().trim();
                if (content.length() == 0) {
                    ToastUtil.show(this, "评论内容不能为空!");
                } else {
                    try {
                        // Any exception from commentCall, for example when topCallInfo is still
                        // unset, is logged and answered with the same empty-content toast.
                        commentCall(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(this, "评论内容不能为空!");
                    }
                }
                break;
            case R.id.tv_detail_window_follow:
                followUser();
                break;
            case R.id.tv_detail_window_share:
                dismissPopupWindow(morePopup);
                // The star id is parsed as a long. The share text uses the fans name when it is
                // non-empty, otherwise the star name.
                ShareUrlUtil.shareUrl(CallDetailActivity.this, Long.valueOf(callDetail.getStarId()), "为" + callDetail.getStarFansGroupVo().getStarName() + "打榜应援邀请函", "#" + callDetail.getStarFansGroupVo().getStarName() + "#的粉丝会，传播偶像正能量，" + (StringUtil.isEmpty(callDetail.getStarFansGroupVo().getFansName()) ? callDetail.getStarFansGroupVo().getStarName() : callDetail.getStarFansGroupVo().getFansName()) + "的人生巅峰");
                break;
            case R.id.tv_detail_window_report:
                dismissPopupWindow(morePopup);
                // The action follows the label set in initDetailTopInfo: 举报 opens the report page
                // for the author, 删除 deletes the call.
                if (reportText.getText().toString().equals("举报") ){
                    ToPageUtil.goToNew(CallDetailActivity.this,"h5", ShareUrlUtil.REPORT + String.valueOf(callDetail.getUserUniId()), "", "MainActivity");
                }else if (reportText.getText().toString().equals("删除")){
                    deleteCall(Long.valueOf(callDetail.getCallId()));
                }
                break;
            case R.id.tv_detail_window_cancel:
                dismissPopupWindow(morePopup);
                break;
            case R.id.v_send_comment:
            case R.id.tv_detail_bottom_comment_num:
                // Clears reply mode so the send button posts a top-level comment rather than a
                // reply to an earlier chosen comment.
                isReplying = false;
                showPopupWindow(replyPopup);
                break;
            case R.id.civ_detail_avatar:
                // Only non-star calls open the author's page; tapping a star's avatar does
                // nothing.
                if (callDetail.getIsStarSaid() != 1){
                    Intent intent = new Intent(CallDetailActivity.this, MyDailyActivity.class);
                    intent.putExtra("userUniId",String.valueOf(callDetail.getUserUniId()));
                    //跳转用户个人中心
                    startActivity(intent);
                }
                break;
            case R.id.tv_appeal_call_content:
                // A new dialog is built on each tap with targetId as the reply comment id;
                // setCancelable(false) stops back press and outside touches from closing it.
                callDialogFragment = CallAppealDialog.newInstance();
                StarInfo starInfo=new StarInfo();
                starInfo.setReplyCommentId(targetId);
                callDialogFragment.setCallDialogFragment(this,
                        starInfo, true,null,new ArrayList<>(),"");
                FragmentManager ft = getSupportFragmentManager();
                callDialogFragment.show(ft, "custom");
                callDialogFragment.setCancelable(false);
                break;

            case R.id.tv_net_fail_retry:
                // With a network the detail is fetched again; without one a dialog offers to open
                // it, and choice 0 opens it and waits, passing the message and the value 20.
                if (isNetworkAvailable(this)) {
                    getCallDetail(null);
                }else{
                    openNetSettingDialog(R.string.dialog_title_err_net,
                            R.string.net_unable,
                            R.string.btn_open_net,
                            R.string.btn_open_net_cancel,
                            this,
                            new DialogClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        openNetwork();
                                        waitForNetwork(R.string.net_unable_opening_net, 20);
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_load_fail_retry:
                getCallDetail(null);
                break;
        }
    }


    /**
     * Deletes the call and closes this screen when the returned code matches; otherwise the server
     * message is shown. Errors go to the default handler, and the request is tagged home rather
     * than TAG.
     */
    private void deleteCall(long callId) {
        HttpRequestUtil.get("http://api.fansclub.example/mghdSys/android/star/starFansCircle/deleteCall?callId=" + callId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDtoToTwo baseInfo = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                    if (baseInfo.getCode().equals("00000000")) {
                        ToastUtil.show(CallDetailActivity.this, "删除成功");
                        CallDetailActivity.this.finish();   //删除成功以后结束activity
                    } else {
                        ToastUtil.show(CallDetailActivity.this, baseInfo.getMessage());
                    }
                }
            }
        }, new VolleyErrorHandler(this) {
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


    @Override
    public void releaseCall() {

    }

    /**
     * Source lists handed over by onEventForHomePage, one per flag group; onStop writes the
     * current counts into whichever are non-null.
     */
    private List<DynamicInfo> dynamicList ;
    private List<FollowDynamicInfo> followDynamicList ;
    private List<StarFansDynamicInfo> starFansDynamicList ;
    private List<MyDailyItemInfo> myDailyList ;


    /**
     * One event object reused for every post in onStop; its flag and list are overwritten before
     * each post.
     */
    private AsyncLikeCommmentCountVo likeCountVo=new AsyncLikeCommmentCountVo();

    /**
     * 通过eventbus接收来源列表的数据，
     * 在onStop时修改点赞数、评论数后再发送回去
     *
     * @param listBean
     */

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventForHomePage(AsyncLikeCommmentCountVo listBean) {
        // Maps the sender flag to a slot: home 0, follow 1, the two fans-club flags 2 and 3
        // sharing one list, mydaily 4. An unknown flag leaves type at -1 and stores nothing; a
        // null flag would throw in the string switch.
        int type=-1;
        String flag=listBean.getFlag();
        switch (flag){
            case "home":
                type=0;
                break;
            case "follow":
                type=1;
                break;
            case "FansClubFragmentActive":
                type=2;
                break;
            case "FansClubFragmentTop":
                type=3;
                break;
            case "mydaily":
                type=4;

        }
        switch (type) {
            case 0:  //首页数据
                    dynamicList = listBean.getmList();
                break;
            case 1:  //关注首页的数据
                followDynamicList=listBean.getmList();
                break;
            case 2:  //粉丝会动态数据
            case 3:  //粉丝会置顶数据
                starFansDynamicList=listBean.getmList();
                break;
            case 4://个人中心的数据
                myDailyList =listBean.getmList();
                break;
        }
        // Both this event and any sticky event of its type are removed, so the same list is not
        // delivered again to a later screen.
        EventBus.getDefault().removeStickyEvent(listBean);
        EventBus.getDefault().removeStickyEvent(AsyncLikeCommmentCountVo.class);
    }


    @Override
    public void onImageClick(int position) {//图片点击
        // The viewer opens at the tapped grid position, using the URL list set in
        // initDetailTopInfo.
        config.setNowThumbnailIndex(position);
        transferee.apply(config).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        /*
        * 底部的评论数 点赞数  如果改变  会在这时候
        *将修改的数据发送回对应界面
        */
        try {
            // The like count falls back to 0 when the bottom text is empty. Any failure, such as a
            // position beyond a list's size or a non-numeric label, is caught and logged and skips
            // the remaining lists.
            String  num="0";
            if (!bottomGoodCountText.getText().toString().equals(""))
                num=bottomGoodCountText.getText().toString();
            if (dynamicList!=null){//首页
                dynamicList.get(dynamicPosition).setLikeCount(Integer.valueOf(num));
                // The comment count is read back from the bottom label by dropping its four
                // trailing characters. Example: 12条评论 plus a space has length 6, and substring(0,
                // 2) gives 12.
                dynamicList.get(dynamicPosition).setCommentCount(Integer.valueOf(bottomCommentCountText.getText().toString().substring(0, bottomCommentCountText.getText().toString().length() - 4)));
                dynamicList.get(dynamicPosition).setIsLike(callDetail.getIsLike());
                likeCountVo.setFlag("home");
                likeCountVo.setmList(dynamicList);
                EventBus.getDefault().post(likeCountVo);
            }  if (followDynamicList!=null){//关注
                followDynamicList.get(dynamicPosition).setLikeCount(Integer.valueOf(num));
                followDynamicList.get(dynamicPosition).setCommentCount(Integer.valueOf(bottomCommentCountText.getText().toString().substring(0, bottomCommentCountText.getText().toString().length() - 4)));
                followDynamicList.get(dynamicPosition).setIsLike(callDetail.getIsLike());
                likeCountVo.setFlag("follow");
                likeCountVo.setmList(followDynamicList);
                EventBus.getDefault().post(likeCountVo);
            } if (starFansDynamicList!=null){//粉丝会
                starFansDynamicList.get(dynamicPosition).setLikeCount(Integer.valueOf(num));
                // The second substring takes the original length minus four, which equals the
                // first result's length, so the same digits come out.
                starFansDynamicList.get(dynamicPosition).setCommentCount(Integer.valueOf(bottomCommentCountText.getText().toString().substring(0, bottomCommentCountText.getText().toString().length() - 4).substring(0, bottomCommentCountText.getText().toString().length() - 4)));
                starFansDynamicList.get(dynamicPosition).setIsLike(callDetail.getIsLike());
                // Posts under the flag FansClubFragment rather than either of the two fans-club
                // flags received.
                likeCountVo.setFlag("FansClubFragment");
                likeCountVo.setmList(starFansDynamicList);
                EventBus.getDefault().post(likeCountVo);
            }if (myDailyList!=null){//个人中心
                myDailyList.get(dynamicPosition).setLikeCount(Integer.valueOf(num));
                myDailyList.get(dynamicPosition).setCommentCount(Integer.valueOf(bottomCommentCountText.getText().toString().substring(0, bottomCommentCountText.getText().toString().length() - 4)));
                myDailyList.get(dynamicPosition).setIsLike(callDetail.getIsLike());
                likeCountVo.setFlag("mydaily");
                likeCountVo.setmList(myDailyList);
                EventBus.getDefault().post(likeCountVo);
            }
        }catch (Exception e){
        e.printStackTrace();
    }
}

    @Override
    public void viewUserInfo(DetailCommentInfo comment) {

    }

    @Override
    public void replayComment(DetailCommentInfo comment) {
        // Stores the tapped comment and turns on reply mode so the next send carries its author
        // and id; both are set before the user can tap send in the popup.
        repliedComment = comment;
        showPopupWindow(replyPopup);
        isReplying = true;
    }

    /**
     * alpha runs from 0 to 1 and applies to the whole activity window; FLAG_DIM_BEHIND is added on
     * every call and never cleared here.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /*
     * 设置各组件是否可以进行操作
     * "1"为已删除，禁用操作并显示申诉按钮
     */
    private void setActionsEnabled(String state) {
        // Only 1 and 0 are handled; any other string leaves every control as it is. When disabled,
        // the more menu, both like controls and both comment openers stop reacting to taps.
        if (state.equals("1")) {
            appealCallText.setVisibility(View.VISIBLE);
            this.moreButton.setEnabled(false);
            this.goodImage.setEnabled(false);
            this.bottomGoodLayout.setEnabled(false);
            this.sendCommentView.setEnabled(false);
            this.bottomCommentCountText.setEnabled(false);
        } else if (state.equals("0")) {
            appealCallText.setVisibility(View.GONE);
            this.moreButton.setEnabled(true);
            this.goodImage.setEnabled(true);
            this.bottomGoodLayout.setEnabled(true);
            this.sendCommentView.setEnabled(true);
            this.bottomCommentCountText.setEnabled(true);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus does not keep delivering events to a
        // destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View view) {
        view.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_call_detail);
        instance = this;
        initView();
        initData();
        addViewAction();
    }

    @Override
    public void joinFansClub() {

    }

    @Override
    public void joinSuccess() {

    }

    @Override
    public void quitSuccess() {

    }

    @Override
    public void isTitleChange(boolean isSuccess) {
    }

}
