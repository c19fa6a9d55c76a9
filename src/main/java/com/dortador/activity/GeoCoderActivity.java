/*
 * Geocodes the place name passed in the "city" intent extra, centres the map on the result with a
 * marker, then asks the server for points near that spot and draws each as an icon chosen by its
 * type. onCreate centres the map on a fixed start point, turns the traffic layer on, registers
 * this activity as the geocoder listener and starts the lookup. onGetGeoCodeResult clears the map,
 * places the marker and calls getCoordinateRangeLocation. Its onSuccess caches the response in
 * datas and hands the points to initOverlay. Two toggles share state: click tracks the traffic
 * layer, and click_hot tracks whether the server markers are shown, using mListMarker to find the
 * markers to remove and datas to redraw them.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.MarkList;
import com.dortador.bean.RangeLocation;
import com.dortador.bean.RangeLocationData;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.JudgeLogin;

import java.util.ArrayList;
import java.util.List;

public class GeoCoderActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    /**
     * Created in onCreate and released in onDestroy; its results come back through the listener
     * methods of this activity.
     */
    GeoCoder mSearch = null;    // 搜索模块
    BaiduMap mBaiduMap = null;
    MapView mMapView = null;
    /**
     * 0 while the traffic layer is on, as onCreate leaves it; widgetClick flips it to 1 when it
     * turns traffic off, and back again.
     */
    private int click = 0;
    /**
     * 0 means the next hot-point click removes the server markers; 1 means the next click redraws
     * them from datas.
     */
    private int click_hot = 0;
    String city;
    /**
     * Icon descriptors are loaded once per activity instance and picked in initOverlay by the
     * point's type string, "1" to "17" in order; a null type also uses TB_ct_9.
     */
    BitmapDescriptor TB_yiyuan_1 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_1_monitor);
    BitmapDescriptor TB_tcc_2 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_2_parking);    //停车场
    BitmapDescriptor TB_jyz_3 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_3_gas);    //加油站
    BitmapDescriptor TB_yh_4 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_4_bank);    //银行
    BitmapDescriptor TB_sc_5 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_5_shopping);    //商场
    BitmapDescriptor TB_cz_6 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_6_bus);    //长途汽车
    BitmapDescriptor TB_jds_7 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_7_hotel);    //酒店
    BitmapDescriptor TB_jd_8 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_8_jq);
    BitmapDescriptor TB_ct_9 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_9_restauran);    //餐厅
    BitmapDescriptor TB_yy_10 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_10_yy);    //医院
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
    /**
     * Icon for type "18" in initOverlay.
     */
    BitmapDescriptor yd=BitmapDescriptorFactory.fromResource(R.mipmap.yd);


    private ImageView lk_lamp;
    private ImageView hotPointImage;
    private LinearLayout lk_lampLin;
    private LinearLayout hotPoint;
    /**
     * Last response from getCoordinateRangeLocation, set on every success whatever its flag; stays
     * null until the first success and is read by the hot-point toggle to redraw.
     */
    RangeLocationData datas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_coder);
        city = getIntent().getStringExtra("city");

        lk_lamp = (ImageView) findViewById(R.id.lk_lamp);
        lk_lampLin = (LinearLayout) findViewById(R.id.lk_lampLin);
        // hotPoint's click listener set here is replaced later in onCreate by the anonymous
        // listener, so that one handles hotPoint clicks.
        lk_lampLin.setOnClickListener(this);
        hotPointImage = (ImageView) findViewById(R.id.hotPointImage);
        hotPoint = (LinearLayout) findViewById(R.id.hotPoint);
        hotPoint.setOnClickListener(this);
        hotPointImage.setOnClickListener(this);


        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Fixed starting centre, shown only until a geocode result recentres the map.
        LatLng cenpt = new LatLng(34.815976, 117.330154);
        //定义地图状态

        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        //改变地图状态

        mBaiduMap.setMapStatus(mMapStatusUpdate);


        // 初始化搜索模块，注册事件监听

        mSearch = GeoCoder.newInstance();

        /**
         * 打开交通图
         */
        mBaiduMap.setTrafficEnabled(true);

        // Registered before searchButtonProcess issues the request, so the result is delivered to
        // onGetGeoCodeResult.
        mSearch.setOnGetGeoCodeResultListener(this);


        searchButtonProcess();

        // Taps on hotPointImage also end up here, because widgetClick forwards them with
        // performClick on hotPoint.
        hotPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click removes every marker listed in mListMarker. The next click
                // redraws from the cached response, if one with flag "1" has arrived.
                if (click_hot == 0) {
                    click_hot = 1;
                    // Only the map markers are removed. The list itself is not emptied, and
                    // initOverlay appends to it on every draw.
                    for (int i = 0; i < mListMarker.size(); i++) {
                        mListMarker.get(i).getMarker().remove();
                    }
                    hotPointImage.setBackgroundResource(R.mipmap.lk_camera);
                } else {
                    // If no response with flag "1" has been cached yet, nothing is drawn, but
                    // click_hot still returns to 0 and the icon still changes.
                    if(datas!=null && datas.getFlag().equals("1")){
                        initOverlay(datas.getData());
                    }
                    click_hot = 0;
                    hotPointImage.setBackgroundResource(R.mipmap.lk_camera_press);
                }
            }


        });


    }


    public void searchButtonProcess() {

        // The intent's city string is sent as the address with an empty city field; the answer
        // arrives asynchronously in onGetGeoCodeResult.
        mSearch.geocode(new GeoCodeOption().city("").address(city));

    }


    @Override
    protected void onPause() {
        // The map view is paused and resumed along with the activity.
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

        // Releases the map view and the geocoder when the activity ends.
        mMapView.onDestroy();
        mSearch.destroy();
        super.onDestroy();

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null or failed result shows a toast and stops here, so no nearby points are requested.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(GeoCoderActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // clear removes every overlay, including server markers from an earlier result, before the
        // new location marker is added.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                .getLocation()));

        // A logged-in user's id is sent with the location as strings, longitude first. For
        // example, longitude 117.33 becomes "117.33" through concatenation. Otherwise id "0" and
        // empty coordinates are sent.
        if (JudgeLogin.JudgeLogin(getApplicationContext())) {
            getCoordinateRangeLocation(app.getmUserData().getUserid(),
                    result.getLocation().longitude + "", result.getLocation().latitude + "");
        } else {
            getCoordinateRangeLocation("0", "", "");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Mirrors onGetGeoCodeResult but shows the resolved address as a toast and does not
        // request nearby points.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(GeoCoderActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
                .getLocation()));
        Toast.makeText(GeoCoderActivity.this, result.getAddress(),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lk_lampLin:

                // Toggles the traffic layer and swaps the button image to match: from click 0 it
                // turns traffic off and sets click to 1, and the next tap reverses both.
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
            case R.id.hotPointImage:
                // Routes taps on the image to the hot-point toggle listener on hotPoint.
                hotPoint.performClick();
                break;
        }
    }

    /**
     * 根据经纬度获取附近的点
     */
    private void getCoordinateRangeLocation(final String id, String lon, String lat) {

        // Positional arguments for the remote method: user id, longitude, latitude, then the
        // constant 5.
        Object[] objs = new Object[]{
                id, lon, lat, 5
        };
        // The response is parsed into RangeLocationData and delivered to the listener below.
        HproseHttpUtils.post().url("getCoordinateRangeLocation")
                .params(objs).build()
                .execute(new ResponseListener<RangeLocationData>() {
                    // On an error no markers are drawn and datas keeps its old value.
                    @Override
                    public void onExceptionError(Exception e) {
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(RangeLocationData data) {

                        // Stored before the flag check; the hot-point toggle redraws from it only
                        // when the flag is "1".
                        datas=data;
                        // Only a non-null response with flag "1" is drawn; other responses are
                        // still cached in datas.
                        if (data != null && data.getFlag().equals("1")) {

                            initOverlay(data.getData());

                        }
                    }
                }, RangeLocationData.class);
    }


    /**
     * Every marker initOverlay has drawn, paired with its point's type, vorp, video, photo and id;
     * the hot-point toggle walks it to remove markers from the map.
     */
    private List<MarkList> mListMarker = new ArrayList<>();

    /**
     * Draws one marker per point. A point with an empty lat or lng is not drawn; other values must
     * parse as doubles, or parseDouble throws NumberFormatException. Every marker uses zIndex 7
     * and is draggable.
     */
    public void initOverlay(List<RangeLocation> list) {
        for (int i = 0; i < list.size(); i++) {
            MarkerOptions ooA = null;
            // This check runs before parsing so that empty coordinates are skipped instead of
            // reaching parseDouble.
            if (list.get(i).getLat().equals("") || list.get(i).getLng().equals("")) {
                continue;
            }
            LatLng mLatLng = new LatLng(Double.parseDouble(list.get(i)
                    .getLat()), Double.parseDouble(list.get(i).getLng()));
            // A null type is checked first because the equals calls below would throw on it; such
            // points get the same icon as type "9".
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
                ooA = new MarkerOptions().position(mLatLng)
                        .icon(TB_dljtkzq_13).zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("14")) {
                ooA = new MarkerOptions().position(mLatLng).icon(TB_ydp_14)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("15")) {
                ooA = new MarkerOptions().position(mLatLng)
                        .icon(TB_jtsjjcsb_15).zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("16")) {
                ooA = new MarkerOptions().position(mLatLng).icon(TB_dcjcq_16)
                        .zIndex(7).draggable(true);
            } else if (list.get(i).getType().equals("17")) {
                ooA = new MarkerOptions().position(mLatLng).icon(TB_spjcq_17)
                        .zIndex(7).draggable(true);
            }else if (list.get(i).getType().equals("18")) {
                ooA = new MarkerOptions().position(mLatLng).icon(yd)
                        .zIndex(7).draggable(true);
            } else {
                continue; // a type this map has no icon for is not drawn
            }

            // 生长动画
            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            // addOverlay is given MarkerOptions, so the overlay it returns is cast to Marker to
            // keep a handle for later removal.
            Marker mMarkers = ((Marker) mBaiduMap.addOverlay(ooA));

            // The point's fields are copied next to the marker so a marker in mListMarker can be
            // matched back to its point.
            MarkList mMarkList = new MarkList();
            mMarkList.setMarker(mMarkers);
            mMarkList.setType(list.get(i).getType());
            mMarkList.setVorp(list.get(i).getVorp());
            mMarkList.setVideo(list.get(i).getVideo());
            mMarkList.setPhoto(list.get(i).getPhoto());
            mMarkList.setId(list.get(i).getId());
            mListMarker.add(mMarkList);


        }

    }


}
