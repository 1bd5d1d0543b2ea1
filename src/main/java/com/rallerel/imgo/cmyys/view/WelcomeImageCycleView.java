/*
 * Hosts two image pagers in one layout. The ad banner takes HomeImage or CommonAdInfo lists and
 * can advance by itself. The guide pager takes drawable ids, never auto-advances, and offers a
 * start button that opens the login screen. Each setImageResources call picks the mode, sets the
 * shared fields pageCount, dotViews, style and guideMode, and builds a new inner adapter that
 * reads pageCount as its size. Auto-advance runs through a Handler: resetTimer posts scrollTask,
 * and PageListener re-arms the timer whenever a page move settles.
 */
package com.rallerel.imgo.cmyys.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.MyLoginActivity;
import com.rallerel.imgo.cmyys.util.DensityUtil;
import com.rallerel.imgo.cmyys.util.ImageUtil;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.vo.CommonAdInfo;
import com.rallerel.imgo.cmyys.vo.HomeImage;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 *  幻灯片、广告切换浮动窗口
 */
public class WelcomeImageCycleView extends LinearLayout implements View.OnClickListener{

	/**
	 * Context from the constructor; used to build dots, pages and the login Intent.
	 */
	private Context context;

	//顶部广告栏 自动轮显
	private ViewPager advPager = null;
	//引导页
	private ViewPager guidePager = null;
	private FrameLayout guideLayout = null;

	/**
	 * dotView and tipView hold only the element most recently built by the setup loops; the arrays
	 * keep all of them.
	 */
	private ImageView dotView = null;
	private TextView tipView = null;

	private ImagePagerAdapter adapter;
	//存储点页面
	private ImageView[] dotViews = null;
	/**
	 * True only when more than one page is loaded; PageListener and dispatchTouchEvent skip their
	 * work otherwise.
	 */
	private boolean cycleEnabled = true;
	private TextView[] tipViews = null;
	/**
	 * Delay between automatic moves, in milliseconds.
	 */
	private int intervalMs = 3000;
	/**
	 * Dot style: 1 uses the welcome red and gray shapes, and any other value uses the banner focus
	 * and blur drawables.
	 */
	private int style = 0;
	private ViewGroup dotContainer;
	private TextView startTryButton;
	private PageChangeListener pageListener;
	/**
	 * Page total shared with the adapter's getCount; clear() sets it back to 0.
	 */
	private int pageCount = 0;

	//轮显标志开关
	private boolean autoScroll = true;
	//引导页模式标志开关
	private boolean guideMode = false;

	/**
	 * Bound to the looper of the thread that builds the view, so scrollTask runs on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Set by every stopImageTimerTask call, including the one inside resetTimer, and cleared only
	 * by the boolean setImageResources overload with true; while it is set, scrollTask does not
	 * repost itself.
	 */
	private boolean paused;

	/**
	 * 点击跳转页面回调
	 */
	public interface ImageCycleListener {
		/**
		 * Receives the page index reduced modulo pageCount, together with the page view that was
		 * tapped.
		 */
		void onImageClick(int curIndex, View view);
		/**
		 * Called from scrollTask when the pager is already showing its last page.
		 */
		void into();
	}
	/**
	 * 页面切换监听事件
	 */
	public interface PageChangeListener {
		void pageChangeListener(int curIndex);
	}
	/**
	 * 轮显初始化
	 *
	 * @param context
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_ad_cycle_view, this);
		//广告轮播initview
		advPager = (ViewPager) findViewById(R.id.adv_pager);
		//设置page监听事件
		advPager.setOnPageChangeListener(new PageListener());
		//引导页initview
		guidePager = (ViewPager) findViewById(R.id.guide_pager);
		// Each pager gets its own PageListener, so swipes on either one update the dots and the
		// timer.
		guidePager.setOnPageChangeListener(new PageListener());
		//引导页总布局
		guideLayout = (FrameLayout) findViewById(R.id.layout_guide);
		//页面小下标容器
		dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
		startTryButton = (TextView) findViewById(R.id.tv_start_try);
		startTryButton.setOnClickListener(this);
	}
	/**
	 * 重置定时器
	 */
	private void resetTimer(){
		// Removing the pending task first keeps at most one scrollTask queued, so repeated calls
		// do not speed up the cycle.
		stopImageTimerTask();
		if (autoScroll) {
			handler.postDelayed(scrollTask, intervalMs);
		}
	}

	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// Nothing moves when no images are loaded or only one page exists.
			if (dotViews != null && pageCount > 1) {
				// On the last page the task calls into() instead of moving and does not reschedule
				// itself, so the cycle stops there; with 4 pages, item 2 moves to 3, and at item 3
				// into() fires.
				if ((guideMode ? guidePager : advPager).getCurrentItem() == pageCount - 1) {
					//已显示到最后一页
					if (adapter.getImageCycleViewListener() != null) {
						adapter.getImageCycleViewListener().into();
					}
				} else {
					if (guideMode) {
						guidePager.setCurrentItem((guidePager.getCurrentItem() + 1) % pageCount);
					} else {
						advPager.setCurrentItem((advPager.getCurrentItem() + 1) % pageCount);
					}
					// After any resetTimer call paused is true, so this repost is skipped and the
					// next step comes from PageListener calling resetTimer when the pager settles;
					// paused is false only after the boolean overload is called with true.
					if (!paused) {
						handler.postDelayed(scrollTask, intervalMs);
					}
				}
			}
		}
	};

	/**
	 * 轮播页面切换监听
	 */
	private final class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			// Runs once a user swipe or a scrollTask move has finished, and re-arms the timer for
			// a full interval.
			if(state == ViewPager.SCROLL_STATE_IDLE){
				//滑屏操作结束,重置定时器
				if (autoScroll) {
					resetTimer();
				}
			}
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			if (pageListener != null) {
				pageListener.pageChangeListener(position);
			}
			if (cycleEnabled) {
				// The start button appears only in guide mode at position 3 and is hidden on every
				// other page.
				if (position == 3 && guideMode) {
					startTryButton.setVisibility(View.VISIBLE);
				} else {
					startTryButton.setVisibility(View.GONE);
				}
				// The modulo keeps the dot index in range; position 5 with 4 dots highlights dot
				// 1.
				int index = position % dotViews.length;
				if (style == 1) {
					dotViews[index].setBackgroundResource(R.drawable.shape_welcome_red_dot);
				} else {
					dotViews[index].setBackgroundResource(R.drawable.cicle_banner_dian_focus);
				}
				//其余dot置为未选中
				for (int i = 0; i < dotViews.length; i++) {
					if (index != i) {
						if (style == 1) {
							dotViews[i].setBackgroundResource(R.drawable.shape_welcome_gray_dot);
						} else {
							dotViews[i].setBackgroundResource(R.drawable.cicle_banner_dian_blur);
						}
					}
				}
			}
		}
	}

	/**
	 * 触摸控制
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any action other than UP pauses auto-advance while the finger is down, and UP restarts
		// the full interval; the event goes to super in both branches, so child views handle it as
		// usual.
		if(cycleEnabled && autoScroll){
			if(ev.getAction() == MotionEvent.ACTION_UP){
				resetTimer();
			}else{
				stopImageTimerTask();
			}
			return super.dispatchTouchEvent(ev);
		}else{
			return super.dispatchTouchEvent(ev);
		}
	}

	public void clear() {
		if (dotContainer != null) {
			dotContainer.removeAllViews();
			startTryButton.setVisibility(View.GONE);
		}
		if (adapter != null) {
			adapter.clear();
		}
		if (dotViews != null) {
			for (ImageView dot : dotViews) {
				ImageUtil.releaseImageViewResouce(dot);
			}
		}
		// pageCount is zeroed before notifyDataSetChanged so the adapter reports no pages;
		// adapter.clear() above has already dropped its data and listener.
		pageCount = 0;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (advPager != null) {
			advPager.removeAllViews();
		}
		if (guidePager != null) {
			guidePager.removeAllViews();
		}
		// With dotViews null, scrollTask does nothing until new images are loaded.
		dotViews = null;
		tipViews = null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_start_try) {
			// The login screen is opened with an empty string for each of the four extras.
			Intent intent = new Intent(context, MyLoginActivity.class);
			intent.putExtra("from", "");
			intent.putExtra("url_scheme_platformapi", "");
			intent.putExtra("url_scheme_params", "");
			intent.putExtra("url_scheme_path", "");
			context.startActivity(intent);
		}
	}

	public WelcomeImageCycleView(Context context) {
		super(context);
		initView(context);
	}

	public WelcomeImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WelcomeImageCycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void pushImageCycle() {
		stopImageTimerTask();
	}

	/**
	 * 装填引导页图片资源
	 * @param resIds			引导图资源id集合
	 * @param style				轮播条的样式
	 * @param listener			点击事件
	 */
	public void setImageResources(int[] resIds, int style, ImageCycleListener listener) {
		// Guide mode shows the guide layout, hides the ad pager and turns auto-advance off at the
		// end of this method.
		guideMode = true;
		//广告轮播不可见
		advPager.setVisibility(View.GONE);
		//引导页模具可见
		guideLayout.setVisibility(View.VISIBLE);
		this.style = style;
		//清空容器
		dotContainer.removeAllViews();
		startTryButton.setVisibility(View.GONE);
		// One dot per drawable id; a single id turns dots and cycling off.
		pageCount = resIds.length;
		if (pageCount > 1) {
			cycleEnabled = true;
		} else {
			cycleEnabled = false;
		}
		dotViews = new ImageView[pageCount];
		tipViews = new TextView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			tipView = new TextView(context);
			tipViews[i] = tipView;
			if (cycleEnabled) {
				dotView = new ImageView(context);
				LinearLayout.LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Dot spacing here is converted from 10dp, while the ad overload uses a raw 10
				// pixels.
				layoutParams.leftMargin = DensityUtil.dip2px(context, 10F);
				dotView.setAdjustViewBounds(true);
				dotView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				dotView.setLayoutParams(layoutParams);
				dotViews[i] = dotView;
				if (i == 0) {
					//默认选中第一张图片
					if (this.style == 1) {
						dotViews[i].setBackgroundResource(R.drawable.shape_welcome_red_dot);
					} else {
						dotViews[i].setBackgroundResource(R.drawable.cicle_banner_dian_focus);
					}
				} else {
					if (this.style == 1) {
						dotViews[i].setBackgroundResource(R.drawable.shape_welcome_gray_dot);
					} else {
						dotViews[i].setBackgroundResource(R.drawable.cicle_banner_dian_blur);
					}
				}
				// Of the two overloads that build dots, only this guide one adds them to
				// dotContainer.
				dotContainer.addView(dotViews[i]);
			}
		}
		//下标容器距底部距离
		RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) dotContainer.getLayoutParams();
		containerParams.bottomMargin = AutoSizeUtils.dp2px(context, 127F);
		dotContainer.setLayoutParams(containerParams);
		//填充适配器
		adapter = new ImagePagerAdapter(context, resIds, listener);
		guidePager.setAdapter(adapter);
		guidePager.setCurrentItem(0);
		//引导页不自动轮显
		autoScroll = false;
	}

	public void setImageResources(List<HomeImage> imageUrlList, ImageCycleListener listener) {
		// Style 0 selects the banner focus and blur dot drawables.
		setImageResources(imageUrlList, listener, 0);
	}

	/**
	 * 装填图片地址集合
	 * @param imageUrlList		图片地址集合
	 * @param listener			点击事件
	 * @param style				轮播条的样式
	 */
	public void setImageResources(List<HomeImage> imageUrlList, ImageCycleListener listener, int style) {
		// Ad mode keeps the existing autoScroll flag and starts the timer only when there is more
		// than one page.
		guideMode = false;
		//广告轮播可见
		advPager.setVisibility(View.VISIBLE);
		//引导页模具不可见
		guideLayout.setVisibility(View.GONE);
		this.style = style;
		//清空容器
		dotContainer.removeAllViews();
		startTryButton.setVisibility(View.GONE);
		//获取集合长度
		pageCount = imageUrlList.size();
		if (pageCount > 1) {
			//判断 集合长度 > 1 开启指点
			cycleEnabled = true;
		} else {
			cycleEnabled = false;
		}
		dotViews = new ImageView[pageCount];
		tipViews = new TextView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			tipView = new TextView(context);
			tipViews[i] = tipView;
			if (cycleEnabled) {
				dotView = new ImageView(context);
				LinearLayout.LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// A raw 10 pixels, unlike the 10dp used by the guide overload.
				layoutParams.leftMargin = 10;
				dotView.setAdjustViewBounds(true);
				dotView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				dotView.setLayoutParams(layoutParams);
				dotViews[i] = dotView;
				if (i == 0) {
					//默认选中第一张图片
					if (this.style == 1) {
						dotViews[i].setBackgroundResource(R.drawable.shape_welcome_red_dot);
					} else {
						dotViews[i].setBackgroundResource(R.drawable.cicle_banner_dian_focus);
					}
				} else {
					if (this.style == 1) {
						dotViews[i].setBackgroundResource(R.drawable.shape_welcome_gray_dot);
					} else {
						dotViews[i].setBackgroundResource(R.drawable.cicle_banner_dian_blur);
					}
				}
			}
		}
		//填充适配器
		adapter = new ImagePagerAdapter(context, imageUrlList, listener);
		advPager.setAdapter(adapter);
		//默认选中第一张图片
		advPager.setCurrentItem(0);
		//多页面时开启页面计时器
		if (pageCount > 1) {
			// resetTimer schedules only if autoScroll is still true from earlier calls; an earlier
			// guide load leaves it false.
			resetTimer();
		}
	}

	/**
	 * 装填图片地址集合
	 * @param imageUrlList		图片地址集合
	 * @param listener			点击事件
	 * @param autoCycle	    	广告轮显			true：开启轮显
	 */
	public void setImageResources(List<HomeImage> imageUrlList, ImageCycleListener listener, boolean autoCycle) {
		// The flags are written after loading, so they govern later resetTimer calls rather than
		// the one made during loading.
		setImageResources(imageUrlList, listener, 0);
		//赋予轮显标志
		autoScroll = autoCycle;
		// paused is the inverse of autoCycle, so passing true lets scrollTask repost itself.
		paused = !autoCycle;
	}

	//广告图传入本地获取并展示
	public void setAdImageResources(List<CommonAdInfo> imageUrlList, ImageCycleListener listener) {
		// Each CommonAdInfo is copied into a HomeImage, with its model value placed in adDesc, and
		// the list is then shown with style 0.
		List<HomeImage> homeImages = new ArrayList<>();
		for (int i =0; i< imageUrlList.size(); i++) {
			HomeImage image = new HomeImage();
			image.setImgUrl(imageUrlList.get(i).getImgUrl());
			image.setHttpUrl(imageUrlList.get(i).getHttpUrl());
			image.setAdDesc(imageUrlList.get(i).getModel());
			homeImages.add(image);
		}

		setImageResources(homeImages, listener, 0);
	}

	public void startImageCycle() {
		// Restarts the delay from zero; when autoScroll is false it only cancels.
		resetTimer();
	}

	/**
	 * 暂停轮播
	 */
	public void stopImageTimerTask() {
		paused = true;
		// Removes any queued scrollTask and leaves autoScroll unchanged, so resetTimer can start
		// it again.
		handler.removeCallbacks(scrollTask);
	}

	public void setPageChangeListener(PageChangeListener listener) {
		this.pageListener = listener;
	}

	/**
	 * Serves pages for the mode that built it, from the URL list for the ad pager or the drawable
	 * ids for the guide pager; its page count comes from the outer pageCount.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private List<HomeImage> imageUrls = new ArrayList<>();//imageUrls就是装载图片的集合
		private int[] guideResIds = null;
		private Context context;
		private ImageCycleListener listener;

		/**
		 * Finger tracking shared by the last-page touch listeners: the last position and the
		 * summed absolute movement on each axis.
		 */
		float lastX = 0;
		float lastY = 0;
		float totalDx = 0;
		float totalDy = 0;

		//构造图片集合传入的广告栏构造适配器
		public ImagePagerAdapter(Context context, List<HomeImage> imageUrls, ImageCycleListener listener) {
			this.context = context;
			this.imageUrls = imageUrls;
			this.listener = listener;
		}

		//构造引导页图集传入的广告栏构造适配器
		public ImagePagerAdapter(Context context, int[] resIds, ImageCycleListener listener) {
			this.context = context;
			this.guideResIds = resIds;
			this.listener = listener;
		}

		public void clear() {
			// Replaces the list rather than emptying it, so the list the caller passed in stays
			// untouched.
			if (imageUrls != null) {
				imageUrls = new ArrayList<>();
			}
			guideResIds = null;
			listener = null;
			context = null;
		}

		@Override
		public int getCount() {
			// Reads the outer pageCount, so clear() setting it to zero empties the adapter.
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself, so the match is by identity.
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			//视图销毁
			if (guideMode) {
				// Guide pages are inflated layouts and ad pages are SmartImageViews, matching what
				// instantiateItem added for each mode.
				View view = (View) object;
				guidePager.removeView(view);
			}
			else {
				SmartImageView view = (SmartImageView) object;
				advPager.removeView(view);
			}
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			//视图控件初始化
			if (imageUrls != null && imageUrls.size() > 0) {
				//广告图集轮播

				//获取图集地址
				String imageUrl = imageUrls.get(position
						% imageUrls.size()).getImgUrl();
				// A non-empty URL list selects this branch; a guide adapter keeps the empty
				// default list and falls through to the drawable branch.
				SmartImageView imageView = new SmartImageView(context);
				//设置控件布局
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(params);
				Matrix matrix = new Matrix();
				WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int height = dm.heightPixels;
				matrix.setScale(width / 750f, height / 1350f);
				imageView.setImageMatrix(matrix);

				//设置图片居中不动
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Only the last page gets this listener; with 3 URLs it goes on position 2. It
				// returns false, so the click listener still receives the tap.
				if ((position % imageUrls.size()) + 1 == imageUrls.size()) {
					imageView.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									lastX = event.getX();
									lastY = event.getY();
									totalDx = 0;
									totalDy = 0;
									break;
								case MotionEvent.ACTION_MOVE:
									totalDx += Math.abs(event.getX() - lastX);
									totalDy += Math.abs(event.getY() - lastY);
									lastX = event.getX();
									lastY = event.getY();
									break;
								case MotionEvent.ACTION_UP:
									if (totalDx < 20F && totalDy < 20F) {
									}
									break;
							}
							return false;
						}
					});
				}
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							//广告栏点击事件  引导页点击事件都有
							if (pageCount != 0) {
								// The pageCount check avoids a modulo by zero after clear();
								// position 4 with 3 pages reports index 1.
								listener.onImageClick(position % pageCount, v);
							} else {
								listener.onImageClick(position, v);
							}
						}
					}
				});
				// The page is tagged with its URL and added to the container before setImageUrl
				// starts loading.
				imageView.setTag(imageUrl);
				container.addView(imageView);
				imageView.setImageUrl(imageUrl);
				return imageView;
			}else if (guideResIds != null) {
				//引导页图集轮播
				View view = LayoutInflater.from(context).inflate(R.layout.layout_guide, null);
				ImageView imageView = (ImageView)view.findViewById(R.id.img_guide);
				//填充引导图资源id
				imageView.setImageResource(guideResIds[position]);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// The guide image is a square with the screen width as its side, pushed down by a
				// fifteenth of the screen height; a 1920px-high screen gives a 128px top margin.
				params.width = ScreenUtil.getScreenWidth();
				params.height = ScreenUtil.getScreenWidth();
				params.setMargins(0, ScreenUtil.getScreenHeight() / 15, 0, 0);
				imageView.setLayoutParams(params);
				// Same last-page movement tracking as the ad branch, attached to the whole
				// inflated page.
				if ((position % guideResIds.length) + 1 == guideResIds.length) {
					view.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									lastX = event.getX();
									lastY = event.getY();
									totalDx = 0;
									totalDy = 0;
									break;
								case MotionEvent.ACTION_MOVE:
									totalDx += Math.abs(event.getX() - lastX);
									totalDy += Math.abs(event.getY() - lastY);
									lastX = event.getX();
									lastY = event.getY();
									break;
								case MotionEvent.ACTION_UP:
									if (totalDx < 20F && totalDy < 20F) {
									}
									break;
							}
							return false;
						}
					});
				}
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							//广告栏点击事件  引导页点击事件都有
							if (pageCount != 0) {
								listener.onImageClick(position % pageCount, v);
							} else {
								listener.onImageClick(position, v);
							}
						}
					}
				});
				container.addView(view);
				return view;
			} else {
				//未填充视图集合时，默认加载空页面
				SmartImageView view = new SmartImageView(context);
				// With no data the page is created but never added to the container.
				return view;
			}
		}
		/**
		 * Read by scrollTask so it can fire into() on the last page.
		 */
		public ImageCycleListener getImageCycleViewListener() {
			return listener;
		}
	}
}
