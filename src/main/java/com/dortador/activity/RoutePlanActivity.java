/*
 * Marks two places on a map, asks the route search for driving routes between them and lists each
 * route as a tappable row. initWidget parses the from/to coordinates, centres the map between them
 * and starts the search. The result callback rebuilds mList and the rows in plans, then selects
 * the first route. Rows are built from the adapter by hand, not through a list view, so select
 * must redraw every child itself. Saving posts both places to "collectAdd" only for a logged-in
 * user. The map view and the search are released with the activity.
 */
package com.dortador.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Message;
import com.dortador.bean.RoadMessage;
import com.dortador.bean.SearchCityInfo;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.StringForList;
import com.dortador.view.HorizontalScrollView.HorizontalScrollViewAdapter;
import com.klr.tools.SharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 路线规划: the driving plans between the "from" and "to" extras on a map and in a horizontal list
 * (the tapped one highlighted); 保存 adds the route to My road, except when opened from a saved
 * route ("type" "1").
 */
public class RoutePlanActivity extends BaseActivity {

    private TextView title, right;
    private ImageView back;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LinearLayout plans;
    RoutePlanSearch mSearch;
    /**
     * Read from the intent in initWidget; their latitude and longitude must be decimal strings, or
     * Double.parseDouble throws.
     */
    SearchCityInfo from, to;
    List<RoadMessage> mList = new ArrayList<>();
    HorizontalScrollViewAdapter adapter;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_route_plan);
        from = (SearchCityInfo) getIntent().getSerializableExtra("from");
        to = (SearchCityInfo) getIntent().getSerializableExtra("to");
        title = (TextView) findViewById(R.id.title);
        title.setText("路线规划");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        right = (TextView) findViewById(R.id.right);
        // Any type other than "1", an absent one included, shows 保存. For "1", right gets no
        // listener, so widgetClick never receives R.id.right.
        if (!"1".equals(getIntent().getStringExtra("type"))) {
            right.setText("保存");
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(this);
        }
        plans = (LinearLayout) findViewById(R.id.plans);
        adapter = new HorizontalScrollViewAdapter(this, mList);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        LatLng start = new LatLng(Double.parseDouble(from.getLatitude()), Double.parseDouble(from.getLongitude()));
        LatLng end = new LatLng(Double.parseDouble(to.getLatitude()), Double.parseDouble(to.getLongitude()));
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        mBaiduMap.addOverlay(new MarkerOptions().position(start).icon(icon));
        mBaiduMap.addOverlay(new MarkerOptions().position(end).icon(icon));
        // The camera target is the plain average of the two ends, e.g. (30.0, 120.0) and (31.0,
        // 121.0) give (30.5, 120.5). Zoom is fixed at 12 whatever the distance.
        LatLng middle = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(middle).zoom(12.0f).build()));

        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // A null result or any error code leaves the earlier rows and map as they were and
                // only shows a message.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    mSVProgressHUD.showInfoWithStatus("抱歉，未找到路线");
                    return;
                }
                mList.clear();
                for (DrivingRouteLine line : result.getRouteLines()) {
                    // Minutes, kilometres and km/h, as gallery_item labels them.
                    RoadMessage mRoadMessage = new RoadMessage();
                    // Duration is in whole seconds, and integer division rounds the minutes down:
                    // 959 s gives "15".
                    mRoadMessage.setTime("" + line.getDuration() / 60);
                    mRoadMessage.setDistance(String.format("%.1f", line.getDistance() / 1000.0));
                    // Metres per second times 3.6: 12000 m in 900 s gives 48 km/h, shown as "48".
                    mRoadMessage.setSpeed(String.format("%.0f", line.getDistance() * 3.6 / line.getDuration()));
                    mList.add(mRoadMessage);
                }
                // Old rows are removed first, so a second result does not append to the first
                // one's rows.
                plans.removeAllViews();
                for (int i = 0; i < mList.size(); i++) {
                    final int position = i;
                    // A null convertView makes a fresh view for each route; select later passes
                    // that same view back in to redraw it.
                    View item = adapter.getView(i, null, plans);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            select(position);
                        }
                    });
                    plans.addView(item);
                }
                // Highlights the first route once its rows exist; select only redraws children
                // already in plans.
                select(0);
            }
        });
        mSearch.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(start)).to(PlanNode.withLocation(end)));
    }

    /**
     * Highlights one plan: the adapter redraws each row into the view it made for it.
     */
    private void select(int position) {
        adapter.setSelectedPosition(position);
        for (int i = 0; i < plans.getChildCount(); i++) {
            // The returned view is ignored, so the redraw reaches the screen only through the
            // passed child. A new view returned here would never be added to plans.
            adapter.getView(i, plans.getChildAt(i), plans);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // Checked before anything is built, so a logged-out user gets a hint and no
                // request is sent.
                if (!JudgeLogin.JudgeLogin(getApplicationContext())) {
                    mSVProgressHUD.showInfoWithStatus("请先登录");
                    break;
                }
                // Keys and values pair up by position, so the nine keys must stay aligned with the
                // nine values.
                List<Map<String, String>> mMap = StringForList.StringForList1(
                        new Object[]{"type", "begin_address", "begin_city", "begin_lat", "begin_lng",
                                "end_address", "end_city", "end_lat", "end_lng"},
                        new Object[]{2, from.getName(), from.getCity(), from.getLatitude(), from.getLongitude(),
                                to.getName(), to.getCity(), to.getLatitude(), to.getLongitude()});
                // Only the first map of the list is sent, after the user id.
                Object[] objs = {SharedPreference.get(getApplicationContext(), "id", ""), mMap.get(0)};
                HproseHttpUtils.post().url("collectAdd").params(objs).build().execute(new ResponseListener<Message>() {
                    @Override
                    public void onSuccess(Message data) {
                        // The server's tip is shown whatever the flag, and the screen stays open
                        // either way.
                        mSVProgressHUD.showInfoWithStatus(data.getTip());
                    }

                    @Override
                    public void onExceptionError(Exception e) {
                        mSVProgressHUD.showInfoWithStatus("保存失败，请稍后再试！");
                    }
                }, Message.class);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // The map view receives each lifecycle call of the activity so it can pause and resume its
        // drawing.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // Releases the route search created in initWidget along with the map view.
        mSearch.destroy();
        super.onDestroy();
    }
}
