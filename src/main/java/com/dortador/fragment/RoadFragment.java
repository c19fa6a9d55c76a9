/*
 * Shows a Baidu map with live traffic, follows the device position and draws point markers fetched
 * from the server around the longitude and latitude held by app. initView asks for points within
 * range 5, sending the logged-in user's stored id or "0". The success callback keeps the response
 * in datas and hands its list to initOverlay, which adds one Marker per drawable entry and records
 * that entry's fields in mListMarker. The marker click listener finds the tapped Marker in that
 * list to choose which screen to open, and the hot-point toggle removes or redraws markers from
 * datas. Location fixes arrive through MyLocationListenner, registered with the shared
 * locationService in onViewCreated and removed in onDestroy.
 */
package com.dortador.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dortador.activity.GetVideoDetailActivity;
import com.dortador.activity.InputMessageActivity;
import com.dortador.activity.TrafficActivity;
import com.dortador.activity.VideoPicActivity;
import com.dortador.activity.WebActivity;
import com.dortador.base.AppApplication;
import com.dortador.base.BaseFragment;
import com.dortador.bean.MarkList;
import com.dortador.bean.RangeLocation;
import com.dortador.bean.RangeLocationData;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.LocationService;
import com.dortador.utils.Tools;
import com.klr.tools.SharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the views wired in initView, choosing the action by view id.
 */
public class RoadFragment extends BaseFragment implements View.OnClickListener {
    View view;
    private ImageView hotPointImage, lk_lamp;
    private LinearLayout hotPoint, bobao, sb, ssb, lk_lampLin;
    MapView mMapView;
    BaiduMap mBaiduMap;
    private LocationService locationService;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    LocationClient mLocClient;

    /**
     * One instance is kept so the object registered in onViewCreated is the same one unregistered
     * in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    LinearLayout requestLocButton;
    /**
     * Stays true until the first location fix, which alone centres and zooms the map and fills ll.
     */
    boolean isFirstLoc = true;

    /**
     * Traffic layer toggle: 0 means traffic is shown, which is the start state because
     * onViewCreated enables it, and 1 means hidden.
     */
    private int click = 0;
    /**
     * Marker toggle: 0 means markers are drawn, 1 means they have been removed from the map.
     */
    private int click_hot = 0;

    /**
     * Position of the first location fix; it stays null until that fix, and the locate button
     * animates to it.
     */
    LatLng ll;

    /**
     * One entry per marker added by initOverlay, pairing the Marker with the record fields the
     * click handler reads.
     */
    private List<MarkList> mListMarker = new ArrayList<>();
    /**
     * Last response from getCoordinateRangeLocation, reused when markers are shown again so no new
     * request is made.
     */
    RangeLocationData datas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_road, container, false);
        // Runs the view lookups and starts the marker request before onViewCreated builds the map.
        initView(view);
        return view;
    }

    private void initView(View view) {
        sb = (LinearLayout) view.findViewById(R.id.sb);
        sb.setOnClickListener(this);
        bobao = (LinearLayout) view.findViewById(R.id.bobao); //交通播报
        hotPointImage = (ImageView) view.findViewById(R.id.hotPointImage);
        hotPoint = (LinearLayout) view.findViewById(R.id.hotPoint);
        bobao.setOnClickListener(this);
        // onViewCreated replaces this listener with the marker toggle, so onClick has no hotPoint
        // case.
        hotPoint.setOnClickListener(this);
        hotPointImage.setOnClickListener(this);
        lk_lamp = (ImageView) view.findViewById(R.id.lk_lamp);
        lk_lampLin = (LinearLayout) view.findViewById(R.id.lk_lampLin);

        ssb = (LinearLayout) view.findViewById(R.id.ssb);
        lk_lampLin.setOnClickListener(this);
        ssb.setOnClickListener(this);

        // A logged-in user sends the stored id (default "0") turned into a String by the
        // concatenation; anyone else sends "0".
        if (JudgeLogin.JudgeLogin(getActivity())) {
            getCoordinateRangeLocation("" + SharedPreference.get(getActivity(), "id", "0"));
        } else {
            getCoordinateRangeLocation("0");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the map, the location feed and the click handlers; it relies on initView having
        // already found hotPoint and hotPointImage.
        requestLocButton = (LinearLayout) view
                .findViewById(R.id.button1);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        requestLocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Animates to the first fix held in ll; before any fix ll is still null.
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(ll);
                mBaiduMap.animateMapStatus(u);

            }
        });

        hotPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click_hot == 0) { //隐藏标注
                    click_hot = 1;

                    // Each stored Marker is taken off the map and the icon is switched; the next
                    // tap redraws them from datas.
                    for (int i = 0; i < mListMarker.size(); i++) {
                        mListMarker.get(i).getMarker().remove();
                    }

                    hotPointImage.setBackgroundResource(R.mipmap.lk_camera);
                } else { //重新显示标注
                    // Redraws from the stored response instead of making a new request, when it
                    // is one the success path drew: flag "1" and a non-null list.
                    if(datas != null && datas.getFlag().equals("1") && datas.getData() != null){
                        initOverlay(datas.getData());
                    }

                    click_hot = 0;
                    hotPointImage.setBackgroundResource(R.mipmap.lk_camera_press);

                }


            }
        });

        mMapView = (MapView) view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Starting centre used only until the first location fix animates the map to the device
        // position.
        LatLng cenpt = new LatLng(34.815976,
                117.330154);
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        // Traffic starts on, which matches click = 0 in the traffic toggle in onClick.
        mBaiduMap.setTrafficEnabled(true);   //开启实时路况
        mBaiduMap.setMyLocationEnabled(true);

        // Hides the map's child at index 1 only when it is an ImageView or ZoomControls; any other
        // child is left visible.
        View child = mMapView.getChildAt(1);
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        //注册监听函数
        locationService = ((AppApplication) getActivity().getApplication()).locationService;
        locationService.registerListener(myListener);
        //启动定位
        locationService.start();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             *
             * @param marker 被点击的 marker
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Matching is by reference, so only Markers created by initOverlay and still
                // listed match; a tap on any other marker opens nothing.
                for (int i = 0; i < mListMarker.size(); i++) {
                    if (marker == mListMarker.get(i).getMarker()) {
                        if (mListMarker.get(i).getType().equals("12")) { //识别点
                            // For type "12" the vorp value picks the screen: "1" opens the video,
                            // "2" the pictures by location id, "3" a dialog offering both; other
                            // values do nothing.
                            if (mListMarker.get(i).getVorp().equals("1")) { //视频
                                final Bundle bundle = new Bundle();
                                bundle.putString("url", mListMarker.get(i).getVideo());
                                bundle.putString("username", mListMarker.get(i).getUsername());
                                bundle.putString("password", mListMarker.get(i).getPassword());
                                Tools.bundle(getActivity(), GetVideoDetailActivity.class, bundle);
                            } else if (mListMarker.get(i).getVorp().equals("2")) { //图片
                                Bundle bundle = new Bundle();
                                bundle.putString("locationid", mListMarker.get(i).getId());
                                Tools.bundle(getActivity(), VideoPicActivity.class, bundle);
                            } else if (mListMarker.get(i).getVorp().equals("3")) { //图片和视频
                                final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
                                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.alertext_video, null);
                                TextView lookPic = (TextView) contentView.findViewById(R.id.lookPic);
                                TextView lookVideo = (TextView) contentView.findViewById(R.id.lookVideo);

                                dialog.setContentView(contentView);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                                // The loop index is copied into final locals so the dialog's
                                // listeners can read the same entry when tapped later.
                                final int finalI1 = i;
                                lookPic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The picture choice passes the video url and credentials
                                        // as well as the location id.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", mListMarker.get(finalI1).getVideo());
                                        bundle.putString("username", mListMarker.get(finalI1).getUsername());
                                        bundle.putString("password", mListMarker.get(finalI1).getPassword());
                                        bundle.putString("locationid", mListMarker.get(finalI1).getId());
                                        Tools.bundle(getActivity(), VideoPicActivity.class, bundle);
                                        dialog.dismiss();
                                    }
                                });
                                final int finalI = i;
                                lookVideo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final Bundle bundle = new Bundle();
                                        bundle.putString("url", mListMarker.get(finalI).getVideo());
                                        bundle.putString("username", mListMarker.get(finalI).getUsername());
                                        bundle.putString("password", mListMarker.get(finalI).getPassword());
                                        Tools.bundle(getActivity(), GetVideoDetailActivity.class, bundle);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else if (mListMarker.get(i).getType().equals("18")) {
                            // Type "18" opens the entry's url in WebActivity; every other type
                            // does nothing on tap.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", mListMarker.get(i).getUrl());
                            Tools.bundle(getActivity(), WebActivity.class, bundle);
                        }
                    }
                }
                // Returning true reports the tap as handled, for matched and unmatched markers
                // alike.
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lk_lampLin:
                // Each tap flips click and shows or hides the traffic layer, swapping the icon to
                // match.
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


            case R.id.bobao:
                Tools.single(getActivity(), TrafficActivity.class);
                break;
            case R.id.ssb:
                // Opens a fixed server page in WebActivity.
                final Bundle bundle = new Bundle();
                bundle.putString("url", "http://203.0.113.10:8678/index.php?m=news&a=mapiconcaption");

                Tools.bundle(getActivity(), WebActivity.class, bundle);
                break;
            case R.id.sb:
                Tools.single(getActivity(), InputMessageActivity.class);
                break;
            case R.id.hotPointImage:
                // Tapping the image runs the same marker toggle as tapping hotPoint, because
                // performClick calls the listener set in onViewCreated.
                hotPoint.performClick();
                break;
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Skips empty fixes and any fix that arrives after onDestroy has set mMapView to null.
            if (location == null || mMapView == null)
                return;
            // The direction is fixed at 100, so the location arrow does not follow the device
            // heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                isFirstLoc = false;
                // ll is set only here, on the first fix; later fixes move the location dot but not
                // the camera or ll.
                ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18 is applied only on the first fix; the locate button later moves the
                // centre without changing zoom.
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void onPause() {
        // Hiding the MapView before pausing it and showing it before resuming keeps it paired with
        // the fragment's visible state.
        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // The service is unregistered and stopped before the map is destroyed, and mMapView is
        // then set to null so a late location callback returns early.
        locationService.unregisterListener(myListener);
        locationService.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    private void getCoordinateRangeLocation(String id) {
        // Sends id, longitude, latitude and range 5, in that order, to the
        // getCoordinateRangeLocation service; the reply is parsed as RangeLocationData.
        Object[] objs = new Object[]{id, app.getLongitude(), app.getLatitude(), 5};  //ID  经纬度 范围
        HproseHttpUtils.post().url("getCoordinateRangeLocation").params(objs).build().execute(new ResponseListener<RangeLocationData>() {
            @Override
            public void onSuccess(RangeLocationData data) {
                // Stored before the flag is checked; the marker toggle redraws it only when the
                // flag is "1".
                datas = data;
                // Markers are drawn only for a non-null response with flag "1" and a non-null
                // list.
                if(data != null){
                    if(data.getFlag().equals("1")){
                        if(data.getData() != null){
                            initOverlay(data.getData());
                        }
                    }
                }
            }

            @Override
            public void onExceptionError(Exception e) {
                // On failure datas keeps its earlier value and no markers are drawn; only a
                // message is shown.
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        }, RangeLocationData.class);
    }

    /**
     * Icons are built once per fragment instance and shared by every marker that uses them.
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
     * 按类型在地图上添加标注，遇到空坐标即停止
     */
    public void initOverlay(List<RangeLocation> list) {
        // Walks the list in order and adds each marker to mListMarker, so each call grows that
        // list.
        for (int i = 0; i < list.size(); i++) {
            MarkerOptions ooA = null;
            // An entry with an empty lat or lng reaches the break below and ends the loop, so
            // later entries are not drawn; with entries A, B (empty lat) and C, only A gets a
            // marker.
            if (!list.get(i).getLat().equals("") &&
                    !list.get(i).getLng().equals("")) {
                LatLng mLatLng = new LatLng(Double.parseDouble(
                        list.get(i).getLat()),
                        Double.parseDouble(list.get(i).getLng()));

                // A null type gets the same icon as type "9"; types "1" to "18" each have their
                // own icon.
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
                // Each drawn marker grows in when added, is draggable and sits at z-index 7.
                ooA.animateType(MarkerOptions.MarkerAnimateType.grow);

                // The overlay returned by addOverlay is kept as a Marker so the click handler and
                // the toggle can find it later.
                Marker mMarkers = (Marker) mBaiduMap.addOverlay(ooA);
                MarkList mMarkList = new MarkList();
                mMarkList.setMarker(mMarkers);
                mMarkList.setType(list.get(i).getType());   //数据种类
                // vorp is copied so the click handler can choose between video, pictures or both
                // for type "12".
                mMarkList.setVorp(list.get(i).getVorp()); //识别点 1视频2图片 3图片和视频
                mMarkList.setVideo(list.get(i).getVideo());
                mMarkList.setPhoto(list.get(i).getPhoto());
                mMarkList.setId(list.get(i).getId());
                mMarkList.setUsername(list.get(i).getUsername());
                mMarkList.setPassword(list.get(i).getPassword());
                mMarkList.setUrl(list.get(i).getUrl()); //yd
                mListMarker.add(mMarkList);
            } else {
                break;
            }
        }

    }
}
