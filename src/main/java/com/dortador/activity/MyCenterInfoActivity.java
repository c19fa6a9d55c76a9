/*
 * Shows and edits the user's profile: phone number, sex, real name, ID number, and home and
 * company addresses. Field values come from the "getUserInfo" call in onCreate. An edit toggle on
 * the title bar enables the text fields; pressing it again starts geocoding of the addresses.
 * Geocoding runs as a chain through onGetGeoCodeResult. The home address is looked up when its
 * field loses focus and the company address when editing ends. The result for the company address
 * triggers the "editUserInfo" save. The click and address fields carry the chain's state between
 * these callbacks.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Message;
import com.dortador.bean.MyPerson;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.StringForList;
import com.klr.tools.Toasts;

import java.util.List;

public class MyCenterInfoActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    private TextView title, username, right, sex;
    private ImageView back;
    private EditText realName, cardNum, homeAddress, compl;
    /**
     * 0 means view mode and 1 means edit mode. The edit toggle flips it, and geocode results are
     * not saved while it is 1.
     */
    private int click = 0;
    MyPerson mMyPerson;
    GeoCoder mSearch = null;
    /**
     * Coordinates kept as strings. They start from the server values, with null turned into "",
     * and are overwritten only by a successful geocode.
     */
    private String home_lng,home_lat,company_lng,company_lat;
    /**
     * Tells onGetGeoCodeResult which address the pending lookup is for: 0 for home and 1 for
     * company.
     */
    private int address=0;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_my_center_info);
        right = (TextView) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText("编辑");
        right.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("个人资料");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        username = (TextView) findViewById(R.id.username);
        sex = (TextView) findViewById(R.id.sex);
        realName = (EditText) findViewById(R.id.realName);
        cardNum = (EditText) findViewById(R.id.cardNum);
        homeAddress = (EditText) findViewById(R.id.homeAddress);
        compl = (EditText) findViewById(R.id.compl);
        sex.setOnClickListener(this);

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        // Results for every geocode call on mSearch arrive in this activity's onGetGeoCodeResult.
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                if (click == 0) {
                    right.setText("完成");
                    realName.setEnabled(true);
                    cardNum.setEnabled(true);
                    homeAddress.setEnabled(true);
                    compl.setEnabled(true);
                    click = 1;
                } else {
                    // The HUD stays up until the save chain finishes, and the editUserInfo
                    // callback dismisses it or replaces it with a message.
                    mSVProgressHUD.show();
                    click = 0;
                    address=1;
                    right.setText("编辑");
                    realName.setEnabled(false);
                    cardNum.setEnabled(false);
                    homeAddress.setEnabled(false);
                    compl.setEnabled(false);
                    // 家庭地址此时失去焦点会先查它(address=0)，公司地址在其结果之后再查，资料在公司地址的结果之后保存
                    if (address == 1) {
                        mSearch.geocode(new GeoCodeOption().city(
                                "").address(compl.getText().toString()));
                    }
                }
                break;
            case R.id.sex:
                // Sex can only be changed in edit mode, and then only through the two-choice
                // dialog.
                if (click == 0) {
                    mSVProgressHUD.showInfoWithStatus("请在编辑状态下进行操作！");
                } else {
                    new AlertView(null, null, null, null, new String[]{"男", "女"}, MyCenterInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    sex.setText("男");
                                    break;
                                case 1:
                                    sex.setText("女");
                                    break;
                            }
                        }
                    }).show();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSVProgressHUD.show();
        Object[] objs = new Object[]{
                app.getmUserData().getUserid()
        };
        HproseHttpUtils.post().url("getUserInfo").params(objs).build().execute(new ResponseListener<MyPerson>() {
            @Override
            public void onSuccess(MyPerson data) {
                mMyPerson = data;
                // Each field falls back to an empty string when the server omits it, so a null is
                // never shown or sent back on save.
                username.setText(mMyPerson.getData().getPhone() == null ? "" : mMyPerson.getData().getPhone());
                sex.setText(mMyPerson.getData().getSex() == null ? "" : mMyPerson.getData().getSex());
                realName.setText(mMyPerson.getData().getRealname() == null ? "" : mMyPerson.getData().getRealname());
                cardNum.setText(mMyPerson.getData().getCertno() == null ? "" : mMyPerson.getData().getCertno());
                homeAddress.setText(mMyPerson.getData().getHome_address() == null ? "" : mMyPerson.getData().getHome_address());
                compl.setText(mMyPerson.getData().getCompany_address() == null ? "" : mMyPerson.getData().getCompany_address());
                home_lng=mMyPerson.getData().getHome_lng()==null?"":mMyPerson.getData().getHome_lng();
                home_lat=mMyPerson.getData().getHome_lat()==null?"":mMyPerson.getData().getHome_lat();
                company_lng=mMyPerson.getData().getCompany_lng()==null?"":mMyPerson.getData().getCompany_lng();
                company_lat=mMyPerson.getData().getCompany_lat()==null?"":mMyPerson.getData().getCompany_lat();
                mSVProgressHUD.dismiss();
            }

            @Override
            public void onExceptionError(Exception e) {
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        }, MyPerson.class);

        homeAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires on every focus loss of the home field. Each time it marks the next result
                // as a home lookup and geocodes the field's current text.
                if (!homeAddress.hasFocus()) {
                    address=0;
                    mSearch.geocode(new GeoCodeOption().city(
                            "").address(homeAddress.getText().toString()));
                    Log.e("=====", "获取位置");
                }

            }
        });


    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A failed or empty result keeps the previous coordinates, but the code below still runs,
        // so the chain continues and a save can go ahead with old coordinates.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址不对
        }else {
            // result.getLocation() is read only when the lookup succeeded; longitude and latitude
            // are stored as decimal strings.
            if(address==0){
                home_lng=""+result.getLocation().longitude;
                home_lat=""+result.getLocation().latitude;
            }else {
                company_lng=""+result.getLocation().longitude;
                company_lat=""+result.getLocation().latitude;
            }
            Log.e("====home_lng======",""+home_lng);
            Log.e("====home_lat======",""+home_lat);
            Log.e("=====company_lng=====",""+company_lng);
            Log.e("======company_lat====",""+company_lat);
        }
        // A home lookup started by the field losing focus during editing arrives while click is
        // still 1, so it only stores the coordinates.
        if (click == 1) {
            return;
        }
        // In view mode, a home result moves the chain on to the company address. The company
        // result then falls through to the save.
        if (address == 0) {
            address = 1;
            mSearch.geocode(new GeoCodeOption().city(
                    "").address(compl.getText().toString()));
            return;
        }
        // Keys and values are paired by index, so both arrays must keep the same order and length
        // (nine each).
        List mList = StringForList.StringForList1(new Object[]{
                        "sex",
                        "realname",
                        "certno",
                        "home_address",
                        "home_lng",
                        "home_lat",
                        "company_address",
                        "company_lng",
                        "company_lat"},
                new Object[]{
                        sex.getText().toString(),
                        realName.getText().toString(),
                        cardNum.getText().toString(),
                        homeAddress.getText().toString(),
                        home_lng,
                        home_lat,
                        compl.getText().toString(),
                        company_lng,
                        company_lat
                });
        // The server call takes the user id and the first element built by StringForList1.
        HproseHttpUtils.post().url("editUserInfo").params(new Object[]{app.getmUserData().getUserid(), mList.get(0)}).build().execute(new ResponseListener<Message>() {
            @Override
            public void onSuccess(Message mMessage) {
                // A null response or a flag other than "1" counts as a failure; on success the
                // server's tip is shown as a toast.
                if (mMessage != null && mMessage.getFlag().equals("1")) {
                    Toasts.show(getApplicationContext(), mMessage.getTip());
                    mSVProgressHUD.dismiss();
                }else{
                    mSVProgressHUD.showInfoWithStatus("更新失败，请稍后再试！");
                }
            }

            @Override
            public void onExceptionError(Exception e) {
                mSVProgressHUD.showInfoWithStatus("更新失败，请稍后再试！");
            }
        }, Message.class);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}
