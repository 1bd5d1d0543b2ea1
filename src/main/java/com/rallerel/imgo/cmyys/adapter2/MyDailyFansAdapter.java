/*
 * Binds a list of a user's daily fan-club posts into reusable rows for an Android list, one
 * MyDailyItemInfo per row, and turns taps on those rows into navigation, sharing, likes, a delete
 * request or a report page. getView fills a ViewHolder kept as the row's tag, folds long text to
 * four lines, and sets up a horizontal image strip with a snapping swipe listener and a
 * full-screen image viewer. likeStates holds each post's fold state by item id and outlives row
 * recycling and setListData. Like, detail and fan-club taps go through a FansClubCallback that
 * must be set with setOnLikeListener before those taps happen. The shared selectedItem field is
 * set in onClick and read later by the delete and report dialog.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import b.k.a.e.c.IndexIndicator;
import b.k.a.e.d.ProgressIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.topic.comment.GridImageAdapter;
import com.rallerel.imgo.cmyys.activity.FansClubActivity;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.file.FileUtil;
import com.rallerel.imgo.cmyys.util.loader.ImageLoader;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.util.widget.recyclerview.XRecyclerView;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.view.animation.LikeAnimation;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.home.ImglistBean;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.my.MyDailyItemInfo;
import com.rallerel.imgo.cmyys.vo.tags.HomeDynnamicAdapterTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the shared click listener for several row views; each of those views carries its
 * list position as a tag, which onClick reads back to find the item.
 */
public class MyDailyFansAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private Activity activity;
    private List<MyDailyItemInfo> items;
    /**
     * Set only through setOnLikeListener; like, detail and star-avatar taps call it without a null
     * check, so it must be assigned before the list is shown.
     */
    private FansClubCallback callback;
    /**
     * Written by onClick and read later by the dialog's delete and report actions, so those
     * actions act on whichever item was tapped last.
     */
    private MyDailyItemInfo selectedItem;
    /**
     * Maps item id to fold state: 1 fits in four lines, 2 is long and folded, 3 is long and
     * expanded. An id with no entry has not been measured yet.
     */
    private HashMap<String, Integer> likeStates;
    /**
     * Holds only the most recently created image adapter; each row reaches its own adapter through
     * the grid's tag instead.
     */
    private GridImageAdapter imageAdapter;
    /**
     * Horizontal finger travel, in pixels as reported by MotionEvent, that counts as a deliberate
     * swipe in the image strip.
     */
    private int swipeThreshold = 50;

    /**
     * Rebuilt on every big-image tap from that row's image list and grid.
     */
    public TransferConfig config;
    public Transferee transferee;

    public MyDailyFansAdapter(Activity activity, List<MyDailyItemInfo> items) {
        this.activity = activity;
        this.likeStates = new HashMap<>();
        this.inflater = LayoutInflater.from(activity);
        // One viewer instance per adapter, shared by every row's big-image tap and by the
        // long-press save.
        transferee = Transferee.getDefault(activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final MyDailyItemInfo item = items.get(position);
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_daily_content, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The star badge is hidden for every post in this list.
        holder.starBadge.setVisibility(View.GONE);
        // createTime is parsed as a millisecond timestamp string. A missing value (the getter
        // gives "" for null) clears the text.
        if (!StringUtil.isEmpty(item.getCreateTime())) {
            // A non-empty createTime must be numeric, or Long.valueOf throws
            // NumberFormatException.
            holder.yearText.setText(TimeUtil.getDateToString(Long.valueOf(item.getCreateTime())));
        } else {
            holder.yearText.setText("");
        }
        if (!StringUtil.isEmpty(item.getContent())) {
            // Server text marks line breaks with "<br/>", which become real newlines before
            // display.
            holder.contentText.setText(item.getContent().replace("<br/>", "\n"));
        } else {
            holder.contentText.setText("");
        }

        // Final copies of the holder let the lambdas and listeners below reach this row's views.
        final ViewHolder clickHolder = holder;

        int state;
        if (likeStates.containsKey(item.getId())) {
            state = likeStates.get(item.getId());
        } else {
            state = -1;
        }
        switch (state) {
            case -1://尚未测量行数
                // Line count is only known after layout, so the text is first shown unlimited and
                // measured just before the next draw.
                holder.contentText.setMaxLines(Integer.MAX_VALUE);
                final ViewHolder preDrawHolder = holder;
                holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first so it runs only once; the outcome is
                        // cached in likeStates so later binds of the same id use cases 1 to 3 and
                        // skip measuring.
                        preDrawHolder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Six laid-out lines give state 2 and a "全文" link; three lines give state
                        // 1 and no link.
                        if (preDrawHolder.contentText.getLineCount() > 4) {
                            preDrawHolder.expandText.setVisibility(View.VISIBLE);
                            preDrawHolder.contentText.setMaxLines(4);
                            preDrawHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                            preDrawHolder.expandText.setText("全文");
                            likeStates.put(item.getId(), 2);
                        } else {
                            preDrawHolder.contentText.setEllipsize(null);
                            preDrawHolder.expandText.setVisibility(View.GONE);
                            likeStates.put(item.getId(), 1);
                        }
                        return true;
                    }
                });
                break;
            case 1://没有超过4行
                holder.expandText.setVisibility(View.GONE);
                break;
            case 2://超过四行文字，收起状态
                holder.expandText.setVisibility(View.VISIBLE);
                holder.contentText.setMaxLines(4);
                holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                holder.expandText.setText("全文");
                break;
            case 3://超过四行文字，展开状态
                holder.contentText.setMaxLines(Integer.MAX_VALUE);
                holder.expandText.setVisibility(View.VISIBLE);
                holder.contentText.setEllipsize(null);
                holder.expandText.setText("收起");
                break;
        }
        // Toggles between folded (2) and expanded (3) and stores the new state, so a recycled row
        // rebinds in the same state. A state-1 post has its link hidden and nothing changes.
        holder.expandText.setOnClickListener(v -> {
            int stateTemp = likeStates.get(item.getId());
            if (stateTemp == 2) {
                clickHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                clickHolder.contentText.setEllipsize(null);
                clickHolder.expandText.setText("收起");
                likeStates.put(item.getId(), 3);
            } else if (stateTemp == 3) {
                clickHolder.contentText.setMaxLines(4);
                clickHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                clickHolder.expandText.setText("全文");
                likeStates.put(item.getId(), 2);
            }
        });

        //处理横向图片列表
        if (item.getImglist() != null) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            // A new layout manager is made on every bind, and the swipe listener below reads
            // visible positions from this exact instance.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity.getApplicationContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.imageGrid.setLayoutManager(linearLayoutManager);
            // Read before the counter is rewritten below, so it still holds what this row showed
            // on its previous bind.
            String previousPositionText = holder.positionText.getText().toString();

            // With four images the counter reads "1/4"; with a single image both the counter and
            // its background are hidden.
            if (item.getImglist().size() > 0) {
                holder.positionText.setVisibility(View.VISIBLE);
                holder.positionBgText.setVisibility(View.VISIBLE);
                if (item.getImglist().size() == 1) {
                    holder.positionText.setVisibility(View.GONE);
                    holder.positionBgText.setVisibility(View.GONE);
                } else {
                    holder.positionText.setVisibility(View.VISIBLE);
                    holder.positionBgText.setVisibility(View.VISIBLE);
                    holder.positionText.setText("1/" + item.getImglist().size());
                }
            } else {
                holder.positionText.setVisibility(View.GONE);
                holder.positionBgText.setVisibility(View.GONE);
            }
            List<String> strings = new ArrayList<>();
            // Each entry is cast to ImglistBean and only its URL is kept.
            for (int i = 0; i < item.getImglist().size(); i++) {
                strings.add(((ImglistBean) item.getImglist().get(i)).getImgUrl());
            }
            // The existing adapter is reused only when the grid's tag exists and its stored create
            // time equals this item's create time. In that case only the URLs are refreshed; any
            // other case builds a new adapter. A missing createTime counts as 0.
            long createTimer = StringUtil.isEmpty(item.getCreateTime()) ? 0 : Long.valueOf(item.getCreateTime());
            // The create time tagged on the grid acts as the identity check for reuse: a row
            // rebound to the same post keeps its adapter, while a different post gets a fresh one.
            if (holder.imageGrid.getTag(R.id.grid_fans_image) != null &&
                    (holder.imageGrid.getTag(R.id.grid_fans_image) == null
                            || ((HomeDynnamicAdapterTags) holder.imageGrid.getTag(R.id.grid_fans_image)).getCreateTimer() == createTimer)) {
                int position1 = 0;
                try {
                    // Reads the "n/total" indicator text shown before this bind back as a
                    // zero-based index, so "3/5" gives 2. Hidden or unparsable text leaves the index at 0.
                    position1 = Integer.valueOf(previousPositionText.split("\\/")[0]) - 1;
                    holder.positionText.setText((position1 + 1) + "/" + item.getImglist().size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((HomeDynnamicAdapterTags) holder.imageGrid.getTag(R.id.grid_fans_image)).getBigTopicImageAdapter().setRefresh(strings, holder.imageGrid, position1);
            } else {
                imageAdapter = new GridImageAdapter(activity, strings);
                imageAdapter.setHasStableIds(true);
                // Fixed image height handed to the image adapter.
                imageAdapter.setImageHeight(315);
                // A tap on a thumbnail opens the full-screen viewer over this row's grid, starting
                // at the tapped index.
                imageAdapter.setOnBigImageListener((imageList, index) -> {
                    config = TransferConfig.build().setSourceImageList(imageList)
                            .setMissPlaceHolder(R.drawable.ic_default_image_)
                            .setErrorPlaceHolder(R.drawable.ic_default_image_)
                            .setProgressIndicator(new ProgressIndicator())
                            .setIndexIndicator(new IndexIndicator())
                            .setImageLoader(ImageLoader.with(activity.getApplicationContext()))
                            .setJustLoadHitImage(true)
                            .enableDragClose(true)
                            .setOnLongClcikListener((clickedView, url, imagePosition) -> {
                                // A long press in the viewer saves the current image through
                                // FileUtil.
                                FileUtil.saveImageFile(activity, transferee, url);
                            })
                            .bindRecyclerView(clickHolder.imageGrid, R.id.img_grid);
                    config.setNowThumbnailIndex(index);
                    transferee.apply(config).show();
                });
                holder.imageGrid.setAdapter(imageAdapter);
                ((SimpleItemAnimator) holder.imageGrid.getItemAnimator()).setSupportsChangeAnimations(false);
                holder.imageGrid.getItemAnimator().setChangeDuration(0);

                // The tag records the adapter and the post's create time, so the reuse check above
                // can find both on a later bind.
                HomeDynnamicAdapterTags homeDynnamicAdapterTag = new HomeDynnamicAdapterTags();
                homeDynnamicAdapterTag.setBigTopicImageAdapter(imageAdapter);
                homeDynnamicAdapterTag.setCreateTimer(createTimer);
                holder.imageGrid.setTag(R.id.grid_fans_image, homeDynnamicAdapterTag);
            }
            // 左右滑动后对齐图片并更新当前位置文字
            if (holder.imageTouchListener != null) {
                holder.imageGrid.removeOnItemTouchListener(holder.imageTouchListener);
            }
            holder.imageTouchListener = new RecyclerView.OnItemTouchListener() {
                float downX;
                float downY;
                float upX;
                float upY;

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Only down and up are read; the travel between them decides where the strip
                    // snaps once the finger lifts.
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = e.getX();
                            downY = e.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = e.getX();
                            upY = e.getY();
                            try {
                                // Positive travel means the finger moved right, toward earlier
                                // images. Down at 300 and up at 200 gives -100, a left swipe past
                                // the 50-pixel threshold, so the strip snaps to the last visible
                                // image and the counter shows its position plus one.
                                float distanceX = upX - downX;

                                // A long right swipe snaps to the first visible image and updates
                                // the counter, or hides it when there is only one image.
                                if (distanceX > swipeThreshold) {
                                    if (item.getImglist().size() == 1) {
                                        clickHolder.positionText.setVisibility(View.GONE);
                                        clickHolder.positionBgText.setVisibility(View.GONE);
                                    } else {
                                        clickHolder.positionText.setVisibility(View.VISIBLE);
                                        clickHolder.positionBgText.setVisibility(View.VISIBLE);
                                        clickHolder.positionText.setText((linearLayoutManager.findFirstVisibleItemPosition() + 1) + "/" + item.getImglist().size());
                                    }
                                    clickHolder.imageGrid.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition());
                                } else if (distanceX <= swipeThreshold && distanceX >= 0) {
                                    clickHolder.imageGrid.smoothScrollToPosition(linearLayoutManager.findLastVisibleItemPosition());
                                }
                                // A long left swipe only toggles positionText; positionBgText
                                // keeps whatever visibility it already had.
                                if (distanceX < -swipeThreshold) {
                                    if (item.getImglist().size() == 1) {
                                        clickHolder.positionText.setVisibility(View.GONE);
                                    } else {
                                        clickHolder.positionText.setVisibility(View.VISIBLE);
                                        clickHolder.positionText.setText((linearLayoutManager.findLastVisibleItemPosition() + 1) + "/" + item.getImglist().size());
                                    }
                                    clickHolder.imageGrid.smoothScrollToPosition(linearLayoutManager.findLastVisibleItemPosition());
                                } else if (distanceX >= -swipeThreshold && distanceX <= 0) {
                                    clickHolder.imageGrid.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false never claims the gesture, so the grid still scrolls normally
                    // and this listener only adds snapping afterwards.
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
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }

        // Avatar from the post's user image, cached on disk with a placeholder shown while it
        // loads.
        Glide.with(activity)
                .applyDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_image_))
                .load(item.getUserImg())
                .into(holder.starAvatar);

        // getStarFansGroupVo must be non-null for every item, since its star name is read without
        // a check here and again when sharing.
        holder.joinText.setText(item.getStarFansGroupVo().getStarName() + "粉丝会");
        holder.joinText.setTextColor(activity.getResources().getColor(R.color.system_color));
        // A followed star shows no join icon and uses the joined background; otherwise the icon
        // and the plain background are shown.
        if (item.isMyFollow()) {
            holder.joinIcon.setVisibility(View.GONE);
            holder.joinLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_join_fans_club));
        } else {
            holder.joinIcon.setVisibility(View.VISIBLE);
            holder.joinLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_join_fans_club_nor));
        }

        // A zero or negative like count hides this text, and a positive one shows it.
        if (item.getLikeCount() <= 0) {
            holder.likeText.setVisibility(View.GONE);
        } else {
            holder.likeText.setVisibility(View.VISIBLE);
        }

        // A like flag of 1 shows the red icon and any other value the gray one; the layout stays
        // clickable either way.
        if ("1".equals(String.valueOf(item.getIsLike()))) {
            holder.likeLayout.setClickable(true);
            holder.likeIcon.setImageResource(R.drawable.icon_home_fans_club_like_red);
        } else {
            holder.likeLayout.setClickable(true);
            holder.likeIcon.setImageResource(R.drawable.icon_home_fans_club_like_gray);
        }

        // Counts of 999 and above are capped for display: 1200 shows "999+", while 998 shows
        // "998".
        if (item.getLikeCount() >= 999) {
            holder.likeNumText.setText("999+");
        } else {
            holder.likeNumText.setText(String.valueOf(item.getLikeCount()));
        }
        if (item.getCommentCount() >= 999) {
            holder.commentNumText.setText("999+");
        } else {
            holder.commentNumText.setText(String.valueOf(item.getCommentCount()));
        }
        // Each clickable view stores its list position, which onClick reads back to find the item.
        holder.nameText.setTag(position);
        holder.avatarView.setTag(position);
        holder.contentText.setTag(position);
        holder.joinText.setTag(position);
        holder.commentLayout.setTag(position);
        holder.extendButton.setTag(position);
        holder.shareLayout.setTag(position);
        // Row 0 hides its top divider and the last row hides its bottom one. In a one-item list,
        // position 0 is also the last, so the second check wins: top shown, bottom hidden.
        if (((int) holder.nameText.getTag()) == 0) {
            holder.topDivider.setVisibility(View.INVISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        if (((int) holder.nameText.getTag()) == items.size() - 1) {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        }

        // Name and avatar taps reach onClick as well, but their ids match no case there and fall
        // to the default branch.
        holder.nameText.setOnClickListener(this);
        holder.avatarView.setOnClickListener(this);
        holder.contentText.setOnClickListener(this);
        holder.commentLayout.setOnClickListener(this);
        holder.extendButton.setOnClickListener(this);
        holder.shareLayout.setOnClickListener(this);
        /*
         * 点击点赞
         */
        LikeAnimation likeAnimation = new LikeAnimation.Builder(holder.likeIcon, R.drawable.icon_home_fans_club_like_red).create();
        // Both branches hand the toggle to the callback; only liking a post that is not yet liked
        // also plays the animation.
        holder.likeLayout.setOnClickListener(v -> {
            if (item.getIsLike() != 1) {//目前是灰色的赞
                clickHolder.likeLayout.setClickable(true);
                callback.likeCall(position);
                likeAnimation.show();
            } else if (item.getIsLike() == 1) {//目前是红色的赞
                clickHolder.likeLayout.setClickable(true);
                callback.likeCall(position);
            }
        });
        /**
         * 点击粉丝会头像
         */
        holder.starAvatar.setOnClickListener(v -> {
            // The follow flag is passed to the callback as the string "1" or "0".
            if (item.isMyFollow()) {
                callback.toNewFansClub(position, "1");
            } else {
                callback.toNewFansClub(position, "0");
            }
        });
        /**
         * 点击加入该粉丝会
         */
        holder.joinText.setOnClickListener(v -> {
            // A followed star opens MainActivity and then asks its static instance to show that
            // star's fan club; otherwise FansClubActivity opens with the star id as an int extra.
            if (item.isMyFollow()) {//前往粉丝会
                activity.startActivity(new Intent(activity, MainActivity.class));
                FollowStarInfo starInfo = new FollowStarInfo();
                starInfo.setStarId(item.getStarId());
                starInfo.setStarImg(item.getUserImg());
                MainActivity.getInstance().goToFansClub(starInfo, false, true);
            } else {//去关注明星
                Intent intent = new Intent(activity, FansClubActivity.class);
                intent.putExtra("starId", Integer.valueOf((int) item.getStarId()));
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches view lookups for one inflated row and is stored as the row's tag. It also keeps the
     * row's current swipe listener so a rebind can remove it before adding a new one.
     */
    class ViewHolder {
        private ImageView avatarView, starAvatar, starBadge,//明星徽章
                joinIcon,//加入粉丝会icon
                likeIcon;
        private TextView nameText, yearText,
                contentText, expandText,//展开全文text
                likeText,
                positionText,//当前滑动position(1/10)
                positionBgText,//滑动时position文字背景(9/10)
                commentNumText, likeNumText, joinText;
        private LinearLayout commentLayout,
                likeLayout,//点赞布局(icon+text)
                joinLayout,//加入粉丝会
                shareLayout;//转发布局
        private View topDivider, bottomDivider;
        private TextView extendButton;
        private XRecyclerView imageGrid;
        /**
         * Replaced on each bind that has an image list.
         */
        private RecyclerView.OnItemTouchListener imageTouchListener;

        /**
         * Some views are looked up into locals and not kept on the holder.
         */
        public ViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.civ_fans_avatar);
            nameText = (TextView) view.findViewById(R.id.tv_fans_name);
            yearText = (TextView) view.findViewById(R.id.tv_fans_time_year);
            TextView monthText = (TextView) view.findViewById(R.id.tv_fans_time_month);
            TextView dayText = (TextView) view.findViewById(R.id.tv_fans_time_day);
            contentText = (TextView) view.findViewById(R.id.tv_fans_content);
            expandText = (TextView) view.findViewById(R.id.tv_fans_content_expand);
            imageGrid = (XRecyclerView) view.findViewById(R.id.grid_fans_image);
            starAvatar = (ImageView) view.findViewById(R.id.img_fans_club_avatar);
            likeText = (TextView) view.findViewById(R.id.tv_fans_club_like);
            CircleImageView liker1 = (CircleImageView) view.findViewById(R.id.civ_fans_liker1);
            CircleImageView liker2 = (CircleImageView) view.findViewById(R.id.civ_fans_liker2);
            CircleImageView liker3 = (CircleImageView) view.findViewById(R.id.civ_fans_liker3);
            CircleImageView liker4 = (CircleImageView) view.findViewById(R.id.civ_fans_liker4);
            CircleImageView liker5 = (CircleImageView) view.findViewById(R.id.civ_fans_liker5);
            commentNumText = (TextView) view.findViewById(R.id.tv_fans_club_comment_num);
            likeNumText = (TextView) view.findViewById(R.id.tv_fans_club_like_num);
            ImageView commentIcon = (ImageView) view.findViewById(R.id.img_fans_club_comment_num);
            likeIcon = (ImageView) view.findViewById(R.id.img_fans_club_like_num);
            TextView likeInfoText = (TextView) view.findViewById(R.id.tv_fans_club_like_info);
            starBadge = (ImageView) view.findViewById(R.id.img_star);
            FrameLayout likerLayout = (FrameLayout) view.findViewById(R.id.layout_liker);
            likeLayout = (LinearLayout) view.findViewById(R.id.layout_like);
            commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);
            extendButton = (TextView) view.findViewById(R.id.tv_fans_extend_btn);
            topDivider = view.findViewById(R.id.v_top_for_mydaily);
            bottomDivider = view.findViewById(R.id.v_bottom_for_mydaily);
            joinLayout = (LinearLayout) view.findViewById(R.id.fl_fans_club_join);
            joinIcon = (ImageView) view.findViewById(R.id.img_fans_club_join);
            joinText = (TextView) view.findViewById(R.id.tv_fans_club_join);
            shareLayout = (LinearLayout) view.findViewById(R.id.layout_share);
            positionText = (TextView) view.findViewById(R.id.tv_big_current_position);
            positionBgText = (TextView) view.findViewById(R.id.tv_big_current_position_bg);
        }
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        selectedItem = items.get(position);
        switch (view.getId()) {
            case R.id.layout_share://转发
                // Shares an invitation for the star, using the fan name in the text when it is
                // non-empty and the star name otherwise.
                ShareUrlUtil.shareUrl(activity,
                        selectedItem.getStarId(),
                        "为" + selectedItem.getStarFansGroupVo().getStarName() + "打榜应援邀请函",
                        "#" + selectedItem.getStarFansGroupVo().getStarName() + "#的粉丝会，传播偶像正能量，" + (StringUtil.isEmpty(selectedItem.getStarFansGroupVo().getFansName()) ? selectedItem.getStarFansGroupVo().getStarName() : selectedItem.getStarFansGroupVo().getFansName()) + "的人生巅峰");
                break;
            case R.id.tv_fans_content://动态内容
            // Content and comment taps both go to the detail page through the callback.
            case R.id.layout_comment://进详情
                callback.goDetail(position);
                break;
            case R.id.tv_fans_extend_btn://更多：删除或举报
                // Logged-out users get no dialog. When the post's user id, as a string, equals the
                // local user id, the dialog offers delete; otherwise it offers report.
                if (GlobalData.isMeLogin()) {
                    String myId = GlobalData.getLocalUserId();
                    if (String.valueOf(selectedItem.getUserUniId()).equals(myId)) {
                        showChooseDialog("自己", "删除", "取消");
                    } else {
                        showChooseDialog("自己", "举报", "取消");
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除/举报/取消 底部弹窗
     */
    private void showChooseDialog(String name1, String name2, final String name3) {
        // Builds a full-width bottom sheet: the window's vertical offset is set to the display
        // height and its height wraps the content.
        View outerView = activity.getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView name1Text = (TextView) outerView.findViewById(R.id.replace_picture_gallery);
        TextView name2Text = (TextView) outerView.findViewById(R.id.replace_picture_taking_pictures);
        TextView name3Text = (TextView) outerView.findViewById(R.id.replace_picture_cancel);
        // Both callers pass "自己" as the first label, which hides the first option and leaves only
        // the action and cancel choices.
        if (name1.equals("自己")) {
            name1Text.setVisibility(View.GONE);
            name2Text.setText(name2);
            name3Text.setText(name3);
            name2Text.setTextColor((ImgoApplication.getContext().getResources().getColor(R.color.black)));
        } else {
            name1Text.setText(name1);
            name1Text.setTextColor((ImgoApplication.getContext().getResources().getColor(R.color.system_color)));
            name2Text.setTextColor((ImgoApplication.getContext().getResources().getColor(R.color.system_color)));
            name2Text.setText(name2);
            name3Text.setText(name3);
        }
        name1Text.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Dismisses first, then picks the action by the button's shown text, so the labels passed
        // in must match these strings exactly.
        name2Text.setOnClickListener(v -> {
            dialog.dismiss();
            if (name2Text.getText().toString().equals("举报")) {
                // Opens the report page in the in-app web view, appending the post author's id to
                // the report URL.
                ToPageUtil.goToNew(activity,
                        "h5",
                        ShareUrlUtil.REPORT +
                                selectedItem.getUserUniId(),
                        "",
                        "MainActivity");
            } else if (name2Text.getText().toString().equals("删除")) {
                // getCallId must hold a numeric value, or Long.valueOf throws before any request
                // is sent.
                deleteCall(Long.valueOf(selectedItem.getCallId()));
            }
        });
        name3Text.setOnClickListener(v -> {
            dialog.dismiss();

        });
    }

    /**
     * 删除当前这条动态
     */
    private void deleteCall(long callId) {
        // Sends a GET request for the given call id and reports the outcome in a toast; an empty
        // response body shows nothing.
        HttpRequestUtil.get("http://api.example/mghdSys/android/star/starFansCircle/deleteCall?callId=" + callId, response -> {
            if (!StringUtil.isEmpty(response.toString())) {
                MyBaseDtoToTwo dto = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                // Success needs both the expected code string and a non-null data field; any other
                // response shows the server's message.
                if (dto.getCode().equals("00000000") && dto.getData() != null) {
                    ToastUtil.show(activity, "删除成功");
                } else {
                    ToastUtil.show(activity, dto.getMessage());
                }
            }
        }, new VolleyErrorHandler(activity) {
            // Both overrides just defer to VolleyErrorHandler's default handling.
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
     * Swaps in a new list and redraws. Fold states stay in likeStates because they are keyed by
     * item id, not by position.
     */
    public void setListData(List<MyDailyItemInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Must be called before like, detail or star-avatar taps, since those use the callback without
     * checking it.
     */
    public void setOnLikeListener(FansClubCallback callback) {
        this.callback = callback;
    }

    /**
     * Row actions the hosting screen implements; the adapter reports the tapped list position,
     * plus a "1"/"0" follow flag where one is needed.
     */
    public interface FansClubCallback {
        //点赞
        public void likeCall(int position);

        public void toOldFansClub(int position);

        public void toNewFansClub(int position, String group_id);

        public void joinFansClub(int position, String group_id);

        //跳往详情
        public void goDetail(int position);
    }
}
