/*
 * Shows one topic: a header with its image, title, HTML body, like total and post count, above a
 * pull-to-refresh list of the topic's posts. getTopicMainList is the single loader; it sends
 * topicId, pageNo, sortOrder and lastPostId, appends the returned posts to commentList (shared
 * with TopicCommentAdapter2), and on page 1 clears that list first and rebinds the header. Post
 * actions from the adapter (like, reply, share, follow, report or delete) go through selectedPost,
 * which later callbacks read. Every bottom popup dims the window through setWindowAlpha and
 * restores it on dismiss. onViewCreate must run initView, initData and addViewAction in that
 * order, because the later steps use the views the first one finds.
 */
package com.rallerel.imgo.cmyys.activity.topic;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.call.dialog.CallComposeDialog;
import com.rallerel.imgo.cmyys.call.dialog.TopicCommentPopup;
import com.rallerel.imgo.cmyys.call.dialog.TopicSendDialog;
import com.rallerel.imgo.cmyys.callback.ContentActionListener;
import com.rallerel.imgo.cmyys.callback.DialogClickListener;
import com.rallerel.imgo.cmyys.callback.FansClubListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.topic.comment.TopicCommentAdapter2;
import com.rallerel.imgo.cmyys.util.ShearPlateUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.UmengUtil;
import com.rallerel.imgo.cmyys.util.call.PublishContentUtil;
import com.rallerel.imgo.cmyys.util.html.HtmlHttpImageGetter;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.CallDetailInfo;
import com.rallerel.imgo.cmyys.vo.home.DetailInfo;
import com.rallerel.imgo.cmyys.vo.home.FindTopicDetail;
import com.rallerel.imgo.cmyys.vo.home.ImglistBean;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.like.UnLikeVo;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Acts as the click listener for its own views and popups, as the comment-action listener for the
 * adapter, and as the ContentActionListener handed to the share sheet. That is why several
 * callbacks here have empty bodies.
 */
public class TopicMainActivity extends BaseActivity implements View.OnClickListener, FansClubListener, TopicCommentAdapter2.CommentActionListener, ContentActionListener {
    public static final String TAG = "topicDetail";
    /**
     * Set in onViewCreate and cleared in onDestroy, so getInstance returns null before the screen
     * is built and after it is destroyed.
     */
    private static TopicMainActivity sInstance = null;
    /**
     * Read and reset in onResume. When it is true on return, one share report is sent through
     * checkClipboard.
     */
    public boolean isShared = false;
    Map<String, String> params = new HashMap<>();
    /**
     * One-based page counter. Pull-down and a sort change reset it to 1, and a page-1 response
     * clears the list before the new posts are appended.
     */
    private int pageNo = 1;
    /**
     * 列表 最后一条帖子id
     */
    private String lastPostId = "";
    /**
     * 排序:0最新，1最热
     */
    private String sortOrder = "1";
    /**
     * Time of the last accepted tap that opened a compose dialog. Taps within 800 ms of it are
     * ignored.
     */
    private long lastClickTime;
    private View dropView;
    private TopicSendDialog callDialog;
    private CallComposeDialog inputDialog;
    /**
     * Images picked for the compose dialogs. A new post clears it, and onActivityResult appends to
     * it or replaces it, then pushes it to both dialogs.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
    /**
     * True from replayComment until the comment request finishes. While it is true, commentCall
     * leaves out repliesUserId.
     */
    private boolean isReplying = false;
    private FindTopicDetail topicDetail;
    //滑动涡关联变量
    private List<Integer> visiblePositions = new ArrayList<Integer>();
    /**
     * Created with the activity, so delayed runnables run on the thread that built it, which is
     * where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * The post that the last share, reply or menu action was about. The header share button sets
     * it to null so checkClipboard reports the topic id instead of a post id.
     */
    private FindTopicDetail.TopicPostBean selectedPost;
    /**
     * An empty string means no pending deletion. Any other value is consumed once in onResume.
     */
    private String deletedPostId = "";
    /**
     * Pull-down restarts from page 1. Pull-up advances the page and keeps lastPostId from the
     * previous load, so the next request sends both the page and the last id seen.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageNo = 1;
            getTopicMainList(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageNo++;
            getTopicMainList(null);
        }
    };
    private ContentActionListener mainListener;
    private LinearLayout rootLayout;
    private PullToRefreshListView refreshList;

    private ListView listView;
    private View headerAnchorView;
    private ImageView adsImage;
    private TextView goodNumText;
    private TextView topicTitleText;
    private HtmlTextView contentText;
    private TextView commentNumText;
    private TextView hotSortText;
    private TextView expandText;
    private TextView detailContentText;
    private List<ImglistBean> imageList;
    private ImageView backImage;
    private ImageView shareImage;
    private TextView titleBarText;
    private LinearLayout titleBar;
    private LinearLayout shareContainer;
    private LinearLayout backLayout;
    private RelativeLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeCountText;
    private View sendTopicContentView;
    private TextView bottomTipText;
    /**
     * Taken from the same response data as detailInfo on every load. The follow, comment, share
     * and delete actions read it, so they need at least one successful load first.
     */
    private CallDetailInfo callInfo;
    private DetailInfo detailInfo;

    // 网络异常
    private TextView netFailRetryText;
    // 加载异常
    private TextView loadFailRetryText;
    /**
     * 1 means the body fits in 8 lines and no toggle is shown. 2 means the body is collapsed to 8
     * lines with "全文" shown. 3 means it is fully expanded with "收起" shown.
     */
    private int expandState;
    private PopupWindow detailPopup;
    private View detailView;
    private PopupWindow replyPopup;
    private View replyView;
    private PopupWindow dropPopup;
    /*参数*/
    private String topicId = "";
    private EditText replyEditText;
    private ImageView replySendButton;
    private ImageView sendCommentView;
    /*弹框*/
    private TextView windowFollowText;
    private TextView windowShareText;
    private TextView windowReportText;
    private TextView windowCancelText;
    private TextView dropFollowText;
    private TextView dropShareText;
    private TextView dropCancelText;
    private ImagePresenter imagePresenter;
    private TopicCommentAdapter2 commentAdapter;
    /**
     * The same list instance is given to the adapter in initView, so later loads clear or append
     * to it in place and then hand it back through setCommentInfoList.
     */
    private List<FindTopicDetail.TopicPostBean> commentList;
    /**
     * The last non-null title seen. It is stamped on every loaded post and passed to the new-post
     * dialog.
     */
    private String topicTitle = "";


    /**
     * Both dialogs start as null. onClick, saveTopicComment and onActivityResult create them when
     * needed.
     */
    public TopicMainActivity() {
        callDialog = null;
        inputDialog = null;
    }

    public static TopicMainActivity getInstance() {
        return sInstance;
    }

    /**
     * Compares the post author's id with the local user id. The user's own post gets a share sheet
     * with a "删除" option, and anyone else's post gets "举报".
     */
    @Override
    public void addShare(FindTopicDetail.TopicPostBean TopicPostBean) {
        UmengUtil.CustomEvent(this, "topicDetailShare", "话题分享,", "1");
        if (TopicPostBean.getTopicPostVo().getUserUniId().equals(GlobalData.getLocalUserId())) {
            showTopicShareDialog("自己", "分享", "取消", TopicPostBean);
        } else {
            showTopicShareDialog("分享", "举报", "取消", TopicPostBean);
        }
    }

    /**
     * Called back by the share sheet with the label the user picked. It acts on selectedPost, so
     * it depends on showTopicShareDialog having set that field first.
     */
    @Override
    public void alarmOrDelete(String status) {
        if (status.equals("举报")) {
            ToPageUtil.goToNew(TopicMainActivity.this, "h5", ShareUrlUtil.REPORT + selectedPost.getTopicPostVo().getUserUniId(), "", "MainActivity");
        } else if (status.equals("删除")) {
            // Only asks TopicCommentPopup to handle the post id. The list changes only once
            // setIsDeletePostId has been called and onResume runs.
            TopicCommentPopup.newInstance().getTopicMainDetailTopInfo(selectedPost.getTopicPostVo().getPostId());
        }
    }

    /**
     * Follows the post's author with followType "20", using the user id from
     * ObjectConstants.userInfoToTwo as the follower. Nothing local changes on success; only a
     * toast is shown.
     */
    @Override
    public void careTopicMain(FindTopicDetail.TopicPostBean TopicPostBean) {
        Map<String, String> map = new HashMap<>();
        map.put("createUserId", ObjectConstants.userInfoToTwo.getUserUniId());
        map.put("followType", "20");
        map.put("followUserId", TopicPostBean.getTopicPostVo().getUserUniId());
        HttpRequestUtil.postJsonMap("http://api.example/appSys/android/follow/addFollow", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An empty body shows nothing. Code "00000000" takes the success toast, and any
                // other code shows the server message.
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDtoToTwoForMap call = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
                    if (call.getCode().equals("00000000")) {
                        ToastUtil.show(TopicMainActivity.this, "关注成功");
                    } else {
                        ToastUtil.show(TopicMainActivity.this, call.getMessage() + "");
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
        }, TopicMainActivity.TAG);
    }

    @Override
    public void clickCopyContent() {
        ShearPlateUtil.copy(selectedPost.getTopicPostVo().getContent(), this);
    }

    @Override
    public void clickCopyLink() {

    }

    @Override
    public void isTitleChange(boolean isChange) {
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

    /**
     * Must run after initView, because every view and popup it wires is looked up there. Clicks
     * from the header, the bottom bar and all three popups go to onClick.
     */
    public void addViewAction() {
        shareContainer.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        loadFailRetryText.setOnClickListener(this);
        netFailRetryText.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        refreshList.setOnRefreshListener(refreshListener);
        bottomTipText.setOnClickListener(this);
        sendTopicContentView.setOnClickListener(this);
        replySendButton.setOnClickListener(this);
        windowShareText.setOnClickListener(this);
        windowFollowText.setOnClickListener(this);
        windowReportText.setOnClickListener(this);
        windowCancelText.setOnClickListener(this);
        sendCommentView.setOnClickListener(this);
        dropShareText.setOnClickListener(this);
        dropFollowText.setOnClickListener(this);
        dropCancelText.setOnClickListener(this);
        hotSortText.setOnClickListener(this);

        // Glide requests are paused during a fling and resumed once scrolling stops, so images
        // load only while the list is still. A touch scroll leaves the current state alone.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        try {
                            if (ImgoApplication.getContext() != null)
                                com.bumptech.glide.Glide.with(ImgoApplication.getContext()).resumeRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    // 屏幕滚动时，暂停加载图片
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        try {
                            if (ImgoApplication.getContext() != null)
                                com.bumptech.glide.Glide.with(ImgoApplication.getContext()).pauseRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Does two jobs on every scroll step: it switches the title bar between a transparent
        // style and a white one, and it tells the adapter which rows have just come into view.
        refreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Point screenPoint = new Point();
                ImgoApplication.getActivity().getWindowManager().getDefaultDisplay().getSize(screenPoint);
                int screenX = screenPoint.x;
                int screenY = screenPoint.y;
                // This rect covers the top third of the screen, but getGlobalVisibleRect
                // overwrites it below, so the first branch only depends on whether the anchor is
                // visible at all.
                Rect rect = new Rect(0, 0, screenX, screenY / 3);
                int[] topArr = new int[2];
                headerAnchorView.getLocationInWindow(topArr);
                // In both branches the choice comes down to headerAnchorView.isShown(). While the
                // header anchor is shown, the bar is transparent with the light icons and no
                // title; otherwise it is white with the alternate icons and the title.
                if (headerAnchorView.getGlobalVisibleRect(rect)) {

                    if (headerAnchorView.isShown()) {
                        backImage.setImageDrawable(ContextCompat.getDrawable(TopicMainActivity.this, R.drawable.topic_back));
                        shareImage.setImageDrawable(ContextCompat.getDrawable(TopicMainActivity.this, R.drawable.image_detail_share));
                        titleBarText.setVisibility(View.INVISIBLE);
                        titleBar.setBackgroundColor(Color.parseColor("#00000000"));
                    } else {
                        backImage.setImageDrawable(ContextCompat.getDrawable(TopicMainActivity.this, R.drawable.topic_back_));
                        shareImage.setImageDrawable(ContextCompat.getDrawable(TopicMainActivity.this, R.drawable.image_detail_share_));
                        titleBarText.setVisibility(View.VISIBLE);
                        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    if (headerAnchorView.isShown()) {
                        backImage.setImageDrawable(ContextCompat.getDrawable(TopicMainActivity.this, R.drawable.topic_back));
                        shareImage.setImageDrawable(ContextCompat.getDrawable(TopicMainActivity.this, R.drawable.image_detail_share));
                        titleBarText.setVisibility(View.INVISIBLE);
                        titleBar.setBackgroundColor(Color.parseColor("#00000000"));
                    } else {
                        backImage.setImageDrawable(ContextCompat.getDrawable(TopicMainActivity.this, R.drawable.topic_back_));
                        shareImage.setImageDrawable(ContextCompat.getDrawable(TopicMainActivity.this, R.drawable.image_detail_share_));
                        titleBarText.setVisibility(View.VISIBLE);
                        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }

                // Row tracking is skipped while no posts are loaded.
                if (commentList.size() > 0) {

                    List<Integer> currentVisible = new ArrayList<Integer>(visibleItemCount);
                    // Builds the visible adapter positions. For example, firstVisibleItem 2 with
                    // visibleItemCount 4 gives [2, 3, 4, 5].
                    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                        currentVisible.add(i);
                    }
                    if (null != visiblePositions) {
                        // Keeps the positions visible now that were not visible before. With a
                        // previous [1, 2, 3, 4] and a current [2, 3, 4, 5], only 5 remains.
                        ArrayList<Integer> diffList = diffIntegerList(currentVisible, visiblePositions);
                        if (null != diffList) {
                            for (int x = 0; x < diffList.size(); x++) {
                                Log.i(TAG, "diffList.get(x):" + diffList.get(x));
                                // Positions count the header as row 0. With 10 loaded posts, newly
                                // visible positions 3 to 11 notify the adapter at once, and
                                // position 12 (size + 2) is notified after 1000 ms. Positions
                                // below 3 are ignored.
                                if (diffList.get(x) >= 3 && commentList.size() + 2 > diffList.get(x)) {//头部positiong当0 算
                                    commentAdapter.handlerCommentDelay(diffList.get(x));
                                } else if (commentList.size() + 2 == diffList.get(x)) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The size is read when the runnable runs, so a load
                                            // that finishes within the delay changes the position
                                            // passed.
                                            commentAdapter.handlerCommentDelay(commentList.size() + 2);
                                        }
                                    }, 1000);
                                }
                            }
                            // The baseline is replaced with the current set, so the next callback
                            // compares against this frame.
                            visiblePositions.clear();
                            visiblePositions.addAll(currentVisible);
                        }
                    }
                    currentVisible.clear();
                }
            }
        });
    }

    /**
     * Posts a comment whose target is the loaded callInfo. callInfo must be non-null, which means
     * a list load has already succeeded.
     */
    public void commentCall(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("targetId", callInfo.getCallId());
        map.put("starId", callInfo.getStarId());
        map.put("content", content);
        if (!isReplying) {
            map.put("repliesUserId", String.valueOf(callInfo.getUserUniId()));
        }
        HttpRequestUtil.postJsonMap("http://api.example/appSys/android/comment/insertUserComment", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply flag and popup are cleared on success, on failure and on network error
                // alike, so a failed send never leaves the reply mode set.
                isReplying = false;
                dismissPopupWindow(replyPopup);
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto callMessage = JSON.parseObject(response.toString(), MyBaseDto.class);
                    if (callMessage.getCode().equals("00000000")) {
                        UmengUtil.CustomEvent(TopicMainActivity.this, "topicDetailComment", "话题评论,", "1");
                        ToastUtil.show(TopicMainActivity.this, "发布成功");
                        replyEditText.getText().clear();
                        // Reloads the current page, keeping pageNo and lastPostId, so the new
                        // comment appears once the server includes it.
                        getTopicMainList(null);
                    } else if (callMessage.getCode().equals("16100102")) {
                        // Code "16100102" shows the server's own message. Every other non-success
                        // code shows a generic retry toast.
                        ToastUtil.show(TopicMainActivity.this, callMessage.getMessage());
                    } else {
                        ToastUtil.show(TopicMainActivity.this, "操作失败，请重试！");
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
     * Dismissal also triggers the popup's OnDismissListener, so the window alpha is reset to 1
     * both here and there.
     */
    public void dismissPopupWindow(PopupWindow popupWindow) {
        popupWindow.dismiss();
        setWindowAlpha(1F);
    }

    public void followUser() {
        // A star's content uses the fans-group endpoints and a user's content uses follow or
        // unfollow. Which endpoint is picked comes from the flags in the loaded detailInfo.
        if (callInfo.getIsStarSaid() == 1) {
            String url;
            // An isRelation value of 1 selects the add-group URL, and any other value selects the
            // exit URL.
            if (detailInfo.getCallContent().getStarFansGroupVo().getIsRelation() == 1) {
                url = "http://api.example/appSys/android/star/addStarFansGroup?starId=" + callInfo.getStarId();
            } else {
                url = "http://api.example/appSys/android/star/exitFansGroup?starId=" + callInfo.getStarId();
            }

            HttpRequestUtil.get(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!StringUtil.isEmpty(response)) {
                        MyBaseDto callMessage = JSON.parseObject(response, MyBaseDto.class);
                        if (callMessage.getCode().equals("00000000")) {
                            ToastUtil.show(TopicMainActivity.this, callMessage.getMessage());
                        } else {
                            ToastUtil.show(TopicMainActivity.this, callMessage.getMessage());
                        }
                        if (!StringUtil.isEmpty(callMessage.getMessage())) {
                            ToastUtil.show(ImgoApplication.getContext(), callMessage.getMessage());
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
        } else {
            // The current isFollow flag decides the request: 1 calls cancelFollow and anything
            // else calls addFollow.
            String url;
            if (detailInfo.getInfo().getIsFollow() == 1) {
                url = "http://api.example/appSys/android/follow/cancelFollow";
            } else {
                url = "http://api.example/appSys/android/follow/addFollow";
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("createUserId", "" + GlobalData.getLocalUserId());
            params.put("followType", "20");
            params.put("followUserId", callInfo.getUserUniId());
            HttpRequestUtil.postJsonMap(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The menu popup closes as soon as any answer arrives, before the body is
                    // parsed.
                    dismissPopupWindow(detailPopup);
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto followInfo = JSON.parseObject(response.toString(), MyBaseDto.class);
                        if (followInfo.getCode().equals("00000000")) {
                            // The local flag is flipped on success so the next tap sends the
                            // opposite request. Only an unfollow resets the menu label to "关注".
                            if (detailInfo.getInfo().getIsFollow() == 1) {
                                detailInfo.getInfo().setIsFollow(0);
                                ToastUtil.show(TopicMainActivity.this, "取关成功");
                                windowFollowText.setText("关注");
                            } else if (detailInfo.getInfo().getIsFollow() == 0) {
                                detailInfo.getInfo().setIsFollow(1);
                                ToastUtil.show(TopicMainActivity.this, "关注成功");
                            }
                        } else {
                            ToastUtil.show(TopicMainActivity.this, followInfo.getMessage());
                        }
                    }
                }
            }, new VolleyErrorHandler(this) {
                @Override
                public void onNetWorkError() {
                    dismissPopupWindow(detailPopup);
                    super.onNetWorkError();
                }

                @Override
                public void onResponseError(VolleyError error) {
                    dismissPopupWindow(detailPopup);
                    super.onResponseError(error);
                }
            }, TAG);
        }
    }

    public String getIsDeletePostId() {
        return deletedPostId;
    }

    /**
     * Loads one page of the topic. The URL carries the topic id, the page number, isHot set to
     * sortOrder and postId set to lastPostId, plus &id= when a callId is given.
     */
    public void getTopicMainList(String callId) {
        String url = "http://api.example/appSys/android/topic/findTopicDetail?topicId=" + topicId + "&pageNo=" + pageNo + "&isHot=" + sortOrder + "&postId=" + lastPostId;
        if (callId != null) {
            url = url + "&id=" + callId + "";
        }
        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Called before parsing, so the pull-to-refresh indicator stops even when the body
                // is empty or an error is returned.
                refreshList.onRefreshComplete();
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto callMessage = JSON.parseObject(response, MyBaseDto.class);
                    // Needs both the success code and a non-empty data field. Otherwise the
                    // message is shown as a toast, and the screen closes if the message contains
                    // "参数错误".
                    if (callMessage.getCode().equals("00000000") && !StringUtil.isEmpty(callMessage.getData())) {
                        // The same JSON data is parsed twice: into the post list and topic model,
                        // and into the detail model that supplies callInfo.
                        topicDetail = JSON.parseObject(callMessage.getData(), FindTopicDetail.class);
                        detailInfo = JSON.parseObject(callMessage.getData(), DetailInfo.class);
                        callInfo = null;
                        callInfo = detailInfo.getCallContent();
                        // A first page replaces the list instead of extending it, and the cursor
                        // is cleared before the new posts set it again.
                        if (commentList != null && pageNo == 1) {
                            commentList.clear();
                            lastPostId = "";
                        }
                        // If the response has no title, the previous topicTitle stays in use.
                        if (topicDetail.getTopic() != null && topicDetail.getTopic().getTitle() != null) {
                            topicTitle = topicDetail.getTopic().getTitle();
                        }

                        // Each post gets the topic title, and lastPostId ends as the last post's
                        // id. For posts a, b and c it becomes c. An empty page leaves it
                        // unchanged.
                        for (int x = 0; x < topicDetail.getTopicPost().size(); x++) {
                            topicDetail.getTopicPost().get(x).getTopicPostVo().setTitle(topicTitle);
                            lastPostId = topicDetail.getTopicPost().get(x).getTopicPostVo().getPostId();
                        }

                        commentList.addAll(topicDetail.getTopicPost());
                        commentAdapter.setCommentInfoList(commentList);
                        // An empty page still reaches the adapter update above. The selection
                        // change is posted 1000 ms later on handler.
                        if(topicDetail.getTopicPost().size() == 0){
                            ToastUtil.show(TopicMainActivity.this,"没有更多数据了");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(listView.getBottom());
                                    listView.setSelection(130);
                                }
                            }, 1000);
                        }
                        // The header is bound only from a first-page response, so pulling up to
                        // load more does not reset the expanded or collapsed body.
                        if (pageNo == 1) {
                            bindTopicInfo();
                        }
                    } else {
                        ToastUtil.show(TopicMainActivity.this, callMessage.getMessage());
                        if (callMessage.getMessage().contains("参数错误")) {
                            finish();
                        }
                    }
                }
            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                refreshList.onRefreshComplete();

                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                refreshList.onRefreshComplete();

                super.onResponseError(error);
            }
        }, TAG);
    }

    /**
     * The sort label starts as "最热", matching the initial sortOrder "1", and the first page is
     * then requested.
     */
    public void initData() {
        List<Object> mList = new ArrayList<Object>();
        imagePresenter = new ImagePresenter();
        hotSortText.setText("最热");
        getIntent().getStringExtra("commentId");
        imageList = new ArrayList<>();
        getTopicMainList(null);
    }


    /**
     * Fills the detail menu and bottom bar from one call's data. Star content hides follow and
     * report. Other content shows all four options, and for the viewer's own content it hides
     * follow and relabels report as "删除".
     */
    public void initDetailTopInfo(CallDetailInfo callDetailInfo) {
        detailContentText.setText(callDetailInfo.getContent());
        likeCountText.setText(callDetailInfo.getLikeCount() + "点赞");
        if (callDetailInfo.getIsStarSaid() == 1) {
            windowFollowText.setVisibility(View.GONE);
            windowShareText.setVisibility(View.VISIBLE);
            windowReportText.setVisibility(View.GONE);
            windowCancelText.setVisibility(View.VISIBLE);
        } else {
            windowFollowText.setVisibility(View.VISIBLE);
            windowShareText.setVisibility(View.VISIBLE);
            windowReportText.setVisibility(View.VISIBLE);
            windowReportText.setText("举报");
            windowCancelText.setVisibility(View.VISIBLE);
            if (callDetailInfo.getUserUniId().equals(GlobalData.getLocalUserId())) {
                windowFollowText.setVisibility(View.GONE);
                windowReportText.setText("删除");
            }
        }
        // A liked call shows the red icon. Otherwise the gray icon is shown and the follow label
        // is reset to "关注".
        if (callDetailInfo.getIsLike() == 1) {
            likeIcon.setImageResource(R.drawable.icon_home_fans_club_like_red);
        } else {
            likeIcon.setImageResource(R.drawable.icon_home_fans_club_like_gray);
            windowFollowText.setText("关注");
        }
        // Rebuilds imageList from the call's image URLs, with each URL stored as both imgUrl and
        // bak1. A null list leaves the previous entries in place.
        if (callDetailInfo.getContentImgList() != null) {
            imageList.clear();
            for (int x = 0; x < callDetailInfo.getContentImgList().size(); x++) {
                ImglistBean imglistBean = new ImglistBean();
                imglistBean.setImgUrl(callDetailInfo.getContentImgList().get(x));
                imglistBean.setBak1(callDetailInfo.getContentImgList().get(x));
                imageList.add(imglistBean);
            }
        }
    }

    /**
     * Finds every view the other methods use and builds the three bottom popups. It must run
     * before addViewAction and before any load result arrives.
     */
    public void initView() {
        whiteStatusBar();
        refreshList = findViewById(R.id.ptr_detail);
        rootLayout = findViewById(R.id.layout_container);
        sendCommentView = findViewById(R.id.topic_send_topic_comment);

        // The header is inflated with no parent and added to the list before setAdapter, as
        // ListView requires on older platform versions.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_topic_main_header, null);
        shareContainer = findViewById(R.id.ll_detail_share);

        adsImage = headerView.findViewById(R.id.img_topic_main_ads);
        goodNumText = headerView.findViewById(R.id.tv_topic_main_good_num);
        topicTitleText = headerView.findViewById(R.id.tv_topic_main_title);
        contentText = headerView.findViewById(R.id.tv_topic_main_content);
        commentNumText = headerView.findViewById(R.id.tv_topic_main_comment_num);
        hotSortText = headerView.findViewById(R.id.tv_topic_main_comment_query);
        expandText = headerView.findViewById(R.id.tv_fans_content_expand);
        headerAnchorView = headerView.findViewById(R.id.custom_view);


        backImage = findViewById(R.id.img_detail_back_);
        shareImage = findViewById(R.id.img_detail_share);
        titleBarText = findViewById(R.id.tv_topic_detail);
        titleBar = findViewById(R.id.ll_topic_detail_title);

        // BOTH enables pull-down to refresh and pull-up to load the next page.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshList.getRefreshableView();
        listView.addHeaderView(headerView);
        commentList = new ArrayList<>();
        commentAdapter = new TopicCommentAdapter2(this, commentList);
        commentAdapter.setICommentListener(this);
        listView.setAdapter(commentAdapter);

        LinearLayout content = findViewById(R.id.layout_content);
        findViewById(R.id.layout_net_fail);
        findViewById(R.id.layout_load_fail);

        netFailRetryText = findViewById(R.id.tv_net_fail_retry);
        loadFailRetryText = findViewById(R.id.tv_load_fail_retry);

        backLayout = findViewById(R.id.ll_detail_back);
        likeLayout = findViewById(R.id.layout_detail_bottom_good);
        likeIcon = findViewById(R.id.img_detail_bottom_good);
        likeCountText = findViewById(R.id.tv_detail_bottom_good_num);
        sendTopicContentView = findViewById(R.id.v_send_topic_content);
        bottomTipText = findViewById(R.id.tv_detail_bottom_topic_tip);


        detailView = LayoutInflater.from(this).inflate(R.layout.layout_detail_window, null, false);
        dropView = LayoutInflater.from(this).inflate(R.layout.layout_topic_main_list_drop_window, null, false);
        replyView = LayoutInflater.from(this).inflate(R.layout.layout_detail_reply, null, false);

        windowFollowText = detailView.findViewById(R.id.tv_detail_window_follow);
        windowShareText = detailView.findViewById(R.id.tv_detail_window_share);
        windowReportText = detailView.findViewById(R.id.tv_detail_window_report);
        windowCancelText = detailView.findViewById(R.id.tv_detail_window_cancel);

        replyEditText = replyView.findViewById(R.id.edt_detail_window_content);
        replySendButton = replyView.findViewById(R.id.edt_detail_window_send);

        // Each popup is focusable and has a transparent background, which is what lets a touch
        // outside dismiss it.
        detailPopup = new PopupWindow(detailView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        detailPopup.setOutsideTouchable(true);
        detailPopup.setTouchable(true);
        detailPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

        replyPopup = new PopupWindow(replyView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        replyPopup.setOutsideTouchable(true);
        replyPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        replyPopup.setTouchable(true);

        dropPopup = new PopupWindow(dropView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        dropPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dropPopup.setOutsideTouchable(true);
        dropPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        dropPopup.setTouchable(true);

        dropFollowText = dropView.findViewById(R.id.tv_detail_window_follow_topic_main_drop);
        dropShareText = dropView.findViewById(R.id.tv_detail_window_share_topic_main_drop);
        dropCancelText = dropView.findViewById(R.id.tv_detail_window_cancel_topic_main_drop);

        // Each popup restores full window alpha on dismissal, however it was closed, so the dim
        // from showPopupWindow never stays behind.
        replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1F);
            }
        });
        detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1F);
            }
        });
        dropPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupWindow消失之后，需要将popupWindow背景透明度变成原来的
                setWindowAlpha(1F);
            }
        });
    }

    public boolean isReplyUser() {
        return isReplying;
    }

    /**
     * Adds or removes a like depending on the post's current flag. Adding raises the count by one
     * locally, and removing takes the count returned by the server in its data.
     */
    @Override
    public void likePoint(FindTopicDetail.TopicPostBean topicPostBean) {

        if (!topicPostBean.getTopicPostVo().isLike()) {
            HttpRequestUtil.get("http://api.example/appSys/android/topicPost/addLike?postId=" + topicPostBean.getTopicPostVo().getPostId(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto unLike = JSON.parseObject(response.toString(), MyBaseDto.class);
                        if (unLike.getCode().equals("00000000")) {
                            // The post object is changed in place inside commentList, so
                            // notifyDataSetChanged is enough to redraw it.
                            topicPostBean.getTopicPostVo().setLikeCount(topicPostBean.getTopicPostVo().getLikeCount() + 1);
                            topicPostBean.getTopicPostVo().setLike(true);
                            commentAdapter.notifyDataSetChanged();
                            UmengUtil.CustomEvent(TopicMainActivity.this, "topicDetailThumb", "话题点赞,", "1");
                        } else {
                            ToastUtil.show(TopicMainActivity.this, "点赞：" + unLike.getMessage());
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
                    ToastUtil.show(TopicMainActivity.this, "点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TopicMainActivity.TAG);
        } else {
            HttpRequestUtil.get("http://api.example/appSys/android/topicPost/removeLike?postId=" + topicPostBean.getTopicPostVo().getPostId(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto unLike = JSON.parseObject(response.toString(), MyBaseDto.class);
                        if (unLike.getCode().equals("00000000")) {
                            UnLikeVo unLikeVo = JSON.parseObject(unLike.getData(), UnLikeVo.class);
                            topicPostBean.getTopicPostVo().setLikeCount(unLikeVo.getLikeCount());
                            topicPostBean.getTopicPostVo().setLike(false);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(TopicMainActivity.this, "取消点赞：" + unLike.getMessage());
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
                    ToastUtil.show(TopicMainActivity.this, "取消点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TopicMainActivity.TAG);
        }
    }

    /**
     * Result code 1004 with request 110 appends the returned images. Result code 1005 with request
     * 1003 replaces them. In both cases the whole selection is then pushed to both dialogs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callDialog = TopicSendDialog.newInstance();
        inputDialog = CallComposeDialog.newInstance();

        switch (resultCode) {
            case 999:
                break;
            case 1004:
                if (null != data && requestCode == 110) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    selectedImages.addAll(images);
                    callDialog.refreshSelectStarInfo(selectedImages);
                    inputDialog.refreshSelectStarInfo(selectedImages);
                } else {
                    // Shown when result 1004 arrives without data or with another request code. A
                    // mismatched 1005 is ignored silently.
                    Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1005:
                if (null != data && requestCode == 1003) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    callDialog.refreshSelectStarInfo(selectedImages);
                    inputDialog.refreshSelectStarInfo(selectedImages);

                }
                break;

            default:
                break;
        }

    }

    /**
     * When the screen was opened from the welcome flow, the flag is cleared and MainActivity is
     * started with CLEAR_TOP before the normal back handling, so backing out lands on the main
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (GlobalData.isFromWelcome()) {
            GlobalData.setFromWelcome(false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_send_topic_comment:
                UmengUtil.CustomEvent(this, "topicDetailPost", "话题发帖,", "1");
                // The 800 ms guard keeps a double tap from opening two compose dialogs.
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    FragmentManager fm = getSupportFragmentManager();
                    selectedImages.clear();
                    this.callDialog = TopicSendDialog.newInstance();
                    StarInfo starInfo = new StarInfo();
                    starInfo.setStarId(topicId);
                    // The topic id travels in StarInfo's star id field, and the topic title is
                    // passed to the dialog. Selected images were cleared just above, so each new
                    // post starts empty.
                    callDialog.setCallDialogFragment(this, starInfo, true, null, new ArrayList<>(), topicTitle);
                    callDialog.show(fm, "custom");
                    callDialog.setCancelable(false);
                }
                break;
            case R.id.tv_topic_main_comment_query:
                showPopupWindow(dropPopup);
                break;
            case R.id.ll_detail_back:
                if (GlobalData.isFromWelcome()) {
                    GlobalData.setFromWelcome(false);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            // The text is trimmed first, so input made only of spaces is rejected with a toast and
            // no request is sent.
            case R.id.edt_detail_window_send:
                String content = replyEditText.getText().toString().trim();
                if (content.length() == 0) {
                    ToastUtil.show(this, "评论内容不能为空!");
                    return;
                }
                commentCall(content);
                break;
            // Shares the topic itself. selectedPost is cleared so a later share report in onResume
            // uses the topic id.
            case R.id.ll_detail_share:
                selectedPost = null;
                UmengUtil.CustomEvent(this, "topicDetailShare", "话题分享,", "1");
                ShareUrlUtil.shareTopicDetailUrl(TopicMainActivity.this, topicDetail.getTopic().getId(), topicDetail.getTopic().getTitle(), "咚咚咚！有" + topicDetail.getTopic().getLikeCount() + "人点赞话题，来大饼营一起参与新鲜讨论~", topicDetail.getTopic().getTitleImgUrl());
                break;
            // Both bottom-bar controls open the same publish popup, anchored at rootLayout.
            case R.id.v_send_topic_content:
            case R.id.tv_detail_bottom_topic_tip:
                PublishContentUtil.getInstance().createPopupwindow(TopicMainActivity.this, rootLayout);
                PublishContentUtil.getInstance().showPopupWindow();
                break;
            case R.id.tv_detail_window_follow:
                followUser();
                break;
            // The menu's current label decides the action. initDetailTopInfo sets "删除" for the
            // viewer's own content, which deletes the call, and "举报" for others, which opens the
            // report page.
            case R.id.tv_detail_window_report:
                dismissPopupWindow(detailPopup);
                if (windowReportText.getText().toString().equals("举报")) {
                    ToPageUtil.goToNew(this, "h5", ShareUrlUtil.REPORT + callInfo.getUserUniId(), "", "MainActivity");
                } else if (windowReportText.getText().toString().equals("删除")) {
                    deleteCall(Long.valueOf(callInfo.getCallId()));
                }
                break;
            case R.id.tv_detail_window_share:
                dismissPopupWindow(detailPopup);
                ShareUrlUtil.shareUrl(TopicMainActivity.this, Long.valueOf(callInfo.getStarId()), "为" + callInfo.getStarFansGroupVo().getStarName() + "打榜应援邀请函", "#" + callInfo.getStarFansGroupVo().getStarName() + "#的粉丝会，传播偶像正能量，" + (StringUtil.isEmpty(callInfo.getStarFansGroupVo().getFansName()) ? callInfo.getStarFansGroupVo().getStarName() : callInfo.getStarFansGroupVo().getFansName()) + "的人生巅峰");
                break;
            case R.id.tv_detail_window_cancel:
                dismissPopupWindow(detailPopup);
                break;
            case R.id.tv_load_fail_retry:
                getTopicMainList(null);
                break;
            // With a connection, the list reloads at once. Without one, a dialog offers to enable
            // networking, and choosing option 0 opens the settings and waits with a count of 20.
            case R.id.tv_net_fail_retry:
                if (isNetworkAvailable(this)) {
                    getTopicMainList(null);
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
            case R.id.img_detail_more:
                showPopupWindow(detailPopup);
                break;


            // Switches to sortOrder "1" (hottest) and resets paging, so the reload replaces the
            // list.
            case R.id.tv_detail_window_follow_topic_main_drop:
                sortOrder = "1";
                pageNo = 1;
                lastPostId = "";
                hotSortText.setText("最热");
                getTopicMainList(null);
                dismissPopupWindow(dropPopup);
                break;
            // Switches to sortOrder "0" (newest), with the same paging reset as the hot option.
            case R.id.tv_detail_window_share_topic_main_drop:
                sortOrder = "0";
                pageNo = 1;
                lastPostId = "";
                hotSortText.setText("最新");
                getTopicMainList(null);
                dismissPopupWindow(dropPopup);
                break;
            case R.id.tv_detail_window_cancel_topic_main_drop:
                dismissPopupWindow(dropPopup);
                break;
            // Opens the author's profile only for non-star content.
            case R.id.civ_detail_avatar:
                // 用户的个人详情
                if (callInfo.getIsStarSaid() != 1) {
                    Intent intent = new Intent(this, MyDailyActivity.class);
                    intent.putExtra("userUniId", String.valueOf(callInfo.getUserUniId()));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so getInstance returns null once the activity is gone.
        sInstance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // deletedPostId is set through setIsDeletePostId while another screen is in front. On
        // return, the matching post is removed from topicDetail's list and from commentList, which
        // keeps the posts of every loaded page. The id is cleared afterwards so this runs once.
        if (!deletedPostId.equals("")) {
            for (int x = 0; x < topicDetail.getTopicPost().size(); x++) {
                if (deletedPostId.equals(topicDetail.getTopicPost().get(x).getTopicPostVo().getPostId())) {
                    topicDetail.getTopicPost().remove(x);
                    break;
                }
            }
            for (int x = 0; x < commentList.size(); x++) {
                if (deletedPostId.equals(commentList.get(x).getTopicPostVo().getPostId())) {
                    commentList.remove(x);
                    break;
                }
            }
            commentAdapter.setCommentInfoList(commentList);
            deletedPostId = "";
        }
        // Flipped back to false before reporting, so a later resume does not count the same share
        // again.
        if (isShared) {
            isShared = !isShared;
            checkClipboard();
        }
    }

    /**
     * The view tag is set and the layout applied first. The static instance is published before
     * the views are built, and then setup runs in the fixed order of views, first load, then
     * listeners.
     */
    @Override
    public void onViewCreate(Bundle savedInstanceState, View view) {
        view.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_topic_main);
        // The activity itself is what the share sheet calls back for delete, report and copy
        // actions.
        mainListener = this;
        try {
            // The catch finishes the screen if reading the extra throws a NullPointerException.
            topicId = getIntent().getStringExtra("topicId");
        } catch (NullPointerException e) {
            finish();
        }
        sInstance = this;
        initView();
        initData();
        addViewAction();
    }

    @Override
    public void refreshFollowStarInfo(boolean isFollow, boolean isClimb) {
    }

    @Override
    public void releaseCall() {
    }

    /**
     * The post is stored and the reply popup opened. The reply flag stays true until commentCall
     * gets an answer.
     */
    @Override
    public void replayComment(FindTopicDetail.TopicPostBean selectedPost) {
        this.selectedPost = selectedPost;
        showPopupWindow(replyPopup);
        isReplying = true;
    }

    /**
     * Opens the comment composer for one post, with the post id in StarInfo's star id field and
     * "hidden" as the title. It uses the same 800 ms guard as the new-post button, and the
     * keyboard opens 1000 ms later.
     */
    @Override
    public void saveTopicComment(FindTopicDetail.TopicPostBean selectedPost) {
        if (System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            FragmentManager fm = getSupportFragmentManager();
            this.inputDialog = CallComposeDialog.newInstance();
            StarInfo starInfo = new StarInfo();
            starInfo.setStarId(selectedPost.getTopicPostVo().getPostId());
            inputDialog.setCallDialogFragment(this, starInfo, true, null, new ArrayList<>(), "hidden");
            inputDialog.show(fm, "custom");
            inputDialog.setCancelable(false);
            scheduleNetworkCheck();
        }
    }


    @Override
    public void viewUserInfo(FindTopicDetail.TopicPostBean selectedPost) {

    }

    /**
     * Called while another screen is in front. onResume removes the matching post and then resets
     * the value.
     */
    public void setIsDeletePostId(String currentDeletePostId) {
        deletedPostId = currentDeletePostId;
    }

    /**
     * Shows the popup at the bottom of rootLayout and dims the rest of the window to half opacity.
     */
    public void showPopupWindow(PopupWindow popupWindow) {
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5F);
    }//设置添加屏幕的背景透明度

    /**
     * Only schedules the keyboard. inputDialog is read when the runnable runs, so the dialog
     * assigned at that moment is the one that receives the call.
     */
    private void scheduleNetworkCheck() {
        try {
            // Opens the compose dialog's keyboard 1000 ms after the dialog is shown, on handler.
            handler.postDelayed(() -> {
                inputDialog.openInputKeyBoard(true);
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a share to the addShare endpoint, using the selected post's id when selectedPost is
     * set and the topic id otherwise. Only failures are shown to the user.
     */
    private void checkClipboard() {
        String url = "http://api.example/appSys/android/topicPost/addShare?postId=" + topicDetail.getTopic().getId();
        if (selectedPost != null) {
            url = "http://api.example/appSys/android/topicPost/addShare?postId=" + selectedPost.getTopicPostVo().getPostId();
        }
        HttpRequestUtil.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!StringUtil.isEmpty(response.toString())) {
                            MyBaseDto share = JSON.parseObject(response.toString(), MyBaseDto.class);
                            if (!share.getCode().equals("00000000")) {
                                ToastUtil.show(TopicMainActivity.this, "分享：" + share.getMessage());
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
                        ToastUtil.show(TopicMainActivity.this, "分享" + error.getMessage());
                        super.onResponseError(error);
                    }
                }, TopicMainActivity.TAG);
    }

    /**
     * Fills the header from topicDetail.getTopic(), so the topic must be non-null. It runs only
     * for first-page responses.
     */
    private void bindTopicInfo() {
        imagePresenter.displayImageWithGlide(TopicMainActivity.this, topicDetail.getTopic().getTitleImgUrl(), adsImage);
        // Totals above 9999 are shown in units of ten thousand using integer division. For
        // example, 25300 gives 25300 / 10000 = 2 followed by "万", while 9999 is shown as is.
        goodNumText.setText("   话题总赞数：" + (topicDetail.getTopic().getLikeCount() > 9999 ? topicDetail.getTopic().getLikeCount() / 10000 + "万" : topicDetail.getTopic().getLikeCount()));
        topicTitleText.setText(topicDetail.getTopic().getTitle());
        contentText.setHtml(topicDetail.getTopic().getContent(),
                new HtmlHttpImageGetter(contentText));
        commentNumText.setText("帖子数（" + topicDetail.getTopic().getPostCount() + "）");

        // The line count is only known after layout, so it is checked in a pre-draw callback. The
        // callback removes itself first, so it runs once per bind.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // A body longer than 8 lines is clipped to 8 with an ellipsis and gets the "全文"
                // toggle (state 2). A shorter body hides the toggle (state 1).
                if (contentText.getLineCount() > 8) {
                    expandText.setVisibility(View.VISIBLE);
                    contentText.setMaxLines(8);
                    contentText.setEllipsize(TextUtils.TruncateAt.END);
                    expandText.setText("全文");
                    Drawable drawable = getResources().getDrawable(R.drawable.rectangle_expand_text);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    expandText.setCompoundDrawables(null, null, drawable, null);
                    expandText.setCompoundDrawablePadding(3);
                    expandState = 2;
                } else {
                    contentText.setEllipsize(null);
                    expandText.setVisibility(View.GONE);
                    expandState = 1;
                }
                return true;
            }
        });
        expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between states 2 and 3 by changing the line limit, label and icon. A
                // tap in state 1 does nothing.
                switch (expandState) {
                    case 2:
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        contentText.setEllipsize(null);
                        expandText.setText("收起");
                        expandState = 3;
                        Drawable drawable = getResources().getDrawable(R.drawable.rectangle_lost_text);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        expandText.setCompoundDrawables(null, null, drawable, null);
                        expandText.setCompoundDrawablePadding(3);
                        break;
                    case 3:
                        contentText.setMaxLines(8);
                        contentText.setEllipsize(TextUtils.TruncateAt.END);
                        expandText.setText("全文");
                        expandState = 2;
                        Drawable drawable_2 = getResources().getDrawable(R.drawable.rectangle_expand_text);
                        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
                        expandText.setCompoundDrawables(null, null, drawable_2, null);
                        expandText.setCompoundDrawablePadding(3);

                        // Collapsing jumps the list back to the header, so the user does not end
                        // up in the middle of the posts after the body shrinks.
                        if (listView != null) {
                            listView.smoothScrollToPositionFromTop(0, 0);
                            listView.setSelectionFromTop(0, 0);
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Returns the elements of M that are not in N, in M's order. It never returns null, and each
     * check scans N, so the cost grows as M's size times N's size.
     */
    private ArrayList<Integer> diffIntegerList(List<Integer> M, List<Integer> N) {
        long st = System.nanoTime();
        ArrayList<Integer> diffList = new ArrayList<Integer>();
        for (Integer integer : M) {
            if (!N.contains(integer)) {
                diffList.add(integer);
            }
        }
        return diffList;
    }


    /**
     * Reloads with the current page and cursor once connectivity returns.
     */
    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();
        getTopicMainList(null);
    }

    /**
     * Sets the alpha of the whole activity window, where 1 is opaque and 0.5 is used while a popup
     * is open, and adds the dim-behind flag.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Deletes a call by id and shows the result as a toast. The list is not reloaded here.
     */
    private void deleteCall(long callId) {
        HttpRequestUtil.get("http://api.example/appSys/android/star/starFansCircle/deleteCall?callId=" + callId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDtoToTwo call = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                    if (call.getCode().equals("00000000")) {
                        ToastUtil.show(TopicMainActivity.this, "删除成功");
                    } else {
                        ToastUtil.show(TopicMainActivity.this, call.getMessage());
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

    /**
     * Stores the post as selectedPost before opening the share sheet, so the later copy, report or
     * delete callbacks act on it. "自己" gives a "删除" option and any other value gives "举报".
     */
    private void showTopicShareDialog(String operation, String status, String cancel, FindTopicDetail.TopicPostBean topicPostBean) {
        selectedPost = topicPostBean;
        if (operation.equals("自己")) {
            ShareUrlUtil.shareTopicDetailCustomerUrl(TopicMainActivity.this, "来大饼营，点击链接跟我一起围观更多精彩内容~", topicPostBean.getTopicPostVo().getContent(), 0L, "删除", mainListener);
        } else {
            ShareUrlUtil.shareTopicDetailCustomerUrl(TopicMainActivity.this, "来大饼营，点击链接跟我一起围观更多精彩内容~", topicPostBean.getTopicPostVo().getContent(), 0L, "举报", mainListener);
        }
        commentAdapter.notifyDataSetChanged();
    }

}
