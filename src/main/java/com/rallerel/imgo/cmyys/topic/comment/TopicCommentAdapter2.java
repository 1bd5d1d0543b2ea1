/*
 * Binds a list of topic posts to the rows of a ListView, and sends each row's taps to a
 * host-supplied CommentActionListener or to detail and profile activities. getView recycles rows
 * through CommentViewHolder. For each row it restores the fold state of the post text from
 * expandStates, shows the post's images in a horizontal RecyclerView with a "current/total"
 * indicator and swipe snapping, and nests a reply list. Most click targets carry their row
 * position as a view tag so the shared onClick can find the post. handlerCommentDelay sets
 * delayedPosition and then forces a rebind, which lets getView fade in one row's add-comment bar.
 */
package com.rallerel.imgo.cmyys.topic.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.k.a.e.c.IndexIndicator;
import b.k.a.e.d.ProgressIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailPageActivity;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.util.DateFormatUtil;
import com.rallerel.imgo.cmyys.util.file.FileUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.loader.ImageLoader;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.view.animation.LikeAnimation;
import com.rallerel.imgo.cmyys.vo.home.FindTopicDetail;
import com.rallerel.imgo.cmyys.vo.topic.TopicPostVos;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 话题评论列表
 */
public class TopicCommentAdapter2 extends BaseAdapter implements View.OnClickListener {
    /**
     * getView and the image adapters cast this to Activity, so the adapter must be constructed
     * with an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row positions index this list directly, and onClick also uses the position stored in a
     * view's tag to look up the post here.
     */
    private List<FindTopicDetail.TopicPostBean> topicPosts;  //话题评论数据
    private TopicPostVos topicPostVos = new TopicPostVos();
    /**
     * Created on the thread that builds the adapter and bound to that thread's Looper, so the
     * delayed rebind and the delayed fade-in both run there.
     */
    private Handler handler;
    /**
     * Replaced on every getView call, so it only ever refers to the reply adapter of the row bound
     * most recently.
     */
    private TopicPostCommentAdapter replyListAdapter;
    private ImagePresenter imagePresenter;

    /**
     * Like the reply adapter, this is rebuilt per bind and holds only the latest row's image
     * adapter.
     */
    private GridImageAdapter imageGridAdapter;
    /**
     * A horizontal finger travel in pixels (MotionEvent coordinates). Moves longer than this
     * update the image indicator; shorter ones only snap the image strip.
     */
    private final int scrollThreshold = 50;

    /**
     * Obtained once per adapter and reused for every full-screen image view opened from any row.
     */
    public Transferee transferee;
    /**
     * Holds the viewer configuration built by the most recent image tap.
     */
    public TransferConfig config;

    public TopicCommentAdapter2(Context context, List<FindTopicDetail.TopicPostBean> topicPosts) {
        this.context = context;
        this.handler = new Handler();
        imagePresenter = new ImagePresenter();
        this.topicPosts = topicPosts;
        inflater = LayoutInflater.from(context);
        transferee = Transferee.getDefault(context);
    }

    /**
     * Swaps the list reference and redraws. expandStates is keyed by post id rather than position,
     * so fold states that were already measured carry over to the new list.
     */
    public void setCommentInfoList(List<FindTopicDetail.TopicPostBean> commentInfoList) {
        this.topicPosts = commentInfoList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topicPosts.size();
    }

    @Override
    public Object getItem(int position) {
        return topicPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a post when the list changes.
        return position;
    }

    /**
     * Must be set through setICommentListener before users tap follow, like, share or add-comment,
     * because those handlers call it without a check.
     */
    private CommentActionListener commentListener;

    public void setICommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Keyed by post id so that a recycled row view restores the fold state of the post it now
     * shows, not of the post it showed before.
     */
    private HashMap<String, Integer> expandStates = new HashMap<>();//-1，未测量行数，1不用展开收起，2，显示全文，3，显示收起
    private int delayedPosition = -1;//延时后更新的位置

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The post is captured by the lambdas below, so each listener acts on the post this bind
        // was for, even after the view is recycled.
        final FindTopicDetail.TopicPostBean post = topicPosts.get(position);

        final CommentViewHolder holder;

        // Standard holder reuse: findViewById runs only when a row is first inflated, and recycled
        // views get their holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic_main_comment, parent, false);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Reset on every bind, because a recycled view may have been changed before.
        holder.contentLayout.setVisibility(View.VISIBLE);

        // Any memberType above zero counts as a member and shows the badge; zero or negative hides
        // it.
        if (post.getTopicPostVo().getMemberType() > 0) {
            //超级会员
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        int status;
        // A post that has never been measured has no entry and falls to -1.
        if (expandStates.containsKey(post.getTopicPostVo().getPostId())) {
            status = expandStates.get(post.getTopicPostVo().getPostId());
        } else {
            status = -1;
        }
        if (status == -1) {
            // The line limit is lifted first so that getLineCount in the pre-draw callback reports
            // the full number of wrapped lines, not a count that an earlier bind on this view had
            // capped.
            holder.contentView.setMaxLines(Integer.MAX_VALUE);
            holder.contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed before anything else so the measurement runs once per bind;
                    // otherwise it would fire on every frame of this view.
                    holder.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int linesCount = holder.contentView.getLineCount();
                    // For example, text that wraps to 8 lines is cut to 5 with an ellipsis, shows
                    // "...全文", and is stored as state 2. Text of 5 lines or fewer is stored as 1
                    // and the toggle is hidden.
                    if (linesCount > 5) {
                        holder.expandView.setVisibility(View.VISIBLE);
                        holder.contentView.setMaxLines(5);
                        holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                        holder.expandView.setText("...全文");
                        expandStates.put(post.getTopicPostVo().getPostId(), html_show);
                    } else {
                        holder.contentView.setEllipsize(null);
                        holder.expandView.setVisibility(View.GONE);
                        expandStates.put(post.getTopicPostVo().getPostId(), no_expand_show);
                    }
                    // Returning true lets the frame draw now, with the truncation already applied.
                    return true;
                }
            });
        } else if (status == 1) {
            // Text that fits in five lines needs no toggle, so the line limit is left as it is.
            holder.expandView.setVisibility(View.GONE);
        } else if (status == 2) {
            // Collapsed: five lines with an end ellipsis and the "...全文" label.
            holder.expandView.setVisibility(View.VISIBLE);
            holder.contentView.setMaxLines(5);
            holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
            holder.expandView.setText("...全文");
        } else if (status == 3) {
            // Expanded: no line limit, no ellipsis, and the "收起" label so the next tap folds the
            // text again.
            holder.contentView.setMaxLines(Integer.MAX_VALUE);
            holder.expandView.setVisibility(View.VISIBLE);
            holder.contentView.setEllipsize(null);
            holder.expandView.setText("收起");
        }
        // Toggles between states 2 and 3 and writes the new state back, so a later bind of the
        // same post shows the choice the user made. For example, collapsed (2) goes to expanded
        // (3), and a second tap returns it to 2.
        holder.expandView.setOnClickListener(v -> {
            // Reads the state that the pre-draw measurement or an earlier tap stored for this
            // post.
            int clickStatus = expandStates.get(post.getTopicPostVo().getPostId());
            if (clickStatus == 2) {
                holder.contentView.setMaxLines(Integer.MAX_VALUE);
                holder.contentView.setEllipsize(null);
                holder.expandView.setText("收起");
                expandStates.put(post.getTopicPostVo().getPostId(), 3);
            } else if (clickStatus == 3 || clickStatus == 1) {
                holder.contentView.setMaxLines(5);
                holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                holder.expandView.setText("...全文");
                expandStates.put(post.getTopicPostVo().getPostId(), 2);
            }
        });

        //延时再显示添加评论
        if (holder.addCommentLayout.getVisibility() == View.GONE && delayedPosition >= 3 && delayedPosition == position + ((ListView) parent).getHeaderViewsCount()) {
            //渐显效果
            delayedPosition = -1;
            // Fires only for the row that handlerCommentDelay targeted: the stored position is
            // compared with this row's position plus the ListView's header count. It is then reset
            // to -1 so only one bind starts the fade. Example: handlerCommentDelay(5) with one
            // header matches the row at adapter position 4.
            handler.postDelayed(() -> {
                // Runs the alpha ramp off the main thread so the sleeps do not block the UI. Each
                // alpha value is posted back to the UI thread, because views may only be changed
                // there.
                ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(() -> {
                    // A hundred steps from 0.01 to 1.00 with a 10 ms sleep between them give a
                    // fade of about one second.
                    for (float i = 1; i <= 100; i++) {
                        final float alpha = i / 100;
                        ((Activity) context).runOnUiThread(() -> {
                            holder.addCommentLayout.setAlpha(alpha);
                        });
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Visibility is set on the main thread right after the fade job is submitted, so
                // the layout appears while its alpha is still rising.
                holder.addCommentLayout.setVisibility(View.VISIBLE);
            }, 600);
        }
        holder.avatarView.setBorderWidth(3);
        holder.avatarView.setBorderColor(Color.parseColor("#E5EDF8"));

        // The avatar shows the post author, while headIcon always shows the signed-in user's face
        // from ObjectConstants.userInfoToTwo.
        imagePresenter.displayImageWithGlide(context, post.getTopicPostVo().getUserImg(), holder.avatarView);
        imagePresenter.displayImageWithGlide(context, ObjectConstants.userInfoToTwo.getFaceImg(), holder.headIcon);
        holder.nameView.setText(post.getTopicPostVo().getUserNickName());
        // createTime is parsed as epoch milliseconds. A value that is not numeric would make
        // Long.valueOf throw here.
        holder.timeView.setText(DateFormatUtil.formatToStringTimeForMinite(new Date(Long.valueOf(post.getTopicPostVo().getCreateTime()))));

        // The like state is reapplied on each bind, so a recycled row never keeps the icon of the
        // post it showed before.
        if (post.getTopicPostVo().isLike()) {
            //如果当前点赞
            holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_fans_club_like_red)) ;
        } else {
            holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_fans_club_like_gray)) ;
        }


        // The position tags let the shared onClick handler find the post for whichever of these
        // views was tapped.
        holder.infoLayout.setTag(position);
        holder.addCommentLayout.setTag(position);
        holder.likeLayout.setTag(position);

        holder.commentLayout.setTag(position);
        holder.shareLayout.setTag(position);

        holder.joinButton.setTag(position);

        holder.enterDetailView.setTag(position);

        holder.contentView.setTag(position);
        // Tapping the post text opens the detail page without raising the input box (see onClick).
        holder.contentView.setOnClickListener(this);

        holder.infoLayout.setOnClickListener(this);
        holder.addCommentLayout.setOnClickListener(this);
        holder.likeLayout.setOnClickListener(this);

        holder.enterDetailView.setOnClickListener(this);
        holder.commentLayout.setOnClickListener(this);

        holder.shareLayout.setOnClickListener(this);
        // The button is marked as followed at once, before careTopicMain reports the follow to the
        // host; the isFollow check further down decides the label on the next bind.
        holder.joinButton.setOnClickListener(v -> {
            holder.joinButton.setText("已关注");
            holder.joinButton.setBackgroundResource(R.drawable.shape_fans_club_join_bg);
            commentListener.careTopicMain(post);
        });

        // The avatar and the nickname both open the author's profile and pass userUniId as a
        // string extra.
        holder.avatarView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MyDailyActivity.class);
            intent.putExtra("userUniId", String.valueOf(post.getTopicPostVo().getUserUniId()));
            context.startActivity(intent);
        });
        holder.nameView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MyDailyActivity.class);
            intent.putExtra("userUniId", String.valueOf(post.getTopicPostVo().getUserUniId()));
            context.startActivity(intent);
        });

        // A new horizontal layout manager is made per bind. The touch listener below captures it
        // to read the first and last visible image indexes.
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        imageLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.imageGrid.setLayoutManager(imageLayoutManager);

        // 判断话题图片设置当前位置
        if (post.getTopicPostVo().getContentImgList().size() > 0) {
            // The "current/total" indicator only appears for posts with two or more images and
            // always starts at 1. For example, four images show "1/4"; one image or none hides it.
            holder.currentPositionView.setVisibility(View.VISIBLE);
            holder.currentPositionBgView.setVisibility(View.VISIBLE);
            if (post.getTopicPostVo().getContentImgList().size() == 1) {
                holder.currentPositionView.setVisibility(View.GONE);
                holder.currentPositionBgView.setVisibility(View.GONE);
            } else {
                holder.currentPositionView.setVisibility(View.VISIBLE);
                holder.currentPositionBgView.setVisibility(View.VISIBLE);
                holder.currentPositionView.setText("1" + "/" + post.getTopicPostVo().getContentImgList().size());
            }
        } else {
            holder.currentPositionView.setVisibility(View.GONE);
            holder.currentPositionBgView.setVisibility(View.GONE);
        }

        // A zero count hides the label, but the text is still set, so the label is current
        // whenever it is shown again.
        if (post.getTopicPostVo().getLikeCount() == 0) {
            holder.likeCountView.setVisibility(View.GONE);
        } else {
            holder.likeCountView.setVisibility(View.VISIBLE);
        }

        holder.likeCountView.setText(post.getTopicPostVo().getLikeCount() + "个赞");
        //评论数
        if (post.getTopicPostVo().getCommentCount() > 0) {
            // The link shows the reply total, for example "查看12条评论", and is hidden when there are
            // no replies.
            holder.enterDetailView.setVisibility(View.VISIBLE);
            holder.enterDetailView.setText("查看" + post.getTopicPostVo().getCommentCount() + "条评论");
        } else {
            holder.enterDetailView.setVisibility(View.GONE);
        }

        // Built from this post's image list, so each bind shows only the current post's pictures.
        imageGridAdapter = new GridImageAdapter((Activity) context, post.getTopicPostVo().getContentImgList());

        // Tapping an image opens the full-screen viewer. The viewer is bound to this row's image
        // RecyclerView through R.id.img_grid, can be dragged to close, and saves the pressed image
        // through FileUtil on a long press.
        imageGridAdapter.setOnBigImageListener((contentImgList, index) -> {
            // 设置图片的转换配置，主要是转入数据源集合
            config = TransferConfig.build()
                    .setSourceImageList(contentImgList)
                    .setMissPlaceHolder(R.drawable.ic_default_image_)
                    .setErrorPlaceHolder(R.drawable.ic_default_image_).setProgressIndicator(new ProgressIndicator())
                    .setIndexIndicator(new IndexIndicator())
                    .setImageLoader(ImageLoader.with(context.getApplicationContext()))
                    .setJustLoadHitImage(true).enableDragClose(true)
                    .setOnLongClcikListener((fragment, imageUri, position1) -> FileUtil.saveImageFile(context, transferee, imageUri))
                    // 绑定RecyclerView
                    .bindRecyclerView(holder.imageGrid, R.id.img_grid);
            // Opens the viewer on the image that was tapped instead of the first one.
            config.setNowThumbnailIndex(index);
            // 显示转换fragment
            transferee.apply(config).show();
        });

        // The item animator is set again on each bind, together with the fresh adapter.
        holder.imageGrid.setAdapter(imageGridAdapter);
        // 设置图片列表的条目动画
        holder.imageGrid.setItemAnimator(new DefaultItemAnimator());

        holder.contentView.setText(post.getTopicPostVo().getContent());
        // The holder is reused across posts, so the previous touch listener must be removed.
        // Otherwise listeners would pile up, and the old ones would update the indicator with an
        // earlier post's image count.
        if (holder.imageTouchListener != null) {
            holder.imageGrid.removeOnItemTouchListener(holder.imageTouchListener);
        }
        // Snaps the image strip after a horizontal drag and updates the indicator. It only watches
        // the events and returns false, so the RecyclerView still scrolls as usual.
        holder.imageTouchListener = new RecyclerView.OnItemTouchListener() {
            float startX;
            float startY;
            float endX;
            float endY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // The touch-down point is kept in the listener's own fields so the drag
                        // can be measured on release.
                        startX = ev.getX();
                        startY = ev.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = ev.getX();
                        endY = ev.getY();
                        // dx is positive when the finger moved right, which brings earlier images
                        // into view, and negative when it moved left.
                        float dx = endX - startX;// >0，滚动条向后移动;<0,滚动条向前移动
                        try {
                            // Example: a 120 px move right with images 1 and 2 partly visible
                            // (first visible index 1) shows "2/N" and snaps to index 1.
                            if (dx > scrollThreshold) {
                                if (post.getTopicPostVo().getContentImgList().size() == 1) {
                                    holder.currentPositionView.setVisibility(View.GONE);
                                    holder.currentPositionBgView.setVisibility(View.GONE);
                                } else {
                                    holder.currentPositionView.setVisibility(View.VISIBLE);
                                    holder.currentPositionBgView.setVisibility(View.VISIBLE);
                                    holder.currentPositionView.setText((imageLayoutManager.findFirstVisibleItemPosition() + 1) + "/" + post.getTopicPostVo().getContentImgList().size());
                                }

                                holder.imageGrid.smoothScrollToPosition(imageLayoutManager.findFirstVisibleItemPosition());
                            } else if (dx <= scrollThreshold && dx >= 0) {
                                // A small move right, 0 to 50 px, snaps toward the last visible
                                // image instead.
                                holder.imageGrid.smoothScrollToPosition(imageLayoutManager.findLastVisibleItemPosition());
                            }

                            // Example: a 120 px move left with last visible index 2 shows "3/N"
                            // and snaps to index 2. Moves of 50 px or less in either direction
                            // only snap and leave the indicator as it is.
                            if (dx < -scrollThreshold) {
                                if (post.getTopicPostVo().getContentImgList().size() == 1) {
                                    holder.currentPositionView.setVisibility(View.GONE);
                                } else {
                                    holder.currentPositionView.setVisibility(View.VISIBLE);
                                    holder.currentPositionView.setText((imageLayoutManager.findLastVisibleItemPosition() + 1) + "/" + post.getTopicPostVo().getContentImgList().size());
                                }

                                holder.imageGrid.smoothScrollToPosition(imageLayoutManager.findLastVisibleItemPosition());
                            } else if (dx >= -scrollThreshold && dx <= 0) {
                                holder.imageGrid.smoothScrollToPosition(imageLayoutManager.findFirstVisibleItemPosition());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false keeps the gesture with the RecyclerView's own scrolling and with
                // the image click handling.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        holder.imageGrid.addOnItemTouchListener(holder.imageTouchListener);


        // 判断自己不能关注自己
        if (ObjectConstants.userInfoToTwo.getUserUniId().equals(post.getTopicPostVo().getUserUniId())) {
            // Compares user ids so that users never see a follow button on their own posts.
            holder.joinButton.setVisibility(View.GONE);
        } else {
            holder.joinButton.setVisibility(View.VISIBLE);
        }

        // The title gets a leading '#' so it shows as a hashtag.
        holder.titleView.setText("#" + post.getTopicPostVo().getTitle());
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        commentLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.commentList.setLayoutManager(commentLayoutManager);
        // Each row gets its own reply adapter, built from this post and this row's image strip.
        replyListAdapter = new TopicPostCommentAdapter((Activity) context, post, holder.imageGrid);
        holder.commentList.setAdapter(replyListAdapter);

        // 设置话题是否已经被关注
        if (post.getTopicPostVo().getIsFollow() == 1) {
            // A followed post gets a disabled button, so it cannot be followed twice.
            holder.joinButton.setEnabled(false);
            holder.joinButton.setText("已关注");
            holder.joinButton.setBackgroundResource(R.drawable.shape_fans_club_join_bg);
        } else {
            holder.joinButton.setEnabled(true);
            holder.joinButton.setText("关注");
            // Puts back the background captured when the row was inflated, because a recycled view
            // may still carry the followed background.
            holder.joinButton.setBackground(holder.joinButtonBg);
        }

        // The animation targets likeIcon and uses the red like drawable.
        LikeAnimation likeAnimation = new LikeAnimation.Builder(holder.likeIcon, R.drawable.icon_home_fans_club_like_red).create();
        // This replaces the adapter-wide listener set on likeLayout above, so like taps come here
        // and not to onClick.
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_like:
                        // The host gets likePoint for both like and unlike; the animation only
                        // plays when going from not-liked to liked.
                        if (!post.getTopicPostVo().isLike()) {
                            commentListener.likePoint(post);
                            likeAnimation.show();
                        } else {
                            commentListener.likePoint(post);
                        }
                        break;
                }
            }
        });

        return convertView;
    }
    /**
     * Stores the list position (headers counted) and rebinds all rows after 500 ms. The next bind
     * of the row at that position, if its add-comment layout is gone, then starts the fade-in, but
     * only when the stored position is at least 3.
     */
    public void handlerCommentDelay(int position) {
        delayedPosition = position;
        // The rebind through notifyDataSetChanged is what lets getView see the new
        // delayedPosition. Without it, the fade would only start on some later rebind.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 500);
    }
    @Override
    public void onClick(View v) {
        // The tag holds the row position set in getView, not counting list headers, so it indexes
        // topicPosts directly.
        int position = (int) v.getTag();

        FindTopicDetail.TopicPostBean post = topicPosts.get(position);
        // The handler checks the id of the tapped view to pick the callback or activity for it.
        if (v.getId() == R.id.ll_add_topic_comment) {
            commentListener.saveTopicComment(post);
        }
        if (v.getId() == R.id.layout_share) {
            commentListener.addShare(post);
        }
        if (v.getId() == R.id.layout_comment) {
            // The comment button opens the detail page with popInput set to true, so the input box
            // opens there. A failure to start the activity is only printed.
            try {
                context.startActivity(new Intent(context, TopicMainDetailPageActivity.class).putExtra("postId", post.getTopicPostVo().getPostId())
                        .putExtra("popInput", true).putExtra("topicTitle", post.getTopicPostVo().getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Tapping the post text opens the same detail page without popInput.
        if (v.getId() == R.id.tv_fans_content) {
            context.startActivity(new Intent(context, TopicMainDetailPageActivity.class).putExtra("postId", post.getTopicPostVo().getPostId())
                    .putExtra("topicTitle", post.getTopicPostVo().getTitle()));
        }
        // The "view N replies" link also opens the detail page with the input raised.
        if (v.getId() == R.id.tv_enter_topic_detail) {
            context.startActivity(new Intent(context, TopicMainDetailPageActivity.class).putExtra("postId", post.getTopicPostVo().getPostId())
                    .putExtra("popInput", true).putExtra("topicTitle", post.getTopicPostVo().getTitle()));
        }

    }

    /**
     * Holds the row's views, found once at inflation. It also keeps the per-row touch listener and
     * the join button's original background so that later binds can undo earlier changes.
     */
    class CommentViewHolder {
        private TextView nameView, timeView, contentView, likeCountView, expandView, replyBtn,currentPositionView,currentPositionBgView;
        private NoScrollListView listView;
        private ImageView am_imgstar;
        private RecyclerView commentList;
        private LinearLayout addCommentLayout, likeLayout, commentLayout, shareLayout;
        private RelativeLayout infoLayout, contentLayout;

        private CircleImageView avatarView, headIcon;
        private RecyclerView imageGrid;
        private TextView enterDetailView, joinButton, titleView;

        private ImageView vipIcon;

        private ImageView likeIcon;

        private RecyclerView.OnItemTouchListener imageTouchListener;

        private Drawable joinButtonBg;

        public CommentViewHolder(View baseView) {
            contentLayout = (RelativeLayout) baseView.findViewById(R.id.layout_content);
            nameView = (TextView) baseView.findViewById(R.id.tv_item_detail_name);
            timeView = (TextView) baseView.findViewById(R.id.tv_item_detail_time);
            am_imgstar = (ImageView) baseView.findViewById(R.id.img_item_detail_star);
            avatarView = (CircleImageView) baseView.findViewById(R.id.civ_item_detail_avatar);
            infoLayout = (RelativeLayout) baseView.findViewById(R.id.layout_item_detail_info);
            replyBtn = (TextView) baseView.findViewById(R.id.tv_item_detail_reply_content);
            listView = (NoScrollListView) baseView.findViewById(R.id.lv_recommand_topic);
            imageGrid = (RecyclerView) baseView.findViewById(R.id.grid_fans_image);
            commentList = (RecyclerView) baseView.findViewById(R.id.rc_comment_two);
            addCommentLayout = (LinearLayout) baseView.findViewById(R.id.ll_add_topic_comment);
            enterDetailView = (TextView) baseView.findViewById(R.id.tv_enter_topic_detail);
            currentPositionView = (TextView)baseView.findViewById(R.id.tv_big_current_position);
            currentPositionBgView = (TextView)baseView.findViewById(R.id.tv_big_current_position_bg);
            likeCountView = (TextView) baseView.findViewById(R.id.tv_good_num);
            likeLayout = (LinearLayout) baseView.findViewById(R.id.layout_like);
            shareLayout = (LinearLayout) baseView.findViewById(R.id.layout_share);
            likeIcon = (ImageView) baseView.findViewById(R.id.img_fans_club_like_num);
            headIcon = (CircleImageView) baseView.findViewById(R.id.ci_topic_my_head_icon);
            joinButton = (TextView) baseView.findViewById(R.id.tv_fans_club_join);
            titleView = (TextView) baseView.findViewById(R.id.tv_topic_title_item);
            expandView = (TextView) baseView.findViewById(R.id.tv_fans_content_expand);
            contentView = (TextView) baseView.findViewById(R.id.tv_fans_content);
            commentLayout = (LinearLayout) baseView.findViewById(R.id.layout_comment);
            vipIcon = (ImageView) baseView.findViewById(R.id.img_vip);
            // Captured before any bind changes the button, so it is the layout's own background
            // that later binds restore.
            joinButtonBg = joinButton.getBackground();

        }

    }

    /**
     * The host implements this to carry out the adding of comments, likes, shares and follows that
     * a row asks for; every method gets the post of the tapped row.
     */
    public interface CommentActionListener {

        void saveTopicComment(FindTopicDetail.TopicPostBean cambasPostBean);

        void replayComment(FindTopicDetail.TopicPostBean cambasPostBean);

        void likePoint(FindTopicDetail.TopicPostBean cambasPostBean);

        void addShare(FindTopicDetail.TopicPostBean cambasPostBean);

        void careTopicMain(FindTopicDetail.TopicPostBean cambasPostBean);

        void viewUserInfo(FindTopicDetail.TopicPostBean cambasPostBean);
    }

    //不处理事件的状态
    private static final int no_expand_show = 1;

    //折叠显示全文状态
    private static final int html_show = 2;
}
