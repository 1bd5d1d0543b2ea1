/*
 * Binds fan-club posts (StarFansDynamicInfo) into ListView rows. Each row shows the author, the
 * post text with a four-line collapse toggle, a horizontally swiped image strip with a position
 * counter, reply previews, like and comment counts, liker avatars and badges. getView rebuilds a
 * recycled row from one post. Expand state lives in a map keyed by post id, so it survives view
 * reuse. Like, detail and share taps only reach the host's OnFansClubActionListener while
 * addStatus is true. The call-id methods at the bottom edit or reorder the shared post list in
 * place and then refresh the rows.
 */
package com.rallerel.imgo.cmyys.adapter2

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hitomi.tilibrary.transfer.TransferConfig
import com.hitomi.tilibrary.transfer.Transferee
import com.handmark.pulltorefresh.library.NoScrollListView
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity
import com.rallerel.imgo.cmyys.topic.comment.GridImageAdapter
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.util.FansClubThreePointPressPopupwindowUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.TimeUtil
import com.rallerel.imgo.cmyys.util.file.FileUtil
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.loader.ImageLoader
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil
import com.rallerel.imgo.cmyys.util.widget.recyclerview.XRecyclerView
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.view.RoundImageView
import com.rallerel.imgo.cmyys.view.animation.LikeAnimation
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo
import com.rallerel.imgo.cmyys.vo.home.StarInfo

/**
 * The adapter is also the click listener for several row views: each of them carries its row
 * position as a tag, and onClick tells them apart by view id. dynamicList is nullable, but every
 * read uses !!, so a list must be supplied before the ListView asks for a count.
 */
class FansClubAdapter2(private val context: FragmentActivity, private var dynamicList: MutableList<StarFansDynamicInfo>?) : BaseAdapter(),
    View.OnClickListener {

    /**
     * Rebuilt on every thumbnail tap, so it only ever holds the configuration of the most recent
     * preview.
     */
    private var photoBuilder: TransferConfig? = null
    /**
     * Overwritten on each bind that has replies, so it refers to the comment adapter of the last
     * row bound, not any particular post.
     */
    private var replyAdapter: FollowCommentAdapter? = null
    private var onFansClubActionListener: OnFansClubActionListener? = null
    /**
     * Handed to each FollowCommentAdapter created in getView, so it only reaches rows bound after
     * setOnDetailListener was called.
     */
    private var detailListener: FollowCommentAdapter.DetailListener? = null
    /**
     * Post text longer than this many rendered lines is cut to this height with an ellipsis and
     * gets the expand toggle.
     */
    private val maxLines = 4
    /**
     * Returned when textStateMap has no entry for a post, meaning its text has not been measured
     * yet; it is never stored.
     */
    private val STATE_NONE = -1
    private val STATE_NO_EXPAND = 1  //不显示“全文-收起”
    private val STATE_EXPANDED = 2   //显示“全文”
    private val STATE_COLLAPSED = 3  //显示“收起”
    /**
     * Time of the last accepted tap on the three-dot button, used to drop repeat taps within 800
     * ms.
     */
    private var lastClickTime: Long = 0
    private var popupUtil: FansClubThreePointPressPopupwindowUtil? = null

    private var tabType = ""
    private var bigImageAdapter: GridImageAdapter? = null

    /**
     * Minimum horizontal finger travel, in MotionEvent coordinates, for a touch on the image strip
     * to count as a swipe.
     */
    private val swipeThreshold = 50

    /**
     * Keyed by post id rather than by view, so a recycled row still shows the state its current
     * post had. Entries are never removed, even when the list is replaced.
     */
    private val textStateMap = HashMap<String, Int>()  //用于保存所有item文本的展开和收起状态
    /**
     * While false, like, detail and share taps call norEnterFansClub instead of acting.
     */
    private var addStatus = false     //是否入团打卡

    private val imagePresenter = ImagePresenter()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Shared viewer used both to show the full-screen preview and to save an image on long press.
     */
    private var imageTransferee: Transferee? = Transferee.getDefault(context)

    /**
     * Throws if dynamicList is null.
     */
    override fun getCount(): Int {
        return dynamicList!!.size
    }

    override fun getItem(position: Int): Any {
        return dynamicList!![position]
    }

    /**
     * The id is the row index, so it changes whenever topCall or cancelTopCall moves a post.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Rows are recycled, so every visibility and label here must be set on each bind; anything
     * left unset keeps the value of whichever post used the view before.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val convertViews: View
        val holder: ViewHolder
        // First use of a row view: inflate it and cache the looked-up children in its tag so later
        // binds skip findViewById.
        if (convertView == null) {
            convertViews = inflater.inflate(R.layout.item_fans_club, parent, false)!!
            holder = ViewHolder(convertViews)
            convertViews.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            convertViews = convertView
        }

        val info = dynamicList!![position]

        // Any memberType above zero shows the VIP badge.
        if (info.memberType>0){
            holder.img_vip.visibility =View.VISIBLE
        }else{
            holder.img_vip.visibility =View.GONE
        }

        // A post with isStarSaid "1" gets a pink-bordered avatar and the star badge, and the
        // three-dot button and img_care_master are hidden.
        if (info.isStarSaid.equals("1")) {
            //如果是明星
            holder.civFollowStarAvatar.setBorder(Color.parseColor("#FD64D1"), 3)
            imagePresenter!!.displayImageWithGlide(context, info.userImg, holder.civFollowStarAvatar, R.drawable.default_avatar)
            holder.tvFollowStarName.text = info.userNickName
            holder.imgStar.visibility = View.VISIBLE
            holder.tv_fans_extend_btn.visibility =View.GONE
            holder.img_care_master.visibility = View.GONE
        } else {
            //如果是粉丝

            holder.civFollowStarAvatar.setBorder(Color.parseColor("#E5EDF8"), 3)
            imagePresenter!!.displayImageWithGlide(context, info.userImg, holder.civFollowStarAvatar, R.drawable.default_avatar)

            holder.tvFollowStarName.text = info.userNickName
            holder.tv_fans_extend_btn.visibility =View.VISIBLE
            if (info.isStarSaid.equals("1")) {
                holder.imgStar.visibility = View.VISIBLE
            } else {
                holder.imgStar.visibility = View.GONE
            }

            // In the fan branch, img_care_master is shown only for userType "30".
            if (info.userType.equals("30")) {
                holder.img_care_master.visibility = View.VISIBLE
            } else {
                holder.img_care_master.visibility = View.GONE
            }
        }

        if (!StringUtil.isEmpty(info.content)) {
            var content = info.content
            // Turns "<br/>" markers into real newlines so the TextView wraps and counts lines on
            // them.
            content = content.replace("<br/>", "\n")
            holder.tvFollowStarContent.setText(content)
        } else {
            holder.tvFollowStarContent.setText("")
        }

        //判断文字状态
        val expand = textStateMap[info.getId()] ?: STATE_NONE
        // Unmeasured text is laid out at full height, and the decision waits until just before
        // drawing, because getLineCount is only valid after layout. For example, 6 lines is more
        // than 4, so the text is cut to 4 with an ellipsis and the post is stored as
        // STATE_EXPANDED. At 3 lines the post is stored as STATE_NO_EXPAND and the toggle is
        // hidden.
        if (expand == STATE_NONE) {
            holder.tvFollowStarContent.setMaxLines(Integer.MAX_VALUE)

            holder.tvFollowStarContent.getViewTreeObserver().addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself first, so the measurement runs once per bind.
                    // Returning true lets that frame draw with the new line limit.
                    holder.tvFollowStarContent.getViewTreeObserver().removeOnPreDrawListener(this)
                    val lineCount = holder.tvFollowStarContent.getLineCount()
                    if (lineCount > maxLines) {
                        holder.tvFollowStarContentExpand.visibility = View.VISIBLE
                        holder.tvFollowStarContent.setMaxLines(maxLines)
                        holder.tvFollowStarContent.setEllipsize(TextUtils.TruncateAt.END)
                        holder.tvFollowStarContentExpand.setText("全文")
                        textStateMap.put(info.getId(), STATE_EXPANDED)
                    } else {
                        holder.tvFollowStarContent.setEllipsize(null)
                        holder.tvFollowStarContentExpand.visibility = View.GONE
                        textStateMap.put(info.getId(), STATE_NO_EXPAND)
                    }
                    return true
                }
            })


        } else if (expand == STATE_NO_EXPAND) {   //不显示“全文-收起”
            // Text known to fit in four lines needs no toggle.
            holder.tvFollowStarContentExpand.visibility = View.GONE
        } else if (expand == STATE_EXPANDED) {  //显示“全文”
            // Known long text that is currently cut: reapply the four-line limit and show the
            // label that expands it.
            holder.tvFollowStarContentExpand.visibility = View.VISIBLE
            holder.tvFollowStarContent.setMaxLines(maxLines)
            holder.tvFollowStarContent.setEllipsize(TextUtils.TruncateAt.END)
            holder.tvFollowStarContentExpand.setText("全文")
        } else if (expand == STATE_COLLAPSED) {   //显示“收起”
            // Known long text that the user expanded: show it in full and offer the label that
            // collapses it.
            holder.tvFollowStarContent.setMaxLines(Integer.MAX_VALUE)
            holder.tvFollowStarContentExpand.visibility = View.VISIBLE
            holder.tvFollowStarContent.setEllipsize(null)
            holder.tvFollowStarContentExpand.setText("收起")
        }
        holder.tv_fans_extend_btn.setOnClickListener(this)

        // Flips the post between STATE_EXPANDED and STATE_COLLAPSED and writes the new state back
        // to the map, so a later rebind redraws it the same way. The !! lookup expects an entry
        // for this id, stored by the pre-draw pass or an earlier toggle.
        holder.tvFollowStarContentExpand.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val expand = textStateMap[info.id]!!
                if (expand == STATE_EXPANDED) {
                    holder.tvFollowStarContent.setMaxLines(Integer.MAX_VALUE)
                    holder.tvFollowStarContent.setEllipsize(null)
                    holder.tvFollowStarContentExpand.setText("收起")
                    textStateMap.put(info.id, STATE_COLLAPSED)
                } else if (expand == STATE_COLLAPSED) {
                    holder.tvFollowStarContent.setMaxLines(maxLines)
                    holder.tvFollowStarContent.setEllipsize(TextUtils.TruncateAt.END)
                    holder.tvFollowStarContentExpand.setText("全文")
                    textStateMap.put(info.id, STATE_EXPANDED)
                }
            }
        })

        //发帖时间
        val timeString = info.createTime
        // createTime goes through TimeUtil.getDateToString to produce the shown post time.
        holder.tvFollowStarTime.text = TimeUtil.getDateToString(timeString)

        //说说里面所放图片资源

        if (info.imglist != null) {
            // A non-null image list shows the strip. Each bind installs a fresh horizontal
            // LinearLayoutManager, and the swipe handler below reads visible positions from this
            // same instance.
            holder.fl_fans_image.setVisibility(View.VISIBLE)

            val applicationContext = context.applicationContext
            val layoutManager = LinearLayoutManager(applicationContext)
            layoutManager.orientation =LinearLayoutManager.HORIZONTAL
            holder.grid_fans_image.layoutManager=layoutManager
            // The counter is hidden for zero or one image; otherwise it starts at the first image,
            // e.g. 3 images show "1/3".
            if (info.imglist.size > 0) {
                holder.tv_big_current_position.visibility = View.VISIBLE
                holder.tv_big_current_position_bg.visibility = View.VISIBLE
                if (info.imglist.size == 1) {
                    holder.tv_big_current_position.visibility = View.GONE
                    holder.tv_big_current_position_bg.visibility = View.GONE
                } else {
                    holder.tv_big_current_position.visibility = View.VISIBLE
                    holder.tv_big_current_position_bg.visibility = View.VISIBLE
                    holder.tv_big_current_position.text = "1/" + info.imglist.size
                }
            } else {
                holder.tv_big_current_position.visibility = View.GONE
                holder.tv_big_current_position_bg.visibility = View.GONE
            }

            // Only the URLs are passed to GridImageAdapter, in the same order as imglist, so
            // tapped positions line up with the preview.
            val list: MutableList<String> = ArrayList()
            list.clear()

            for (i in 0 until info.imglist.size) {
                list.add(info.imglist[i].imgUrl)
            }

            // A new adapter is made for every bind; the field keeps only the latest one.
            bigImageAdapter = GridImageAdapter(context, list)

            bigImageAdapter!!.setOnBigImageListener(object : GridImageAdapter.OnBigImageListener {

                // Builds the preview bound to this row's recycler and its R.id.img_grid item
                // views, so the viewer can tie the tapped thumbnail to its image.
                // setNowThumbnailIndex opens it at the tapped position.
                override fun onImageClick(imageList: List<String>, position: Int) {

                    photoBuilder = TransferConfig.build()
                        .setSourceImageList(imageList)
                        .setMissPlaceHolder(R.drawable.ic_default_image_)
                        .setErrorPlaceHolder(R.drawable.ic_default_image_)
                        .setProgressIndicator(b.k.a.e.d.ProgressIndicator())
                        .setIndexIndicator(b.k.a.e.c.IndexIndicator())
                        .setImageLoader(ImageLoader.with(context.applicationContext))
                        .setJustLoadHitImage(true)
                        .enableDragClose(true)
                        .setOnLongClcikListener(object : Transferee.OnTransfereeLongClickListener {
                            // A long press in the preview saves the pressed image's URL through
                            // FileUtil with the shared viewer.
                            override fun onLongClick(view: ImageView?, imgUrl: String?, position: Int) {
                                FileUtil.saveImageFile(context, imageTransferee, imgUrl)
                            }
                        }).bindRecyclerView(holder.grid_fans_image, R.id.img_grid)
                    photoBuilder!!.setNowThumbnailIndex(position)
                    imageTransferee!!.apply(photoBuilder).show()
                }
            })

            holder.grid_fans_image.adapter=bigImageAdapter
            holder.grid_fans_image.itemAnimator= DefaultItemAnimator()

            // The listener stored on the holder is removed before a new one is added; otherwise
            // each rebind of a recycled row would stack another listener holding an older post and
            // layout manager.
            holder.imageTouchListener?.let { holder.grid_fans_image.removeOnItemTouchListener(it) }
            holder.imageTouchListener = object :RecyclerView.OnItemTouchListener{
                // Finger positions at the start and end of one gesture; only the X difference is
                // used.
                internal var actionDownX =0.0f
                internal var actionDownY =0.0f
                internal var actionUpX =0.0f
                internal var actionUpY =0.0f
                // On ACTION_UP, dx = upX - downX chooses a snap target. If dx > 50, the counter
                // shows firstVisible+1 and the strip scrolls to the first visible image; if 0 ≤ dx
                // ≤ 50, it scrolls to the last visible. If dx < -50, the counter shows
                // lastVisible+1 and it scrolls to the last visible; if -50 ≤ dx ≤ 0, it scrolls to
                // the first visible. For example, down at 300 and up at 100 gives dx = -200, so
                // with images 0 and 1 visible out of 3 the label becomes "2/3".
                override fun onInterceptTouchEvent(r: RecyclerView, e: MotionEvent): Boolean {

                    when(e.action){
                        MotionEvent.ACTION_DOWN->{
                            actionDownX =e.x
                            actionDownY =e.y
                        }

                        MotionEvent.ACTION_UP->{
                            actionUpX =e.x
                            actionUpY =e.y
                            try {
                                if (actionUpX - actionDownX > swipeThreshold) {//down--->up
                                    if (info.imglist.size == 1) {
                                        holder.tv_big_current_position.visibility = View.GONE
                                        holder.tv_big_current_position_bg.visibility = View.GONE
                                    } else {
                                        holder.tv_big_current_position.visibility = View.VISIBLE
                                        holder.tv_big_current_position_bg.visibility = View.VISIBLE
                                        holder.tv_big_current_position.text =
                                            (layoutManager.findFirstVisibleItemPosition() + 1).toString() + "/" + info.imglist.size
                                    }
                                    holder.grid_fans_image.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition())
                                } else if (actionUpX - actionDownX <=swipeThreshold&&actionUpX - actionDownX >=0){
                                    holder.grid_fans_image.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition())
                                }
                                // This chain is checked independently of the one above, so for dx
                                // of exactly 0 both smooth-scroll calls are issued.
                                if (actionUpX - actionDownX<-swipeThreshold){
                                    if (info.imglist.size == 1) {
                                        holder.tv_big_current_position.visibility = View.GONE
                                    } else {
                                        holder.tv_big_current_position.visibility = View.VISIBLE
                                        holder.tv_big_current_position.text =
                                            (layoutManager.findLastVisibleItemPosition() + 1).toString() + "/" + info.imglist.size
                                    }
                                    holder.grid_fans_image.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition())
                                }else if(actionUpX - actionDownX >=-swipeThreshold&&actionUpX - actionDownX <=0){
                                    holder.grid_fans_image.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition())
                                }

                            }catch(e:Exception){
                                // Any exception during snapping is printed and swallowed, which
                                // leaves the counter as it was.
                                e.printStackTrace()
                            }
                        }
                    }
                    // Returning false never takes over the gesture, so the RecyclerView still
                    // scrolls and delivers taps to the thumbnails.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

                }
            }
            holder.grid_fans_image.addOnItemTouchListener(holder.imageTouchListener!!)
        } else {
            // A null image list hides the whole strip, counter included.
            holder.fl_fans_image.setVisibility(View.GONE)
        }


        // Reply previews appear only when replyRecord is non-empty. Each bind gets a new
        // FollowCommentAdapter that is given the row position and the current detailListener.
        if (info.replyRecord!=null&&info.replyRecord.size>0) {
            holder.lvFollowComment.setVisibility(View.VISIBLE)
            val replyRecord =info.replyRecord
            val commnetAdapter = FollowCommentAdapter(context, replyRecord, position)
            this!!.replyAdapter = commnetAdapter
            replyAdapter!!.setOnDetailListener(detailListener)
            holder.lvFollowComment.adapter = commnetAdapter
        } else {
            holder.lvFollowComment.setVisibility(View.GONE)
        }

        //点赞数显示
        if (info.likeCount >= 999) {
            // Counts of 999 or more are capped in the label, e.g. 1200 shows "999+" and 998 shows
            // "998".
            holder.tvFansStarLikeNum.text = "999+"
        } else {
            holder.tvFansStarLikeNum.text = info.likeCount.toString()
        }

        //评论数显示
        if (info.commentCount >= 999) {
            // Same cap as the like count.
            holder.tvFansStarCommentNum.text = "999+"
        } else {
            holder.tvFansStarCommentNum.text = info.commentCount.toString()
        }

        //点赞状态
        when (info.isLike) {
            // Only isLike 1 shows the red icon; every other value shows the gray one. The like
            // area stays clickable in both cases.
            1 -> {
                holder.layoutLike.isClickable = true
                holder.imgFansStarLikeNum.setImageResource(R.drawable.icon_home_fans_club_like_red)
                holder.tvFansStarLikeNum.setText(if (info.likeCount >= 999) "999+" else info.likeCount.toString())
            }
            else -> {
                holder.layoutLike.isClickable = true
                holder.imgFansStarLikeNum.setImageResource(R.drawable.icon_home_fans_club_like_gray)
            }
        }

        //全部回复状态
        if (info.commentCount >3) {
            // The "all replies" link appears only for more than three comments, e.g. 5 shows
            // "5条回复" and 1500 shows "999+条回复".
            holder.tvFollowViewAll.setVisibility(View.VISIBLE)
            if (info.commentCount >= 999) {
                holder.tvFollowViewAll.text = "999+条回复"
            } else {
                holder.tvFollowViewAll.text = info.commentCount.toString() + "条回复"
            }
        } else {
            holder.tvFollowViewAll.setVisibility(View.GONE)
        }

        //点赞人信息
        if (info.goodNickName !=null) {
            // Liker avatars are filled from the right: civFansLiker5 gets the first liker,
            // civFansLiker4 the second, and so on. For example, 3 likers fill slots 5, 4 and 3 and
            // hide 1 and 2. Lists of five or more show only the first five.
            holder.layoutLiker.setVisibility(View.GONE)
            if (info.goodNickName.size == 1) {
                holder.civFansLiker1.setVisibility(View.GONE)
                holder.civFansLiker2.setVisibility(View.GONE)
                holder.civFansLiker3.setVisibility(View.GONE)
                holder.civFansLiker4.setVisibility(View.GONE)
                holder.civFansLiker5.setVisibility(View.VISIBLE)
                holder.civFansLiker5.setBorderWidth(1)
                holder.civFansLiker5.setBorderColor(Color.parseColor("#D3DAE3"))
                holder.civFansLiker5.setImageUrl(info.goodNickName[0].personImgUrlMin)
            }
            if (info.goodNickName.size == 2) {
                holder.civFansLiker1.setVisibility(View.GONE)
                holder.civFansLiker2.setVisibility(View.GONE)
                holder.civFansLiker3.setVisibility(View.GONE)
                holder.civFansLiker4.setVisibility(View.VISIBLE)
                holder.civFansLiker5.setVisibility(View.VISIBLE)
                holder.civFansLiker4.setBorderWidth(1)
                holder.civFansLiker4.setBorderColor(Color.parseColor("#D3DAE3"))
                holder.civFansLiker4.setImageUrl(info.goodNickName[1].personImgUrlMin)

                holder.civFansLiker5.setBorderWidth(1)
                holder.civFansLiker5.setImageUrl(info.goodNickName[0].personImgUrlMin)
                holder.civFansLiker5.setBorderColor(Color.parseColor("#D3DAE3"))
            }
            if (info.goodNickName.size == 3) {
                holder.civFansLiker1.setVisibility(View.GONE)
                holder.civFansLiker2.setVisibility(View.GONE)
                holder.civFansLiker3.setVisibility(View.VISIBLE)
                holder.civFansLiker4.setVisibility(View.VISIBLE)
                holder.civFansLiker5.setVisibility(View.VISIBLE)
                holder.civFansLiker3.setBorderWidth(1)
                holder.civFansLiker3.setImageUrl(info.goodNickName[2].personImgUrlMin)
                holder.civFansLiker3.setBorderColor(Color.parseColor("#D3DAE3"))

                holder.civFansLiker4.setBorderWidth(1)
                holder.civFansLiker4.setImageUrl(info.goodNickName[1].personImgUrlMin)
                holder.civFansLiker4.setBorderColor(Color.parseColor("#D3DAE3"))

                holder.civFansLiker5.setBorderWidth(1)
                holder.civFansLiker5.setImageUrl(info.goodNickName[0].personImgUrlMin)
                holder.civFansLiker5.setBorderColor(Color.parseColor("#D3DAE3"))
            }
            if (info.goodNickName.size == 4) {
                holder.civFansLiker1.setVisibility(View.GONE)
                holder.civFansLiker2.setVisibility(View.VISIBLE)
                holder.civFansLiker3.setVisibility(View.VISIBLE)
                holder.civFansLiker4.setVisibility(View.VISIBLE)
                holder.civFansLiker5.setVisibility(View.VISIBLE)
                holder.civFansLiker2.setBorderWidth(1)
                holder.civFansLiker2.setImageUrl(info.goodNickName[3].personImgUrlMin)
                holder.civFansLiker2.setBorderColor(Color.parseColor("#D3DAE3"))

                holder.civFansLiker3.setBorderWidth(1)
                holder.civFansLiker3.setImageUrl(info.goodNickName[2].personImgUrlMin)
                holder.civFansLiker3.setBorderColor(Color.parseColor("#D3DAE3"))

                holder.civFansLiker4.setBorderWidth(1)
                holder.civFansLiker4.setImageUrl(info.goodNickName[1].personImgUrlMin)
                holder.civFansLiker4.setBorderColor(Color.parseColor("#D3DAE3"))

                holder.civFansLiker5.setBorderWidth(1)
                holder.civFansLiker5.setImageUrl(info.goodNickName[0].personImgUrlMin)
                holder.civFansLiker5.setBorderColor(Color.parseColor("#D3DAE3"))
            }
            if (info.goodNickName.size >= 5) {
                holder.civFansLiker1.setVisibility(View.VISIBLE)
                holder.civFansLiker2.setVisibility(View.VISIBLE)
                holder.civFansLiker3.setVisibility(View.VISIBLE)
                holder.civFansLiker4.setVisibility(View.VISIBLE)
                holder.civFansLiker5.setVisibility(View.VISIBLE)
                holder.civFansLiker1.setBorderWidth(1)
                holder.civFansLiker1.setImageUrl(info.goodNickName[4].personImgUrlMin)
                holder.civFansLiker1.setBorderColor(Color.parseColor("#D3DAE3"))

                holder.civFansLiker2.setBorderWidth(1)
                holder.civFansLiker2.setImageUrl(info.goodNickName[3].personImgUrlMin)
                holder.civFansLiker2.setBorderColor(Color.parseColor("#D3DAE3"))

                holder.civFansLiker3.setBorderWidth(1)
                holder.civFansLiker3.setImageUrl(info.goodNickName[2].personImgUrlMin)
                holder.civFansLiker3.setBorderColor(Color.parseColor("#D3DAE3"))

                holder.civFansLiker4.setBorderWidth(1)
                holder.civFansLiker4.setImageUrl(info.goodNickName[1].personImgUrlMin)
                holder.civFansLiker4.setBorderColor(Color.parseColor("#D3DAE3"))

                holder.civFansLiker5.setBorderWidth(1)
                holder.civFansLiker5.setImageUrl(info.goodNickName[0].personImgUrlMin)
                holder.civFansLiker5.setBorderColor(Color.parseColor("#D3DAE3"))
            }
            holder.civFansLiker5.visibility = View.GONE
        } else {
            holder.layoutLiker.visibility = View.GONE
        }


        //设置view的tag
        holder.tvFollowStarName.setTag(position)
        // Every view routed to onClick carries its row position as a tag, and onClick casts it
        // back to Int to find the post.
        holder.civFollowStarAvatar.setTag(position)
        holder.tvFollowStarContent.setTag(position)
        holder.layoutCommentNum.setTag(position)
        holder.tvFollowViewAll.setTag(position)
        holder.layout_share.setTag(position)
        holder.tv_fans_extend_btn.setTag(position)

        // These share the adapter's onClick, which tells them apart by view id.
        holder.layout_share.setOnClickListener(this)
        holder.tvFollowStarName.setOnClickListener(this)
        holder.civFollowStarAvatar.setOnClickListener(this)
        holder.tvFollowStarContent.setOnClickListener(this)
        holder.layoutCommentNum.setOnClickListener(this)
        holder.tvFollowViewAll.setOnClickListener(this)

        // isTop above zero shows the pinned badge; topCall and cancelTopCall set it to 1 or 0.
        if (info.isTop > 0) {
            holder.img_user_top_.visibility = View.VISIBLE
        } else {
            holder.img_user_top_.visibility = View.GONE
        }

        // quintessence above zero shows img_user_jinghua; the quintessence call methods set it to
        // 1 or 0.
        if (info.quintessence > 0) {
            holder.img_user_jinghua.visibility = View.VISIBLE
        } else {
            holder.img_user_jinghua.visibility = View.GONE
        }

        // A LikeAnimation is built on this row's like icon at every bind; it is played only when a
        // like is added.
        val builder = LikeAnimation.Builder(holder.imgFansStarLikeNum, R.drawable.icon_home_fans_club_like_red)
        val likeAnimation = builder.create()

        // Without addStatus, the tap only calls norEnterFansClub. Otherwise, the branch is chosen
        // from the current isLike, which this handler does not change. For 0 it sets isMyGood,
        // turns the icon red, raises likeCount (10 becomes 11), notifies likeCall and plays the
        // animation. For 1 it does the reverse without animation. Any other isLike value does
        // nothing. The listener must already be set, because it is accessed with !!.
        holder.layoutLike.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (addStatus){
                    when (info.isLike) {
                        0 -> {
                            info.isMyGood =true
                            holder.layoutLike.isClickable = true
                            holder.imgFansStarLikeNum.setImageResource(R.drawable.icon_home_fans_club_like_red)
                            info.likeCount += 1
                            holder.tvFansStarLikeNum.text =info.likeCount.toString()
                            onFansClubActionListener!!.likeCall(position)
                            likeAnimation.show()
                        }
                        1 -> {
                            info.isMyGood =false
                            holder.layoutLike.isClickable = true
                            holder.imgFansStarLikeNum.setImageResource(R.drawable.icon_home_fans_club_like_gray)
                            info.likeCount -= 1
                            holder.tvFansStarLikeNum.text =info.likeCount.toString()
                            onFansClubActionListener!!.likeCall(position)
                        }
                    }
                }else{
                    //未入团打卡
                    onFansClubActionListener!!.norEnterFansClub()
                }
            }
        })

        // Either the new or the reused row view, now fully bound to this position.
        return convertViews
    }

    /**
     * Handles the tagged row views. The tag must be the Int position set in getView, and it
     * indexes dynamicList as it was at that bind.
     */
    override fun onClick(view: View) {
        val pos = view.tag as Int
        val info = dynamicList!![pos]
        when (view.id) {
            // Text, comment count and the "all replies" link all open the post detail, but only
            // while addStatus is true.
            R.id.tv_follow_view_all, R.id.layout_comment_num, R.id.tv_follow_star_content -> {
                if (addStatus){
                    onFansClubActionListener!!.toDetail(pos)
                }else{
                    //未入团打卡
                    onFansClubActionListener!!.norEnterFansClub()
                }
            }
            // An empty isStarSaid hands off to toNewFansClub, passing "" when isFollows is 1 and
            // "0" otherwise. Any other value opens MyDailyActivity with the author's userUniId as
            // a string extra.
            R.id.tv_follow_star_name, R.id.civ_follow_star_avatar -> {
                if (info.isStarSaid=="") {
                    if (info.isFollows == 1) {
                        onFansClubActionListener!!.toNewFansClub(pos, "")
                    } else {
                        onFansClubActionListener!!.toNewFansClub(pos, "0")
                    }
                } else {
                    if (info.userUniId.toString() == GlobalData.getLocalUserId()) {
                        //自己
                        val intent =Intent(context, MyDailyActivity::class.java)
                        intent.putExtra("userUniId", info.userUniId.toString())
                        context.startActivity(intent)
                    } else {
                        val intent =Intent(context, MyDailyActivity::class.java)
                        intent.putExtra("userUniId", info.userUniId.toString())
                        context.startActivity(intent)
                    }
                }
            }
            // Sharing is gated on addStatus. The text is built from starName, and the author's
            // nickname is used when it is not empty, with starName as the fallback.
            R.id.layout_share -> {
                if (addStatus){
                    ShareUrlUtil.shareUrl(context, info.starId.toLong(), "为" + info.starName + "打榜应援邀请函", "#" + info.starName + "#的粉丝会，传播偶像正能量，" + (if (StringUtil.isEmpty(info.userNickName)) info.starName else info.userNickName) + "的人生巅峰")
                }else{
                    //未入团打卡
                    onFansClubActionListener!!.norEnterFansClub()
                }
            }

            // A tap counts only if more than 800 ms have passed since the last accepted one, e.g.
            // taps at 1000 and 1500 ms open the popup once.
            R.id.tv_fans_extend_btn -> {
                val nowTime = System.currentTimeMillis()
                if (nowTime - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis()
                    val manager: FragmentManager = context.supportFragmentManager
                    popupUtil = FansClubThreePointPressPopupwindowUtil.newInstance()
                    // The popup receives the post's callId, author id, permissionType, isTop and
                    // quintessence through these StarInfo fields.
                    val starInfo = StarInfo()

                    starInfo.starId =info.callId
                    starInfo.replyCommentId=info.userUniId.toString()
                    starInfo.starName =info.permissionType.toString()
                    starInfo.content =info.isTop.toString()
                    starInfo.headUrl =info.quintessence.toString()

                    // The popup receives the current isFollow. The flag changes only when the
                    // popup's follow or unfollow succeeds (setFollowCall).
                    popupUtil!!.myCareIsTrue(info.isFollow)



                    // tabType is "1" or "2" only after setTypeTabs has seen a matching label;
                    // otherwise it is still "". The popup is made non-cancelable after it is
                    // shown.
                    popupUtil!!.setCallDialogFragment(context, starInfo, true, null, ArrayList(), tabType)
                    popupUtil!!.show(manager, "custom")
                    popupUtil!!.setCancelable(false)
                }
            }
        }
    }

    /**
     * The adapter keeps the caller's list object itself, so the call-id methods below add to,
     * remove from and reorder that same list.
     */
    fun setDynamicList(starFansDynamicInfoList: MutableList<StarFansDynamicInfo>) {
        dynamicList = starFansDynamicInfoList
        notifyDataSetChanged()
    }


    /**
     * Rebinds every row after the gate changes; the click handlers read addStatus when tapped.
     */
    fun setAddStatus(isAdd:Boolean){
        this.addStatus =isAdd
        notifyDataSetChanged()
    }

    /**
     * Only the two known tab labels change tabType; any other label leaves the previous value.
     */
    fun setTypeTabs(type: String) {
        if (type=="动态"){
            tabType ="1"
        }else if (type=="精华"){
            tabType="2"
        }
    }

    /**
     * Removes the first post with a matching callId. The loop must stop right after removeAt,
     * because the index range was taken before the list shrank. With no match, the rows are only
     * refreshed.
     */
    fun deleteCall (callId:String){
        for (i in dynamicList!!.indices){
            if (callId.equals(dynamicList!![i].callId)){
                dynamicList!!.removeAt(i)
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Clears the pin and moves the post to the end. The copy is appended first, so index i still
     * holds the original when it is removed: [A,B,C] with A unpinned becomes [A,B,C,A] and then
     * [B,C,A].
     */
    fun cancelTopCall (callId:String){
        for (i in dynamicList!!.indices){
            if (callId.equals(dynamicList!![i].callId)){
                dynamicList!![i].isTop= 0
                val data =dynamicList!![i]
                dynamicList!!.add(data)
                dynamicList!!.removeAt(i)
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Pins the post and moves it to the front. Inserting at 0 shifts the original to i+1, which is
     * the index removed: [A,B,C] with C pinned (i=2) becomes [C,A,B,C] and then [C,A,B].
     */
    fun topCall (callId:String){
        for (i in dynamicList!!.indices){
            if (callId.equals(dynamicList!![i].callId)){
                dynamicList!![i].isTop= 1
                val data =dynamicList!![i]
                dynamicList!!.add(0,data)
                dynamicList!!.removeAt(i+1)
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Marks the first matching post with quintessence 1, so its badge shows after the refresh.
     */
    fun setQuintessenceCall(callId:String){
        for (i in dynamicList!!.indices){
            if (callId.equals(dynamicList!![i].callId)){
                dynamicList!![i].quintessence =1
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Does not refresh rows; isFollow is read only when the three-dot popup opens.
     */
    fun setFollowCall(callId:String, isFollow:Int){
        for (i in dynamicList!!.indices){
            if (callId.equals(dynamicList!![i].callId)){
                dynamicList!![i].isFollow =isFollow
                break
            }
        }
    }

    /**
     * Sets quintessence back to 0, so the badge hides after the refresh.
     */
    fun setCancelQuintessenceCall(callId:String){
        for (i in dynamicList!!.indices){
            if (callId.equals(dynamicList!![i].callId)){
                dynamicList!![i].quintessence =0
                break
            }
        }
        notifyDataSetChanged()
    }

    fun setOnFollowListener(onFollowListener: RecommendActionListener) {

    }

    /**
     * This one listener serves the like, detail, share, profile and not-joined paths. Those
     * handlers use it with !!, so it must be set before any of these taps.
     */
    fun setOnLikeListener(onLikeListener: OnFansClubActionListener) {
        onFansClubActionListener = onLikeListener
    }


    /**
     * Only rows bound after this call pass the new listener to their comment adapters.
     */
    fun setOnDetailListener(onDetailListener: FollowCommentAdapter.DetailListener) {
        detailListener = onDetailListener
    }

    /**
     * Holds each row's child views, looked up once at inflation and stored in the row's tag.
     */
    class ViewHolder(view: View) {
        var tv_fans_extend_btn: TextView = view.findViewById(R.id.tv_fans_extend_btn)
        var civFollowStarAvatar: RoundImageView = view.findViewById(R.id.civ_follow_star_avatar)
        var tvFollowStarName: TextView = view.findViewById(R.id.tv_follow_star_name)
        var tvFollowStarTime: TextView = view.findViewById(R.id.tv_follow_star_time)
        var tvFollowStarContent: TextView = view.findViewById(R.id.tv_follow_star_content)
        var tvFollowStarContentExpand: TextView = view.findViewById(R.id.tv_follow_star_content_expand) //全文
        var tvFansClubLike: TextView? = null
        var tvFansStarCommentNum: TextView = view.findViewById(R.id.tv_fans_star_comment_num)
        var tvFansStarLikeNum: TextView = view.findViewById(R.id.tv_fans_star_like_num)
        var imgFansStarCommentNum: ImageView = view.findViewById(R.id.img_fans_star_comment_num)
        var imgFansStarLikeNum: ImageView = view.findViewById(R.id.img_fans_star_like_num)
        var lvFollowComment: NoScrollListView = view.findViewById(R.id.lv_follow_comment)
        var tvFollowViewAll: TextView = view.findViewById(R.id.tv_follow_view_all)
        var civFansLiker1: CircleImageView = view.findViewById(R.id.civ_fans_liker1)
        var civFansLiker2: CircleImageView = view.findViewById(R.id.civ_fans_liker2)
        var civFansLiker3: CircleImageView = view.findViewById(R.id.civ_fans_liker3)
        var civFansLiker4: CircleImageView = view.findViewById(R.id.civ_fans_liker4)
        var civFansLiker5: CircleImageView = view.findViewById(R.id.civ_fans_liker5)
        var layoutLiker: FrameLayout = view.findViewById(R.id.layout_liker)
        var layoutCommentNum: LinearLayout = view.findViewById(R.id.layout_comment_num)
        var layout_share: LinearLayout = view.findViewById(R.id.layout_share)
        var layoutLike: LinearLayout = view.findViewById(R.id.layout_like)
        var imgStar: ImageView = view.findViewById(R.id.img_star)
        var img_user_top_: ImageView = view.findViewById(R.id.img_user_top_)
        var img_user_jinghua: ImageView = view.findViewById(R.id.img_user_jinghua)
        var img_care_master: ImageView = view.findViewById(R.id.img_care_master)
        var img_vip: ImageView = view.findViewById(R.id.img_vip)


        var fl_fans_image: FrameLayout = view.findViewById(R.id.fl_fans_image)
        var grid_fans_image: XRecyclerView = view.findViewById(R.id.grid_fans_image)
        /**
         * The touch listener added in the last bind, kept here so the next bind of this view can
         * remove it.
         */
        var imageTouchListener: RecyclerView.OnItemTouchListener? = null

        /**
         * Shows "current/total" for multi-image posts; the swipe handler updates it.
         */
        var tv_big_current_position: TextView = view.findViewById(R.id.tv_big_current_position) //轮播图的位置
        var tv_big_current_position_bg: TextView = view.findViewById(R.id.tv_big_current_position_bg) //轮播图的位置

    }

    /**
     * Host callbacks. Positions are indices into the adapter's list at the time the row was bound.
     */
    interface OnFansClubActionListener {
        fun toDetail(position: Int)
        fun likeCall(position: Int)
        fun toNewFansClub(position: Int, id: String)
        /**
         * Called instead of the requested action whenever addStatus is false.
         */
        fun norEnterFansClub()
    }
}
