/*
 * Shows one topic comment and its replies, and lets the user like them, reply to them and post new
 * comments with a picked image. onViewCreate reads the comment id from the intent, builds the
 * views, requests the detail and opens the comment dialog. Each detail response replaces
 * detailBean, fills the list header and adds a page of replies, with lastCommentId as the paging
 * cursor. Likes and replies go to HTTP endpoints and change local state only on the success code,
 * while a new comment is handed as JSON to MangguoService. Dialog openers share one 800 ms tap
 * throttle through lastClickTime, and popups dim the window until dismissed.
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
import com.rallerel.imgo.cmyys.topic.comment.TopicCommentAdapter4;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.ClipTextProvider;
import com.rallerel.imgo.cmyys.callback.DialogClickListener;
import com.rallerel.imgo.cmyys.callback.FansClubListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.dialog.fragment.CommentPopup;
import com.rallerel.imgo.cmyys.call.dialog.TopicCommentPopup;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.DateFormatUtil;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.file.FileUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.loader.ImageLoader;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.view.animation.LikeAnimation;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.ImglistBean;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.like.UnLikeVo;
import com.rallerel.imgo.cmyys.vo.topic.comment.TopicDetailCommentDetail;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicMainDetailCommentActivity extends BaseActivity implements View.OnClickListener, FansClubListener,
        TopicCommentAdapter4.CommentActionListener, CallDetailImageAdapter.ImageClickListener {
    public static final String TAG = "TopicMainDetailCommentActivity";

    /**
     * Static reference returned by getInstance. Every onViewCreate overwrites it, so when two
     * instances exist it points at the one created later.
     */
    private static TopicMainDetailCommentActivity instance;

    /**
     * Starts as an empty bean, so the like click and the reply fallback have an object before the
     * first load. Each successful detail response replaces it with the top comment from the
     * server.
     */
    private TopicDetailCommentDetail.TopicCommentVosBean detailBean = new TopicDetailCommentDetail.TopicCommentVosBean();

    /**
     * The same list object is passed to commentAdapter in initView, so clearing or appending here
     * and then calling setCommentInfoList keeps list and adapter in step. It grows one page per
     * pull-up.
     */
    private List<TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean> commentList;
    /**
     * Image URLs of the top comment, wrapped as ImglistBean. initDetailTopInfo rebuilds it in
     * place and callDetailImageAdapter shows it in the header grid.
     */
    private List<ImglistBean> imageList;

    private CallDetailImageAdapter callDetailImageAdapter;
    private ImagePresenter imagePresenter;
    private TopicDetailCommentDetail topicDetail;
    private TopicCommentAdapter4 commentAdapter;
    /**
     * Set in initDetailTopInfo only when the top comment has a non-empty nickname. commentCall
     * uses its user id when detailBean's user id is the empty string.
     */
    private TopicDetailCommentDetail.TopicCommentVosBean detailComment;
    /**
     * True from replayComment until the next commentCall request answers. While it is true,
     * commentCall addresses replyTarget instead of the top comment, and each of commentCall's
     * callbacks sets it back to false.
     */
    private boolean replyMode = false;
    /**
     * Read and flipped in commentItem, so the first comment dialog opened there skips the keyboard
     * and every later one opens it.
     */
    private boolean keyboardPending = true;
    /**
     * Id of the top comment, taken from the "commentId" extra. It goes into the detail, like and
     * reply requests.
     */
    private String commentId = "";
    /**
     * Post id from the latest detail response. scheduleNetworkCheck passes it to the comment
     * dialog as the star id.
     */
    private String postId = "";
    /**
     * Time of the last accepted tap, shared by commentItem, longPress and scheduleNetworkCheck.
     * Each of them ignores a call that comes within 800 ms of the previous accepted one, whichever
     * of the three accepted it. Its start value of 0 always lets the first call through.
     */
    private long lastClickTime;
    /**
     * Read from the "popInput" extra. When true, autoOpenInput opens the comment dialog's keyboard
     * one second after start.
     */
    private boolean showInputOnStart = false;

    /**
     * Images picked for a new comment. The list is shared with albumAdapter, filled in
     * onActivityResult and copied path by path into CallPreInfo when the comment is released.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ImageGridAdapter albumAdapter;

    /**
     * Target of the current comment dialog, rebuilt by commentItem and scheduleNetworkCheck. The
     * release branch of onClick reads it, and each detail response writes the post id into it.
     */
    private StarInfo starInfo;
    /**
     * Reply item chosen in replayComment. commentCall reads its nickname, user id and id while
     * replyMode is true.
     */
    private TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean replyTarget;


    /**
     * Bottom menu with follow, share, report and cancel entries, opened by the more button.
     */
    private PopupWindow moreWindow;
    /**
     * Bottom popup holding replyEdit and replySendButton. Its send button leads to commentCall,
     * which closes the popup when the request answers.
     */
    private PopupWindow replyPopup;
    private TextView followText;
    private TextView shareText;
    private TextView reportText;
    private TextView cancelText;
    private EditText replyEdit;
    private ImageView replySendButton;
    private PullToRefreshListView refreshLayout;
    private LinearLayout emptyLayout;
    private ListView listView;

    private RelativeLayout detailContentView;
    private CircleImageView avatarView;
    private ImageView likeIcon;
    private GridView imageGridView;
    private LinearLayout moreButton;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    private ImageView goodIcon;
    private LinearLayout likeLayout;
    private TextView likeCountText;
    private TextView commentCountText;
    private LinearLayout commentLayout;
    private LinearLayout backLayout;
    private RelativeLayout bottomGoodLayout;
    private View sendCommentView;
    private ImageView vipImage;
    private TextView loadFailRetryView;
    private TextView netFailRetryView;
    private ClipTextProvider actionHelper;

    private View moreWindowView;
    private View replyView;
    private LinearLayout replyLayout;
    private EditText releaseEdit;
    private RecyclerView albumRecyclerView;
    private LinearLayout selectPhotoLayout;
    private TextView releaseText;
    /**
     * Comment dialog created by scheduleNetworkCheck, commentItem or onActivityResult.
     * autoOpenInput and onActivityResult act on whichever dialog is current when they run.
     */
    private CommentPopup commentDialog = null;
    private TopicCommentPopup actionDialog = null;
    private LikeAnimation likeAnimator;
    private LinearLayout layoutContainer;
    /**
     * Paging cursor. An empty value means the next response is treated as the first page;
     * otherwise it holds the id of the last comment loaded. It is sent as the "id" query parameter
     * of every detail request.
     */
    private String lastCommentId = "";

    @Override
    public void onViewCreate(Bundle bundle, View view) {
        view.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_call_detail_comment);
        instance = this;

        // Each extra is read inside its own try block, so a thrown exception is printed and that
        // field keeps the value it already had.
        try {
            commentId = getIntent().getStringExtra("commentId");
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            showInputOnStart = getIntent().getBooleanExtra("popInput", false);
        } catch (Exception e){
            e.printStackTrace();
        }

        // The order matters. initView creates the views that initData binds to the image viewer
        // and adapter. addViewAction attaches listeners to those views and clicks layout_comment,
        // which builds commentDialog and starInfo. autoOpenInput runs last because its delayed
        // task uses that commentDialog.
        initView();
        initData();
        addViewAction();

        autoOpenInput();
    }

    /**
     * Drives paging for the pull-to-refresh list in both directions.
     */
    private class PtrRefreshListener implements
            PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Clearing the cursor makes the next response empty commentList before adding to it,
            // so a pull-down shows the first page again.
            lastCommentId = "";
            getTopicMainDetailInfo(null);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Both branches send a request that continues from lastCommentId, which the previous
            // response set to the id of the last loaded comment.
            if (commentList.size() == 0) {
                getTopicMainDetailInfo(null);
            } else {
                getTopicMainDetailInfo(commentList.get(commentList.size() - 1).getId());
            }

        }
    }

    /**
     * Returns the most recently created instance, set in onViewCreate. It is null before the first
     * one and after that instance is destroyed.
     */
    public static TopicMainDetailCommentActivity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points at this instance, so destroying
        // an older screen does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // One dispatcher for every view that addViewAction registers with this activity as its
        // click listener.
        switch (view.getId()) {
            case R.id.img_detail_back:
                this.finish();
                break;
            case R.id.img_detail_more:
                showPopupWindow(moreWindow);
                break;
            case R.id.tv_detail_window_follow:
                followUser();
                break;
            case R.id.tv_detail_window_share:
                dismissPopupWindow(moreWindow);
                break;
            case R.id.tv_detail_window_report:
            case R.id.tv_detail_window_cancel:
                dismissPopupWindow(moreWindow);
                break;
            case R.id.edt_detail_window_send:
                // The reply text is trimmed, so text made only of whitespace shows the toast and
                // sends no request.
                String s = replyEdit.getText().toString().trim();
                if (s.length() == 0) {
                    ToastUtil.show(this, "评论内容不能为空!");
                    return;
                }
                try {
                    commentCall(s);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(this, "评论内容不能为空!");
                }
                break;
            case R.id.layout_comment:
                // Opens a new comment dialog aimed at the top comment. autoOpenInput then
                // schedules its keyboard, but only if the screen was started with popInput.
                scheduleNetworkCheck();
                autoOpenInput();
                break;
            case R.id.layout_like:
                // The animation plays only when the top comment is not yet liked, and it plays
                // before the request answers. checkClipboard then sends addLike or removeLike,
                // chosen by the same flag.
                if (detailBean.getIsLike() == false) {
                    checkClipboard();
                    likeAnimator.show();
                } else {
                    checkClipboard();
                }
                break;
            case R.id.tv_home_window_release:
                String callString = releaseEdit.getText().toString().trim();
                // Line breaks, tabs and carriage returns are removed before the emptiness check,
                // so text made only of those counts as empty.
                if (StringUtil.isEmpty(callString.replace("\n", "").replace("\t", "").replace("\r", ""))) {
                    Toast.makeText(this, "输入文字才能发布哦", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Builds the pending comment from starInfo, which commentItem or
                // scheduleNetworkCheck set to the dialog's target. A reply comment id is copied
                // only when it is non-empty.
                CallPreInfo pre = new CallPreInfo();
                pre.setStarId(starInfo.getStarId());
                pre.setHeadUrl(starInfo.getHeadUrl());
                pre.setStarName(starInfo.getStarName());
                if (!starInfo.getReplyCommentId().equals("")){
                    pre.setCommentReply(starInfo.getReplyCommentId());
                }
                pre.setCreateTimes(System.currentTimeMillis());
                pre.setContent(releaseEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""));
                // The path of each selected image is stored at its own index.
                for (int i = 0; i < selectedImages.size(); i++) {
                    pre.setImagePath(i, selectedImages.get(i).path);
                }
                pre.setStatus(BaseConstant.STATUS_RELEASING);

                // The comment goes to MangguoService as JSON under "TopicMainComment" with the
                // releasing status. The screen does not wait for a result: it clears the text and
                // images, shows a toast and hides the keyboard right away.
                Intent in = new Intent(this, MangguoService.class);
                in.putExtra("TopicMainComment", JSON.toJSONString(pre));
                startService(in);
                selectedImages.clear();

                releaseEdit.setText("");
                albumAdapter.setImageList(selectedImages);
                ToastUtil.show(TopicMainDetailCommentActivity.this, "已发送");
                hideKeyboard(this, releaseEdit);
                break;
            case R.id.layout_select_photo:
                // The picker limit is one minus the number of images already chosen: with 0 chosen
                // it allows 1, with 1 chosen it allows 0. The result comes back in
                // onActivityResult under request code 110.
                ImagePicker.getInstance().setSelectLimit(1 - selectedImages.size());
                startActivityForResult(
                        new Intent(this, ImageGridActivity.class),
                        110);
                break;
            case R.id.tv_detail_bottom_comment_num:
            case R.id.v_send_comment:
                showPopupWindow(replyPopup);
                break;
            case R.id.civ_detail_avatar:
            case R.id.tv_detail_name:
                Intent it = new Intent(TopicMainDetailCommentActivity.this, MyDailyActivity.class);
                // Opens the author's page, passing detailBean's user id as a string.
                it.putExtra("userUniId", String.valueOf(detailBean.getUserUniId()));
                startActivity(it);
                break;
            case R.id.tv_net_fail_retry:
                // With network available the detail reloads at once. Otherwise a dialog appears,
                // and its first button (which == 0) opens the network settings and waits for a
                // connection.
                if (isNetworkAvailable(this)) {
                    getTopicMainDetailInfo(null);
                } else {
                    openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable,
                            R.string.btn_open_net, R.string.btn_open_net_cancel, this, new DialogClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == 0) {
                                                openNetwork();
                                                waitForNetwork(R.string.net_unable_opening_net, 20);
                                            }
                                        }
                                    }
                    );
                }
                break;
            case R.id.tv_load_fail_retry:
                getTopicMainDetailInfo(null);
                break;

        }
    }

    // Opens the comment dialog's keyboard shortly after start when requested by the caller
    private void autoOpenInput(){
        try {
            if (showInputOnStart){
                // The lambda reads commentDialog when it runs one second later, so it uses
                // whichever dialog is current at that moment. The surrounding try guards only the
                // posting of the task, not the task itself.
                handler.postDelayed(() -> {
                    commentDialog.openInputKeyBoard(true);
                }, 1000);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();
        // Reloads the detail with the current cursor after the connection comes back.
        getTopicMainDetailInfo(null);
    }

    public void initData() {
        // Sets up the full-screen image viewer, bound to the header grid's item image.
        // Long-pressing an image in the viewer saves it through FileUtil.
        config = com.hitomi.tilibrary.transfer.TransferConfig.build()
                .setMissPlaceHolder(R.drawable.ic_default_image_)
                .setErrorPlaceHolder(R.drawable.ic_default_image_)
                .setProgressIndicator(new b.k.a.e.d.ProgressIndicator())
                .setIndexIndicator(new b.k.a.e.c.IndexIndicator())
                .setImageLoader(ImageLoader.with(getApplicationContext()))
                .setJustLoadHitImage(true)
                .enableDragClose(true)
                .setOnLongClcikListener((imageView, sourceUrl, position) -> {
                    FileUtil.saveImageFile(this, transferee, sourceUrl);
                })
                .bindListView(imageGridView, R.id.img_grid);

        imagePresenter = new ImagePresenter();
        imageList = new ArrayList<>();

        callDetailImageAdapter = new CallDetailImageAdapter(this, imageList);
        callDetailImageAdapter.setOnCallDetailImageListener(this);
        // Column count by image count: 1 image gives 1 column, 2 or 4 give 2, and 3 or 5 to 9 give
        // 3. Any other count keeps the grid's current setting.
        switch (imageList.size()) {
            case 1:
                imageGridView.setNumColumns(1);
                break;
            case 2:
            case 4:
                imageGridView.setNumColumns(2);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                imageGridView.setNumColumns(3);
                break;
        }
        imageGridView.setAdapter(callDetailImageAdapter);
        // First load. lastCommentId is still empty here, so the response is treated as the first
        // page.
        getTopicMainDetailInfo(null);

    }

    /**
     * Looks up the activity views and the reply area with its album strip, and inflates the list
     * header, the more menu and the reply popup.
     */
    public void initView() {
        whiteStatusBar();
        refreshLayout = (PullToRefreshListView) findViewById(R.id.ptr_detail);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        // The header is inflated without a parent and later added to the list, so its views are
        // found through topic and not through the activity.
        View topic = LayoutInflater.from(this).inflate(R.layout.layout_topic_detail_comment_detail, null);
        // BOTH enables pull-down for the first page and pull-up for the next one.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);

        vipImage = (ImageView) findViewById(R.id.img_vip);
        replyLayout = (LinearLayout)findViewById(R.id.layout_topic_main_comment_reply);
        TextView localTextView = (TextView)replyLayout.findViewById(R.id.tv_upload_tips);
        releaseEdit = (EditText)replyLayout.findViewById(R.id.edt_window_content);
        albumRecyclerView = (RecyclerView)replyLayout.findViewById(R.id.recyclerView_album);
        selectPhotoLayout = (LinearLayout)replyLayout.findViewById(R.id.layout_select_photo);
        releaseText = (TextView)replyLayout.findViewById(R.id.tv_home_window_release);
        TextView limitText = (TextView)replyLayout.findViewById(R.id.tv_limit_num);
        if (selectedImages == null)
            selectedImages = new ArrayList<>();
        imageList = new ArrayList<>();

        albumAdapter = new ImageGridAdapter(this, selectedImages);
        // Tapping a picked image opens the preview screen, where images can be deleted. Its result
        // returns under request code 1003 and is handled in onActivityResult.
        albumAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(TopicMainDetailCommentActivity.this, ImagePreviewDelActivity.class);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                intent.putExtra("extra_image_items", selectedImages);
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailRetry(ImageItem item) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecyclerView.setLayoutManager(manager);
        albumRecyclerView.setAdapter(albumAdapter);


        listView = refreshLayout.getRefreshableView();
        // The header is added before setAdapter, and the adapter shares commentList with this
        // activity.
        listView.addHeaderView(topic);
        commentList = new ArrayList<>();
        commentAdapter = new TopicCommentAdapter4(this, commentList);
        commentAdapter.setICommentListener(this);
        listView.setAdapter(commentAdapter);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layout_content);
        findViewById(R.id.layout_net_fail);
        findViewById(R.id.layout_load_fail);
        netFailRetryView = (TextView) findViewById(R.id.tv_net_fail_retry);
        loadFailRetryView = (TextView) findViewById(R.id.tv_load_fail_retry);

        // layout_content exists in both the activity and the header. detailContentView is the
        // header's copy, and it receives the long-press listener in addViewAction.
        detailContentView = (RelativeLayout) topic.findViewById(R.id.layout_content);
        avatarView = (CircleImageView) topic.findViewById(R.id.civ_detail_avatar);
        likeIcon = (ImageView) topic.findViewById(R.id.img_fans_club_like_num);
        imageGridView = (GridView) topic.findViewById(R.id.gdv_detail_album);
        moreButton = (LinearLayout) topic.findViewById(R.id.img_detail_more);
        ImageView imageView = (ImageView) topic.findViewById(R.id.img_detail_star);
        nameText = (TextView) topic.findViewById(R.id.tv_detail_name);
        timeText = (TextView) topic.findViewById(R.id.tv_detail_time);
        contentText = (TextView) topic.findViewById(R.id.tv_detail_content);
        goodIcon = (ImageView) topic.findViewById(R.id.img_detail_good);
        likeLayout = (LinearLayout) topic.findViewById(R.id.layout_like);
        likeCountText = (TextView) topic.findViewById(R.id.tv_fans_club_like_num);
        commentCountText = (TextView) topic.findViewById(R.id.tv_fans_club_comment_num);
        commentLayout = (LinearLayout) topic.findViewById(R.id.layout_comment);
        backLayout = (LinearLayout) findViewById(R.id.img_detail_back);
        bottomGoodLayout = (RelativeLayout) findViewById(R.id.layout_detail_bottom_good);
        ImageView goodImage = (ImageView) findViewById(R.id.img_detail_bottom_good);
        sendCommentView = findViewById(R.id.v_send_comment);

        moreWindowView = LayoutInflater.from(this).inflate(R.layout.layout_detail_window, null, false);
        replyView = LayoutInflater.from(this).inflate(R.layout.layout_detail_reply, null, false);
        followText = (TextView) moreWindowView.findViewById(R.id.tv_detail_window_follow);
        shareText = (TextView) moreWindowView.findViewById(R.id.tv_detail_window_share);
        reportText = (TextView) moreWindowView.findViewById(R.id.tv_detail_window_report);
        cancelText = (TextView) moreWindowView.findViewById(R.id.tv_detail_window_cancel);
        replyEdit = (EditText) replyView.findViewById(R.id.edt_detail_window_content);
        replySendButton = (ImageView) replyView.findViewById(R.id.edt_detail_window_send);

        // Both popups fill the width, wrap their height and take focus (last argument true), and a
        // touch outside either one dismisses it.
        moreWindow = new PopupWindow(moreWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        moreWindow.setOutsideTouchable(true);
        moreWindow.setTouchable(true);
        moreWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        replyPopup = new PopupWindow(replyView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // ADJUST_RESIZE makes the keyboard resize the reply popup's window instead of covering it.
        replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        replyPopup.setOutsideTouchable(true);
        replyPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        replyPopup.setTouchable(true);
        // These dismiss listeners restore full opacity however a popup closes, including an
        // outside touch that bypasses dismissPopupWindow.
        replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        moreWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void addViewAction() {
        // Copies the top comment's content, comment id and user id into a list-item bean, so
        // longPress treats the header like any reply. Returning false leaves the long click
        // unconsumed.
        detailContentView.setOnLongClickListener(v -> {
            TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean commentVoBean = new TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean();
            commentVoBean.setContent(detailBean.getContent());
            commentVoBean.setCommentId(detailBean.getCommentId());
            commentVoBean.setUserUniId(detailBean.getUserUniId());

            longPress(commentVoBean);

            return false;
        });

        contentText.setOnLongClickListener(v -> {
            TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean commentVoBean = new TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean();
            commentVoBean.setContent(detailBean.getContent());
            commentVoBean.setCommentId(detailBean.getCommentId());
            commentVoBean.setUserUniId(detailBean.getUserUniId());

            longPress(commentVoBean);

            return false;
        });

        // Like animation on likeIcon with the red drawable, played by the layout_like branch of
        // onClick.
        likeAnimator = new LikeAnimation.Builder(likeIcon,R.drawable.icon_home_fans_club_like_red)
                .create();

        likeLayout.setOnClickListener(this);
        selectPhotoLayout.setOnClickListener(this);
        releaseText.setOnClickListener(this);
        releaseText.setEnabled(true);

        commentLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        goodIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        netFailRetryView.setOnClickListener(this);
        loadFailRetryView.setOnClickListener(this);
        bottomGoodLayout.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(refreshListener);


        sendCommentView.setOnClickListener(this);
        replySendButton.setOnClickListener(this);
        shareText.setOnClickListener(this);
        followText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // This simulated tap on layout_comment runs scheduleNetworkCheck during start-up. That
        // creates commentDialog and starInfo before any detail response writes to starInfo.
        commentLayout.performClick();
    }
    /**
     * Created with the looper of the thread that constructs the activity. autoOpenInput posts its
     * delayed task to it.
     */
    private Handler handler = new Handler();
    /**
     * Posts the text as a comment, either to the top comment or to the reply item chosen in
     * replayComment. The endpoint's JSON response decides which toast appears and whether the
     * detail is requested again.
     */
    public void commentCall(final String text) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("content", text);
        if (replyMode) {
            paramsMap.put("repliesNickName", replyTarget.getUserNickName());
            paramsMap.put("repliesUserId", String.valueOf(replyTarget.getUserUniId()));
            paramsMap.put("repliesId", replyTarget.getId());
        } else {
            // Top-comment case: the reply goes to its author. The user id comes from detailComment
            // when detailBean's user id is the empty string, and repliesId is the top comment's
            // id.
            paramsMap.put("repliesUserId", String.valueOf(detailBean.getUserUniId().equals("") ? detailComment.getUserUniId() : detailBean.getUserUniId()));
            paramsMap.put("repliesId", commentId);
        }

        HttpRequestUtil.postJsonMap("http://api.example/app/android/comment/insertUserComment", paramsMap, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The success callback and both error callbacks reset replyMode and close the
                // popup first, so the next send targets the top comment again.
                replyMode = false;
                dismissPopupWindow(replyPopup);
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDto baseDto = JSON.parseObject(response.toString(),MyBaseDto.class);
                    // The success code clears the reply input and requests the detail again with
                    // the current lastCommentId. Two other codes show the server's message, and
                    // any other code shows a generic failure toast.
                    if (baseDto.getCode().equals("00000000")) {
                        ToastUtil.show(TopicMainDetailCommentActivity.this, "发布成功");
                        replyEdit.getText().clear();
                        getTopicMainDetailInfo(null);
                    } else if (baseDto.getCode().equals("16100102") || baseDto.getCode().equals("16100104")){
                        ToastUtil.show(TopicMainDetailCommentActivity.this, baseDto.getMessage());
                    } else {
                        ToastUtil.show(TopicMainDetailCommentActivity.this, "操作失败，请重试！");
                    }
                }
            }
        }, new VolleyErrorHandler(TopicMainDetailCommentActivity.this) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                replyMode = false;
                dismissPopupWindow(replyPopup);
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                replyMode = false;
                dismissPopupWindow(replyPopup);

            }
        }, TAG);

    }

    @Override
    public void onImageClick(int index) {
        // The viewer opens at the tapped index, using the config from initData and the source list
        // set in initDetailTopInfo.
        config.setNowThumbnailIndex(index);
        transferee.apply(config).show();
    }

    /**
     * Sets the paging cursor, so the next detail request continues after comment s. An empty s
     * makes the next response restart from the first page.
     */
    public void setId_Pages(String s){
        lastCommentId = s;
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PtrRefreshListener();

    /**
     * Requests the top comment and one page of replies, using commentId and the lastCommentId
     * cursor. The response either fills the header and list, or switches between the empty view
     * and the list.
     */
    public void getTopicMainDetailInfo(String id) {
        HttpRequestUtil.get("http://api.example/app/android/topicComment/findTopicCommentDetail?commentId=" + commentId + "&id=" + lastCommentId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The refresh indicator is stopped first, whatever the response contains.
                refreshLayout.onRefreshComplete();
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDto baseDto = JSON.parseObject(response,MyBaseDto.class);
                    if (baseDto.getCode().equals("00000000") && !StringUtil.isEmpty(baseDto.getData())) {
                        emptyLayout.setVisibility(View.GONE);
                        topicDetail = JSON.parseObject(baseDto.getData(), TopicDetailCommentDetail.class);
                        // detailBean is replaced by the response's top comment, and postId and
                        // starInfo's star id come from it. This needs starInfo to exist already,
                        // which addViewAction's performClick ensures during start-up.
                        detailBean = null;
                        detailBean = topicDetail.getTopicCommentVos();
                        postId = detailBean.getPostId();
                        starInfo.setStarId(detailBean.getPostId());
                        // Example: the first response brings 10 comments and the cursor becomes
                        // the 10th comment's id. A pull-up sends that id, and the next response is
                        // appended without clearing the list.
                        if (lastCommentId.equals("")){
                            commentList.clear();
                        }
                        commentList.addAll(topicDetail.getTopicCommentVos().getTopicCommentVo());
                        if (commentList.size() > 0){
                            lastCommentId = commentList.get(commentList.size() - 1).getId();
                        }
                        commentAdapter.setCommentInfoList(commentList);

                        if (detailBean != null) {
                            initDetailTopInfo(detailBean);
                        }
                    } else if (baseDto.getCode().equals("00000000") && baseDto.getData() == null){
                        if (commentList.size() > 0){
                            emptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // For any other code the empty view is shown with the server's message,
                        // and the list's visibility is left as it was.
                        emptyLayout.setVisibility(View.VISIBLE);
                        ToastUtil.show(TopicMainDetailCommentActivity.this, baseDto.getMessage());
                    }
                }
            }
        }, new VolleyErrorHandler(this) {
            @Override
            public void onNetWorkError() {
                // Both error callbacks stop the refresh indicator before the default error
                // handling runs.
                refreshLayout.onRefreshComplete();
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                refreshLayout.onRefreshComplete();
                super.onResponseError(error);
            }
        }, TAG);
    }

    public void followUser() {

    }

    /**
     * Fills the list header from the top comment. The whole body runs in a try block, so an
     * exception stops the remaining updates and is printed.
     */
    public void initDetailTopInfo(TopicDetailCommentDetail.TopicCommentVosBean bean) {

        try {
            // The viewer's source list is set first, so onImageClick uses the current image URLs.
            config.setSourceImageList(bean.getContentImgList());

            // Text, counts, avatar, like icon and time are updated only when the nickname is
            // non-empty, and detailComment is set only in that case.
            if (!bean.getUserNickName().equals("")) {
                detailComment = bean;
                contentText.setText(bean.getContent());
                nameText.setText(bean.getUserNickName());

                // A count of 0 hides the view, but its text is still set.
                if (bean.getLikeCount() == 0) {
                    likeCountText.setVisibility(View.GONE);
                } else {
                    likeCountText.setVisibility(View.VISIBLE);
                }
                likeCountText.setText(bean.getLikeCount() + "");
                avatarView.setBorderColor(Color.parseColor("#F95862"));

                if (bean.getCommentCount() == 0) {
                    commentCountText.setVisibility(View.GONE);
                } else {
                    commentCountText.setVisibility(View.VISIBLE);
                }
                commentCountText.setText(bean.getCommentCount() + "");
                imagePresenter.displayImageWithGlide(TopicMainDetailCommentActivity.this, bean.getUserImg(), avatarView);

                if (bean.getIsLike()) {
                    likeIcon.setImageDrawable(ContextCompat.getDrawable(TopicMainDetailCommentActivity.this, R.drawable.total_hink));
                } else {
                    likeIcon.setImageDrawable(ContextCompat.getDrawable(TopicMainDetailCommentActivity.this, R.drawable.icon_topic_like_gray));
                }
                // createTime is parsed as epoch milliseconds and formatted to the minute.
                timeText.setText(DateFormatUtil.formatToStringTimeForMinite(new Date(Long.parseLong(bean.getCreateTime()))));
            }

            // imageList is rebuilt in place when the server list is non-null. A null list leaves
            // the previous images as they were.
            if (bean.getContentImgList() != null) {
                imageList.clear();
                for (int i = 0; i < bean.getContentImgList().size(); i++) {
                    ImglistBean entity1 = new ImglistBean();
                    entity1.setImgUrl(bean.getContentImgList().get(i));
                    imageList.add(entity1);
                }
            }
            callDetailImageAdapter.setImageList(imageList);
            if (imageList.size() == 0) {
                imageGridView.setVisibility(View.GONE);
            } else {
                imageGridView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = imageGridView.getLayoutParams();
                // Heights follow rows of 125 to 175 dp. For example, 4 images give 2 columns at
                // 350 dp (two rows of 175), 5 or 6 give 3 columns at 250 dp (two rows of 125), and
                // 7 to 9 give 375 dp. A count over 9 keeps the previous columns and height.
                switch (imageList.size()) {
                    case 1:
                        imageGridView.setNumColumns(1);
                        layoutParams.height = ScreenUtil.dip2px(350);
                        break;
                    case 4:
                        imageGridView.setNumColumns(2);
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
            // The VIP badge shows only when memberType is above 0.
            if (bean.getMemberType() > 0) {
                vipImage.setVisibility(View.VISIBLE);
            } else {
                vipImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the popup and restores full opacity. The popup's dismiss listener restores it as
     * well.
     */
    public void dismissPopupWindow(PopupWindow popupWindow) {
        popupWindow.dismiss();
        setWindowAlpha(1f);
    }

    /**
     * Shows the popup at the bottom of layoutContainer and dims the window to half opacity.
     */
    public void showPopupWindow(PopupWindow popupWindow) {
        popupWindow.showAtLocation(layoutContainer, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    /**
     * The alpha applies to the whole activity window, and FLAG_DIM_BEHIND is added again on every
     * call.
     */
    private void setWindowAlpha(Float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Returns early on a null view, and otherwise hides the keyboard using that view's window
     * token.
     */
    private void hideKeyboard(Context mContext, View pView) {
        if (pView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void replayComment(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean bean) {
        replyTarget = bean;
        showPopupWindow(replyPopup);
        replyMode = true;
    }

    /**
     * Exposes replyMode to callers outside this activity.
     */
    public boolean isReplyUser() {
        return replyMode;
    }

    @Override
    public void viewUserInfo(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean bean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to the current comment dialog.
        if (commentDialog == null) {
            commentDialog = CommentPopup.newInstance();
        }
        // Result code 1004 with request 110, from the photo picker, appends the picked items. Code
        // 1004 with another request, or with no data, shows a toast. Code 1005 with request 1003,
        // from the album preview, replaces the list with the items left after the preview.
        if (resultCode == 1004) {
            if (data != null && requestCode == 110) {
                selectedImages.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
                commentDialog.refreshSelectStarInfo(selectedImages);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 1005)
            if (data != null && requestCode == 1003) {
                selectedImages.clear();
                selectedImages.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items"));
                commentDialog.refreshSelectStarInfo(selectedImages);
            }
    }

    /**
     * Replaces the list reference rather than copying it. If initView has not yet created
     * albumAdapter, it returns before updating the adapter.
     */
    public void refreshSelectStarInfo(ArrayList<ImageItem> images) {
        selectedImages = images;
        if (albumAdapter == null)
            return;
        albumAdapter.setImageList(selectedImages);
    }

    @Override
    public void isTitleChange(boolean flag) {

    }

    @Override
    public void refreshFollowStarInfo(boolean follow, boolean isChanged) {

    }

    public void likeCall() {

    }

    @Override
    public void releaseCall() {

    }

    @Override
    public void commentItem(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean bean) {
        if (System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            FragmentManager fragmentManager = getSupportFragmentManager();
            commentDialog = CommentPopup.newInstance();
            StarInfo starInfo = new StarInfo();
            starInfo.setStarId(commentId);
            starInfo.setReplyCommentId(bean.getCommentId());
            this.starInfo = starInfo;

            commentDialog.setCallDialogFragment(this, starInfo, true, null, new ArrayList<>(), "always");

            // The dialog is shown only if it has not been added yet.
            if (!commentDialog.isAdded()) {
                commentDialog.show(fragmentManager, "custom");
                commentDialog.setCancelable(true);
                // The first call only clears the flag; later calls open the keyboard
                if (keyboardPending) {
                    keyboardPending = !keyboardPending;
                } else {
                    commentDialog.openInputKeyBoard(true);
                }
            }
        }
    }

    @Override
    public void goodLikeItem(final TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean bean) {
        if (bean.getIsLike() == 0) {
            if (bean == null) {
                return;
            }
            HttpRequestUtil.get("http://api.example/app/android/topicComment/addLike?commentId=" + bean.getCommentId(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto baseDto = JSON.parseObject(response.toString(),MyBaseDto.class);
                        if (baseDto.getCode().equals("00000000")) {
                            bean.setLikeCount(bean.getLikeCount() + 1);
                            bean.setIsLike(1);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(TopicMainDetailCommentActivity.this, baseDto.getMessage());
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
                    ToastUtil.show(TopicMainDetailCommentActivity.this, "点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        } else if (bean != null) {
            HttpRequestUtil.get("http://api.example/app/android/topicComment/removeLike?commentId=" + bean.getCommentId(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!StringUtil.isEmpty(response.toString())) {
                        MyBaseDto baseDto = JSON.parseObject(response.toString(),MyBaseDto.class);
                        if (baseDto.getCode().equals("00000000")) {
                            bean.setLikeCount(JSON.parseObject(baseDto.getData(), UnLikeVo.class).getLikeCount());
                            bean.setIsLike(0);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(TopicMainDetailCommentActivity.this, baseDto.getMessage());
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
                    ToastUtil.show(TopicMainDetailCommentActivity.this, "取消点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        }
    }

    @Override
    public void commentDetailItem(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean bean) {

    }

    @Override
    public void longPress(final TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean bean) {
        if (System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            FragmentManager fragmentManager = getSupportFragmentManager();

            actionDialog = TopicCommentPopup.newInstance();
            actionHelper = actionDialog;
            actionHelper.clipBoard(bean);
            StarInfo starInfo = new StarInfo();
            starInfo.setStarId("1");
            actionDialog.setCallDialogFragment(this, starInfo,
                    true, new ArrayList<>(),new ArrayList<>());
            actionDialog.show(fragmentManager, "custom");
            actionDialog.setCancelable(false);
        }
    }

    @Override
    public void joinFansClub() {

    }

    @Override
    public void quitSuccess() {

    }

    @Override
    public void joinSuccess() {

    }

    /**
     * Toggles the like on the top comment, chosen by detailBean's flag. On the success code,
     * addLike raises the local count by one, while removeLike takes the count from the UnLikeVo in
     * the response data. Both then update the header count and icon, and any other code shows the
     * server message.
     */
    private void checkClipboard() {
        if (detailBean.getIsLike() == false) {
            HttpRequestUtil.get("http://api.example/app/android/topicComment/addLike?commentId=" + commentId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!StringUtil.isEmpty(response.toString())) {

                        MyBaseDto baseDto = JSON.parseObject(response.toString(),MyBaseDto.class);
                        if (baseDto.getCode().equals("00000000")) {
                            detailBean.setLikeCount(detailBean.getLikeCount() + 1);
                            detailBean.setIsLike(true);
                            likeCountText.setText(detailBean.getLikeCount() + "");
                            // Same visibility rule as initDetailTopInfo: the count view is hidden
                            // at 0 and shown otherwise.
                            if (detailBean.getLikeCount() == 0) {
                                likeCountText.setVisibility(View.GONE);
                            } else {
                                likeCountText.setVisibility(View.VISIBLE);
                            }
                            if (detailBean.getIsLike()) {
                                likeIcon.setImageDrawable(ContextCompat.getDrawable(TopicMainDetailCommentActivity.this, R.drawable.total_hink));
                            } else {
                                likeIcon.setImageDrawable(ContextCompat.getDrawable(TopicMainDetailCommentActivity.this, R.drawable.icon_topic_like_gray));
                            }
                        } else {
                            ToastUtil.show(TopicMainDetailCommentActivity.this, "点赞：" + baseDto.getMessage());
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
                    ToastUtil.show(TopicMainDetailCommentActivity.this, "点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        } else {
            HttpRequestUtil.get("http://api.example/app/android/topicComment/removeLike?commentId=" + commentId, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!StringUtil.isEmpty(response.toString())) {

                        MyBaseDto baseDto = JSON.parseObject(response.toString(),MyBaseDto.class);
                        if (baseDto.getCode().equals("00000000")) {
                            UnLikeVo unLikeVo = JSON.parseObject(baseDto.getData(),UnLikeVo.class);
                            detailBean.setLikeCount(unLikeVo.getLikeCount());
                            detailBean.setIsLike(false);
                            likeCountText.setText(detailBean.getLikeCount() + "");
                            if (detailBean.getLikeCount() == 0) {
                                likeCountText.setVisibility(View.GONE);
                            } else {
                                likeCountText.setVisibility(View.VISIBLE);
                            }
                            if (detailBean.getIsLike()) {
                                likeIcon.setImageDrawable(ContextCompat.getDrawable(TopicMainDetailCommentActivity.this, R.drawable.icon_home_fans_club_like_red));
                            } else {
                                likeIcon.setImageDrawable(ContextCompat.getDrawable(TopicMainDetailCommentActivity.this, R.drawable.icon_home_fans_club_like_gray));
                            }
                        } else {
                            ToastUtil.show(TopicMainDetailCommentActivity.this, "取消点赞：" + baseDto.getMessage());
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
                    ToastUtil.show(TopicMainDetailCommentActivity.this, "取消点赞" + error.getMessage());
                    super.onResponseError(error);
                }
            }, TAG);
        }
    }

    /**
     * Opens a new comment dialog aimed at the top comment, with postId as the star id and
     * commentId as the reply target. It is throttled by lastClickTime and stores the StarInfo in
     * this.starInfo, which the release branch and each detail response use.
     */
    private void scheduleNetworkCheck() {
        if (System.currentTimeMillis() - lastClickTime > 800) {
            lastClickTime = System.currentTimeMillis();
            FragmentManager fragmentManager = getSupportFragmentManager();
            commentDialog = CommentPopup.newInstance();
            StarInfo starInfo = new StarInfo();
            starInfo.setStarId(postId);
            starInfo.setReplyCommentId(commentId);
            this.starInfo = starInfo;

            commentDialog.setCallDialogFragment(this, starInfo, true, new ArrayList<>(), new ArrayList<>(), "always");

            if (!commentDialog.isAdded()) {
                commentDialog.show(fragmentManager, "custom");
            }
            commentDialog.setCancelable(true);
        }
    }
}
