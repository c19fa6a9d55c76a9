/*
 * Shows a logged-in user's traffic violation records in a list, queried for the first car on the
 * user's car list. onCreate first requests the car list, which fills mCarListData, shows the first
 * car number and triggers an initial query of type "0". Each of the four tabs re-queries that same
 * car with its own type, "0" to "3", after resetting all tab highlights through clear(). see() is
 * the only place weiZhangData is refilled. The adapter and mCarListData are filled only on the
 * logged-in path, and tab clicks need both login and a loaded car.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.adapter.WeiZhangListAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.CarList;
import com.dortador.bean.CarListData;
import com.dortador.bean.WeiZhang;
import com.dortador.bean.WeiZhangData;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.JudgeLogin;
import com.klr.tools.Toasts;

import java.util.ArrayList;
import java.util.List;

/**
 * 违法查询
 *
 */
public class WeizhangSeeActivity extends BaseActivity{
    /**
     * Created only on the logged-in path of onCreate; mCarListData is filled only in a callback
     * started after that, so every call to see() runs with the adapter already built.
     */
    WeiZhangListAdapter adapter;
    private ImageView back;
    private LinearLayout liin1;
    private LinearLayout liin2;
    private LinearLayout liin3;
    private LinearLayout liin4;
    /**
     * Tab labels and their underline views, numbered 1 to 4 in step with lin1..lin4 and the query
     * types "0".."3".
     */
    private TextView click2,click1,click3,click4;
    private TextView title;
    private View view1,view2,view3,view4;
    private ListView list;
    private TextView card;
    /**
     * Holds the last carList response; only its flag and data are read.
     */
    CarList mCarList;

    /**
     * Appended once from the carList response; only index 0 is ever queried, and while it is empty
     * every tab click does nothing.
     */
    List<CarListData> mCarListData = new ArrayList<>();
    /**
     * see() clears and refills this same instance rather than reassigning it, so the list handed
     * to the adapter in onCreate is the one that changes.
     */
    List<WeiZhangData> weiZhangData = new ArrayList<>();


    @Override
    public void initWidget() {
        setContentView(R.layout.activity_weizhang_see);
        title = (TextView) findViewById(R.id.title);
        title.setText("违法查询");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        card = (TextView) findViewById(R.id.card);
        list = (ListView) findViewById(R.id.list);
        click1 = (TextView) findViewById(R.id.click1);
        click2 = (TextView) findViewById(R.id.click2);
        click3 = (TextView) findViewById(R.id.click3);
        click4 = (TextView) findViewById(R.id.click4);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        liin1 = (LinearLayout) findViewById(R.id.lin1);
        liin2 = (LinearLayout) findViewById(R.id.lin2);
        liin3 = (LinearLayout) findViewById(R.id.lin3);
        liin4 = (LinearLayout) findViewById(R.id.lin4);
        liin1.setOnClickListener(this);
        liin2.setOnClickListener(this);
        liin3.setOnClickListener(this);
        liin4.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Each tab follows the same steps: login check, skip if no car is loaded, show progress,
        // reset all tabs, highlight its own label and underline, then query car 0 with its type;
        // for example lin3 sends type "2".
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.lin1:
                if (JudgeLogin.JudgeLogin(getApplicationContext())){
                    if (mCarListData.size()>0){
                        mSVProgressHUD.show();
                        clear();
                        click1.setTextColor(getResources().getColor(R.color.start));
                        view1.setBackgroundResource(R.color.start);
                        // Type "0" is also the query onCreate runs on load, so lin1 repeats the
                        // initial result.
                        see(mCarListData.get(0).getCarno(),"0");
                    }

                }else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作!");
                }

                break;
            case R.id.lin2:
                if (JudgeLogin.JudgeLogin(getApplicationContext())){
                    if (mCarListData.size()>0){
                        mSVProgressHUD.show();
                        clear();
                        click2.setTextColor(getResources().getColor(R.color.start));
                        view2.setBackgroundResource(R.color.start);
                        see(mCarListData.get(0).getCarno(),"1");
                    }

                }else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作!");
                }

                break;
            case R.id.lin3:
                if (JudgeLogin.JudgeLogin(getApplicationContext())){
                    if (mCarListData.size()>0){
                        mSVProgressHUD.show();
                        clear();
                        click3.setTextColor(getResources().getColor(R.color.start));
                        view3.setBackgroundResource(R.color.start);
                        see(mCarListData.get(0).getCarno(),"2");
                    }

                }else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作!");
                }


                break;
            case R.id.lin4:
                if (JudgeLogin.JudgeLogin(getApplicationContext())){
                    if (mCarListData.size()>0){
                        mSVProgressHUD.show();
                        clear();
                        click4.setTextColor(getResources().getColor(R.color.start));
                        view4.setBackgroundResource(R.color.start);
                        see(mCarListData.get(0).getCarno(),"3");
                    }

                }else {
                    mSVProgressHUD.showInfoWithStatus("请登录后操作!");
                }


                break;
        }
    }

    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The adapter and the car request exist only for a logged-in user; otherwise only a
            // prompt is shown and the list gets no adapter.
            if (JudgeLogin.JudgeLogin(getApplicationContext())) {
                Log.e("onStart", "onStart");
                mSVProgressHUD.show();
                adapter = new WeiZhangListAdapter(getApplicationContext(), weiZhangData);
                // list must already be bound by initWidget here, or setAdapter throws a
                // NullPointerException.
                list.setAdapter(adapter);


                // The user id is the only request parameter, and the reply is parsed as CarList.
                Object[] objs = new Object[]{app.getmUserData().getUserid()};
                HproseHttpUtils.post()
                        .url("carList")
                        .params(objs)
                        .build().execute(new ResponseListener<CarList>() {
                    @Override
                    public void onSuccess(CarList data) {
                        mCarList = data;
                        // Flag "1" means success; any other flag is treated as no car added, and
                        // the progress indicator is dismissed here.
                        if (mCarList.getFlag().equals("1")) {
                            mCarListData.addAll(mCarList.getData());
                            if (mCarListData.size() > 0) {
                                // The first car becomes both the displayed and the queried car; no
                                // tab colours are changed on this initial load.
                                card.setText(mCarListData.get(0).getCarno());
                                see(mCarListData.get(0).getCarno(), "0");
                            }
                        } else {
                            mSVProgressHUD.dismiss();
                            Toasts.show(getApplicationContext(), "请您先添加查询车辆!");
                        }
                        Log.e("=========",""+data);
                    }

                    @Override
                    public void onExceptionError(Exception e) {
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }
                }, CarList.class);
            } else {
                mSVProgressHUD.showInfoWithStatus("请登录后查询!");
            } }

    /**
     * Sends card and type to getOracleIllegal and replaces weiZhangData with the result. The
     * caller shows the progress indicator, and every branch below ends by dismissing it or showing
     * a status.
     */
    private void see(String card,String type) {
        Object[] objs = new Object[]{card, type};
        HproseHttpUtils.post()
                .url("getOracleIllegal")
                .params(objs)
                .build().execute(new ResponseListener<WeiZhang>() {
            @Override
            public void onSuccess(WeiZhang data) {
                // Clearing before the flag check means a lookup without flag "1" also empties the
                // list instead of leaving the previous tab's rows visible.
                weiZhangData.clear();
                if (data.getFlag().equals("1")) {
                    weiZhangData.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    mSVProgressHUD.dismiss();
                } else {
                    mSVProgressHUD.dismiss();
                    adapter.notifyDataSetChanged();
                    // When the flag is not "1", getTip() must be non-null, or toString throws.
                    Toasts.show(getApplicationContext(), data.getTip().toString());
                }
            }

            @Override
            public void onExceptionError(Exception e) {
                weiZhangData.clear();
                adapter.notifyDataSetChanged();
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }

        }, WeiZhang.class);
    }
    /**
     * Puts all four tabs in the unselected label colour and underline background so the caller can
     * highlight exactly one.
     */
    private void clear(){
        click1.setTextColor(getResources().getColor(R.color.shenSize));
        click2.setTextColor(getResources().getColor(R.color.shenSize));
        click3.setTextColor(getResources().getColor(R.color.shenSize));
        click4.setTextColor(getResources().getColor(R.color.shenSize));
        view1.setBackgroundResource(R.color.beij);
        view2.setBackgroundResource(R.color.beij);
        view3.setBackgroundResource(R.color.beij);
        view4.setBackgroundResource(R.color.beij);
    }

}
