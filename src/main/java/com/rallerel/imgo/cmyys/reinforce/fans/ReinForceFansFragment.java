/*
 * Fills a header with a progress bar, a percentage and two counts taken from a detail object, and
 * fills a five-column grid with entries fetched page by page from a server endpoint keyed by a
 * support number. The host first calls setReinForceDetailVo, which runs updateProgress and loads
 * the first page. The refresh layout's load-more callback fetches later pages, using helpId, the
 * id of the last entry received, as the cursor. The begin-refresh callback only resets that
 * cursor, so the next load starts from the first page again. A separate list below the header
 * shows hint items that are pushed in through setActivityStarVo.
 */
package com.rallerel.imgo.cmyys.reinforce.fans;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.reinforce.ReinForceFansAdapter;
import com.rallerel.imgo.cmyys.adapter3.TodayStarHintAdapter;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.ReinForceDetailMainVo;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans.ReinForceDetailFansMainVo;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans.ReinForceDetailFansVo;
import com.rallerel.imgo.cmyys.vo.today_star_list.TodayStarListVo;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReinForceFansFragment extends Fragment
		implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		BGAOnItemChildClickListener, BGAOnItemChildLongClickListener,
		BGARefreshLayout.BGARefreshLayoutDelegate {

	/**
	 * Bundle key that newInstance uses to store the page index.
	 */
	public static final String ARG_PAGE = "ARG_PAGE";

	private ListView hintListView;
	private ProgressBar progressBar;
	private TextView percentText;
	private TextView helpValueText;
	private TextView helpResultText;
	private TextView fansNumText;
	private RecyclerView friendsRecyclerView;

	private ArrayList<String> secondsList = new ArrayList<>();
	private TodayStarHintAdapter hintAdapter;
	private ReinForceFansAdapter helpAdapter;
	/**
	 * Backing list for the hint ListView; setActivityStarVo replaces it.
	 */
	private List<TodayStarListVo> activityStarVos = new ArrayList<>();
	private Picasso.Builder picassoBuilder;
	private Drawable ruleDropDrawable;
	private Drawable ruleTopDrawable;
	private Drawable timePicksDrawable;
	private Drawable timePicksSelDrawable;
	private ReinForceDetailMainVo detailVo;
	/**
	 * Query value sent with every list request; set only by setReinForceDetailVo.
	 */
	private String supportNumber = "";
	/**
	 * Paging cursor: empty means the next response replaces the grid, and any other value means it
	 * is appended.
	 */
	private String helpId = "";
	/**
	 * One list instance that is shared with helpAdapter from onCreateView on; loads change it in
	 * place and never reassign it.
	 */
	private List<ReinForceDetailFansVo> fansVos = new ArrayList<>();

	/**
	 * Builds the request URL from supportNumber and the cursor, sends a GET, and updates fansVos
	 * and the grid only when the body is non-empty, its code equals the expected string and data
	 * is present.
	 */
	private void loadHelpList() {
		String reportUrl;
		// The helpId parameter is added only when a cursor exists, so the first request asks for
		// the start of the list.
		if (helpId.equals("")) {
			reportUrl = "http://api.example/mghdSys/android/star/support/findStarSupportHelpBySupportNumber" + "?supportNumber=" + supportNumber;
		} else {
			reportUrl = "http://api.example/mghdSys/android/star/support/findStarSupportHelpBySupportNumber" + "?supportNumber=" + supportNumber + "&helpId=" + helpId;
		}
		VolleyErrorHandler errorListener = new VolleyErrorHandler(ImgoApplication.getContext()) {
			@Override
			public void onNetWorkError() {
				super.onNetWorkError();
			}

			@Override
			public void onResponseError(VolleyError error) {
				super.onResponseError(error);
			}
		};
		HttpRequestUtil.get(reportUrl, response -> {
			if (!StringUtil.isEmpty(response.toString())) {
				MyBaseDtoToTwo baseDtoToTwo = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
				if (baseDtoToTwo.getCode().equals("00000000")) {
					if (baseDtoToTwo.getData() != null) {
						ReinForceDetailFansMainVo detailFansVo = JSON.parseObject(baseDtoToTwo.getData(), ReinForceDetailFansMainVo.class);
						List<ReinForceDetailFansVo> helpVos = detailFansVo.getHelpVos();
						// First page: clear old entries, update the count header, then add the new
						// ones. If helpVos is null, the old entries stay.
						if (helpVos != null && helpId.equals("")) {
							fansVos.clear();
							showHelpCount(detailFansVo);
							fansVos.addAll(helpVos);
						}
						// Later pages append. With 10 entries shown and 10 more received, the grid
						// holds 20.
						if (helpVos != null && !helpId.equals("")) {
							for (int i = 0; i < helpVos.size(); i++) {

								fansVos.add(helpVos.get(i));

							}
						}
						// The cursor moves to the last received id. An empty page leaves it
						// unchanged, so the next load-more sends the same request.
						if (helpVos != null && helpVos.size() > 0) {
							try {
								// the last item's id is the paging cursor for the next load
								helpId = helpVos.get(helpVos.size() - 1).getId();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Passes the same shared list back to the adapter so it picks up the
						// changes.
						helpAdapter.setReinForceDetailFansVos(fansVos);


					}
				}
			}
		}, errorListener, "activityBoard");

	}

	/**
	 * Factory that stores the page index in the arguments; no shown code reads it back.
	 */
	public static ReinForceFansFragment newInstance(int page) {
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, page);
		ReinForceFansFragment fragment = new ReinForceFansFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public List<TodayStarListVo> getActivityStarVo() {
		return activityStarVos;
	}

	public ReinForceDetailMainVo getReinForceDetailVo() {
		return detailVo;
	}

	public ArrayList<String> getSecondsList() {
		return secondsList;
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Each load-more gesture fetches one page after the current cursor.
		loadHelpList();
		return false;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Clears the cursor without fetching; the next loadHelpList call then replaces the grid
		// instead of appending.
		helpId = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with no parent, so the layout root's layout params are not applied against a
		// container.
		View mView = inflater.inflate(R.layout.fragment_page, null);
		picassoBuilder = new Picasso.Builder(getActivity());
		picassoBuilder.build().shutdown();
		hintListView = (ListView) mView.findViewById(R.id.ptr_fans_activity_hint);

		//create head view
		LayoutInflater headerInflater = LayoutInflater.from(getActivity());
		View header_view = headerInflater.inflate(R.layout.layout_activity_rein_force_process_list_header, null);
		// The header is added before setAdapter below, which ListView requires on older platform
		// versions.
		hintListView.addHeaderView(header_view);

		progressBar = (ProgressBar) header_view.findViewById(R.id.layout_activity_rein_force_process_list_header_process);
		percentText = (TextView) header_view.findViewById(R.id.layout_activity_rein_force_process_list_header_percent);
		helpValueText = (TextView) header_view.findViewById(R.id.layout_activity_rein_force_process_list_header_help_value);
		helpResultText = (TextView) header_view.findViewById(R.id.layout_activity_rein_force_process_list_header_help_result_value);
		fansNumText = (TextView) header_view.findViewById(R.id.layout_activity_rein_force_process_list_header_fans_num_value);
		friendsRecyclerView = (RecyclerView) header_view.findViewById(R.id.recyclerView_rein_friends);

		// The adapter holds fansVos itself, which is why loadHelpList changes that list in place.
		helpAdapter = new ReinForceFansAdapter(getActivity(), fansVos);
		// Five columns, so 12 entries fill two full rows and two cells of a third.
		GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 5);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		friendsRecyclerView.setLayoutManager(linearLayoutManager);
		friendsRecyclerView.setAdapter(helpAdapter);


		// Shows whatever hint data arrived before the view existed.
		if (activityStarVos != null) {
			hintAdapter = new TodayStarHintAdapter(getActivity(), activityStarVos);
			hintListView.setAdapter(hintAdapter);
			hintAdapter.setData(activityStarVos);
		}

		ruleDropDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.activity_hint_rule_drop);
		// Each drawable gets bounds from its minimum size, because a drawable with empty bounds
		// draws nothing.
		ruleDropDrawable.setBounds(0, 0, ruleDropDrawable.getMinimumWidth(), ruleDropDrawable.getMinimumHeight());

		ruleTopDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.activity_hint_rule_top);
		ruleTopDrawable.setBounds(0, 0, ruleTopDrawable.getMinimumWidth(), ruleTopDrawable.getMinimumHeight());

		timePicksDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.time_picks);
		timePicksDrawable.setBounds(0, 0, timePicksDrawable.getMinimumWidth(), timePicksDrawable.getMinimumHeight());

		timePicksSelDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.time_picks_sel);
		timePicksSelDrawable.setBounds(0, 0, timePicksSelDrawable.getMinimumWidth(), timePicksSelDrawable.getMinimumHeight());

		bindHintViews();
		refreshRuleImage();

		return mView;
	}

	public void setActivityStarVo(List<TodayStarListVo> voList) {
		// A fresh adapter is built only once the ListView exists. Before that, the list is just
		// stored and onCreateView picks it up.
		if (voList != null && hintListView != null) {
			hintAdapter = new TodayStarHintAdapter(getActivity(), voList);
			hintListView.setAdapter(hintAdapter);
			hintAdapter.setData(voList);


		}
		activityStarVos = voList;
		if (hintAdapter != null) {
			hintAdapter.notifyDataSetChanged();
		}
	}

	public void setClearAdapter() {
		// Needs onCreateView to have run, because hintAdapter is created there.
		activityStarVos.clear();
		hintAdapter.notifyDataSetChanged();

	}

	/**
	 * Call only after onCreateView: updateProgress writes to the header views, and the response
	 * handler uses helpAdapter.
	 */
	public void setReinForceDetailVo(ReinForceDetailMainVo detailVo, String supportNumber) {
		this.detailVo = detailVo;
		this.supportNumber = supportNumber;
		updateProgress();
		loadHelpList();
	}

	public void setRuleImageUrl(String url) {
		refreshRuleImage();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {

	}

	@Override
	public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		return false;
	}

	private void bindHintViews() {
	}

	private void refreshRuleImage() {

	}

	private void updateProgress() {
		// The bar and the text are computed separately. With nowSum 37 and helpCount 200 the ratio
		// is 0.185, the bar shows round(18.5) = 19 and the text shows 18.5%.
		float nowSum = detailVo.getStarSupportDetailsVo().getNowSumCount();
		int helpCount = detailVo.getStarSupportDetailsVo().getHelpCount();
		try {
			// Float division does not throw. A zero helpCount gives Infinity or NaN, neither of
			// which passes x < 100, so the bar is capped at 100.
			float result = nowSum / helpCount;
			float x = (Float.valueOf(result) * 100);
			if (x < 100) {
				x = 100 * (Float.valueOf(result));
			} else {
				x = 100;
			}
			progressBar.setProgress(Integer.valueOf("" + Math.round(x)));
			BigDecimal starSum = BigDecimal.valueOf(detailVo.getStarSupportDetailsVo().getNowSumCount());
			BigDecimal helpSum = BigDecimal.valueOf(detailVo.getStarSupportDetailsVo().getHelpCount());
			BigDecimal multiple = BigDecimal.valueOf(100);
			// Twenty decimal places with rounding mode 4 (half-up). A zero helpSum throws
			// ArithmeticException here, so the percent text keeps its old value, while the two
			// counts below are still set.
			BigDecimal div = starSum.divide(helpSum, 20, 4);
			Object percent = BigDecimal.valueOf(div.multiply(multiple).doubleValue()).toPlainString();

			// The fraction is cut, not rounded, to two digits: 33.3333... gives 33.33%.
			String[] parts = (percent + "").split("\\.");
			if (parts[1].length() >= 2) {
				percentText.setText(parts[0] + "." + parts[1].substring(0, 2) + "%");
			} else {
				percentText.setText(parts[0] + "." + parts[1] + "%");
			}

			// A whole percentage such as 50/200 gives the text 25.0, which becomes 25.0% and then
			// 25%.
			if (percentText.getText().toString().contains(".0%")) {
				percentText.setText(percentText.getText().toString().replace(".0%", "%"));
			}
			if (!percentText.getText().toString().equals("0%")) {
				if (percentText.toString().contains("0%")) {
					percentText.setText(percentText.getText().toString().replace("0%", "%"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These run outside the try, so both counts are shown even when the percentage could not
		// be computed.
		helpValueText.setText("" + detailVo.getStarSupportDetailsVo().getNowSumCount());
		helpResultText.setText("" + detailVo.getStarSupportDetailsVo().getHelpCount());
	}

	private void showHelpCount(ReinForceDetailFansMainVo detailFansVo) {
		// Wraps the count in full-width parentheses.
		fansNumText.setText("（" + detailFansVo.getHelpCount() + "）");
	}
}
