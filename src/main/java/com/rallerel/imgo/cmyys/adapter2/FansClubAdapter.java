/*
 * Binds a list of DynamicInfo posts into recycled ListView rows inflated from item_home_fans,
 * filling the author header, text with a four-line fold, a horizontal image carousel, the fan-club
 * block, up to five liker avatars and like and comment counts. getView reuses a ViewHolder kept in
 * each row's tag and stores HomeDynnamicAdapterTags under keyed view tags, so avatar loads and
 * carousel adapters are rebuilt only when a recycled row shows a post with a different createTime.
 * The fold state of every post lives in expandStates, keyed by post id, so it survives recycling
 * and list refreshes. Row taps reach onClick through position tags, the FansClubListener from
 * setOnLikeListener (called without a null check, so it must be set before rows are tapped), or
 * addFollow, which posts a follow request and marks the post followed when the server answers with
 * its success code.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.k.a.e.c.IndexIndicator;
import b.k.a.e.d.ProgressIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.FansClubActivity;
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.topic.comment.GridImageAdapter;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.file.FileUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.loader.ImageLoader;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.util.widget.recyclerview.XRecyclerView;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.view.animation.LikeAnimation;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.DynamicInfo;
import com.rallerel.imgo.cmyys.vo.tags.HomeDynnamicAdapterTags;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 显示动态
 */
public class FansClubAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Horizontal distance, in MotionEvent x units (pixels), that a touch must travel between down
     * and up before the carousel treats it as a swipe to the previous or next image rather than a
     * snap back to the current one.
     */
    private int swipeThreshold = 50;                                                 //滑动的距离阈值
    /**
     * Posts shown by position; replaced whole by setListData, while addFollow changes isFollow on
     * an entry in place.
     */
    private List<DynamicInfo> dataList;
    /**
     * Receives likes, fan-club navigation, join requests and detail navigation; stays null until
     * setOnLikeListener is called.
     */
    private FansClubListener listener;
    private LayoutInflater inflater;
    /**
     * Full-screen image viewer bound to the activity in the constructor and reused for every
     * carousel tap, with a fresh config applied each time.
     */
    public Transferee transferee;
    /**
     * Config of the most recent carousel tap; rebuilt on every tap.
     */
    public TransferConfig config;
    /**
     * Most recently created carousel adapter; the copy that matters for reuse is the one stored in
     * each grid's tag, since later rows overwrite this field.
     */
    private GridImageAdapter bigImageAdapter;
    /**
     * Post behind the last onClick call, looked up from the view's position tag.
     */
    private DynamicInfo clickedItem;
    private Activity activity;
    /**
     * Post id to fold state: 1 means the text fits in four lines and has no toggle, 2 means it is
     * folded to four lines with "全文", 3 means it is unfolded with "收起"; a missing id means the
     * text has not been measured yet. Keying by id instead of position keeps the state with the
     * post when rows are recycled or the list is replaced.
     */
    private HashMap<String, Integer> expandStates;
    private ImagePresenter imagePresenter;

    /**
     * Keeps the activity for inflating rows, loading images, starting activities and showing
     * toasts; the list is kept by reference, not copied.
     */
    public FansClubAdapter(Activity context, List<DynamicInfo> dataList) {
        this.activity = context;
        this.expandStates = new HashMap<>();
        this.imagePresenter = new ImagePresenter();
        this.dataList = dataList;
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

    /**
     * Ids are just the row positions, so they change when the list is replaced or reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds every part of the row on each call, because a recycled view still shows the previous
     * post; keyed view tags let the costly steps (avatar load, carousel adapter) be skipped when
     * the same post is bound again, for example after notifyDataSetChanged.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final DynamicInfo item = dataList.get(position);
        // Inflation and findViewById happen once per row view; later calls read the ViewHolder
        // back from the unkeyed tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_fans, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //会员显示vip标识
        if (item.getMemberType() > 0) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        //是否为明星发布的动态
        if ("1".equals(item.getIsStarSaid())) {
            // Posts written by the star hide the follow button and show the star's name and a
            // coloured avatar border instead of the author's.
            holder.followCheck.setVisibility(View.GONE);
            holder.starIcon.setVisibility(View.VISIBLE);
            holder.joinLayout.setVisibility(View.VISIBLE);
            holder.joinText.setVisibility(View.VISIBLE);
            holder.fansName.setText(item.getStarFansGroupVo().getStarName());
            holder.fansName.setTextColor(Color.parseColor("#333333"));
            holder.fansAvatar.setBorder(Color.parseColor("#FD64D1"), 3);
            // The keyed tag on the avatar stores the createTime of the post whose image was last
            // loaded into it; the image reloads only when there is no tag yet or the times differ.
            // Example: a recycled view last bound to a post created at 1000 and now bound to one
            // created at 2000 reloads, while rebinding the 1000 post after notifyDataSetChanged
            // skips the load and avoids a flicker. This keyed slot is separate from the unkeyed
            // position tag set near the end of getView.
            if (holder.fansAvatar.getTag(R.id.civ_fans_avatar) == null || (holder.fansAvatar.getTag(R.id.civ_fans_avatar) != null && ((HomeDynnamicAdapterTags) holder.fansAvatar.getTag(R.id.civ_fans_avatar)).getCreateTimer() != item.getCreateTime())) {
                //头像未加载或已变化时重新加载
                imagePresenter.displayImageWithGlide(activity, item.getUserImg(), holder.fansAvatar, R.drawable.default_avatar);
                HomeDynnamicAdapterTags tag = new HomeDynnamicAdapterTags();
                tag.setCreateTimer(item.getCreateTime());
                holder.fansAvatar.setTag(R.id.civ_fans_avatar, tag);
            }
        } else {
            holder.followCheck.setVisibility(View.VISIBLE);
            holder.fansAvatar.setBorder(Color.parseColor("#E5EDF8"), 3);
            // The checkbox text and check state mirror isFollow, so after addFollow succeeds and
            // sets it to 1 the next bind shows "已关注" checked.
            if (item.getIsFollow() == 0) {
                holder.followCheck.setText("关注");
                holder.followCheck.setChecked(false);
            } else if (item.getIsFollow() == 1) {
                holder.followCheck.setText("已关注");
                holder.followCheck.setChecked(true);
            }
            holder.joinText.setVisibility(View.VISIBLE);
            holder.joinLayout.setVisibility(View.VISIBLE);
            // Posts of type "star" show the star's name and star icon; all other non-star posts
            // show the author's nickname and hide the icon.
            if ("star".equals(item.getType())) {
                holder.starIcon.setVisibility(View.VISIBLE);
                holder.fansName.setText(item.getStarFansGroupVo().getStarName());
                holder.fansName.setTextColor(Color.parseColor("#333333"));
                if (holder.fansAvatar.getTag(R.id.civ_fans_avatar) == null || (holder.fansAvatar.getTag(R.id.civ_fans_avatar) != null && ((HomeDynnamicAdapterTags) holder.fansAvatar.getTag(R.id.civ_fans_avatar)).getCreateTimer() != item.getCreateTime())) {
                    //头像未加载或已变化时重新加载
                    imagePresenter.displayImageWithGlide(activity, item.getUserImg(), holder.fansAvatar, R.drawable.default_avatar);
                    HomeDynnamicAdapterTags tag = new HomeDynnamicAdapterTags();
                    tag.setCreateTimer(item.getCreateTime());
                    holder.fansAvatar.setTag(R.id.civ_fans_avatar, tag);
                }
            } else {
                holder.starIcon.setVisibility(View.GONE);
                holder.fansName.setText(item.getUserNickName());
                holder.fansName.setTextColor(Color.parseColor("#333333"));
                if (holder.fansAvatar.getTag(R.id.civ_fans_avatar) == null || (holder.fansAvatar.getTag(R.id.civ_fans_avatar) != null && ((HomeDynnamicAdapterTags) holder.fansAvatar.getTag(R.id.civ_fans_avatar)).getCreateTimer() != item.getCreateTime())) {
                    //头像未加载或已变化时重新加载
                    imagePresenter.displayImageWithGlide(activity, item.getUserImg(), holder.fansAvatar, R.drawable.default_avatar);
                    HomeDynnamicAdapterTags tag = new HomeDynnamicAdapterTags();
                    tag.setCreateTimer(item.getCreateTime());
                    holder.fansAvatar.setTag(R.id.civ_fans_avatar, tag);
                }
            }
        }
        holder.fansTime.setText(TimeUtil.getDateToString(item.getCreateTime()));
        if (!StringUtil.isEmpty(item.getContent())) {
            // Line breaks arrive as "<br/>" markup and are turned into newlines for the TextView;
            // null or empty content clears text left over from a recycled row.
            holder.fansContent.setText(item.getContent().replace("<br/>", "\n"));
        } else {
            holder.fansContent.setText("");
        }

        // 根据保存的状态设置UI
        int state = -1;
        // State stays -1 for posts never measured, which sends them to the measuring branch below.
        if (expandStates.containsKey(item.getId())) {
            state = expandStates.get(item.getId());
        }
        switch (state) {
            case 1:
                // Short text needs no toggle; nothing else changes here.
                holder.fansContentExpand.setVisibility(View.GONE);
                break;
            case 2:
                holder.fansContentExpand.setVisibility(View.VISIBLE);
                // Folded: four lines with a trailing ellipsis and the "全文" toggle.
                holder.fansContent.setMaxLines(4);
                holder.fansContent.setEllipsize(TextUtils.TruncateAt.END);
                holder.fansContentExpand.setText("全文");
                break;
            case 3:
                // Unfolded: no line limit, no ellipsis and the "收起" toggle.
                holder.fansContent.setMaxLines(Integer.MAX_VALUE);
                holder.fansContentExpand.setVisibility(View.VISIBLE);
                holder.fansContent.setEllipsize(null);
                holder.fansContentExpand.setText("收起");
                break;
            case -1:
                // The limit is lifted first so that layout reports the text's full line count to
                // the pre-draw listener.
                holder.fansContent.setMaxLines(Integer.MAX_VALUE);
                // The line count is only known after layout, so it is read just before drawing.
                // The listener removes itself first, so it runs once for this binding, and returns
                // true so the frame still draws. Example: six lines become four with an ellipsis
                // and state 2; three lines hide the toggle and record state 1.
                holder.fansContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        holder.fansContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        int lineCount = holder.fansContent.getLineCount();
                        if (lineCount > 4) {
                            holder.fansContentExpand.setVisibility(View.VISIBLE);
                            holder.fansContent.setMaxLines(4);
                            holder.fansContent.setEllipsize(TextUtils.TruncateAt.END);
                            holder.fansContentExpand.setText("全文");
                            expandStates.put(item.getId(), 2);
                        } else {
                            holder.fansContent.setEllipsize(null);
                            holder.fansContentExpand.setVisibility(View.GONE);
                            expandStates.put(item.getId(), 1);
                        }
                        return true;
                    }
                });
                break;
        }
        // Tapping the toggle flips between folded (2) and unfolded (3) and records the new state
        // so a later rebind draws the same way; state 1 rows hide the toggle, so only 2 and 3 are
        // handled.
        holder.fansContentExpand.setOnClickListener(v -> {
            int s = expandStates.get(item.getId());
            if (s == 2) {
                // 用户尝试展开内容，移除最大行数限制
                holder.fansContent.setMaxLines(Integer.MAX_VALUE);
                holder.fansContent.setEllipsize(null);
                holder.fansContentExpand.setText("收起");
                expandStates.put(item.getId(), 3);
            } else if (s == 3) {
                // 用户尝试收起内容，限制最大行数为4
                holder.fansContent.setMaxLines(4);
                holder.fansContent.setEllipsize(TextUtils.TruncateAt.END);
                holder.fansContentExpand.setText("全文");
                expandStates.put(item.getId(), 2);
            }
        });
        // A null image list hides the whole carousel; an empty list keeps the frame but hides the
        // counter.
        if (item.getImglist() != null) {
            // Read before the counter is rewritten below, so it still holds the "n/total" text
            // from this view's previous binding, such as "3/5"; the reuse branch turns it back
            // into a page index.
            final String shownCounter = holder.imagePosition.getText().toString();
            holder.imageFrame.setVisibility(View.VISIBLE);
            // A new horizontal layout manager per binding; the touch listener below captures this
            // instance to find which pages are visible.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.imageGrid.setLayoutManager(layoutManager);
            //大图显示
            if (item.getImglist().size() > 0) {
                holder.imagePosition.setVisibility(View.VISIBLE);
                holder.imagePositionBg.setVisibility(View.VISIBLE);
                // One image needs no counter; several start at "1/N", for example "1/4".
                if (item.getImglist().size() == 1) {
                    holder.imagePosition.setVisibility(View.GONE);
                    holder.imagePositionBg.setVisibility(View.GONE);
                } else {
                    holder.imagePosition.setVisibility(View.VISIBLE);
                    holder.imagePositionBg.setVisibility(View.VISIBLE);
                    holder.imagePosition.setText("1" + "/" + item.getImglist().size());
                }
            } else {
                holder.imagePosition.setVisibility(View.GONE);
                holder.imagePositionBg.setVisibility(View.GONE);
            }
            // Image URLs in the post's order, handed to the carousel adapter and to the
            // full-screen viewer.
            final List<String> bigImgList = new ArrayList<>();
            bigImgList.clear();
            for (int i = 0; i < item.getImglist().size(); i++) {
                bigImgList.add(item.getImglist().get(i).getImgUrl());
            }
            //判断之前有没有存过tags进去
            if (holder.imageGrid.getTag(R.id.grid_fans_image) != null && (holder.imageGrid.getTag(R.id.grid_fans_image) == null || ((HomeDynnamicAdapterTags) holder.imageGrid.getTag(R.id.grid_fans_image)).getCreateTimer() == item.getCreateTime())) {
                int bigImgPosition = 0;
                try {
                    // "3/5" splits into "3", giving page index 2; text that does not parse leaves
                    // the index at 0.
                    bigImgPosition = Integer.valueOf(shownCounter.split("\\/")[0]) - 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //不是新图，核对图片对应的位置不要出错了
                ((HomeDynnamicAdapterTags) holder.imageGrid.getTag(R.id.grid_fans_image)).getBigTopicImageAdapter().setRefresh(bigImgList, holder.imageGrid, bigImgPosition);
                holder.imagePosition.setText(bigImgPosition + 1 + "/" + item.getImglist().size());
            } else {
                //该tags没有存过，需要创建新的
                bigImageAdapter = new GridImageAdapter(activity, bigImgList);
                bigImageAdapter.setHasStableIds(true);
                bigImageAdapter.setOnBigImageListener((list, position1) -> {
                    // The viewer config is built at tap time from the list the adapter reports,
                    // bound to this row's grid and its img_grid item views, with a progress
                    // indicator, an index indicator, drag-to-close and long-press saving through
                    // FileUtil.
                    config = TransferConfig.build()
                            .setSourceImageList(list)
                            .setMissPlaceHolder(R.drawable.ic_default_image_)
                            .setErrorPlaceHolder(R.drawable.ic_default_image_)
                            .setProgressIndicator(new ProgressIndicator())
                            .setIndexIndicator(new IndexIndicator())
                            .setImageLoader(ImageLoader.with(activity.getApplicationContext()))
                            .setJustLoadHitImage(true)
                            .enableDragClose(true)
                            .setOnLongClcikListener((imageView, sourceUri, index) -> {
                                FileUtil.saveImageFile(activity, transferee, sourceUri);
                            })
                            .bindRecyclerView(holder.imageGrid, R.id.img_grid);
                    // Opens the viewer on the tapped image.
                    config.setNowThumbnailIndex(position1);
                    transferee.apply(config).show();
                });
                holder.imageGrid.setAdapter(bigImageAdapter);
                // Change animations are turned off so that refreshing the adapter redraws items
                // without the default cross-fade.
                holder.imageGrid.setItemAnimator(new DefaultItemAnimator());
                DefaultItemAnimator demoItemAnimator = (DefaultItemAnimator) holder.imageGrid.getItemAnimator();
                demoItemAnimator.setSupportsChangeAnimations(false);
                // Records the adapter and post time in the grid's keyed tag, which the reuse check
                // above reads on the next bind.
                HomeDynnamicAdapterTags tags = new HomeDynnamicAdapterTags();
                tags.setBigTopicImageAdapter(bigImageAdapter);
                tags.setCreateTimer(item.getCreateTime());
                holder.imageGrid.setTag(R.id.grid_fans_image, tags);
            }
            // 根据滑动距离翻页并更新下标
            final DynamicInfo finalItem = item;
            // A recycled view would otherwise keep the listeners of earlier bindings, each holding
            // an old post and layout manager and updating the counter a second time, so the
            // previous one is removed first.
            if (holder.touchListener != null) {
                holder.imageGrid.removeOnItemTouchListener(holder.touchListener);
            }
            // Compares the x position at ACTION_DOWN and ACTION_UP to decide which page to settle
            // on; it always returns false, so the RecyclerView still scrolls and children still
            // receive taps.
            holder.touchListener = new RecyclerView.OnItemTouchListener() {
                float downX, upX;
                float downY, upY;

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    int action = e.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            //获取按下的坐标值
                            downX = e.getX();
                            downY = e.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            //获取滑动的距离
                            upX = e.getX();
                            upY = e.getY();
                            try {
                                // A right swipe past the threshold moves to the previous page.
                                // Example with threshold 50: down at 300 and up at 380 gives dx
                                // 80, so if the first visible page is 1 the counter reads "2/5"
                                // and the grid scrolls to page 1.
                                if (upX - downX > swipeThreshold) {          //上一张
                                    if (finalItem.getImglist().size() == 1) {
                                        holder.imagePosition.setVisibility(View.GONE);
                                        holder.imagePositionBg.setVisibility(View.GONE);
                                    } else {
                                        holder.imagePosition.setVisibility(View.VISIBLE);
                                        holder.imagePositionBg.setVisibility(View.VISIBLE);
                                        holder.imagePosition.setText(layoutManager.findFirstVisibleItemPosition() + 1 + "/" + finalItem.getImglist().size());
                                    }
                                    holder.imageGrid.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());

                                } else if (upX - downX <= swipeThreshold && upX - downX >= 0) {//当前图
                                    holder.imageGrid.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition());
                                }
                                // This check runs independently of the one above. A left swipe
                                // past the threshold moves to the next page: dx -80 with last
                                // visible page 2 shows "3/5" and scrolls there; dx from -50 to 0
                                // snaps to the first visible page. A dx of exactly 0 meets both
                                // snap conditions, so it scrolls toward the last visible page and
                                // then the first.
                                if (upX - downX < -swipeThreshold) {       //下一张
                                    if (finalItem.getImglist().size() == 1) {
                                        holder.imagePosition.setVisibility(View.GONE);
                                    } else {
                                        holder.imagePosition.setVisibility(View.VISIBLE);
                                        holder.imagePosition.setText((layoutManager.findLastVisibleItemPosition() + 1 + "/" + finalItem.getImglist().size()));
                                    }
                                    holder.imageGrid.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition());
                                } else if (upX - downX >= -swipeThreshold && upX - downX <= 0) {//当前图
                                    holder.imageGrid.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());
                                }
                            } catch (Exception exception) {
                                // Any failure while reading positions or updating the counter is
                                // printed and the touch is otherwise ignored.
                                exception.printStackTrace();
                            }
                            break;
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            };
            holder.imageGrid.addOnItemTouchListener(holder.touchListener);
        } else {
            holder.imageFrame.setVisibility(View.GONE);
        }
        holder.fansClubName.setText(item.getStarFansGroupVo().getStarName() + "粉丝会");
        // The club avatar is cached on disk in both original and resized forms and shows a
        // placeholder until loaded.
        Glide.with(activity)
                .applyDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_image_))
                .load(item.getStarFansGroupVo().getStarImg())
                .into(holder.fansClubAvatar);
        // Counts above 9999 are shown in units of ten thousand with one decimal and a "w" suffix:
        // 12345 becomes 1.2345, formatted as "1.2w"; 9999 and below are shown as they are.
        DecimalFormat df = new DecimalFormat("0.0");
        String sPraised = "";
        if (item.getGuardCount() > 9999) {
            String tPraise = df.format(Long.valueOf(item.getStarFansGroupVo().getGuardCount()) / 10000.0);
            sPraised = tPraise + "w";
        } else {
            sPraised = String.valueOf(Long.valueOf(item.getStarFansGroupVo().getGuardCount()));
        }
        holder.guardCount.setText(sPraised + " 守护  ");
        holder.joinText.setText(item.getStarFansGroupVo().getStarName() + "粉丝会");
        holder.joinText.setTextColor(activity.getResources().getColor(R.color.system_color));

        //是否是守护
        if (item.isMyFollow()) {
            // Rows for clubs the user already guards use the joined background and hide the join
            // icon; others show the unjoined background and the icon.
            holder.joinLayout.setBackgroundResource(R.drawable.shape_join_fans_club);
            holder.joinIcon.setVisibility(View.GONE);
        } else {
            holder.joinLayout.setBackgroundResource(R.drawable.shape_join_fans_club_nor);
            holder.joinIcon.setVisibility(View.VISIBLE);
        }
        // Liker avatars fill from the right. Entry 0 always goes into o, entry 1 into n, and so on
        // up to k. With three likers, o, n and m are filled and k and l are hidden. Entries past
        // the fifth are not shown. No likers (an unlike can leave none) hide the avatars.
        if (item.getGoodNickName() != null && item.getGoodNickName().size() > 0) {
            holder.likerLayout.setVisibility(View.VISIBLE);
            if (item.getGoodNickName().size() == 1) {
                holder.fansLiker1.setVisibility(View.GONE);
                holder.fansLiker2.setVisibility(View.GONE);
                holder.fansLiker3.setVisibility(View.GONE);
                holder.fansLiker4.setVisibility(View.GONE);
                holder.fansLiker5.setVisibility(View.VISIBLE);
                holder.fansLiker5.setBorderWidth(1);
                holder.fansLiker5.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker5.setImageUrl(item.getGoodNickName().get(0).getPersonImgUrlMin());
            }
            if (item.getGoodNickName().size() == 2) {
                holder.fansLiker1.setVisibility(View.GONE);
                holder.fansLiker2.setVisibility(View.GONE);
                holder.fansLiker3.setVisibility(View.GONE);
                holder.fansLiker4.setVisibility(View.VISIBLE);
                holder.fansLiker5.setVisibility(View.VISIBLE);
                holder.fansLiker4.setBorderWidth(1);
                holder.fansLiker4.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker4.setImageUrl(item.getGoodNickName().get(1).getPersonImgUrlMin());
                holder.fansLiker5.setBorderWidth(1);
                holder.fansLiker5.setImageUrl(item.getGoodNickName().get(0).getPersonImgUrlMin());
                holder.fansLiker5.setBorderColor(Color.parseColor("#D3DAE3"));
            }
            if (item.getGoodNickName().size() == 3) {
                holder.fansLiker1.setVisibility(View.GONE);
                holder.fansLiker2.setVisibility(View.GONE);
                holder.fansLiker3.setVisibility(View.VISIBLE);
                holder.fansLiker4.setVisibility(View.VISIBLE);
                holder.fansLiker5.setVisibility(View.VISIBLE);
                holder.fansLiker3.setBorderWidth(1);
                holder.fansLiker3.setImageUrl(item.getGoodNickName().get(2).getPersonImgUrlMin());
                holder.fansLiker3.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker4.setBorderWidth(1);
                holder.fansLiker4.setImageUrl(item.getGoodNickName().get(1).getPersonImgUrlMin());
                holder.fansLiker4.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker5.setBorderWidth(1);
                holder.fansLiker5.setImageUrl(item.getGoodNickName().get(0).getPersonImgUrlMin());
                holder.fansLiker5.setBorderColor(Color.parseColor("#D3DAE3"));
            }
            if (item.getGoodNickName().size() == 4) {
                holder.fansLiker1.setVisibility(View.GONE);
                holder.fansLiker2.setVisibility(View.VISIBLE);
                holder.fansLiker3.setVisibility(View.VISIBLE);
                holder.fansLiker4.setVisibility(View.VISIBLE);
                holder.fansLiker5.setVisibility(View.VISIBLE);
                holder.fansLiker2.setBorderWidth(1);
                holder.fansLiker2.setImageUrl(item.getGoodNickName().get(3).getPersonImgUrlMin());
                holder.fansLiker2.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker3.setBorderWidth(1);
                holder.fansLiker3.setImageUrl(item.getGoodNickName().get(2).getPersonImgUrlMin());
                holder.fansLiker3.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker4.setBorderWidth(1);
                holder.fansLiker4.setImageUrl(item.getGoodNickName().get(1).getPersonImgUrlMin());
                holder.fansLiker4.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker5.setBorderWidth(1);
                holder.fansLiker5.setImageUrl(item.getGoodNickName().get(0).getPersonImgUrlMin());
                holder.fansLiker5.setBorderColor(Color.parseColor("#D3DAE3"));
            }
            // Five or more likers fill every slot; entries from index 5 on are not shown.
            if (item.getGoodNickName().size() >= 5) {
                holder.fansLiker1.setVisibility(View.VISIBLE);
                holder.fansLiker2.setVisibility(View.VISIBLE);
                holder.fansLiker3.setVisibility(View.VISIBLE);
                holder.fansLiker4.setVisibility(View.VISIBLE);
                holder.fansLiker5.setVisibility(View.VISIBLE);
                holder.fansLiker1.setBorderWidth(1);
                holder.fansLiker1.setImageUrl(item.getGoodNickName().get(4).getPersonImgUrlMin());
                holder.fansLiker1.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker2.setBorderWidth(1);
                holder.fansLiker2.setImageUrl(item.getGoodNickName().get(3).getPersonImgUrlMin());
                holder.fansLiker2.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker3.setBorderWidth(1);
                holder.fansLiker3.setImageUrl(item.getGoodNickName().get(2).getPersonImgUrlMin());
                holder.fansLiker3.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker4.setBorderWidth(1);
                holder.fansLiker4.setImageUrl(item.getGoodNickName().get(1).getPersonImgUrlMin());
                holder.fansLiker4.setBorderColor(Color.parseColor("#D3DAE3"));
                holder.fansLiker5.setBorderWidth(1);
                holder.fansLiker5.setImageUrl(item.getGoodNickName().get(0).getPersonImgUrlMin());
                holder.fansLiker5.setBorderColor(Color.parseColor("#D3DAE3"));
            }
        } else {
            holder.likerLayout.setVisibility(View.GONE);
        }
        // The like label is hidden when the count is zero or negative.
        if (item.getLikeCount() <= 0) {
            holder.fansClubLike.setVisibility(View.GONE);
        } else {
            holder.fansClubLike.setVisibility(View.VISIBLE);
        }
        if (item.getIsLike() == 1) {
            holder.likeCountIcon.setImageResource(R.drawable.icon_home_fans_club_like_red);
        } else {
            holder.likeCountIcon.setImageResource(R.drawable.icon_home_fans_club_like_gray);
        }
        // Counts of 999 or more, including 999 itself, are shown as "999+".
        if (item.getLikeCount() >= 999) {
            holder.likeCount.setText("999+");
        } else {
            holder.likeCount.setText(String.valueOf(item.getLikeCount()));
        }
        if (item.getCommentCount() >= 999) {
            holder.commentCount.setText("999+");
        } else {
            holder.commentCount.setText(String.valueOf(item.getCommentCount()));
        }
        // These unkeyed tags carry the row position for onClick; they do not touch the keyed
        // createTime tags used above.
        holder.fansName.setTag(position);
        holder.fansAvatar.setTag(position);
        holder.fansContent.setTag(position);
        holder.joinText.setTag(position);
        holder.commentLayout.setTag(position);
        holder.shareLayout.setTag(position);
        holder.fansName.setOnClickListener(this);
        holder.fansAvatar.setOnClickListener(this);
        holder.fansContent.setOnClickListener(this);
        holder.commentLayout.setOnClickListener(this);
        holder.shareLayout.setOnClickListener(this);
        // A new animation bound to this row's like icon is created on each bind.
        final LikeAnimation likeAnimation = new LikeAnimation.Builder(holder.likeCountIcon, R.drawable.icon_home_fans_club_like_red).create();
        // The animation plays only when the post is not yet liked, but likeCall is invoked either
        // way, so the listener alone decides whether the tap likes or unlikes and must refresh the
        // list to update the icon and count.
        holder.likeLayout.setOnClickListener(v -> {
            if (item.getIsLike() == 0) {
                likeAnimation.show();
            }
            listener.likeCall(position);
        });
        //进粉丝会
        holder.fansClubAvatar.setOnClickListener(v -> {
            if (item.isMyFollow()) {
                listener.toNewFansClub(position, "1");
            } else {
                listener.toNewFansClub(position, "0");
            }
        });
        //加入粉丝会
        holder.joinText.setOnClickListener(v -> {
            if (item.isMyFollow()) {
                listener.joinFansClub(position, "1");
            } else {
                //不是守护，打开粉丝会页面
                Intent intent = new Intent(activity, FansClubActivity.class);
                // The long star id is cast to int before boxing, so the extra is an Integer and
                // ids beyond the int range wrap.
                intent.putExtra("starId", Integer.valueOf((int) item.getStarId()));
                activity.startActivity(intent);
            }
        });
        // The join block always goes through the listener, with "1" for guards and "0" otherwise.
        holder.joinLayout.setOnClickListener(v -> {
            if (item.isMyFollow()) {
                listener.joinFansClub(position, "1");
            } else {
                listener.joinFansClub(position, "0");
            }
        });
        // A CheckBox toggles itself before its click listener runs, so exactly one of the two
        // branches fires on each tap; both call addFollow with followType 20 and set the label to
        // "已关注" at once, before the server answers. The stored isFollow changes only when
        // addFollow succeeds.
        holder.followCheck.setOnClickListener(v -> {
            if (!holder.followCheck.isChecked()) {
                addFollow("", 20, String.valueOf(item.getUserUniId()), position);
                holder.followCheck.setText("已关注");
            }
            if (holder.followCheck.isChecked()) {
                addFollow("", 20, String.valueOf(item.getUserUniId()), position);
                holder.followCheck.setText("已关注");
            }

        });
        return convertView;
    }

    /**
     * Looks up every view of a row once; touchListener keeps the carousel listener of the current
     * binding so the next binding can remove it.
     */
    class ViewHolder {
        private RoundImageView fansAvatar;                //粉丝头像
        private TextView fansName, fansTime, fansContent, fansContentExpand;  //粉丝昵称，粉丝时间，粉丝内容，展开
        private ImageView fansClubAvatar;            //粉丝团头像
        private TextView fansClubName, fansClubLike;              //粉丝团名称，点赞
        private CircleImageView fansLiker1, fansLiker2, fansLiker3, fansLiker4, fansLiker5;    //互动的粉丝
        private TextView commentCount, likeCount;              //评论数，点赞数
        private ImageView likeCountIcon;           //喜爱图片
        private TextView guardCount, joinText;             //守护数，加入粉丝团
        private ImageView starIcon;            //星星
        private FrameLayout likerLayout;          //点赞粉丝布局
        private LinearLayout likeLayout, shareLayout, commentLayout;       //喜爱，分享，评论
        private TextView imagePosition, imagePositionBg;             //大图数字
        private FrameLayout imageFrame;          //大图List界面
        private XRecyclerView imageGrid;                //大图
        private LinearLayout joinLayout;
        private CheckBox followCheck;
        private ImageView joinIcon;
        private ImageView vipIcon;                    //vip标识
        /**
         * Carousel swipe listener added by the most recent getView call for this row; null until a
         * post with images is bound.
         */
        private RecyclerView.OnItemTouchListener touchListener;

        public ViewHolder(View convertView) {
            fansAvatar = convertView.findViewById(R.id.civ_fans_avatar);                    //粉丝头像
            fansName = convertView.findViewById(R.id.tv_fans_name);                       //粉丝昵称
            fansTime = convertView.findViewById(R.id.tv_fans_time);                       //粉丝时间
            fansContent = convertView.findViewById(R.id.tv_fans_content);                    //粉丝内容
            fansContentExpand = convertView.findViewById(R.id.tv_fans_content_expand);             //粉丝内容展开
            fansClubAvatar = convertView.findViewById(R.id.img_fans_club_avatar);               //粉丝团头像
            fansClubName = convertView.findViewById(R.id.tv_fans_club_name);                  //粉丝团名称（粉丝团xxx）
            fansClubLike = convertView.findViewById(R.id.tv_fans_club_like);                  //互动点赞
            fansLiker1 = convertView.findViewById(R.id.civ_fans_liker1);                    //互动的点赞用户头像
            fansLiker2 = convertView.findViewById(R.id.civ_fans_liker2);                    //互动的点赞用户头像
            fansLiker3 = convertView.findViewById(R.id.civ_fans_liker3);                    //互动的点赞用户头像
            fansLiker4 = convertView.findViewById(R.id.civ_fans_liker4);                    //互动的点赞用户头像
            fansLiker5 = convertView.findViewById(R.id.civ_fans_liker5);                    //互动的点赞用户头像
            commentCount = convertView.findViewById(R.id.tv_fans_club_comment_num);           //评论次数
            likeCount = convertView.findViewById(R.id.tv_fans_club_like_num);              //点赞次数
            ImageView commentCountIcon = convertView.findViewById(R.id.img_fans_club_comment_num);//评论次图片
            likeCountIcon = convertView.findViewById(R.id.img_fans_club_like_num);             //点赞次数图片
            guardCount = convertView.findViewById(R.id.tv_fans_club_like_info);             //守护数
            joinText = convertView.findViewById(R.id.tv_fans_club_join);                  //加入粉丝团
            starIcon = convertView.findViewById(R.id.img_star);                           //小星星
            likerLayout = convertView.findViewById(R.id.layout_liker);                        //点赞布局
            likeLayout = convertView.findViewById(R.id.layout_like);                        //喜爱
            commentLayout = convertView.findViewById(R.id.layout_comment);                     //评论
            shareLayout = convertView.findViewById(R.id.layout_share);                       //分享
            imagePosition = convertView.findViewById(R.id.tv_big_current_position);             //大图的下标
            imagePositionBg = convertView.findViewById(R.id.tv_big_current_position_bg);          //大图的下标背景图片
            imageFrame = convertView.findViewById(R.id.fl_fans_image);                    //大图显示界面
            imageGrid = convertView.findViewById(R.id.grid_fans_image);                //显示大图
            joinLayout = convertView.findViewById(R.id.fl_fans_club_join);                    //加入粉丝团
            followCheck = convertView.findViewById(R.id.ck_fans_club_care);                    //关注粉丝
            joinIcon = convertView.findViewById(R.id.img_fans_club_join);                    //加入图片
            vipIcon = convertView.findViewById(R.id.img_vip);                    //vip标识
        }
    }

    /**
     * 刷新最新数据
     */
    public void setListData(List<DynamicInfo> dataList) {
        // Replaces the list reference and redraws; expandStates is kept, so posts still present
        // keep their fold state.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 喜爱点击监听器
     */
    public interface FansClubListener {
        void likeCall(int position);

        void toNewFansClub(int position, String isClub);

        void joinFansClub(int position, String isClub);

        void toOldFansClub(int position);

        void goDetail(int position);
    }

    /**
     * Must be called before any row is tapped, since the click handlers call the listener without
     * checking it.
     */
    public void setOnLikeListener(FansClubListener likeListener) {
        this.listener = likeListener;
    }

    /**
     * Handles taps on the avatar, name, content, comment and share views, reading the row position
     * from the unkeyed tag set in getView.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        clickedItem = dataList.get(position);
        switch (v.getId()) {
            case R.id.civ_fans_avatar:
            case R.id.tv_fans_name:
                // For star posts the avatar and name open the star's fan club through the
                // listener; for other posts they start MyDailyActivity with the author's id as a
                // string, whether or not the author is the signed-in user.
                if (clickedItem.getIsStarSaid().equals("1")) {
                    if (clickedItem.isMyFollow()) {
                        listener.toNewFansClub(position, "1");
                    } else {
                        listener.toNewFansClub(position, "0");
                    }

                } else {
                    if (String.valueOf(clickedItem.getUserUniId()).equals(GlobalData.getLocalUserId())) {
                        Intent intent = new Intent(activity, MyDailyActivity.class);
                        intent.putExtra("userUniId", String.valueOf(clickedItem.getUserUniId()));
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, MyDailyActivity.class);
                        intent.putExtra("userUniId", String.valueOf(clickedItem.getUserUniId()));
                        activity.startActivity(intent);
                    }
                }
                break;
            case R.id.tv_fans_content:
            case R.id.layout_comment:
                // Content text and the comment block both open the post detail through the
                // listener.
                listener.goDetail(position);
                break;
            case R.id.layout_share:
                // Shares the star's page with a title and text built from the star name; the text
                // uses the fan name when it is not empty and falls back to the star name
                // otherwise.
                ShareUrlUtil.shareUrl(activity, clickedItem.getStarId(), "为" + clickedItem.getStarFansGroupVo().getStarName() + "打榜应援邀请函", "#" + clickedItem.getStarFansGroupVo().getStarName() + "#的粉丝会，传播偶像正能量，" + (StringUtil.isEmpty(clickedItem.getStarFansGroupVo().getFansName()) ? clickedItem.getStarFansGroupVo().getStarName() : clickedItem.getStarFansGroupVo().getFansName()) + "的人生巅峰");
                break;
        }
    }

    /**
     * Does nothing when no user is signed in. Otherwise it posts the signed-in user id, follow
     * type and target user id as a JSON map; the result only arrives later in the listener.
     */
    private void addFollow(String type, int followType, String followUserId, final int pos) {
        if (!GlobalData.isMeLogin()) {
            return;
        }
        String localUserId = GlobalData.getLocalUserId();
        HashMap<String, String> map = new HashMap<>();
        map.put("createUserId", localUserId);
        map.put("followType", followType + "");
        map.put("followUserId", followUserId);
        HttpRequestUtil.postJsonMap("https://fans.example/appSys/android/follow/addFollow", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // An empty response is ignored. Otherwise the server's message is toasted in both
                // cases, and only the success code sets isFollow to 1 and redraws, which shows the
                // follow box checked. pos is the index captured at tap time, so the update lands
                // on whatever post sits at that index when the answer arrives.
                if (!StringUtil.isEmpty(response.toString())) {
                    MyBaseDtoToTwoForMap followStatu = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
                    if (followStatu.getCode().equals("00000000")) {
                        ToastUtil.show(activity, followStatu.getMessage());
                        dataList.get(pos).setIsFollow(1);
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.show(activity, followStatu.getMessage());
                    }
                }
            }
        }, new VolleyErrorHandler(activity) {
            // Network and response errors are left to VolleyErrorHandler's default handling for
            // this activity.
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
