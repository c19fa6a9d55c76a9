/*
 * Home screen with a row of tiles and an image carousel. onViewCreated attaches this fragment as
 * the click listener for every tile, then fetches the carousel items through GetData. If it gets a
 * non-empty list it builds the carousel in initialize, and finally casts the host activity to
 * IndexListener. Most tiles pass an activity class to Tools.single. The road-info tile instead
 * asks the host to switch to index 1. The carousel listener reads the stored mHomeImage to find
 * the detail URL of the tapped picture.
 */
package com.dortador.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortador.R;
import com.dortador.activity.GetVideoActivity;
import com.dortador.activity.InputMessageActivity;
import com.dortador.activity.JsxxActivity;
import com.dortador.activity.RoadCustomsActivity;
import com.dortador.activity.SearchAddressActivity;
import com.dortador.activity.TrafficInfoActivity;
import com.dortador.activity.WangShangYDActivity;
import com.dortador.activity.WebActivity;
import com.dortador.activity.WeizhangSeeActivity;
import com.dortador.base.BaseFragment;
import com.dortador.bean.HomeImage;
import com.dortador.bean.HomeImageData;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.Tools;
import com.dortador.view.cycleViewPager.CycleViewPager;
import com.dortador.view.cycleViewPager.ViewFactory;
import com.dortador.web.GetData;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	View view;

	private CycleViewPager cycleViewPager;
	/**
	 * Carousel pages in display order, filled by initialize: a copy of the last item, every item,
	 * then a copy of the first item.
	 */
	private List<View> views = new ArrayList<View>();


	private LinearLayout roadInfo,traffic,trafficInfo,inputRoad,getRoad,video,search,jsxx,weizhangchaxun;
	/**
	 * The host activity, cast in onViewCreated; only the roadInfo tile uses it.
	 */
	private IndexListener mListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		return view;
	}
	/**
	 * Kept after the fetch so that mAdCycleViewListener can map a tapped carousel position back to
	 * its detail URL.
	 */
	HomeImage mHomeImage;
	public interface IndexListener {
		void onIndexListener(int index);
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		roadInfo = (LinearLayout) view.findViewById(R.id.roadInfo);
		traffic = (LinearLayout) view.findViewById(R.id.traffic);
		trafficInfo = (LinearLayout) view.findViewById(R.id.trafficInfo);
		inputRoad = (LinearLayout) view.findViewById(R.id.inputRoad);
		getRoad = (LinearLayout) view.findViewById(R.id.getRoad);
		video = (LinearLayout) view.findViewById(R.id.video);
		search = (LinearLayout) view.findViewById(R.id.search);
		jsxx = (LinearLayout) view.findViewById(R.id.jsxx);
		weizhangchaxun = (LinearLayout) view.findViewById(R.id.weizhangchaxun);

		roadInfo.setOnClickListener(this);
		traffic.setOnClickListener(this);
		trafficInfo.setOnClickListener(this);
		inputRoad.setOnClickListener(this);
		getRoad.setOnClickListener(this);
		video.setOnClickListener(this);
		search.setOnClickListener(this);
		jsxx.setOnClickListener(this);
		weizhangchaxun.setOnClickListener(this);
		// The returned object is used straight away. When it is null or its list is empty,
		// initialize is skipped and cycleViewPager stays unset.
		mHomeImage = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", HomeImage.class, "getRecommendNewsWithIndex", getActivity());
		if (mHomeImage != null && !mHomeImage.getData().isEmpty()) initialize(mHomeImage.getData());
		// Assigned after the carousel is set up. The host activity must implement IndexListener or
		// this cast throws ClassCastException.
		mListener = (IndexListener) getActivity();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.search:
				Tools.single(getActivity(), SearchAddressActivity.class);
				break;
			case R.id.roadInfo:
				Log.e("======","==num=");
				// The only tile that stays inside the host: it asks the activity to show index 1
				// instead of opening a new screen.
				mListener.onIndexListener(1);
				break;
			case R.id.traffic:
				Tools.single(getActivity(), WangShangYDActivity.class);
				break;
			case R.id.trafficInfo:
				Tools.single(getActivity(), TrafficInfoActivity.class);
				break;
			case R.id.inputRoad:
				Tools.single(getActivity(), InputMessageActivity.class);
				break;
			case R.id.getRoad:
				Tools.single(getActivity(), RoadCustomsActivity.class);

                break;
			case R.id.video:
				Tools.single(getActivity(), GetVideoActivity.class);
				break;
			case R.id.weizhangchaxun:
				Tools.single(getActivity(), WeizhangSeeActivity.class);
				break;
			case R.id.jsxx:
				// Of all the tiles on this screen, only jsxx is gated on login; when logged out,
				// the inherited mSVProgressHUD shows a notice instead.
				if (JudgeLogin.JudgeLogin(getActivity())) {
					Tools.single(getActivity(), JsxxActivity.class);
				} else {
					mSVProgressHUD.showInfoWithStatus("请登录后查看!");
				}
				break;
		}
	}



	/**
	 * 初始化轮播
	 */
	private void initialize(List<HomeImageData> mHomeImageData) {
		// The carousel is a child fragment found by its id, so the fragment_home layout must embed
		// it; otherwise setData below throws NullPointerException.
		cycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		// The copy of the last item goes first so the pager can wrap around. With three items a,
		// b, c, views becomes [c, a, b, c, a], five pages for three items.
		views.add(ViewFactory.getImageView(getActivity(), mHomeImageData.get(mHomeImageData.size() - 1).getNews_img(), mHomeImageData.get(mHomeImageData.size() - 1).getTitle()));
		for (int i = 0; i < mHomeImageData.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(), mHomeImageData.get(i).getNews_img(), mHomeImageData.get(i).getTitle()));
		}
		views.add(ViewFactory.getImageView(getActivity(), mHomeImageData.get(0).getNews_img(), mHomeImageData.get(0).getTitle()));

		// The padded page list and the unpadded data list are passed together, so their indices
		// differ by one.
		cycleViewPager.setData(views, mHomeImageData, mAdCycleViewListener);
		cycleViewPager.setWheel(true);
		// Sets the carousel's auto-advance after setWheel(true) turns wheeling on.
		cycleViewPager.setTime(2000);

	}

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(HomeImageData info, int position, View imageView) {
			// Taps are acted on only while the pager reports that it is cycling.
			if (cycleViewPager.isCycle()) {
				Bundle bundle = new Bundle();
				// Subtracts one because page 0 holds the copy of the last item. With [c, a, b, c,
				// a], position 1 maps to data index 0, which is a.
				bundle.putString("url",mHomeImage.getData().get(position-1).getDetail_url());
				Tools.bundle(getActivity(),WebActivity.class,bundle);

			}
		}
	};
}
