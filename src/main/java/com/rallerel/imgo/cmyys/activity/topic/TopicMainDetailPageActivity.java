/*
 * Shows one topic post with its images, counts and a paged comment list, and lets the user like,
 * share, follow, report or delete, and comment on it. onViewCreate reads the post id, popInput
 * flag and title from the intent, then runs initView, initData and addViewAction, and makes the
 * first getTopicMainDetailInfo request. Refreshes, sort changes, retries and posted comments go
 * back through that same request, with pageNo and lastCommentId as the paging cursor. Each
 * response fills commentList, which the comment adapter shares, and currentPost, which
 * initDetailTopInfo renders into the list header. Popup windows dim the activity through
 * setWindowAlpha, and new comments go out either through CallComposeDialog with picked images or
 * through a reply popup that posts directly.
 */
package com.rallerel.imgo.cmyys.activity.topic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.CallDetailImageAdapter;
import com.rallerel.imgo.cmyys.adapter2.ImageGridAdapter;
import com.rallerel.imgo.cmyys.topic.comment.TopicCommentAdapter3;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.ClipTextProvider;
import com.rallerel.imgo.cmyys.callback.ContentActionListener;
import com.rallerel.imgo.cmyys.callback.DialogClickListener;
import com.rallerel.imgo.cmyys.callback.FansClubListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.call.dialog.CallComposeDialog;
import com.rallerel.imgo.cmyys.call.dialog.TopicCommentPopup;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.DateFormatUtil;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.ShearPlateUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.file.FileUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.loader.ImageLoader;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.view.animation.LikeAnimation;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.ImglistBean;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.like.UnLikeVo;
import com.rallerel.imgo.cmyys.vo.topic.TopicMainDetailVo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles all view clicks in the single onClick switch, and receives comment-row callbacks from
 * TopicCommentAdapter3, share-panel callbacks through ContentActionListener, and thumbnail taps
 * from CallDetailImageAdapter.
 */
public class TopicMainDetailPageActivity extends BaseActivity implements View.OnClickListener,
        FansClubListener, TopicCommentAdapter3.CommentListener, ContentActionListener, CallDetailImageAdapter.ImageClickListener {
    /**
     * Passed as the request tag to every HttpRequestUtil call in this class.
     */
    public static final String TAG = "TopicMainDetailPageActivity";
    /**
     * Set in onViewCreate and cleared in onDestroy, so getInstance returns null before the screen
     * is created and after it is destroyed.
     */
    private static TopicMainDetailPageActivity activeInstance;
    private LinearLayout backButton;
    private LinearLayout shareLayout;
    private ContentActionListener shareListener;
    private LinearLayout commentLayout;//评论模块
    private TextView shareCountView;
    private RelativeLayout bottomLikeLayout;
    private LikeAnimation likeAnimator;
    private View sendCommentView;
    /**
     * Assigned in initDetailTopInfo only when the post has a non-empty nickname; commentCall falls
     * back to its user id when currentPost carries an empty one.
     */
    private TopicMainDetailVo.TopicPostVoBean topicPostBean;
    private TextView netFailRetryView;
    private TextView commentQueryView;
    private TextView loadFailRetryView;
    /**
     * One shared 800 ms debounce clock for commentItem, longPress and showCommentDialog, so a tap
     * that passes in any one of them blocks all three for the next 800 ms.
     */
    private long lastClickTime;
    private TextView joinFansClubView;//关注按钮
    private ClipTextProvider dialogCallback;
    private TopicCommentAdapter3 commentAdapter;
    private ImagePresenter imagePresenter;
    private CallDetailImageAdapter detailImageAdapter;
    private TopicMainDetailVo detailVo;
    private List<ImglistBean> imageList;
    /**
     * Replaced by each successful detail response and read by most click handlers; it holds null
     * until the first such response arrives.
     */
    private TopicMainDetailVo.TopicPostVoBean currentPost;
    /**
     * The same list instance is handed to commentAdapter in initView; page 1 responses clear it
     * and later pages append to it, so the adapter always sees the whole loaded set.
     */
    private List<TopicMainDetailVo.TopicCommentVosListBean> commentList;
    private String commentId;
    private LinearLayout layoutContainer;
    private LinearLayout emptyCommentLayout;
    private ImageView vipImageView; //头像上面的小徽章
    private LinearLayout commentReplyLayout;
    private PopupWindow replyPopupWindow;//评论弹窗
    private PopupWindow detailPopupWindow;
    private View replyPopupView;//回复view
    private View detailPopupView;
    private TextView shareMenuItem;//分享
    private TextView followMenuItem;//关注
    private TextView reportMenuItem;//举报
    private TextView cancelMenuItem;//取消
    private EditText replyEditText;//回复控件
    private ImageView sendReplyButton;//回复发送按钮
    private View dropDownView;
    private PullToRefreshListView refreshListView;
    private PopupWindow dropDownPopupWindow;
    private ListView listView;
    private TextView sortByTimeView;
    private CircleImageView avatarImageView;
    private TextView sortByLikeView;
    private LinearLayout shareButtonLayout;
    private TextView cancelDropDownView;
    private LinearLayout emptyLayout;
    private EditText releaseEditText;
    private GridView imageGridView;
    private RecyclerView selectedImageRecyclerView;
    private LinearLayout moreLayout;
    private LinearLayout selectPhotoLayout;
    private LinearLayout likeLayout;
    private TextView releaseButton;
    private LinearLayout totalLayout;
    private ImageGridAdapter selectedImageAdapter;
    private ImageView likeIconView;
    /**
     * Built by showCommentDialog or commentItem; the release button reads its star id and reply
     * comment id to decide whether the composed text answers the post or a specific comment.
     */
    private StarInfo replyTarget;
    private TextView nameView;
    private TextView titleView;
    private TextView commentNumView;
    /**
     * Set by replayComment; commentCall reads it only while isReplyingComment is true.
     */
    private TopicMainDetailVo.TopicCommentVosListBean replyTargetComment;
    private TextView timeView;
    private TextView contentView;
    private ImageView goodIconView;
    private TextView likeNumView;
    private TextView commentCountView;
    /**
     * Switches commentCall between answering the post and answering replyTargetComment; every
     * response or error path of commentCall sets it back to false.
     */
    private boolean isReplyingComment = false;// 是否是评论回复
    private Handler handler = new Handler();
    private String copyText = "";
    public boolean isShared = false;
    private String postId = "";
    private boolean popInput = false;
    private String likeSortFlag = "0"; //"0时间排序（默认） 1点赞数排序"
    /**
     * Id of the last comment on the most recently loaded page, sent as the id query parameter;
     * reset to "" whenever pageNo goes back to 1.
     */
    private String lastCommentId = "";
    private String topicTitle = "";
    private int pageNo = 1;
    /**
     * Lets the first commentItem call only open the compose dialog; later calls also raise the
     * keyboard.
     */
    private boolean isFirstCommentItemClick = true; //是否是第一次点击评论
    /**
     * Drives both pull directions of the list; getTopicMainDetailInfo builds its URL from the
     * pageNo and lastCommentId fields, so these handlers only adjust those fields before calling
     * it.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down starts over: page 1 with an empty cursor, and the response then clears
            // commentList before adding to it.
            pageNo = 1;
            lastCommentId = "";
            getTopicMainDetailInfo(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Example: after page 1 ends with a comment whose id is "c20", lastCommentId is "c20",
            // so this pull-up sends pageNo=2&id=c20 and the response is appended.
            pageNo += 1;
            if (commentList.size() == 0) {
                getTopicMainDetailInfo(null);
            } else {
                getTopicMainDetailInfo(commentList.get(commentList.size() - 1).getId());
            }
        }
    };
    /**
     * Null until showCommentDialog, commentItem or onActivityResult creates one; each of the first
     * two replaces it with a fresh instance.
     */
    private CallComposeDialog commentDialog = null;
    private TopicCommentPopup actionDialog = null;
    /**
     * Images picked for the compose panel; the same list is shown by selectedImageAdapter, sent to
     * the preview screen and copied into CallPreInfo on release.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Returns the live instance registered in onViewCreate, or null when none is alive.
     */
    public static TopicMainDetailPageActivity getInstance() {
        return activeInstance;
    }


    /**
     * Must run after initView and initData, because it only wires listeners onto views and builds
     * the like animation on likeIconView. The final performClick runs the layout_comment branch of
     * onClick, so the compose dialog opens as soon as the screen appears.
     */
    public void addViewAction() {
        likeAnimator =
                new LikeAnimation.Builder(likeIconView, R.drawable.icon_home_fans_club_like_red).create();
        likeLayout.setOnClickListener(this);
        shareButtonLayout.setOnClickListener(this);
        selectPhotoLayout.setOnClickListener(this);
        nameView.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        releaseButton.setEnabled(true);
        commentQueryView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        avatarImageView.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        goodIconView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        netFailRetryView.setOnClickListener(this);
        loadFailRetryView.setOnClickListener(this);
        bottomLikeLayout.setOnClickListener(this);
        refreshListView.setOnRefreshListener(refreshListener);
        sendCommentView.setOnClickListener(this);
        sendReplyButton.setOnClickListener(this);
        shareMenuItem.setOnClickListener(this);
        followMenuItem.setOnClickListener(this);
        reportMenuItem.setOnClickListener(this);
        cancelMenuItem.setOnClickListener(this);
        sortByTimeView.setOnClickListener(this);
        sortByLikeView.setOnClickListener(this);
        cancelDropDownView.setOnClickListener(this);
        joinFansClubView.setOnClickListener(this);
        // lastClickTime is still 0 here, so the 800 ms check inside showCommentDialog passes on
        // this first automatic click.
        commentLayout.performClick();
    }


    @Override
    //举报或删除
    public void alarmOrDelete(String value) {
        if (value.equals("举报")) {
            ToPageUtil.goToNew(this, "h5",
                    ShareUrlUtil.REPORT + currentPost.getUserUniId(), "", "MainActivity");
        } else if (value.equals("删除")) {
            TopicCommentPopup.newInstance().getTopicMainDetailTopInfo(detailVo.getTopicPostVo().getPostId());
        }
    }

    //关注该话题主体
    public void careTopicMain(TopicMainDetailVo.TopicPostVoBean topicPostVoBean) {

        Map<String, String> map = new HashMap<>();
        map.put("createUserId", ObjectConstants.userInfoToTwo.getUserUniId()); //我的Id
        map.put("followType", "20");
        map.put("followUserId", topicPostVoBean.getUserUniId());
        HttpRequestUtil.postJsonMap("http://api.example/appSys/android/follow/addFollow",
                map, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        //jsonResult json数据
                        if (!StringUtil.isEmpty(response.toString())) {
                            MyBaseDtoToTwoForMap myBaseDto = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
                            // Only the "00000000" code counts as success; any other code shows the
                            // server message and restores the enabled "关注" button. An empty
                            // response body leaves the button in its followed state.
                            if (myBaseDto.getCode().equals("00000000")) {
                                ToastUtil.show(TopicMainDetailPageActivity.this, "关注成功");
                            } else {
                                ToastUtil.show(TopicMainDetailPageActivity.this, myBaseDto.getMessage() + "");
                                joinFansClubView.setText("关注");
                                joinFansClubView.setEnabled(true);
                            }
                        }
                    }
                }, new VolleyErrorHandler(TopicMainDetailPageActivity.this) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                joinFansClubView.setText("关注");
                joinFansClubView.setEnabled(true);
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                joinFansClubView.setText("关注");
                joinFansClubView.setEnabled(true);
            }
        }, TAG);
    }

    @Override
    //复制正文
    public void clickCopyContent() {
        copyText = contentView.getText().toString();
        ShearPlateUtil.copy(copyText, this);
    }

    @Override
    //复制链接
    public void clickCopyLink() {
        copyText = "http://www.baidu.com";
        ShearPlateUtil.copy(copyText, this);
    }

    //一级评论回复  或者进入详情，回复评论
    public void commentCall(String comment) {
        Map<String, String> map = new HashMap<>();
        map.put("content", comment);
        if (isReplyingComment) {
            map.put("repliesNickName", replyTargetComment.getUserNickName());
            map.put("repliesUserId", String.valueOf(replyTargetComment.getUserUniId()));//该评论用户Id
            map.put("repliesId", replyTargetComment.getId());
        } else {
            // Uses the author id from topicPostBean when currentPost carries an empty one.
            map.put("repliesUserId", String.valueOf((currentPost.getUserUniId().equals(""))
                    ? topicPostBean.getUserUniId() : currentPost.getUserUniId()));
            map.put("targetId", postId);
        }
        HttpRequestUtil.postJsonMap("http://api.example/appSys/android/comment/insertUserComment",
                map, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Reset before parsing, so reply mode ends even when the body is empty or
                        // the server rejects the comment.
                        isReplyingComment = false;
                        dismissPopupWindow(replyPopupWindow);
                        if (!StringUtil.isEmpty(response.toString())) {
                            MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                            if (myBaseDto.getCode().equals("00000000")) {
                                ToastUtil.show(TopicMainDetailPageActivity.this, "发布成功");
                                // Clears the draft only on success; on failure the text stays in
                                // the reply box for another attempt.
                                replyEditText.getText().clear();
                                // Reloads from the first page so the new comment
                                // appears.
                                pageNo = 1;
                                lastCommentId = "";
                                getTopicMainDetailInfo(null);
                            } else if (myBaseDto.getCode().equals("16100102") || myBaseDto.getCode().equals("16100104")) {
                                ToastUtil.show(TopicMainDetailPageActivity.this, myBaseDto.getMessage());
                            } else {
                                ToastUtil.show(TopicMainDetailPageActivity.this, "操作失败，请重试！");
                            }
                        }
                    }
                }, new VolleyErrorHandler(TopicMainDetailPageActivity.this) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                isReplyingComment = false;
                dismissPopupWindow(replyPopupWindow);
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                isReplyingComment = false;
                dismissPopupWindow(replyPopupWindow);
            }
        }, TAG);
    }


    @Override
    //进入评论详情，二级评论
    public void commentDetailItem(TopicMainDetailVo.TopicCommentVosListBean topicCommentVosListBean) {
        startActivity(new Intent(this, TopicMainDetailCommentActivity.class)
                .putExtra("commentId", topicCommentVosListBean.getCommentId())
                .putExtra("postId", postId)
                .putExtra("popInput", true));
    }

    @Override
    public void commentItem(TopicMainDetailVo.TopicCommentVosListBean topicCommentVosListBean) {
        if (System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            FragmentManager fragmentManager = getSupportFragmentManager();
            commentDialog = CallComposeDialog.newInstance();
            StarInfo starInfo = new StarInfo();
            starInfo.setStarId(postId);
            starInfo.setReplyCommentId(topicCommentVosListBean.getCommentId());
            replyTarget = starInfo;
            commentDialog.setCallDialogFragment(this, starInfo, true, new ArrayList<>(), new ArrayList<>(),
                    "always");
            if (!commentDialog.isAdded()) {
                commentDialog.show(fragmentManager, "custom");
            }
            commentDialog.setCancelable(true);
            // the first click only opens the dialog, later clicks also pop up the keyboard
            if (isFirstCommentItemClick) {
                isFirstCommentItemClick = !isFirstCommentItemClick;
            } else {
                commentDialog.openInputKeyBoard(true);
            }
        }
    }

    //取消弹窗
    public void dismissPopupWindow(PopupWindow popupWindow) {
        popupWindow.dismiss();
        setWindowAlpha(1f);

    }

    /**
     * Within this class the field is only read and written through this getter and setCommentId.
     */
    public String getCommentId() {
        return commentId;
    }

    /**
     * Builds a GET URL from postId, likeSortFlag, pageNo and lastCommentId. Every callback first
     * stops the pull-to-refresh spinner. A success with data renders the post and merges comments;
     * a success with null data only decides between the list and the empty view; any other code
     * shows the empty view and the server message.
     */
    public void getTopicMainDetailInfo(String commentId) {
        HttpRequestUtil.get("http://api.example/appSys/android/topicPost/findTopicPostDetails?topicPostId=" + postId + "&isLike=" + likeSortFlag + "&pageNo=" + pageNo + "&id=" + lastCommentId,
                response -> {
                    refreshListView.onRefreshComplete();
                    if (!StringUtil.isEmpty(response)) {
                        MyBaseDto myBaseDto = JSON.parseObject(response, MyBaseDto.class);
                        if (myBaseDto.getCode().equals("00000000") && !StringUtil.isEmpty(myBaseDto.getData())) {
                            emptyLayout.setVisibility((View.GONE));
                            detailVo = JSON.parseObject(myBaseDto.getData(), TopicMainDetailVo.class);
                            currentPost = null;
                            currentPost = detailVo.getTopicPostVo();
                            // The follow button is hidden when the post belongs to the signed-in
                            // user and shown for anyone else's post.
                            if (ObjectConstants.userInfoToTwo.getUserUniId().equals(currentPost.getUserUniId())) {
                                joinFansClubView.setVisibility(View.GONE);
                            } else {
                                joinFansClubView.setVisibility(View.VISIBLE);
                            }
                            // Page 1 replaces the list, so a refresh or a new sort order does not
                            // stack on top of older results.
                            if (pageNo == 1) {
                                commentList.clear();
                            }
                            // The cursor advances only when the page has comments; an empty page
                            // leaves it unchanged, so the next pull-up asks from the same point
                            // again.
                            if (detailVo.getTopicCommentVosList().size() > 0) {
                                //计算
                                lastCommentId = detailVo.getTopicCommentVosList().get(detailVo.getTopicCommentVosList().size() - 1).getId();
                            }
                            commentList.addAll(detailVo.getTopicCommentVosList());
                            // 评论
                            commentAdapter.setCommentInfoList(commentList);
                            if (currentPost != null) {
                                initDetailTopInfo(currentPost);
                            }
                        } else if (myBaseDto.getCode().equals("00000000") && myBaseDto.getData() == null) {
                            if (commentList.size() > 0) {
                                emptyLayout.setVisibility((View.GONE));
                                refreshListView.setVisibility((View.VISIBLE));
                            } else {
                                emptyLayout.setVisibility((View.VISIBLE));
                                refreshListView.setVisibility((View.GONE));
                            }
                        } else {
                            emptyLayout.setVisibility((View.VISIBLE));
                            ToastUtil.show(this, myBaseDto.getMessage());
                        }
                    }
                }, new VolleyErrorHandler(TopicMainDetailPageActivity.this) {
                    @Override
                    public void onNetWorkError() {
                        refreshListView.onRefreshComplete();
                        super.onNetWorkError();
                    }

                    @Override
                    public void onResponseError(VolleyError error) {
                        refreshListView.onRefreshComplete();
                        super.onResponseError(error);
                    }
                }, TAG);
    }

    @Override
    //评论点赞回调
    public void goodLikeItem(TopicMainDetailVo.TopicCommentVosListBean topicCommentVosListBean) {
        if (!topicCommentVosListBean.isLike()) {
            HttpRequestUtil.get("http://api.example/appSys/android/topicComment/addLike?commentId=" + topicCommentVosListBean.getCommentId(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //jsonResult json数据
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                        if (myBaseDto.getCode().equals("00000000")) {
                            topicCommentVosListBean.setLikeCount(topicCommentVosListBean.getLikeCount() + 1);
                            topicCommentVosListBean.setLike(true);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(TopicMainDetailPageActivity.this, myBaseDto.getMessage());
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
                    ToastUtil.show(TopicMainDetailPageActivity.this, "点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        } else {
            HttpRequestUtil.get("http://api.example/appSys/android/topicComment/removeLike?commentId=" + topicCommentVosListBean.getCommentId(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //jsonResult json数据
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                        if (myBaseDto.getCode().equals("00000000")) {
                            UnLikeVo unLikeVo = JSON.parseObject(myBaseDto.getData(), UnLikeVo.class);
                            topicCommentVosListBean.setLikeCount(unLikeVo.getLikeCount());
                            topicCommentVosListBean.setLike(false);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(TopicMainDetailPageActivity.this, myBaseDto.getMessage());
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
                    ToastUtil.show(TopicMainDetailPageActivity.this, "取消点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        }
    }


    /**
     * Must run after initView, because it binds the viewer configuration and the thumbnail adapter
     * to imageGridView. The config sets placeholders and the drag-to-close full-screen viewer, and
     * a long press saves the pressed image through FileUtil. It also replaces the imageList
     * created in initView, so detailImageAdapter and initDetailTopInfo share this list.
     */
    public void initData() {
        config = com.hitomi.tilibrary.transfer.TransferConfig.build()
                .setMissPlaceHolder(R.drawable.ic_default_image_)
                .setErrorPlaceHolder(R.drawable.ic_default_image_)
                .setProgressIndicator(new b.k.a.e.d.ProgressIndicator())
                .setIndexIndicator(new b.k.a.e.c.IndexIndicator())
                .setImageLoader(ImageLoader.with(getApplicationContext()))
                .setJustLoadHitImage(true)
                .enableDragClose(true)
                .setOnLongClcikListener((parentView, imageUrl, pos) ->
                        FileUtil.saveImageFile(TopicMainDetailPageActivity.this, transferee, imageUrl))
                .bindListView(imageGridView, R.id.img_grid);

        imagePresenter = new ImagePresenter();
        imageList = new ArrayList<>();

        detailImageAdapter = new CallDetailImageAdapter(this, imageList);
        detailImageAdapter.setOnCallDetailImageListener(this);
        imageGridView.setAdapter(detailImageAdapter);

    }

    /**
     * Renders currentPost into the list header. The text, counts, follow state, avatar, like icon
     * and time update only when the nickname is non-empty; the image grid and VIP badge update in
     * either case. The whole body sits in one try block, so the first exception skips every later
     * step.
     */
    public void initDetailTopInfo(TopicMainDetailVo.TopicPostVoBean currentPost) {
        try {
            config.setSourceImageList(currentPost.getContentImgList());
            if (!currentPost.getUserNickName().equals("")) {
                topicPostBean = currentPost;
                contentView.setText(currentPost.getContent());
                nameView.setText(currentPost.getUserNickName());
                //点赞数
                if (currentPost.getLikeCount() == 0) {
                    likeNumView.setVisibility(View.GONE);
                } else {
                    likeNumView.setVisibility(View.VISIBLE);
                }
                likeNumView.setText(currentPost.getLikeCount() + "");
                //回复数
                if (currentPost.getCommentCount() == 0) {
                    commentCountView.setVisibility(View.GONE);
                } else {
                    commentCountView.setVisibility(View.VISIBLE);
                }
                commentCountView.setText(currentPost.getCommentCount() + "");
                //分享数
                if (currentPost.getShareCount() == 0) {
                    shareCountView.setVisibility(View.GONE);
                } else {
                    shareCountView.setVisibility(View.VISIBLE);
                }

                shareCountView.setText(currentPost.getShareCount() + "");
                // Decided by the comments already loaded into the adapter, which
                // getTopicMainDetailInfo fills before calling this method.
                if (commentAdapter.getCount() == 0) {
                    totalLayout.setVisibility(View.GONE);
                } else {
                    totalLayout.setVisibility(View.VISIBLE);
                }
                if (commentAdapter.getCount() == 0) {
                    emptyCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyCommentLayout.setVisibility(View.GONE);
                }
                commentNumView.setText("总评论数：" + detailVo.getTopicPostVo().getCommentCount());
                titleView.setText("# " + topicTitle);
                if (currentPost.getIsFollow() == 1) {
                    joinFansClubView.setText("已关注");
                    joinFansClubView.setEnabled(false);
                } else {
                    joinFansClubView.setText("关注");
                    joinFansClubView.setEnabled(true);
                }
                avatarImageView.setBorderWidth(3);
                avatarImageView.setBorderColor(Color.parseColor("#E5EDF8"));

                imagePresenter.displayImageWithGlide(TopicMainDetailPageActivity.this, currentPost.getUserImg(),
                        avatarImageView);

                if (currentPost.isIsLike()) {
                    likeIconView.setImageDrawable(ContextCompat.getDrawable(this,
                            R.drawable.icon_home_fans_club_like_red));
                } else {
                    likeIconView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_home_fans_club_like_gray));
                }

                // createTime is parsed as epoch milliseconds; a value that is not a number throws,
                // and the catch then skips the image grid and VIP badge updates that follow.
                timeView.setText(DateFormatUtil.formatToStringTimeForMinite(new Date(Long.parseLong(currentPost.getCreateTime()))));
            }

            // When the post has no image list, the images from the previous render stay in
            // imageList.
            if (currentPost.getContentImgList() != null) {
                imageList.clear();
                for (int i = 0; i < currentPost.getContentImgList().size(); i++) {
                    ImglistBean bean = new ImglistBean();
                    bean.setImgUrl(currentPost.getContentImgList().get(i));
                    imageList.add(bean);
                }
            }
            detailImageAdapter.setImageList(imageList);
            if (imageList.size() == 0) {
                imageGridView.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams layoutParams = imageGridView.getLayoutParams();
                imageGridView.setVisibility(View.VISIBLE);
                // Grid shape by image count, about 175 dp per row with two columns and 125 dp with
                // three: 1 image is a single 350 dp cell; 2 are one 175 dp row; 3 are one 125 dp
                // row; 4 are 2x2 at 350 dp; 5 or 6 are two three-column rows at 250 dp; 7 to 9 are
                // three rows at 375 dp. Counts above 9 keep whatever column count and height the
                // grid already had.
                switch (imageList.size()) {
                    case 1:
                        imageGridView.setNumColumns(1);
                        layoutParams.height = ScreenUtil.dip2px(350);
                        break;
                    case 2:
                        imageGridView.setNumColumns(2);
                        layoutParams.height = ScreenUtil.dip2px(175);
                        break;
                    case 3:
                        imageGridView.setNumColumns(3);
                        layoutParams.height = ScreenUtil.dip2px(125);
                        break;
                    case 4:
                        imageGridView.setNumColumns(2);
                        layoutParams.height = ScreenUtil.dip2px(350);
                        break;
                    case 5:
                    case 6:
                        imageGridView.setNumColumns(3);
                        layoutParams.height = ScreenUtil.dip2px(250);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        imageGridView.setNumColumns(3);
                        layoutParams.height = ScreenUtil.dip2px(375);
                        break;
                }
                imageGridView.setLayoutParams(layoutParams);
            }
            // Any positive memberType shows the badge over the avatar; zero or a negative value
            // hides it.
            if (currentPost.getMemberType() > 0) {
                vipImageView.setVisibility(View.VISIBLE);
            } else {
                vipImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up every view the other methods use. The post's own widgets come from the inflated
     * header view, which becomes the list header; back, share, bottom like and follow come from
     * the activity layout, and the compose widgets from commentReplyLayout. It also builds three
     * focusable popups, each with a transparent background so outside touches dismiss it.
     */
    public void initView() {

        whiteStatusBar();
        //grid和listview
        refreshListView = (PullToRefreshListView) findViewById(R.id.ptr_detail);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_topic_detail_, null);
        // BOTH enables pull-down and pull-up, which the two callbacks of refreshListener handle.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        vipImageView = (ImageView) findViewById(R.id.img_vip);
        commentReplyLayout = (LinearLayout) findViewById(R.id.layout_topic_main_comment_reply);
        TextView uploadTips = (TextView) commentReplyLayout.findViewById(R.id.tv_upload_tips);
        releaseEditText = (EditText) commentReplyLayout.findViewById(R.id.edt_window_content);//内容
        //设置图片资源
        selectedImageRecyclerView = commentReplyLayout.findViewById(R.id.recyclerView_album);
        //选取照片
        selectPhotoLayout = commentReplyLayout.findViewById(R.id.layout_select_photo);
        //发布
        releaseButton = (TextView) commentReplyLayout.findViewById(R.id.tv_home_window_release);

        TextView numText = (TextView) commentReplyLayout.findViewById(R.id.tv_limit_num);

        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        imageList = new ArrayList<>();
        selectedImageAdapter = new ImageGridAdapter(this, selectedImages);
        // Tapping a selected thumbnail opens the preview screen with the whole selection under
        // request code 1003; onActivityResult takes the edited list back under result code 1005.
        selectedImageAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intentPreview = new Intent(TopicMainDetailPageActivity.this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("extra_image_items", selectedImages);
                startActivityForResult(intentPreview, 1003);
            }

            @Override
            public void onFailRetry(ImageItem imageItem) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedImageRecyclerView.setLayoutManager(layoutManager);
        selectedImageRecyclerView.setAdapter(selectedImageAdapter);

        listView = refreshListView.getRefreshableView();
        // The header is added before setAdapter, which older platform versions require for
        // ListView headers.
        listView.addHeaderView(view);
        commentList = new ArrayList<>();
        commentAdapter = new TopicCommentAdapter3(this, commentList);
        commentAdapter.setICommentListener(this);
        listView.setAdapter(commentAdapter);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        findViewById(R.id.layout_net_fail);
        findViewById(R.id.layout_load_fail);
        netFailRetryView = (TextView) findViewById(R.id.tv_net_fail_retry);
        loadFailRetryView = (TextView) findViewById(R.id.tv_load_fail_retry);
        joinFansClubView = (TextView) findViewById(R.id.tv_fans_club_join);
        totalLayout = (LinearLayout) view.findViewById(R.id.ll_View_total);
        emptyCommentLayout = (LinearLayout) view.findViewById(R.id.layout_none);
        //呼叫 日常的头像
        avatarImageView = (CircleImageView) view.findViewById(R.id.civ_detail_avatar);
        // 分享视图
        shareButtonLayout = (LinearLayout) view.findViewById(R.id.layout_share);
        //总评论数
        commentNumView = (TextView) view.findViewById(R.id.tv_topic_main_detail_comment_num);
        //赞
        likeIconView = (ImageView) view.findViewById(R.id.img_fans_club_like_num);
        //标题
        titleView = view.findViewById(R.id.tv_topic_title);
        imageGridView = (GridView) view.findViewById(R.id.gdv_detail_album);
        moreLayout = (LinearLayout) view.findViewById(R.id.img_detail_more);
        ImageView starView = (ImageView) view.findViewById(R.id.img_detail_star);
        nameView = (TextView) view.findViewById(R.id.tv_detail_name);
        timeView = (TextView) view.findViewById(R.id.tv_detail_time);
        contentView = (TextView) view.findViewById(R.id.tv_detail_content);
        goodIconView = (ImageView) view.findViewById(R.id.img_detail_good);
        likeLayout = (LinearLayout) view.findViewById(R.id.layout_like);
        likeNumView = (TextView) view.findViewById(R.id.tv_fans_club_like_num);
        commentCountView = (TextView) view.findViewById(R.id.tv_fans_club_comment_num);
        shareCountView = (TextView) view.findViewById(R.id.tv_fans_club_share_num);
        commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);
        commentQueryView = (TextView) view.findViewById(R.id.tv_topic_main_detail_comment_query);
        backButton = (LinearLayout) findViewById(R.id.img_detail_back);
        shareLayout = (LinearLayout) findViewById(R.id.ll_topic_main_detail_share);
        bottomLikeLayout = (RelativeLayout) findViewById(R.id.layout_detail_bottom_good);
        ImageView bottomGoodImage = (ImageView) findViewById(R.id.img_detail_bottom_good);
        sendCommentView = findViewById(R.id.v_send_comment);
        // Inflated without a parent, so these popup views take their size from the PopupWindow
        // arguments rather than from the activity layout.
        detailPopupView = LayoutInflater.from(this).inflate(R.layout.layout_detail_window, null, false);
        replyPopupView = LayoutInflater.from(this).inflate(R.layout.layout_detail_reply, null, false);
        dropDownView = LayoutInflater.from(this).inflate(R.layout.layout_topic_main_list_drop_window, null, false);
        // Sort menu for the comment list. Its dismiss listener tells an attached compose dialog
        // queryListForTopicTimeGood(true), matching the false sent when the menu opens from
        // commentQueryView, and restores window opacity.
        dropDownPopupWindow = new PopupWindow(dropDownView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dropDownPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dropDownPopupWindow.setOutsideTouchable(true);
        dropDownPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        dropDownPopupWindow.setTouchable(true);
        sortByLikeView = (TextView) dropDownView.findViewById(R.id.tv_detail_window_follow_topic_main_drop);
        sortByLikeView.setText("点赞数量");
        sortByTimeView = (TextView) dropDownView.findViewById(R.id.tv_detail_window_share_topic_main_drop);
        sortByTimeView.setText("发布时间");
        cancelDropDownView = (TextView) dropDownView.findViewById(R.id.tv_detail_window_cancel_topic_main_drop);
        dropDownPopupWindow.setOnDismissListener(() -> {
            if (commentDialog.isAdded()) {
                commentDialog.queryListForTopicTimeGood(true);
            }
            setWindowAlpha(1f);
        });
        followMenuItem = (TextView) detailPopupView.findViewById(R.id.tv_detail_window_follow);
        shareMenuItem = (TextView) detailPopupView.findViewById(R.id.tv_detail_window_share);
        reportMenuItem = (TextView) detailPopupView.findViewById(R.id.tv_detail_window_report);
        cancelMenuItem = (TextView) detailPopupView.findViewById(R.id.tv_detail_window_cancel);
        replyEditText = (EditText) replyPopupView.findViewById(R.id.edt_detail_window_content);
        sendReplyButton = (ImageView) replyPopupView.findViewById(R.id.edt_detail_window_send);
        // Menu of follow, share, report and cancel, shown from the more button; share, report and
        // cancel only close it.
        detailPopupWindow = new PopupWindow(detailPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        detailPopupWindow.setOutsideTouchable(true);
        detailPopupWindow.setTouchable(true);
        detailPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // Holds the reply box whose send button calls commentCall; SOFT_INPUT_ADJUST_RESIZE lets
        // the popup move above the keyboard.
        replyPopupWindow = new PopupWindow(replyPopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        replyPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        replyPopupWindow.setOutsideTouchable(true);
        replyPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        replyPopupWindow.setTouchable(true);
        replyPopupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        detailPopupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    @Override
    public void isTitleChange(boolean isTitle) {

    }

    @Override
    public void joinFansClub() {

    }


    @Override
    public void joinSuccess() {

    }

    public void likeCall() {

    }


    @Override
    public void quitSuccess() {

    }

    @Override
    public void refreshFollowStarInfo(boolean isTitle, boolean isFocus) {

    }

    @Override
    public void releaseCall() {

    }

    @Override
    public void viewUserInfo(TopicMainDetailVo.TopicCommentVosListBean postVoBean) {


    }

    @Override
    public void longPress(TopicMainDetailVo.TopicCommentVosListBean postVoBean) {
        if (System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            FragmentManager fragmentManager = getSupportFragmentManager();
            actionDialog = TopicCommentPopup.newInstance();
            dialogCallback = actionDialog;
            dialogCallback.clipBoard(postVoBean);
            StarInfo starInfo = new StarInfo();
            starInfo.setStarId("1");
            actionDialog.setCallDialogFragment(this, starInfo, true, null, new ArrayList<>());
            actionDialog.show(fragmentManager, "custom");
            actionDialog.setCancelable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog == null) {
            commentDialog = CallComposeDialog.newInstance();
        }
        if (resultCode == 1004) {
            if (data != null && requestCode == 110) {
                selectedImages.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
                commentDialog.refreshSelectStarInfo(selectedImages);
            } else {
                // Result 1004 with a different request code or with no data only shows this toast.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 999) {
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 1003) {
                selectedImages.clear();
                selectedImages.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items"));
                commentDialog.refreshSelectStarInfo(selectedImages);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_detail_back:
                try {
                    // Closing the keyboard sits in its own try block, so a failure there still
                    // lets finish() run.
                    commentDialog.openInputKeyBoard(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.v_send_comment:
            case R.id.tv_detail_bottom_comment_num:
                showPopupWindow(replyPopupWindow);
                break;
            case R.id.edt_detail_window_send: //回复发送
                String edtContent = replyEditText.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input is rejected like empty
                // input.
                if (edtContent.length() == 0) {
                    ToastUtil.show(this, "评论内容不能为空!");
                } else {
                    try {
                        commentCall(edtContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(this, "评论内容不能为空!");
                    }
                }

                break;
            case R.id.img_detail_more:
                showPopupWindow(detailPopupWindow);
                break;
            case R.id.layout_detail_bottom_good:

                break;
            case R.id.img_detail_good:
                break;
            case R.id.civ_detail_avatar:
            case R.id.tv_detail_name:
                Intent intent = new Intent(TopicMainDetailPageActivity.this, MyDailyActivity.class);
                intent.putExtra("userUniId", String.valueOf(currentPost.getUserUniId()));
                startActivity(intent);
                break;
            case R.id.tv_topic_main_detail_comment_query:
                if (commentDialog.isAdded()) {
                    commentDialog.queryListForTopicTimeGood(false);
                }
                showPopupWindow(dropDownPopupWindow);
                break;
            case R.id.layout_select_photo:
                // Caps the total selection at one image: with none selected the picker allows 1,
                // with one already selected it allows 0.
                ImagePicker.getInstance().setSelectLimit(1 - selectedImages.size());
                startActivityForResult(new Intent(this, ImageGridActivity.class), 110);
                break;
            case R.id.layout_like:
                // The burst animation plays only when going from unliked to liked; toggleLike
                // reads isIsLike itself, so both branches make the request that matches the
                // current state.
                if (!currentPost.isIsLike()) {
                    toggleLike();
                    likeAnimator.show();
                } else {
                    toggleLike();
                }
                break;
            case R.id.layout_comment:
                showCommentDialog();
                if (commentDialog.isAdded()) {
                    commentDialog.openInputKeyBoard(true);
                }
                break;
            case R.id.ll_topic_main_detail_share:
            case R.id.layout_share:
                // The author of the post gets "删除" as the extra share-panel action and everyone
                // else gets "举报"; the choice comes back through alarmOrDelete.
                if (currentPost.getUserUniId().equals(GlobalData.getLocalUserId())) {
                    showTopicActions("自己", "分享", "取消", currentPost);
                } else {
                    showTopicActions("分享", "举报", "取消", currentPost);
                }
                break;
            case R.id.tv_detail_window_follow:
                followUser();
                break;
            case R.id.tv_detail_window_share:
                dismissPopupWindow(detailPopupWindow);
                break;
            case R.id.tv_detail_window_report:
                dismissPopupWindow(detailPopupWindow);
                break;
            case R.id.tv_detail_window_cancel:
                dismissPopupWindow(detailPopupWindow);
                break;
            case R.id.tv_fans_club_join:
                // Shows the followed state before the request; careTopicMain undoes it if the
                // follow fails.
                joinFansClubView.setText("已关注");
                joinFansClubView.setEnabled(false);
                careTopicMain(currentPost);
                break;
            case R.id.tv_load_fail_retry:
                getTopicMainDetailInfo(null);
                break;
            case R.id.tv_net_fail_retry:
                // With a network the post reloads at once; without one, choosing the dialog button
                // with index 0 opens network settings and waits for a connection, and
                // onNetworkRestored then reloads.
                if (isNetworkAvailable(this)) {
                    getTopicMainDetailInfo(null);
                } else {
                    openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable, R.string.btn_open_net, R.string.btn_open_net_cancel, this, new DialogClickListener() {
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
            case R.id.tv_home_window_release:

                // Newlines, tabs and carriage returns are removed after trimming, so text such as
                // "\n\n" counts as empty.
                if (StringUtil.isEmpty(releaseEditText.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""))) {
                    Toast.makeText(this, "输入文字才能发布哦", Toast.LENGTH_SHORT).show();
                } else {
                    // The comment is not posted here: a CallPreInfo holding the target, text,
                    // image paths and releasing status is serialized to JSON and handed to
                    // MangguoService, so "已发送" only confirms the hand-off.
                    CallPreInfo callPreInfo = new CallPreInfo();
                    callPreInfo.setStarId(replyTarget.getStarId());
                    callPreInfo.setHeadUrl(replyTarget.getHeadUrl());
                    callPreInfo.setStarName(replyTarget.getStarName());
                    // Only a non-empty reply comment id marks the post as a reply; commentItem
                    // sets one, showCommentDialog does not.
                    if (!replyTarget.getReplyCommentId().equals(""))
                        callPreInfo.setCommentReply(replyTarget.getReplyCommentId());
                    callPreInfo.setCreateTimes(System.currentTimeMillis());
                    callPreInfo.setContent(releaseEditText.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""));
                    for (int i = 0; i < selectedImages.size(); i++) {
                        callPreInfo.setImagePath(i, selectedImages.get(i).path);
                    }
                    callPreInfo.setStatus(BaseConstant.STATUS_RELEASING);
                    Intent intent1 = new Intent(this, MangguoService.class);
                    intent1.putExtra("TopicMainComment", JSON.toJSONString(callPreInfo));
                    startService(intent1);
                    // The selection, draft text and thumbnail strip are cleared right after the
                    // hand-off, so the next compose starts empty.
                    selectedImages.clear();
                    releaseEditText.setText("");
                    selectedImageAdapter.setImageList(selectedImages);
                    ToastUtil.show(this, "已发送");
                    hideSoftInput(this, releaseEditText);
                }
                break;
            case R.id.tv_detail_window_cancel_topic_main_drop:
                dismissPopupWindow(dropDownPopupWindow);
                if (commentDialog.isAdded()) {
                    commentDialog.queryListForTopicTimeGood(true);
                }
                break;
            case R.id.tv_detail_window_follow_topic_main_drop:
                // Choosing a sort order resets paging to page 1 with no cursor before reloading,
                // so the new order replaces the list instead of extending it.
                likeSortFlag = "1";
                pageNo = 1;
                lastCommentId = "";
                commentQueryView.setText("点赞数量");
                getTopicMainDetailInfo(null);
                dismissPopupWindow(dropDownPopupWindow);
                if (commentDialog.isAdded()) {
                    commentDialog.queryListForTopicTimeGood(true);
                }
                break;
            case R.id.tv_detail_window_share_topic_main_drop:
                likeSortFlag = "0";
                pageNo = 1;
                lastCommentId = "";
                commentQueryView.setText("发布时间");
                getTopicMainDetailInfo(null);
                dismissPopupWindow(dropDownPopupWindow);
                if (commentDialog.isAdded()) {
                    commentDialog.queryListForTopicTimeGood(true);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        activeInstance = null;
        super.onDestroy();
    }


    @Override
    public void onImageClick(int what) {
        config.setNowThumbnailIndex(what);
        transferee.apply(config).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShared) {
            isShared = !isShared;
            addShareCount(); //加分享数 回调
        }
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View view) {
        view.setTag("TopicMainDetailPageActivity");
        hideStatusBar();
        setContentView(R.layout.activity_call_detail_topic);
        activeInstance = this;
        shareListener = this;
        try {
            postId = getIntent().getStringExtra("postId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            popInput = getIntent().getBooleanExtra("popInput", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            topicTitle = getIntent().getStringExtra("topicTitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        initData();
        addViewAction();
        getTopicMainDetailInfo(null);
        openInputKeyboardDelayed();
    }


    /**
     * Takes over the caller's list rather than copying it; before initView builds the adapter it
     * only stores the list and returns.
     */
    public void refreshSelectStarInfo(ArrayList<ImageItem> selectedImage) {
        selectedImages = selectedImage;
        if (selectedImageAdapter == null) {
            return;
        }
        selectedImageAdapter.setImageList(selectedImages);
    }

    @Override
    //二级评论
    public void replayComment(TopicMainDetailVo.TopicCommentVosListBean topicCommentVosListBean) {
        replyTargetComment = topicCommentVosListBean; //指定对该评论进行回复
        showPopupWindow(replyPopupWindow);// 显示评论的弹窗
        isReplyingComment = true;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Anchored to the bottom of layoutContainer, with the activity window dimmed to half opacity
     * until dismissPopupWindow or a dismiss listener sets it back to 1.
     */
    public void showPopupWindow(PopupWindow popupWindow) {
        popupWindow.showAtLocation(layoutContainer, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    /**
     * Same debounce and dialog setup as commentItem, except the StarInfo has no reply comment id,
     * so a release from this dialog answers the post itself; raising the keyboard is left to the
     * caller.
     */
    private void showCommentDialog() {
        if (System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            FragmentManager fragmentManager = getSupportFragmentManager();
            commentDialog = CallComposeDialog.newInstance();
            StarInfo starInfo = new StarInfo();
            starInfo.setStarId(postId);
            replyTarget = starInfo;
            commentDialog.setCallDialogFragment(this, starInfo, true, new ArrayList<>(), new ArrayList<>(),
                    "always");
            if (!commentDialog.isAdded()) {
                commentDialog.show(fragmentManager, "custom");
            }
            commentDialog.setCancelable(true);

        }
    }

    /**
     * Post-level counterpart of goodLikeItem. Adding raises the count locally, for example 0 to 1,
     * which makes the label visible; removing takes the count from the server, and a returned 0
     * hides the label again. The icon turns red or gray to match the new state.
     */
    private void toggleLike() {
        if (!currentPost.isIsLike()) {
            HttpRequestUtil.get("http://api.example/appSys/android/topicPost/addLike?postId=" + currentPost.getPostId(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //jsonResult json数据
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                        if (myBaseDto.getCode().equals("00000000")) {
                            currentPost.setLikeCount(currentPost.getLikeCount() + 1);
                            likeNumView.setText(currentPost.getLikeCount() + "");
                            if (currentPost.getLikeCount() == 0) {
                                likeNumView.setVisibility(View.GONE);
                            } else {
                                likeNumView.setVisibility(View.VISIBLE);
                            }
                            currentPost.setIsLike(true);
                            if (currentPost.isIsLike()) {
                                likeIconView.setImageDrawable(ContextCompat.
                                        getDrawable(TopicMainDetailPageActivity.this, R.drawable.icon_home_fans_club_like_red));
                            } else {
                                likeIconView.setImageDrawable(ContextCompat.
                                        getDrawable(TopicMainDetailPageActivity.this, R.drawable.icon_home_fans_club_like_gray));
                            }
                        } else {
                            ToastUtil.show(TopicMainDetailPageActivity.this, "点赞：" + myBaseDto.getMessage());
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
                    ToastUtil.show(TopicMainDetailPageActivity.this, "点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        } else {
            HttpRequestUtil.get("http://api.example/appSys/android/topicPost/removeLike?postId=" + currentPost.getPostId(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    //jsonResult json数据
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                        if (myBaseDto.getCode().equals("00000000")) {
                            UnLikeVo unLikeVo = JSON.parseObject(myBaseDto.getData(), UnLikeVo.class);
                            currentPost.setLikeCount(unLikeVo.getLikeCount());
                            likeNumView.setText(currentPost.getLikeCount() + "");
                            if (currentPost.getLikeCount() == 0) {
                                likeNumView.setVisibility(View.GONE);
                            } else {
                                likeNumView.setVisibility(View.VISIBLE);
                            }
                            currentPost.setIsLike(false);
                            if (currentPost.isIsLike()) {
                                likeIconView.setImageDrawable(ContextCompat.getDrawable(TopicMainDetailPageActivity.this,
                                        R.drawable.icon_home_fans_club_like_red));
                            } else {
                                likeIconView.setImageDrawable(ContextCompat.getDrawable(TopicMainDetailPageActivity.this,
                                        R.drawable.icon_home_fans_club_like_gray));
                            }
                        } else {
                            ToastUtil.show(TopicMainDetailPageActivity.this, "取消点赞：" + myBaseDto.getMessage());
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
                    ToastUtil.show(TopicMainDetailPageActivity.this, "取消点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        }
    }

    /**
     * Runs only when the intent asked for input, one second later, after the compose dialog opened
     * by addViewAction has had time to attach. The try block covers only the scheduling; the
     * Runnable runs later, outside it.
     */
    private void openInputKeyboardDelayed() {

        try {
            if (popInput) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentDialog.openInputKeyBoard(true);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports one share of postId; on success the count rises by one locally, for example 2 to 3,
     * and the label is shown.
     */
    private void addShareCount() {
        //加分享数 回调
        HttpRequestUtil.get("http://api.example/appSys/android/topicPost/addShare?postId=" + postId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //jsonResult json数据
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto myBaseDto = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        currentPost.setShareCount(currentPost.getShareCount() + 1);
                        if (currentPost.getShareCount() == 0) {
                            shareCountView.setVisibility(View.GONE);
                        } else {
                            shareCountView.setVisibility(View.VISIBLE);
                        }
                        shareCountView.setText(currentPost.getShareCount() + "");
                    } else {
                        ToastUtil.show(TopicMainDetailPageActivity.this, "分享：" + myBaseDto.getMessage());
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
                ToastUtil.show(TopicMainDetailPageActivity.this, "分享" + error.getMessage());
                super.onResponseError(error);
            }
        }, TAG);
    }


    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();
        getTopicMainDetailInfo(null);
    }

    //设置window的透明度
    private void setWindowAlpha(Float aFloat) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = aFloat;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }


    public void followUser() {

    }

    /**
     * Only the first argument is checked: "自己" gives the share panel a "删除" action and anything
     * else gives "举报", and shareListener routes the user's choice back to alarmOrDelete.
     */
    private void showTopicActions(String first, String second, String cancel, TopicMainDetailVo.TopicPostVoBean topicPostVoBean) {
        if (first.equals("自己")) {
            ShareUrlUtil.shareTopicDetailCustomerUrl(this, "来大饼营，点击链接跟我一起围观更多精彩内容~",
                    topicPostVoBean.getContent(), 0, "删除", shareListener);
        } else {
            ShareUrlUtil.shareTopicDetailCustomerUrl(this, "来大饼营，点击链接跟我一起围观更多精彩内容~",
                    topicPostVoBean.getContent(), 0, "举报", shareListener);
        }
    }

    /**
     * Returns early for a null view; otherwise hides the keyboard using the window token of the
     * given view.
     */
    private void hideSoftInput(Context context, View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
