/*
 * Binds a ListView of topic posts, each row showing the author, time, like and VIP state, a
 * horizontally paged strip of post images, a nested comment list and collapsible text. getView
 * rebuilds every listener and nested adapter on each bind, and keeps per-post expand state in
 * expandStates keyed by post id so it survives view recycling. Clicks on tagged views reach
 * onClick, which looks up the row by its position tag and either starts a topic or detail activity
 * or calls the CommentActionListener. handlerCommentDelay records a row and refreshes the list so
 * that row's getView fades in its add-comment box once.
 */
package com.rallerel.imgo.cmyys.topic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.k.a.e.c.IndexIndicator;
import b.k.a.e.d.ProgressIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;

import com.handmark.pulltorefresh.library.NoScrollListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.topic.comment.GridImageAdapter;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailPageActivity;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.util.DateFormatUtil;
import com.rallerel.imgo.cmyys.util.file.FileUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.loader.ImageLoader;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.util.widget.recyclerview.XRecyclerView;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.view.animation.LikeAnimation;
import com.rallerel.imgo.cmyys.vo.my.MyDailyTopicVo;
import com.rallerel.imgo.cmyys.vo.topic.TopicPostVos;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TopicCommentAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created with the no-argument constructor, so posted runnables run on the looper of the
     * thread that builds the adapter, normally the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * -1 means no pending row. It is set by handlerCommentDelay to a list position (headers
     * counted) and consumed once in getView by that row when it is 3 or more.
     */
    private int commentPosition = -1;
    private CommentActionListener actionListener;
    private ImagePresenter imagePresenter;
    private List<MyDailyTopicVo> dataList;
    private TopicCommentAdapter2 commentListAdapter;
    private GridImageAdapter bigImageAdapter;
    public TransferConfig config;
    public Transferee transferee;
    /**
     * Minimum horizontal travel, in touch pixels, between finger down and finger up that counts as
     * a swipe in the image strip.
     */
    private int swipeThreshold = 50;
    /**
     * Maps post id to text state: absent means not yet measured, 1 means five lines or fewer with
     * no toggle, 2 means collapsed to five lines, and 3 means fully expanded.
     */
    private HashMap<String, Integer> expandStates = new HashMap<>();
    /**
     * One follow flag shared by all rows: 1 shows every follow button disabled as "已关注", and any
     * other value shows an enabled "关注".
     */
    private int followState = 0;

    /**
     * The 500 ms delay lets the list settle before the refresh; the refresh then makes each row's
     * getView compare itself with commentPosition.
     */
    public void handlerCommentDelay(int position) {
        commentPosition = position;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 500);
    }

    /**
     * context must be an Activity, because getView casts it to Activity for the nested adapters
     * and for runOnUiThread. One Transferee viewer is shared by every row.
     */
    public TopicCommentAdapter(Context context, List<MyDailyTopicVo> dataList) {
        new TopicPostVos();
        this.context = context;
        this.dataList = dataList;
        imagePresenter = new ImagePresenter();
        inflater = LayoutInflater.from(context);
        transferee = Transferee.getDefault(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row with no recycled view inflates a new layout and stores a CommentViewHolder in its
        // tag; recycled rows reuse that holder, so every view state set below must be reset on
        // each bind.
        MyDailyTopicVo myDailyTopicVo = dataList.get(position);
        final CommentViewHolder viewHolder;
        CommentViewHolder finalHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic_main_comment, parent, false);
            viewHolder = new CommentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }
        viewHolder.contentLayout.setVisibility(View.VISIBLE);
        viewHolder.avatar.setBorderWidth(3);
        viewHolder.avatar.setBorderColor(Color.parseColor("#E5EDF8"));
        //加载头像数据
        imagePresenter.displayImageWithGlide(context, myDailyTopicVo.getTopicPostVo().getUserImg(), viewHolder.avatar);
        // The small head icon always shows the logged-in user's face image from
        // ObjectConstants.userInfoToTwo, not the post author's.
        imagePresenter.displayImageWithGlide(context, ObjectConstants.userInfoToTwo.getFaceImg(), viewHolder.headIcon);
        viewHolder.nameText.setText(myDailyTopicVo.getTopicPostVo().getUserNickName());
        // The create time is turned into a long and passed to Date, which reads it as milliseconds
        // since the epoch.
        viewHolder.timeText.setText(DateFormatUtil.formatToStringDateEn(new Date(Long.valueOf(myDailyTopicVo.getTopicPostVo().getCreateTime()))));
        if (myDailyTopicVo.getTopicPostVo().getIsLike()) {
            //喜欢
            viewHolder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_fans_club_like_red));
        } else {
            //未喜欢
            viewHolder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_fans_club_like_gray));
        }
        if (myDailyTopicVo.getTopicPostVo().getMemberType() > 0) {
            //vip用户
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }
        //动画
        LikeAnimation likeAnimation = new LikeAnimation.Builder(viewHolder.likeIcon, R.drawable.icon_home_fans_club_like_red).create();
        // Both branches report the like toggle to the listener, but the heart animation plays only
        // when the post was not yet liked. actionListener is called without a null check, so
        // setICommentListener must run before rows are clicked.
        viewHolder.likeLayout.setOnClickListener(view -> {
            if (view.getId() == R.id.layout_like) {
                if (!myDailyTopicVo.getTopicPostVo().getIsLike()) {
                    actionListener.likePoint(myDailyTopicVo);
                    likeAnimation.show();
                } else {
                    actionListener.likePoint(myDailyTopicVo);
                }
            }
        });
        // Each clickable view carries the row's adapter position so the shared onClick can fetch
        // the post from dataList; this position does not count list headers.
        viewHolder.infoLayout.setTag(position);
        viewHolder.topicTitleText.setTag(position);
        viewHolder.addCommentLayout.setTag(position);
        viewHolder.enterDetailText.setTag(position);
        viewHolder.likeLayout.setTag(position);
        viewHolder.shareLayout.setTag(position);
        viewHolder.joinText.setTag(position);
        viewHolder.commentLayout.setTag(position);
        viewHolder.contentText.setTag(position);
        viewHolder.contentText.setOnClickListener(this);
        viewHolder.infoLayout.setOnClickListener(this);
        viewHolder.addCommentLayout.setOnClickListener(this);
        viewHolder.enterDetailText.setOnClickListener(this);
        viewHolder.commentLayout.setOnClickListener(this);
        viewHolder.shareLayout.setOnClickListener(this);
        viewHolder.topicTitleText.setOnClickListener(this);
        finalHolder = viewHolder;
        // The label switches to "已关注" at once, before the listener reports the follow; the next
        // bind resets it from followState.
        viewHolder.joinText.setOnClickListener(view -> {
            finalHolder.joinText.setText("已关注");
            actionListener.careTopicMain(myDailyTopicVo);
        });
        viewHolder.avatar.setOnClickListener(view -> {
            Intent intent = new Intent(context, MyDailyActivity.class);
            intent.putExtra("userUniId", String.valueOf(myDailyTopicVo.getTopicPostVo().getUserUniId()));
            context.startActivity(intent);
        });
        // A fresh horizontal layout manager is made on every bind, and the swipe listener below
        // captures this instance to read the visible positions.
        LinearLayoutManager mManager = new LinearLayoutManager(context.getApplicationContext());
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.imageGrid.setLayoutManager(mManager);
        // The "n/total" label appears only for two or more images and starts at the first one, for
        // example "1/3" for three images.
        if (myDailyTopicVo.getTopicPostVo().getContentImgList().size() > 0) {
            viewHolder.positionText.setVisibility(View.VISIBLE);
            viewHolder.positionBgText.setVisibility(View.VISIBLE);
            if (myDailyTopicVo.getTopicPostVo().getContentImgList().size() == 1) {
                viewHolder.positionText.setVisibility(View.GONE);
                viewHolder.positionBgText.setVisibility(View.GONE);
            } else {
                viewHolder.positionText.setVisibility(View.VISIBLE);
                viewHolder.positionBgText.setVisibility(View.VISIBLE);
                viewHolder.positionText.setText("1/" + myDailyTopicVo.getTopicPostVo().getContentImgList().size());
            }
        } else {
            viewHolder.positionText.setVisibility(View.GONE);
            viewHolder.positionBgText.setVisibility(View.GONE);
        }
        if (myDailyTopicVo.getTopicPostVo().getLikeCount() == 0) {
            viewHolder.likeCountText.setVisibility(View.GONE);
        } else {
            viewHolder.likeCountText.setVisibility(View.VISIBLE);
        }
        //点赞数量
        viewHolder.likeCountText.setText(myDailyTopicVo.getTopicPostVo().getLikeCount() + "个赞");
        if (myDailyTopicVo.getTopicPostVo().getCommentCount() > 0) {
            viewHolder.enterDetailText.setVisibility(View.VISIBLE);
            viewHolder.enterDetailText.setText("查看" + myDailyTopicVo.getTopicPostVo().getCommentCount() + "条评论");
        } else {
            viewHolder.enterDetailText.setVisibility(View.GONE);
        }
        // A new image adapter is built on every bind, and the field keeps only the latest.
        // Clicking an image opens the shared Transferee viewer at that index. The viewer is bound
        // to this row's strip so it can locate the thumbnails by R.id.img_grid. A long press saves
        // the image through FileUtil.
        bigImageAdapter = new GridImageAdapter((Activity) context, myDailyTopicVo.getTopicPostVo().getContentImgList());
        bigImageAdapter.setOnBigImageListener((imageList, position1) -> {
            config = TransferConfig.build()
                    .setSourceImageList(imageList)
                    .setMissPlaceHolder(R.drawable.ic_default_image_)
                    .setErrorPlaceHolder(R.drawable.ic_default_image_)
                    .setProgressIndicator(new ProgressIndicator())
                    .setIndexIndicator(new IndexIndicator())
                    .setImageLoader(ImageLoader.with(context.getApplicationContext()))
                    .setJustLoadHitImage(true)
                    .enableDragClose(true)
                    .setOnLongClcikListener((imageView, imageUrl, pos) -> FileUtil.saveImageFile(context, transferee, imageUrl))
                    .bindRecyclerView(finalHolder.imageGrid, R.id.img_grid);
            config.setNowThumbnailIndex(position1);
            transferee.apply(config).show();
        });
        viewHolder.imageGrid.setAdapter(bigImageAdapter);
        viewHolder.contentText.setText(myDailyTopicVo.getTopicPostVo().getContent());
        // Holders are reused, so the listener from the previous bind is removed first; otherwise
        // each rebind would stack another listener acting on an older post.
        if (viewHolder.gridTouchListener != null) {
            viewHolder.imageGrid.removeOnItemTouchListener(viewHolder.gridTouchListener);
        }
        // Snaps the strip after a gesture. With finger down at x=300 and up at x=200, s is -100,
        // which is below -50. The label then shows the last visible position plus one, and the
        // strip scrolls to that item. A 30-pixel move right scrolls to the last visible item, and
        // 30 pixels left scrolls to the first.
        viewHolder.gridTouchListener = new RecyclerView.OnItemTouchListener() {
            float startX;
            float startY;
            float endX;
            float endY;
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = e.getX();
                        startY = e.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = e.getX();
                        endY = e.getY();
                        try {
                            //按水平滑动距离切换图片并更新位置提示
                            float s = endX - startX;
                            if (s > swipeThreshold) {
                                if (myDailyTopicVo.getTopicPostVo().getContentImgList().size() == 1) {
                                    finalHolder.positionText.setVisibility(View.GONE);
                                    finalHolder.positionBgText.setVisibility(View.GONE);
                                } else {
                                    finalHolder.positionText.setVisibility(View.VISIBLE);
                                    finalHolder.positionBgText.setVisibility(View.VISIBLE);
                                    finalHolder.positionText.setText((mManager.findFirstVisibleItemPosition() + 1) + "/" + myDailyTopicVo.getTopicPostVo().getContentImgList().size());
                                }
                                finalHolder.imageGrid.smoothScrollToPosition(mManager.findFirstVisibleItemPosition());

                            } else if (s <= swipeThreshold && s >= 0) {
                                //自己本身
                                finalHolder.imageGrid.smoothScrollToPosition(mManager.findLastVisibleItemPosition());
                            }
                            if (s < -swipeThreshold) {
                                if (myDailyTopicVo.getTopicPostVo().getContentImgList().size() == 1) {
                                    finalHolder.positionText.setVisibility(View.GONE);
                                } else {
                                    finalHolder.positionText.setVisibility(View.VISIBLE);
                                    finalHolder.positionText.setText((mManager.findLastVisibleItemPosition() + 1) + "/" + myDailyTopicVo.getTopicPostVo().getContentImgList().size());
                                }
                                finalHolder.imageGrid.smoothScrollToPosition(mManager.findLastVisibleItemPosition());

                            } else if (s >= -swipeThreshold && s <= 0) {
                                //自己本身
                                finalHolder.imageGrid.smoothScrollToPosition(mManager.findFirstVisibleItemPosition());
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        break;
                }
                // Returning false never intercepts, so the RecyclerView still scrolls with the
                // finger, and this listener only reacts when the finger lifts.
                return false;
            }
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        };
        viewHolder.imageGrid.addOnItemTouchListener(viewHolder.gridTouchListener);
        viewHolder.topicTitleText.setText("#" + myDailyTopicVo.getTopicPostVo().getTopicName());
        LinearLayoutManager manager = new LinearLayoutManager(context.getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.commentList.setLayoutManager(manager);
        // The nested comment adapter is also rebuilt on every bind, and it receives this row's
        // image strip.
        commentListAdapter = new TopicCommentAdapter2((Activity) context, myDailyTopicVo, viewHolder.imageGrid);
        viewHolder.commentList.setAdapter(commentListAdapter);
        int expandState = -1;
        if (expandStates.containsKey(myDailyTopicVo.getTopicPostVo().getPostId())) {
            expandState = expandStates.get(myDailyTopicVo.getTopicPostVo().getPostId());
        }
        // Unmeasured text is laid out with no line limit, then measured once in the pre-draw pass;
        // the listener removes itself first so it runs for only that draw. Text over five lines is
        // collapsed and records state 2; otherwise state 1 is recorded. Returning true lets the
        // draw continue.
        if (expandState == -1) {
            viewHolder.contentText.setMaxLines(Integer.MAX_VALUE);
            viewHolder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    finalHolder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (finalHolder.contentText.getLineCount() > 5) {
                        finalHolder.expandText.setVisibility(View.VISIBLE);
                        finalHolder.contentText.setMaxLines(5);
                        finalHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                        finalHolder.expandText.setText("...全文");
                        expandStates.put(myDailyTopicVo.getTopicPostVo().getPostId(), 2);
                    } else {
                        finalHolder.contentText.setEllipsize(null);
                        finalHolder.expandText.setVisibility(View.GONE);
                        expandStates.put(myDailyTopicVo.getTopicPostVo().getPostId(), 1);
                    }
                    return true;
                }
            });
        } else {
            // Known states are restored without measuring again, so a recycled row shows this
            // post's own collapsed or expanded form.
            switch (expandState) {
                //展开（显示收起）
                case 3:
                    viewHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.expandText.setVisibility(View.VISIBLE);
                    viewHolder.contentText.setEllipsize(null);
                    viewHolder.expandText.setText("收起");
                    break;
                //折叠（显示...全文）
                case 2:
                    viewHolder.expandText.setVisibility(View.VISIBLE);
                    viewHolder.contentText.setMaxLines(5);
                    viewHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    viewHolder.expandText.setText("...全文");
                    break;
                //隐藏
                case 1:
                    viewHolder.expandText.setVisibility(View.GONE);
                    break;
            }
        }
        // Toggles between states 2 and 3 and stores the new state so a later bind restores it;
        // posts in state 1 have this text hidden.
        viewHolder.expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int expandState = expandStates.get(myDailyTopicVo.getTopicPostVo().getPostId());
                if (expandState == 2) {
                    finalHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                    finalHolder.contentText.setEllipsize(null);
                    finalHolder.expandText.setText("收起");
                    expandStates.put(myDailyTopicVo.getTopicPostVo().getPostId(), 3);
                } else if (expandState == 3) {
                    finalHolder.contentText.setMaxLines(5);
                    finalHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    finalHolder.expandText.setText("...全文");
                    expandStates.put(myDailyTopicVo.getTopicPostVo().getPostId(), 2);
                }
            }
        });
        //延时显示评论框
        if (viewHolder.addCommentLayout.getVisibility() == View.GONE && commentPosition >= 3 && commentPosition == position + ((ListView) parent).getHeaderViewsCount()) {
            commentPosition = -1;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(new Runnable() {
                        @Override
                        public void run() {
                            // Alpha starts at 1 and is divided by 100, so the first step sets 0.01
                            // and the step at alpha 100 sets 1.0. That gives 100 steps 10 ms
                            // apart, about one second, each posted to the UI thread while the box
                            // has already been made visible.
                            float alpha = 1;
                            while (alpha <= 100) {
                                final float finalAlpha = alpha / 100;
                                alpha = alpha + 1;
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalHolder.addCommentLayout.setAlpha(finalAlpha);
                                    }
                                });
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    });
                    finalHolder.addCommentLayout.setVisibility(View.VISIBLE);
                }
            }, 600);
        }
        //设置是否关注
        if (followState == 1) {
            viewHolder.joinText.setEnabled(false);
            viewHolder.joinText.setText("已关注");
        } else {
            viewHolder.joinText.setEnabled(true);
            viewHolder.joinText.setText("关注");
        }
        //判断是否显示关注按钮
        if (ObjectConstants.userInfoToTwo.getUserUniId().equals(myDailyTopicVo.getTopicPostVo().getUserUniId())) {
            viewHolder.joinText.setVisibility(View.GONE);
        } else {
            viewHolder.joinText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only views given an Integer tag in getView are routed here, and each of the checks below
        // is an independent test on the view id.
        final int position = (int) view.getTag();
        MyDailyTopicVo myDailyTopicVo = dataList.get(position);
        if (view.getId() == R.id.tv_topic_title_item) {
            Intent intent = new Intent(context, TopicMainActivity.class);
            intent.putExtra("topicId", myDailyTopicVo.getTopicPostVo().getTopicId());
            context.startActivity(intent);
        }
        if (view.getId() == R.id.ll_add_topic_comment) {
            actionListener.saveTopicComment(myDailyTopicVo);
        }
        if (view.getId() == R.id.layout_share) {
            actionListener.addShare(myDailyTopicVo);
        }
        // The comment-count text opens the detail page with popInput set to true; the content text
        // and the comment button open it without that extra.
        if (view.getId() == R.id.tv_enter_topic_detail) {
            context.startActivity(new Intent(context, TopicMainDetailPageActivity.class).putExtra("postId", myDailyTopicVo.getTopicPostVo().getPostId()).putExtra("popInput", true).putExtra("topicTitle", myDailyTopicVo.getTopicPostVo().getTopicName()));
        }
        if (view.getId() == R.id.tv_fans_content) {
            context.startActivity(new Intent(context, TopicMainDetailPageActivity.class).putExtra("postId", myDailyTopicVo.getTopicPostVo().getPostId()).putExtra("topicTitle", myDailyTopicVo.getTopicPostVo().getTopicName()));
        }
        if (view.getId() == R.id.layout_comment) {
            context.startActivity(new Intent(context, TopicMainDetailPageActivity.class).putExtra("postId", myDailyTopicVo.getTopicPostVo().getPostId()).putExtra("topicTitle", myDailyTopicVo.getTopicPostVo().getTopicName()));
        }
        if (view.getId() == R.id.layout_item_detail_info) {
        }
        if (view.getId() == R.id.tv_item_detail_reply_content) {
        }
    }

    /**
     * Holds the row's views plus the touch listener installed on its image strip, so the next bind
     * can remove that listener.
     */
    class CommentViewHolder {
        private TextView contentText;
        private TextView timeText;
        private TextView nameText;
        private ImageView likeIcon;
        private CircleImageView avatar, headIcon;
        private TextView likeCountText;
        private TextView expandText;
        private LinearLayout likeLayout, shareLayout, commentLayout;
        private RelativeLayout infoLayout;
        private XRecyclerView imageGrid;
        private RecyclerView commentList;
        private TextView enterDetailText;
        private TextView positionText;
        private TextView positionBgText;
        private TextView topicTitleText, joinText;
        private RelativeLayout contentLayout;
        private LinearLayout addCommentLayout;
        private ImageView vipIcon;
        private RecyclerView.OnItemTouchListener gridTouchListener;

        public CommentViewHolder(View view) {
            contentLayout = view.findViewById(R.id.layout_content);
            nameText = view.findViewById(R.id.tv_item_detail_name);
            timeText = view.findViewById(R.id.tv_item_detail_time);
            ImageView starIcon = view.findViewById(R.id.img_item_detail_star);
            avatar = view.findViewById(R.id.civ_item_detail_avatar);
            infoLayout = view.findViewById(R.id.layout_item_detail_info);
            TextView answerText = view.findViewById(R.id.tv_item_detail_reply_content);
            NoScrollListView recommendList = view.findViewById(R.id.lv_recommand_topic);
            imageGrid = view.findViewById(R.id.grid_fans_image);
            commentList = view.findViewById(R.id.rc_comment_two);
            addCommentLayout = view.findViewById(R.id.ll_add_topic_comment);
            enterDetailText = view.findViewById(R.id.tv_enter_topic_detail);
            positionText = view.findViewById(R.id.tv_big_current_position);
            positionBgText = view.findViewById(R.id.tv_big_current_position_bg);
            likeCountText = view.findViewById(R.id.tv_good_num);
            likeLayout = view.findViewById(R.id.layout_like);
            shareLayout = view.findViewById(R.id.layout_share);
            headIcon = view.findViewById(R.id.ci_topic_my_head_icon);
            joinText = view.findViewById(R.id.tv_fans_club_join);
            likeIcon = view.findViewById(R.id.img_fans_club_like_num);
            topicTitleText = view.findViewById(R.id.tv_topic_title_item);
            expandText = view.findViewById(R.id.tv_fans_content_expand);
            contentText = view.findViewById(R.id.tv_fans_content);
            commentLayout = view.findViewById(R.id.layout_comment);
            vipIcon = view.findViewById(R.id.img_vip);
        }
    }

    /**
     * Implemented by the host screen; the adapter calls it from like, follow, add-comment and
     * share clicks.
     */
    public interface CommentActionListener {
        //点赞
        void likePoint(MyDailyTopicVo myDailyTopicVo);
        //查看用户
        void viewUserInfo(MyDailyTopicVo myDailyTopicVo);
        //关注话题
        void careTopicMain(MyDailyTopicVo myDailyTopicVo);
        //回复话题
        void replayComment(MyDailyTopicVo myDailyTopicVo);
        //保存评论
        void saveTopicComment(MyDailyTopicVo myDailyTopicVo);
        //添加分享
        void addShare(MyDailyTopicVo myDailyTopicVo);

    }

    //刷新数据
    public void setCommentInfoList(List<MyDailyTopicVo> dataList) {
        // Expand states stay keyed by post id, so posts kept in the new list keep their collapsed
        // or expanded form.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setICommentListener(CommentActionListener listener) {
        actionListener = listener;
    }

    /**
     * Only stores the flag; rows show it at their next getView, such as after a data refresh.
     */
    public void setIsFollow(int isFollow) {
        followState = isFollow;
    }
}
