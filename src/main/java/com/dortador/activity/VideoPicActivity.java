/*
 * Shows one monitoring point on screen. It plays the point's live video into a SurfaceView through
 * LiveControl, captures a snapshot from that stream every 10 seconds into a list shown newest
 * first, draws nearby points as typed markers on a Baidu map, and lets a logged-in user collect
 * the point. initWidget reads the intent extras, wires the views, requests nearby points, starts
 * playback on a worker thread, sets up the map and location listener, and starts the capture
 * timer. onCreate then requests the point's name, address and collected state, and onDestroy stops
 * the timer, the stream and location updates. mBitmapList is shared with the list adapter, and
 * datas with the marker toggle.
 */
package com.dortador.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.dortador.adapter.PicImageAdapter;
import com.dortador.base.AppApplication;
import com.dortador.base.BaseActivity;
import com.dortador.bean.MarkList;
import com.dortador.bean.Message;
import com.dortador.bean.RangeLocation;
import com.dortador.bean.RangeLocationData;
import com.dortador.bean.VideoPic;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.live.LiveCallBack;
import com.dortador.live.LiveControl;
import com.dortador.utils.DebugLog;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.LocationService;
import com.dortador.utils.StringForList;
import com.dortador.utils.UtilFilePath;
import com.dortador.web.GetData;
import com.klr.tools.SharedPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Built from intent extras: locationid picks the point, while url, username and password are the
 * live stream's parameters. Every widget, the map, the live control, the handler and the timer are
 * created in initWidget, so nothing else here may run before it.
 */
public class VideoPicActivity extends BaseActivity implements LiveCallBack {
    private String url, username, password;
    private ListView list;
    private TextView title;
    private ImageView back;
    private LinearLayout collect;
    private ImageView keep;
    private ImageView hotPointImage;
    private LinearLayout hotPoint;
    private TextView titless;
    private TextView content;
    private String locationid;
    private SurfaceView mSurfaceView;
    private Button zhuapai;
    private ImageView lk_lamp;
    private LinearLayout lk_lampLin;
    private LocationService locationService;
    /**
     * Registered with the application's shared locationService in initWidget, unregistered in
     * onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private LiveControl mLiveControl;
    View view;
    Handler handler;
    PicImageAdapter adapterPicImageAdapter;
    /**
     * keepClick 0 means not yet collected; getVideoPic sets it from the server reply and a
     * successful collect sets it to 1, after which collect taps do nothing.
     */
    private int keepClick = 0;//判断有没有收藏
    LatLng ll;
    MapView mMapView;
    BaiduMap mBaiduMap;
    boolean isFirstLoc = true;// 是否首次定位
    VideoPic videoPicdata;
    RangeLocationData datas;
    LocationClient mLocClient;
    Timer timer;
    /**
     * One icon per marker type string "1" to "17", matched in initOverlay; TB_ct_9 also serves
     * points whose type is null.
     */
    BitmapDescriptor TB_yiyuan_1 = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_1_monitor);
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
    /**
     * Icon for marker type "18".
     */
    BitmapDescriptor yd = BitmapDescriptorFactory
            .fromResource(R.mipmap.yd);
    /**
     * click 0 means the map's traffic layer is on, matching setTrafficEnabled(true) in initWidget;
     * widgetClick flips both together.
     */
    private int click = 0;
    /**
     * click_hot 0 means the markers are on the map, which is their state once
     * getCoordinateRangeLocation draws them.
     */
    private int click_hot = 0;//判断热点图

    /**
     * Filled only by initOverlay and read by the hotPoint toggle to remove markers; entries are
     * appended and never dropped, so hiding takes markers off the map but keeps their entries.
     */
    private List<MarkList> mListMarker = new ArrayList<MarkList>();//存储marker的集合


    @Override
    public void initWidget() {
        setContentView(R.layout.activity_video_pic);
        // Intent extras are read before anything that uses them: getVideoPic in onCreate needs
        // locationid, and the playback thread needs url, username and password.
        locationid = getIntent().getStringExtra("locationid");
        url = getIntent().getStringExtra("url");
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        Log.e("==locationid==", "" + locationid);
        title = (TextView) findViewById(R.id.title);
        title.setText("监控点信息");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        zhuapai = (Button) findViewById(R.id.zhuapai);
        list = (ListView) findViewById(R.id.list);

        // mBitmapList is handed over once here, so later captures appear by adding to this same
        // list and notifying the adapter.
        adapterPicImageAdapter = new PicImageAdapter(getApplicationContext(), mBitmapList);
        list.setAdapter(adapterPicImageAdapter);
        adapterPicImageAdapter.notifyDataSetChanged();
        titless = (TextView) findViewById(R.id.titless);
        content = (TextView) findViewById(R.id.content);
        collect = (LinearLayout) findViewById(R.id.collect);
        collect.setOnClickListener(this);

        keep = (ImageView) findViewById(R.id.keep);
        hotPoint = (LinearLayout) findViewById(R.id.hotPoint);//热点图
        hotPointImage = (ImageView) findViewById(R.id.hotPointImage);
        hotPoint.setOnClickListener(this);
        hotPointImage.setOnClickListener(this);
        lk_lamp = (ImageView) findViewById(R.id.lk_lamp);
        lk_lampLin = (LinearLayout) findViewById(R.id.lk_lampLin);
        lk_lampLin.setOnClickListener(this);


        // The nearby-point request sends the stored user id when logged in and "0" otherwise.
        if (JudgeLogin.JudgeLogin(getApplicationContext())) {
            getCoordinateRangeLocation("" + SharedPreference.get(getApplicationContext(), "id", "0"));
        } else {
            getCoordinateRangeLocation("" + 0);
        }
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mLiveControl = new LiveControl();
        mLiveControl.setLiveCallBack(this);
        // handler is created on the thread running initWidget, and every post in captureBtnOnClick
        // runs on that thread's looper.
        handler = new Handler();
        // 播放
        Thread thread = new Thread() {
            @Override
            public void run() {

                super.run();
                // Params are set on the worker thread before the state checks, so a stream already
                // playing is stopped first. State is then read again, so startLive runs once stop
                // has brought it to 0, or straight away when nothing was playing.
                mLiveControl.setLiveParams(url, username, password);
                // 2: 正在播放, 0: 已停止
                if (2 == mLiveControl.getLiveState()) {

                    mLiveControl.stop();
                }
                if (mLiveControl.getLiveState() == 0) {
                    mLiveControl.startLive(mSurfaceView);

                }

            }
        };
        thread.start();





        // This replaces the listener set on hotPoint earlier in this method, so taps on hotPoint
        // toggle markers here instead of going to widgetClick.
        hotPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click_hot 0 means markers are shown. Hiding removes each marker from the map.
                // Showing again draws the list again from datas, which getCoordinateRangeLocation
                // fills when its request succeeds; without it there is nothing to draw.
                if (click_hot == 0) {
                    click_hot = 1;
                    for (int i = 0; i < mListMarker.size(); i++) {
                        mListMarker.get(i).getMarker().remove();
                    }
                    hotPointImage.setBackgroundResource(R.mipmap.lk_camera);
                } else {
                    if (datas != null) initOverlay(datas.getData());
                    click_hot = 0;
                    hotPointImage.setBackgroundResource(R.mipmap.lk_camera_press);
                }

            }
        });
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        // Traffic starts on, in step with click being 0. The map is centred on a fixed coordinate
        // until the first location fix re-centres it in MyLocationListenner.
        mBaiduMap.setTrafficEnabled(true);
        LatLng cenpt = new LatLng(34.815976, 117.330154);
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
        mBaiduMap.setMyLocationEnabled(true);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);


        // The location service belongs to the application, so this activity only registers and
        // removes its own listener and starts and stops the service.
        locationService = ((AppApplication) getApplication()).locationService;
        // 注册监听
        locationService.registerListener(myListener);
        locationService.start();

        // Without this direct call the first capture would wait for the timer thread to run.
        captureBtnOnClick();
        // The first run happens at 0 ms and then every 10000 ms, on the Timer's own thread. With
        // the direct call above, a capture is attempted twice at start. onDestroy cancels it.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                captureBtnOnClick();
                Log.e("======timer====","==============");
            }
        }, 0, 10000);

    }

    @Override
    public void onMessageCallback(int message) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lk_lampLin:
                // Each tap flips click, the lamp icon and the traffic layer together, so the three
                // stay in step from their initial on state.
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
            case R.id.back:
                finish();
                break;
            case R.id.collect:
                // Taps while keepClick is 1 fall through to break and change nothing.
                if (keepClick == 0) {
                    if (JudgeLogin.JudgeLogin(getApplicationContext())) {     //收藏
                        // videoPicdata is null until getVideoPic succeeds, so a tap before then
                        // reports failure instead of reading a missing id.
                        if (videoPicdata == null || videoPicdata.getData() == null) {
                            mSVProgressHUD.showInfoWithStatus("收藏失败，请稍后再试！");
                            break;
                        }
                        // The pair is built from type 1 and the point id, and its first element is
                        // sent as the request argument along with the user id. The call returns
                        // its reply directly, so the result is handled in place.
                        List mList = StringForList.StringForList1(new Object[]{"type", "point_id"},
                                new Object[]{1, videoPicdata.getData().getId()});
                        Message mMeaasge = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=",
                                Message.class, "collectAdd", getApplicationContext(), app.getmUserData().getUserid(),
                                mList.get(0)
                        );
                        // A null reply or another flag than "1" is reported as a failure.
                        if (mMeaasge != null && mMeaasge.getFlag().equals("1")) {
                            keepClick = 1;
                            mSVProgressHUD.showInfoWithStatus("收藏成功！");
                            keep.setBackgroundResource(R.mipmap.keep_hover);
                        } else {
                            mSVProgressHUD.showInfoWithStatus("收藏失败，请稍后再试！");
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus("请登录后操作！");
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSVProgressHUD.show();
        // locationid is only assigned in initWidget, so the request carries it only if initWidget
        // has already run inside super.onCreate. Logged-out users send uid "0".
        if (JudgeLogin.JudgeLogin(getApplicationContext())) {
            getVideoPic(locationid, app.getmUserData().getUserid());
        } else {
            getVideoPic(locationid, "0");
        }
    }

    private void getVideoPic(String locationid, String uid) {
        Object[] objs = new Object[]{uid, locationid};
        // Parameters go in the order user id, then location id. The reply is parsed as VideoPic
        // and handled in one of the two callbacks.
        HproseHttpUtils.post().url("getMonitoringPhoto").params(objs).build().execute(new ResponseListener<VideoPic>() {
            @Override
            public void onSuccess(VideoPic data) {
                videoPicdata = data;
                // A flag other than "1" leaves the title, address and collect icon as they were,
                // and the HUD is still dismissed below.
                if (videoPicdata.getFlag().equals("1")) {
                    Log.e("  ======== 成功", "" + data.getData().getCollectid());
                    // A collectid of "0" means the point is not collected yet; any other value
                    // means it is, so the collect button is shown as done and disabled through
                    // keepClick.
                    if (data.getData().getCollectid().equals("0")) {
                        keep.setBackgroundResource(R.mipmap.keep_link);
                        keepClick = 0;
                    } else {
                        keep.setBackgroundResource(R.mipmap.keep_hover);
                        keepClick = 1;
                    }
                    titless.setText(data.getData().getName());
                    content.setText(data.getData().getAddress());
                }
                // The progress HUD is dismissed on success; the error callback replaces it with a
                // message.
                mSVProgressHUD.dismiss();
                Log.e("=====33====", "" + data);
            }

            @Override
            public void onExceptionError(Exception e) {
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        }, VideoPic.class);
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Each fix moves the my-location dot with the reported radius as accuracy and a fixed
            // direction of 100.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // Only the first fix moves the camera, centring it on the user at zoom 18; later fixes
            // just move the dot, so the user's own panning is kept.
            if (isFirstLoc) {
                isFirstLoc = false;
                ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder1 = new MapStatus.Builder();
                builder1.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder1.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void onPause() {
        // The map is hidden and paused before super.onPause; onResume reverses both in the same
        // order.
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
    protected void onDestroy() {
        // mMapView is nulled right after its onDestroy so that location callbacks arriving later
        // return early in onReceiveLocation.
        if (mLocClient != null) mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        if (mLiveControl != null) {
            mLiveControl.stop();
        }
        // Cancelling the timer stops the periodic captures. A capture already running on the timer
        // thread is not interrupted by this.
        timer.cancel();
        locationService.unregisterListener(myListener);
        locationService.stop();


        super.onDestroy();
    }

    /**
     * 获取点位
     */
    private void getCoordinateRangeLocation(String id) {
        // The request sends the id followed by the application's current longitude and latitude,
        // then 5, in that order.
        Object[] objs = new Object[]{id, app.getLongitude(), app.getLatitude(), 5};
        HproseHttpUtils.post().url("getCoordinateRangeLocation").params(objs).build()
                .execute(new ResponseListener<RangeLocationData>() {
                    @Override
                    public void onSuccess(RangeLocationData data) {
                        // Another flag than "1" comes with no points to draw.
                        if (data.getFlag().equals("1")) {
                            datas = data;

                            initOverlay(data.getData());
                        }


                    }

                    @Override
                    public void onExceptionError(Exception e) {
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }
                }, RangeLocationData.class);
    }

    /**
     * 描绘marker
     *
     * @param list
     */
    public void initOverlay(List<RangeLocation> list) {
        // Each valid point becomes a marker placed at the point's lat and lng, with an icon picked
        // by its type string.
        for (int i = 0; i < list.size(); i++) {
            // add marker overlay
            MarkerOptions ooA = null;
            // A point with an empty lat or lng is not drawn.
            if (list.get(i).getLat().equals("") || list.get(i).getLng().equals("")) {
                continue;
            }
            // Lat and lng arrive as strings. Any other text that is not a number throws
            // NumberFormatException and stops the loop.
            LatLng mLatLng = new LatLng(Double.parseDouble(list.get(i).getLat()), Double.parseDouble(list.get(i).getLng()));

            // A null type gets the type "9" icon, while an unknown non-null type is skipped below.
            if (list.get(i).getType() == null) {
                ooA = new MarkerOptions().position(mLatLng).icon(TB_ct_9).zIndex(7).draggable(true);
            } else {
                if (list.get(i).getType().equals("1")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_yiyuan_1).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("2")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_tcc_2).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("3")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_jyz_3).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("4")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_yh_4).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("5")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_sc_5).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("6")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_cz_6).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("7")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_jds_7).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("8")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_jd_8).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("9")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_ct_9).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("10")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_yy_10).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("11")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_kk_11).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("12")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_sp_12).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("13")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_dljtkzq_13).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("14")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_ydp_14).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("15")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_jtsjjcsb_15).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("16")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_dcjcq_16).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("17")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(TB_spjcq_17).zIndex(7).draggable(true);
                } else if (list.get(i).getType().equals("18")) {
                    ooA = new MarkerOptions().position(mLatLng).icon(yd).zIndex(7).draggable(true);
                } else {
                    continue; // a type this map has no icon for is not drawn
                }


            }
            // Every drawn marker grows in at z-index 7 and can be dragged.
            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            // The overlay is cast to Marker so it can be kept and later removed by the hotPoint
            // toggle.
            Marker mMarkers = (Marker) (mBaiduMap.addOverlay(ooA));
            // Each entry stores the marker with the point's type, vorp, video, photo and id.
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
    private LinkedList<Bitmap> mBitmapList = new LinkedList<>();

    /**
     * Runs on the thread that called it: the UI thread at start, and the Timer thread every 10
     * seconds after that. It does nothing until mLiveControl exists, and when capture reports
     * failure it only logs.
     */
    private void captureBtnOnClick() {
        if (mLiveControl != null) {


            Random random = new Random();
            int rannum = random.nextInt(1000000);
            long time = System.currentTimeMillis();
            // The file name comes from the current milliseconds, Picture<millis>.jpg, so two
            // captures in the same millisecond would use the same name.
            String filename = "Picture" + time + ".jpg";
            String filePath = UtilFilePath.getPictureDirPath().getAbsolutePath()
                    + "/" + filename;
            // capture takes the directory and the file name separately. filePath is built from the
            // same two parts, so the decode below reads the file that capture wrote.
            boolean isSuccess = mLiveControl.capture(
                    UtilFilePath.getPictureDirPath().getAbsolutePath(),
                    "Picture" + time + ".jpg");
            if (isSuccess) {
                DebugLog.error("captureBtnOnClick","captureBtnOnClick():: 抓拍成功");
                String PATH = "file://" + filePath;
                File f = new File(filePath);
                try {
                    FileInputStream fis = new FileInputStream(f);
                    fis.available();
                    fis.close();
                } catch (FileNotFoundException e1) {

                    e1.printStackTrace();
                } catch (IOException e) {

                    e.printStackTrace();
                }


                // 拿到屏幕的宽高
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;


                // 获取本地图片的宽和高
                try {
                    // Width and length come from the file's EXIF tags, defaulting to 0 when a tag
                    // is missing.
                    ExifInterface exif = new ExifInterface(filePath);
                    int imagewidth = exif.getAttributeInt(
                            ExifInterface.TAG_IMAGE_WIDTH, 0);
                    int imagelength = exif.getAttributeInt(
                            ExifInterface.TAG_IMAGE_LENGTH, 0);

                    System.out.println("pic : " + imagewidth + "  "
                            + imagelength);

                    // 将图片进行缩小显示
                    float scale_w = 1.0f * imagewidth / screenWidth;
                    float scale_h = 1.0f * imagelength / screenHeight;

                    // The product of the two ratios is the area ratio, and its square root rounded
                    // to nearest is the sample size. For example, a 2560x1440 image on a 720x1280
                    // screen gives ratios of about 3.56 and 1.125, product 4.0, sqrt 2, plus 0.5
                    // is 2.5, so scale 2. For 1920x1080 on 1080x1920 the product is 1.0 and scale
                    // is 1.
                    float scale_tmp = scale_w * scale_h;

                    int scale = (int) (Math.sqrt(scale_tmp) + 0.5);

                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // A scale of 0, which happens when EXIF gives no width or length, is treated
                    // by BitmapFactory like 1, so the full size is decoded.
                    options.inSampleSize = scale;

                    // bm is final so the posted Runnable can capture it; it is decoded on the
                    // calling thread before the post.
                    final Bitmap bm = BitmapFactory.decodeFile(filePath, options);
                    // Newest capture goes to the head, so it is shown first. This is the same list
                    // object passed to the adapter in initWidget, so the adapter sees it without
                    // being handed it again. It is added through handler, on the UI thread that
                    // reads it, since captureBtnOnClick is also called from the Timer thread.
                    handler.post(new Runnable() {
                        public void run() {
                            mBitmapList.addFirst(bm);
                        }
                    });


                    // notifyDataSetChanged is posted through handler so it runs on the looper of
                    // the thread that built handler in initWidget, after the add above.
                    new Thread() {
                        @Override
                        public void run() {
                            handler.post(runnableUI);
                        }
                    }.start();
                    // This size is read right after the posts, so it may not include the bitmap
                    // just queued.
                    Log.e("=====mBitmapList=======", mBitmapList.size() + "=============");
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // A failed capture adds nothing to the list, and the timer simply tries again 10
                // seconds later.
                DebugLog.error("captureBtnOnClick","captureBtnOnClick():: 抓拍失败");
            }

        }
    }

    // 在UI线程中，用于刷新图片的handler线程
    Runnable runnableUI = new Runnable() {
        public void run() {

            // Runs through handler after the addFirst posted earlier, so the adapter reflects the
            // list with the new snapshot at its head.
            adapterPicImageAdapter.notifyDataSetChanged();

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is passed to the superclass unchanged, so back and other keys behave as in
        // BaseActivity.
        return super.onKeyDown(keyCode, event);
    }
}
