/*
 * Shows a list of hot roads fetched from the server and sends a typed address on to
 * GeoCoderActivity. initWidget creates the GeoCoder, requests the list and wires taps. A list tap
 * copies that road's name into the text field. A search tap passes the text under "city". When a
 * geocode result arrives, its coordinates go to GeoCoderActivity as strings.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dortador.R;
import com.dortador.adapter.HotDataAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Hot;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.Tools;

public class SearchAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    private ImageView back;
    private Button search;
    private EditText address;
    private ListView list;
    /**
     * Set only in the "hotLine" success callback; list taps read rows from it by position.
     */
    Hot mHot;
    @Override
    public void initWidget() {
        setContentView(R.layout.activity_search_address);
        back = (ImageView) findViewById(R.id.back);
        search = (Button) findViewById(R.id.search);
        address = (EditText) findViewById(R.id.address);
        list = (ListView) findViewById(R.id.list);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        // Created here and registered with this activity as its listener; onDestroy releases it,
        // so the two must stay paired.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // The single request argument, passed as given to the "hotLine" call.
        Object[] objs = {

                18
        };
        HproseHttpUtils.post().url("hotLine").params(objs).build().execute(new ResponseListener<Hot>() {
            @Override
            public void onSuccess(Hot data) {
                mHot = data;
                // The adapter wraps the list from mHot.getData(), so list positions match indexes
                // into that list, which the item-click handler relies on.
                HotDataAdapter adapter = new HotDataAdapter(getApplicationContext() , mHot.getData() );
                list.setAdapter(adapter);
                mSVProgressHUD.dismiss();
                Log.e("=========",""+data);
            }

            @Override
            public void onExceptionError(Exception e) {
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        } , Hot.class);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills the field with the road name only; nothing is sent until the search button
                // is tapped.
                address.setText(mHot.getData().get(position).getRoadname());
            }
        });
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.search:

               Bundle bundle = new Bundle();
                // The text goes under the key "city" with an empty string prepended, so an empty
                // field sends "".
                bundle.putString("city", "" + address.getText().toString());
                Tools.bundle(getApplicationContext(), GeoCoderActivity.class, bundle);

                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mSearch.destroy();
        super.onDestroy();
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
            //未找到相关结果
        }
        // The doubles are turned into their decimal text by string concatenation, e.g. a longitude
        // of 116.4 becomes "116.4".
        String home_lng = "" + result.getLocation().longitude;
        String home_lat = "" +result.getLocation().latitude;
        if (TextUtils.isEmpty(home_lng) || TextUtils.isEmpty(home_lat)) {
            mSVProgressHUD.showInfoWithStatus("无搜索结果！");
        } else {
            // Sends the coordinates under "home_lng" and "home_lat", different keys from the
            // "city" key used by the search button.
            Bundle bundle = new Bundle();
            bundle.putString("home_lng", home_lng);
            bundle.putString("home_lat", home_lat);
            Tools.bundle(getApplicationContext(), GeoCoderActivity.class, bundle);
        }
        Log.e("====home_lng======", "" + result.getLocation().latitude);
        Log.e("====home_lat======", "" + result.getLocation().longitude);
        //获取地理编码结果
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        //获取反向地理编码结果
    }
    /**
     * Assigned in initWidget; being null until then means onDestroy depends on initWidget having
     * run.
     */
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
}
