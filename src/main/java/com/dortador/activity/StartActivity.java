/*
 * Splash screen that starts location, waits one second, tries an automatic login and then opens
 * MainActivity. The location listener writes the address and coordinates into the application
 * object. The delayed task reads those coordinates for the login request, so they reflect whatever
 * arrived within that second. A failed or skipped login clears stored preferences so later screens
 * see a logged-out state. Location is stopped when the task hands over to MainActivity, and the
 * listener is unregistered in onDestroy.
 */
package com.dortador.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dortador.MainActivity;
import com.dortador.R;
import com.dortador.base.AppApplication;
import com.dortador.base.BaseActivity;
import com.dortador.bean.UserDatas;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.LocationService;
import com.dortador.utils.StringForList;
import com.dortador.web.GetData;
import com.klr.tools.SharedPreference;

import java.util.List;

/**
 * Description: 启动
 */
  public class StartActivity extends BaseActivity {
    private LocationService locationService;
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_start);
        // The service is shared through the application object; this activity registers its own
        // listener and must unregister it in onDestroy.
        locationService = ((AppApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        //开启
        locationService.start();
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created on the thread running onCreate, so run() executes there after
        // 1000 ms, after location updates have had that long to arrive.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Login is tried only when some network is connected and JudgeLogin reports a
                // saved account; stored username and password plus the app's current coordinates
                // form the single parameter map sent to "userLogin".
                if (isNetworkAvailable(StartActivity.this) && JudgeLogin.JudgeLogin(getApplicationContext())) {
                    //当前有账号保存时，自动登陆
                    UserDatas mUserData = GetData.getData("http://203.0.113.78:8678/index.php?m=AppApi&a=", UserDatas.class, "userLogin", StartActivity.this, StringForList.StringForList1(new Object[]{
                            "username",
                            "password",
                            "lng",
                            "lat"
                    }, new Object[]{
                            SharedPreference.get(context, "username", ""),
                            SharedPreference.get(context, "password", ""),
                            app.getLongitude(),
                            app.getLatitude(),

                    }).get(0));
                    // Success requires a non-null reply whose flag equals "1"; the user data is
                    // then kept on the app and its user id stored under "id".
                    if (mUserData != null && mUserData.getFlag().equals("1")) {
                        app.setmUserData(mUserData.getData());
                        SharedPreference.put(getApplicationContext(), "id", mUserData.getData().getUserid());
                    }
                }
                // Covers both a skipped and a failed login, since either leaves the app's user
                // data null.
                if (app.getmUserData() == null) {
                    // 自动登录没有成功（无网络、服务器出错或密码已改）时按未登录进入，与退出登录相同，以免各页面取不到用户
                    SharedPreference.clear(getApplicationContext());
                }
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing here keeps the splash screen out of the back stack; location is
                // stopped right after because only this screen listened.
                finish();
                // 停止定位
                locationService.stop();
            }
        }, 1000);
    }

    /**
     *定位服务响应
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            // Only network fixes are used; GPS fixes are ignored.
            int TypeCoords = location.getLocType();
            if (TypeCoords == BDLocation.TypeGpsLocation) {
                //从gps获取经纬度，不能获取当前位置的具体地址信息
            } else if (TypeCoords == BDLocation.TypeNetWorkLocation) {
                // All three values are set together and only when an address string exists, so the
                // app's address and coordinates always come from the same fix.
                if (location.getAddrStr() != null) {
                    app.setAddress(location.getAddrStr().toString());
                    app.setLatitude(location.getLatitude());
                    app.setLongitude(location.getLongitude());
                }
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initWidget.
        locationService.unregisterListener(mListener);
        super.onDestroy();
        finish();

    }

    /**
     * Returns true as soon as any reported network is CONNECTED, whatever its type; no manager or
     * an empty list yields false.
     */
    public boolean isNetworkAvailable(Activity context) {  // 判断网络连接状态
        boolean success = false;
        //获取手机所有链接
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    //判断是否有网络
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        success = true;
                        break;
                    }
                }
            }
        }
        return success;
    }
}
