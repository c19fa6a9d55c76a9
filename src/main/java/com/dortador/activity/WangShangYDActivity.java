/*
 * Shows a Baidu map with its traffic layer, the device's location and two sets of markers loaded
 * from the server, and sends marker taps to detail, video or web screens. initWidget sets the
 * layout and calls initView, which starts two Hprose requests. Their callbacks draw markers
 * through initOverlay (entries flagged "1") and initImagemap (entries flagged "2"), and both
 * append to mListMarker, which the marker-click listener scans to find the tapped Marker.
 * MyLocationListenner takes fixes from the application's LocationService, updates the location
 * layer and zooms to the first fix, which the locate button later returns to. The click and
 * click_hot toggles switch traffic and marker visibility, and the lifecycle overrides pass pause,
 * resume and destroy to the MapView and stop location updates.
 */
package com.dortador.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dortador.R;
import com.dortador.base.AppApplication;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Lwtp;
import com.dortador.bean.LwtpList;
import com.dortador.bean.MarkList;
import com.dortador.bean.RangeLocation;
import com.dortador.bean.RangeLocationData;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.LocationService;
import com.dortador.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Views registered with this are handled in widgetClick by view id; hotPoint and the locate button
 * get their own anonymous listeners in initView.
 */
public class WangShangYDActivity extends BaseActivity implements android.view.View.OnClickListener {

    private LocationService locationService;

    private LinearLayout hotPoint;//热点
    private LinearLayout sb;//上报
    private LinearLayout bobao;//播报
    private ImageView hotPointImage;//热点显示与否
    private ImageView lk_lamp;//路况kaiguan
    private LinearLayout lk_lampLin;

    private LinearLayout ssb;

    /**
     * Registered with the shared LocationService in initView and unregistered in onDestroy, so
     * fixes arrive only while the activity exists.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Device position taken from the first location fix only; the locate button animates the
     * camera back to it.
     */
    LatLng ll;
    LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    LinearLayout requestLocButton;
    /**
     * Cleared after the first fix, so later fixes move only the location dot and not the camera.
     */
    boolean isFirstLoc = true; // 是否首次定位
    MapView mMapView;
    BaiduMap mBaiduMap;
    /**
     * Last response of getCoordinateRangeLocation, kept even when null or not flagged "1", so the
     * hotPoint toggle can redraw points without a new request.
     */
    RangeLocationData datas;

    /**
     * Icons for initOverlay, chosen by the point's type string; the number in each field name is
     * the type it serves, for example TB_sp_12 for "12". A null type also uses TB_ct_9, and type
     * "18" uses yd.
     */
    BitmapDescriptor TB_yiyuan_1 = BitmapDescriptorFactory
            .fromResource(R.mipmap.jk_dzjc);

    BitmapDescriptor TB_tcc_2 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_2_parking);

    BitmapDescriptor TB_jyz_3 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_3_gas);

    BitmapDescriptor TB_yh_4 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_4_bank);

    BitmapDescriptor TB_sc_5 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_5_shopping);

    BitmapDescriptor TB_cz_6 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_6_bus);

    BitmapDescriptor TB_jds_7 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_7_hotel);

    BitmapDescriptor TB_jd_8 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_8_jq);

    BitmapDescriptor TB_ct_9 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_9_restauran);

    BitmapDescriptor TB_yy_10 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_10_yy);

    BitmapDescriptor TB_kk_11 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_11_kk);

    BitmapDescriptor TB_sp_12 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_12_sp);

    BitmapDescriptor TB_dljtkzq_13 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_13_xinhao);

    BitmapDescriptor TB_ydp_14 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_14_ydp);

    BitmapDescriptor TB_jtsjjcsb_15 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_15_jt);

    BitmapDescriptor TB_dcjcq_16 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_16_dc);

    BitmapDescriptor TB_spjcq_17 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_17_ct);

    BitmapDescriptor yd = BitmapDescriptorFactory
            .fromResource(R.mipmap.yd);

    /**
     * The one icon initImagemap gives every entry it draws.
     */
    BitmapDescriptor lwicon = BitmapDescriptorFactory
            .fromResource(R.mipmap.lwicon);

    /**
     * Last topologyList response, kept for the same redraw as datas.
     */
    Lwtp lwtpData;
    /**
     * Traffic toggle state: 0 while the traffic layer is on, which is how initView leaves it, and
     * 1 while it is off.
     */
    private int click = 0;
    /**
     * Marker toggle state: 0 while markers are on the map, 1 after the hotPoint tap has removed
     * them.
     */
    private int click_hot = 0;

    /**
     * Every marker drawn by initOverlay and initImagemap together with the fields a tap needs; its
     * flag tells the two sets apart. Entries stay in the list when the hotPoint toggle takes their
     * markers off the map.
     */
    private List<MarkList> mListMarker = new ArrayList<>();
    private List<MarkList> mListMarkers = new ArrayList<>();

    @Override
    public void initWidget() {
        // The layout must be set before initView, because every findViewById there reads from it.
        setContentView(R.layout.activity_wang_shang_yd);
        initView();
    }

    private void initView() {
        hotPoint = (LinearLayout) findViewById(R.id.hotPoint);
        sb = (LinearLayout) findViewById(R.id.sb);
        sb.setOnClickListener(this);
        bobao = (LinearLayout) findViewById(R.id.bobao);
        hotPointImage = (ImageView) findViewById(R.id.hotPointImage);


        bobao.setOnClickListener(this);
        hotPoint.setOnClickListener(this);
        hotPointImage.setOnClickListener(this);

        lk_lamp = (ImageView) findViewById(R.id.lk_lamp);
        lk_lampLin = (LinearLayout) findViewById(R.id.lk_lampLin);

        ssb = (LinearLayout) findViewById(R.id.ssb);
        ssb.setOnClickListener(this);

        lk_lampLin.setOnClickListener(this);
        // A logged-in user's id is sent; otherwise the request is made with "0", so points are
        // loaded either way.
        if (JudgeLogin.JudgeLogin(getApplicationContext())) {
            getCoordinateRangeLocation(app.getmUserData().getUserid());
        } else {
            getCoordinateRangeLocation("0");
        }
        // The two requests are independent; each draws its own markers in its success callback.
        getLwtp();


        requestLocButton = (LinearLayout) findViewById(R.id.button1);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        requestLocButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses whatever ll holds; it is assigned only when the first fix reaches
                // MyLocationListenner.
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        });
        // A view keeps one click listener, so this replaces the setOnClickListener(this) made
        // above, and hotPoint taps run this toggle instead of widgetClick.
        hotPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click_hot 0 means markers are shown. The first tap removes every overlay in
                // mListMarker from the map. The next tap rebuilds both marker sets from the last
                // held datas and lwtpData, each only if it came with flag "1".
                if (click_hot == 0) {
                    click_hot = 1;
                    for (int i = 0; i < mListMarker.size(); i++) {
                        // mListMarker holds both marker sets, so the points and the topology
                        // markers are all removed from the map here.
                        mListMarker.get(i).getMarker().remove();

                    }
                    hotPointImage.setBackgroundResource(
                            R.mipmap.lk_camera);
                } else {
                    if (datas != null && datas.getFlag().equals("1")) {
                        initOverlay(datas.getData());
                    }
                    if (lwtpData != null && lwtpData.getFlag().equals("1")) {
                        initImagemap(lwtpData.getData().getList());
                    }
                    click_hot = 0;
                    hotPointImage.setBackgroundResource(
                            R.mipmap.lk_camera_press);
                }

            }
        });

// 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
// 设置地图中心点
        LatLng cenpt = new LatLng(34.815976, 117.330154);
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
// 定义MapStatusUpdate对象
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
// 改变地图状态

        mBaiduMap.setMapStatus(mMapStatusUpdate);
//开启地图城市交通图
        mBaiduMap.setTrafficEnabled(true);
//开启地图的定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Child 1 of the MapView is hidden only when it is an ImageView or a ZoomControls; any
        // other view type there is left as it is.
        View child = mMapView.getChildAt(1);
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);


        //获取locationservice实例
        locationService = ((AppApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(myListener);
        //开启
        locationService.start();


        // A tap is matched by reference against each stored Marker, and the entry's flag, type and
        // vorp decide which screen opens.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (int i = 0; i < mListMarker.size(); i++) {

                    // Flag "1" entries come from initOverlay. Of these, only types "12" and "18"
                    // react to a tap; every other type does nothing.
                    if (mListMarker.get(i).getFlag().equals("1")) {
                        if (marker == mListMarker.get(i).getMarker()) {
                            if (mListMarker.get(i).getType().equals("12")) {
                                // vorp "1" opens the video screen, "2" opens the picture screen,
                                // which also receives the point id as locationid, and "3" lets the
                                // user choose between the two in a dialog.
                                if (mListMarker.get(i).getVorp().equals("1")) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", mListMarker.get(i).getVideo());
                                    bundle.putString("username", mListMarker.get(i).getUsername());
                                    bundle.putString("password", mListMarker.get(i).getPassword());
                                    Tools.bundle(getApplicationContext(), GetVideoDetailActivity.class, bundle);

                                } else if (mListMarker.get(i).getVorp().equals("2")) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", mListMarker.get(i).getVideo());
                                    bundle.putString("username", mListMarker.get(i).getUsername());
                                    bundle.putString("password", mListMarker.get(i).getPassword());
                                    bundle.putString("locationid", mListMarker.get(i).getId());
                                    Tools.bundle(getApplicationContext(), VideoPicActivity.class, bundle);

                                } else if (mListMarker.get(i).getVorp().equals("3")) {

                                    // The dialog uses the activity as its context, because a
                                    // dialog needs a window token that the application context
                                    // does not have.
                                    final Dialog dialog = new Dialog(WangShangYDActivity.this, R.style.Dialog);

                                    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alertext_video, null);
                                    TextView lookPic = (TextView) view.findViewById(R.id.lookPic);
                                    TextView lookVideo = (TextView) view.findViewById(R.id.lookVideo);
                                    dialog.setContentView(view);
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.show();
                                    // Inner classes can only capture effectively final locals, so
                                    // the loop index is copied before the click handlers use it.
                                    final int finalI1 = i;
                                    lookPic.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", mListMarker.get(finalI1).getVideo());
                                            bundle.putString("username", mListMarker.get(finalI1).getUsername());
                                            bundle.putString("password", mListMarker.get(finalI1).getPassword());
                                            bundle.putString("locationid", mListMarker.get(finalI1).getId());
                                            Tools.bundle(getApplicationContext(), VideoPicActivity.class, bundle);
                                            dialog.dismiss();

                                        }
                                    });
                                    // lookVideo builds the same bundle as vorp "1", and lookPic
                                    // above builds the same one as vorp "2".
                                    final int finalI = i;
                                    lookVideo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", mListMarker.get(finalI).getVideo());
                                            bundle.putString("username", mListMarker.get(finalI).getUsername());
                                            bundle.putString("password", mListMarker.get(finalI).getPassword());

                                            Tools.bundle(getApplicationContext(), GetVideoDetailActivity.class, bundle);
                                            dialog.dismiss();
                                        }
                                    });

                                }
                            } else if (mListMarker.get(i).getType().equals("18")) {
                                // Type "18" points carry a web address, which is opened in
                                // WebActivity.
                                Bundle bundle = new Bundle();
                                bundle.putString("url", mListMarker.get(i).getUrl());
                                Tools.bundle(getApplicationContext(), WebActivity.class, bundle);
                            }
                        }

                    } else {
                        // Entries whose flag is not "1" come from initImagemap with flag "2" and
                        // carry only an id, which is passed to LwtpDetailActivity.
                        if (marker == mListMarker.get(i).getMarker()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", mListMarker.get(i).getId());
                            Tools.bundle(getApplicationContext(), LwtpDetailActivity.class, bundle);
                        }

                    }

                }
                // Returns true for every tap, matched or not, so the map treats each marker tap as
                // handled.
                return true;
            }
        });

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
//点击开关路况
            case R.id.lk_lampLin:
                // Each tap flips the traffic layer and swaps the lamp image to match the new
                // state.
                if (click == 0) {
                    click = 1;
                    lk_lamp.setBackgroundResource(R.mipmap.footer_road);
                    mBaiduMap.setTrafficEnabled(false);

                } else {
                    click = 0;
                    lk_lamp.setBackgroundResource(R.mipmap.lk_lamp);
                    mBaiduMap.setTrafficEnabled(true);
                }
                break;
//点击查看播报信息
            case R.id.bobao:
                Tools.single(getApplicationContext(), TrafficActivity.class);
                break;
//地图图标说明
            case R.id.ssb:

                // Opens WebActivity on a fixed page address passed under the "url" key.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://203.0.113.10:8678/index.php?m=news&a=mapiconcaption");
                Tools.bundle(getApplicationContext(), WebActivity.class, bundle);

                break;
//点击进入上报页面
            case R.id.sb:

                Tools.single(getApplicationContext(), InputMessageActivity.class);

                break;
            case R.id.hotPointImage:
                // Forwards to hotPoint's listener, so both views share a single click_hot state.
                hotPoint.performClick();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.setVisibility(View.INVISIBLE);
        // The map is hidden before it is paused, and onResume makes it visible again before
        // resuming it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // The listener is removed before the service stops, and mMapView is set to null afterward
        // so that a late fix is dropped by the check in onReceiveLocation.
        locationService.unregisterListener(myListener);
        locationService.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    private void getCoordinateRangeLocation(String id) {

        // The arguments are sent by position: user id, longitude, latitude and then 5, so
        // longitude comes before latitude here.
        Object[] objs = new Object[]{id, app.getLongitude(), app.getLatitude(), 5};

        HproseHttpUtils.post()
                .url("getCoordinateRangeLocation")
                .params(objs)
                .build()
                .execute(new ResponseListener<RangeLocationData>() {

                    @Override
                    public void onSuccess(RangeLocationData data) {

                        // The response is kept even when it is null or its flag is not "1"; the
                        // hotPoint toggle rebuilds from it later only when the flag is "1".
                        datas = data;

                        // Points are drawn only when the flag is "1"; a null response or any other
                        // flag draws nothing.
                        if (data != null && data.getFlag().equals("1")) {


                            initOverlay(data.getData());

                        }

                    }

                    @Override
                    public void onExceptionError(Exception error) {
                        // The HUD shows "Loading failed, please try again later" for any request
                        // error, and no markers are drawn.
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }
                }, RangeLocationData.class);
    }

    /**
     * 添加标注
     */
    public void initOverlay(List<RangeLocation> list) {

        // For each point, the icon is picked by its type string, a Marker is added, and a MarkList
        // copy of its fields with flag "1" is appended for tap handling. For example, type "12"
        // with vorp "2" gets TB_sp_12, and a later tap opens VideoPicActivity.
        for (int i = 0; i < list.size(); i++) {
            MarkerOptions ooA = null;
            // A point with an empty lat or lng is not drawn.
            if (list.get(i).getLat().equals("") || list.get(i).getLng().equals("")) {
                continue;
            }
            // LatLng takes latitude first. Any other coordinate that Double.parseDouble cannot
            // read throws and ends the loop, and markers already added stay on the map.
            LatLng mLatLng = new LatLng(Double.parseDouble(list.get(i).getLat()),
                    Double.parseDouble(list.get(i).getLng()));
            // A null type is checked first so that the equals calls below never run on it; such
            // points use the same icon as type "9".
            if (list.get(i).getType() == null) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_ct_9)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("1")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_yiyuan_1)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("2")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_tcc_2)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("3")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_jyz_3)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("4")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_yh_4)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("5")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_sc_5)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("6")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_cz_6)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("7")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_jds_7)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("8")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_jd_8)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("9")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_ct_9)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("10")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_yy_10)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("11")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_kk_11)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("12")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_sp_12)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("13")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_dljtkzq_13)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("14")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_ydp_14)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("15")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_jtsjjcsb_15)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("16")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_dcjcq_16)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("17")) {

                ooA = new MarkerOptions().position(mLatLng).icon(TB_spjcq_17)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("18")) {

                ooA = new MarkerOptions().position(mLatLng).icon(yd)
                        .zIndex(7).draggable(true);
            } else {
                continue; // a type this map has no icon for is not drawn
            }
            // Each marker grows into view when it is added.
            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            // addOverlay returns an Overlay; options built from MarkerOptions yield a Marker,
            // which is what the click listener compares by reference.
            Marker mMarkers = (Marker) (mBaiduMap.addOverlay(ooA));
            MarkList mMarkList = new MarkList();
            mMarkList.setMarker(mMarkers);
            mMarkList.setType(list.get(i).getType());
            mMarkList.setVorp(list.get(i).getVorp());
            mMarkList.setVideo(list.get(i).getVideo());
            mMarkList.setPhoto(list.get(i).getPhoto());
            mMarkList.setId(list.get(i).getId());
            mMarkList.setPassword(list.get(i).getPassword());
            mMarkList.setUsername(list.get(i).getUsername());
            mMarkList.setUrl(list.get(i).getUrl());
            // Flag "1" routes a tap on this marker into the type and vorp branch of the click
            // listener.
            mMarkList.setFlag("1");
            mListMarker.add(mMarkList);
        }

    }

    private void getLwtp() {

        // The two values are sent by position in the topologyList request.
        Object[] objs = new Object[]{1, 10000};

        HproseHttpUtils.post()
                .url("topologyList")
                .params(objs)
                .build()
                .execute(new ResponseListener<Lwtp>() {

                    @Override
                    public void onSuccess(Lwtp data) {

                        // Kept so the hotPoint toggle can redraw these markers without a new
                        // request. Markers are drawn only for flag "1", as for the points.
                        lwtpData = data;
                        if (data != null && data.getFlag().equals("1")) {
                            initImagemap(lwtpData.getData().getList());
                        }
                    }

                    @Override
                    public void onExceptionError(Exception error) {
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }
                }, Lwtp.class);
    }

    /**
     * 添加标注
     */
    public void initImagemap(List<LwtpList> list) {

        for (int i = 0; i < list.size(); i++) {
            // Each entry gets the same lwicon icon; its lat and lng strings go through
            // Double.parseDouble in latitude-then-longitude order, as in initOverlay.
            LatLng mLatLng = new LatLng(Double.parseDouble(list.get(i).getLat()),
                    Double.parseDouble(list.get(i).getLng()));

            MarkerOptions ooA = new MarkerOptions().position(mLatLng).icon(lwicon)
                    .zIndex(7).draggable(true);
            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            Marker mMarkers = (Marker) (mBaiduMap.addOverlay(ooA));
            MarkList mMarkList = new MarkList();
            mMarkList.setMarker(mMarkers);
            mMarkList.setId(list.get(i).getId());
            // Only the id is stored, and flag "2" sends a tap to LwtpDetailActivity.
            mMarkList.setFlag("2");
            mListMarker.add(mMarkList);
        }

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Each fix updates the location layer. Only the first fix also sets ll and animates the
         * camera to it at zoom 18.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
// map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // The accuracy circle uses the fix radius, and the direction is always the constant
            // 100, whatever the real heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                        .build()));
            }
        }

        /**
         * Left empty; the activity does nothing with POI results.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

}
