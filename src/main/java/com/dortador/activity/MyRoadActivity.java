/*
 * Shows the signed-in user's saved items in one list, switching between two collection types:
 * routes (type 2, the default, handled by MyRoadAdapter) and Jkd locations (type 1, handled by
 * MyRoadJKDAdapter). Each tab click sets the shared type field and reloads the list from the
 * server's "collectList" call. The list click listener reads type to choose which action sheet to
 * open, and each action reads the clicked index from pos. Rename and delete call GetData
 * synchronously, change the cached MyRoad or Jkd data in place, and refresh the adapter only when
 * the reply flag is "1".
 */
package com.dortador.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dortador.R;
import com.dortador.adapter.MyRoadAdapter;
import com.dortador.adapter.MyRoadJKDAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.CollectInfo;
import com.dortador.bean.Jkd;
import com.dortador.bean.JkdData;
import com.dortador.bean.Message;
import com.dortador.bean.MyRoad;
import com.dortador.bean.MyRoadData;
import com.dortador.bean.SearchCityInfo;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.StringForList;
import com.dortador.utils.Tools;
import com.dortador.web.GetData;
import com.klr.tools.Toasts;

import java.util.List;
import java.util.Map;

/**
 * 我的路况列表
 */
public class MyRoadActivity extends BaseActivity {

    private ImageView back;
    private TextView title;
    private ListView list;
    private LinearLayout lkLin, jkdLin;
    private TextView lkText, jkdText;
    private View lkView, jkdView;
    private InputMethodManager imm;
    /**
     * Selects the loaded collection: 2 for routes (mMyRoad and adapter), 1 for Jkd locations (mJkd
     * and JKDadapter). The item click listener reads it to decide which data set the clicked index
     * refers to.
     */
    private  int type = 2;
    /**
     * Last route reply from getData; null until the first load succeeds, and item clicks index
     * into its data list.
     */
    private MyRoad mMyRoad;
    /**
     * Last Jkd reply from getJKDData; null until that tab has loaded once.
     */
    private Jkd mJkd;
    /**
     * Rebuilt on every successful route load, so rename and delete refresh whichever adapter
     * currently wraps mMyRoad's list.
     */
    MyRoadAdapter adapter;
    MyRoadJKDAdapter JKDadapter;
    /**
     * Alert state chosen in the "修改提醒状态" dialog, toggled between 0 and 1 by the icon and sent
     * as-is to "alertDel". It is an activity field, so a new dialog starts from the value the last
     * one left.
     */
    private int clickStatus = 0;
    /**
     * Kept as fields so onKeyDown can find and close whichever action sheet is showing; mAlertView
     * serves routes and mAlertViewss serves Jkd items.
     */
    AlertView mAlertView;
    AlertView mAlertViewss;

    /**
     * Binds the views and makes this activity the click handler for the back button and both tabs,
     * so widgetClick receives their clicks. The list, text and line views must be bound before
     * onCreate's code after super runs, because that code calls list.setOnItemClickListener.
     */
    @Override
    public void initWidget() {
        setContentView(R.layout.activity_my_road);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的路况");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        list = (ListView) findViewById(R.id.list);
        lkLin = (LinearLayout) findViewById(R.id.lkLin);
        jkdLin = (LinearLayout) findViewById(R.id.jkdLin);
        lkText = (TextView) findViewById(R.id.lkText);
        jkdText = (TextView) findViewById(R.id.jkdText);
        lkView = findViewById(R.id.lkView);
        jkdView = findViewById(R.id.jkdView);
        lkLin.setOnClickListener(this);
        jkdLin.setOnClickListener(this);
        imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);

    }

    /**
     * Each tab click shows the progress HUD, sets type, colours the chosen tab's label and
     * underline blue and the other's grey, then reloads. Routes go through getData(), which reads
     * the type field. Jkd goes through getJKDData("1"), which takes its type as an argument.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lkLin:
                mSVProgressHUD.show();
                type = 2;
                lkText.setTextColor(getResources().getColor(R.color.blue));
                jkdText.setTextColor(getResources().getColor(R.color.shen));
                lkView.setBackgroundResource(R.color.blue);
                jkdView.setBackgroundResource(R.color.line);
                getData();
                break;
            case R.id.jkdLin:
                mSVProgressHUD.show();
                type = 1;
                lkText.setTextColor(getResources().getColor(R.color.shen));
                jkdText.setTextColor(getResources().getColor(R.color.blue));
                lkView.setBackgroundResource(R.color.line);
                jkdView.setBackgroundResource(R.color.blue);
                getJKDData("1");
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the default route tab (type starts at 2) and attaches one item listener for both tabs.
     * It relies on super.onCreate having bound the views; otherwise list would be null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSVProgressHUD.show();
        getData();
        // The clicked index i is stored in pos before the sheet opens. The sheet callbacks only
        // get the sheet button index, so they use pos to find the row.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                if (type == 2) {
                    pos = i;
                    // Titles the sheet with the route's title; the four buttons map to positions 0
                    // to 3 in onItemClickListener's switch.
                    mAlertView = new AlertView(mMyRoad.getData().get(i).getTitle(), null,null,null,
                            new String[]{"重命名","查看详情","删除","修改提醒状态"},
                            MyRoadActivity.this,
                            AlertView.Style.Alert, onItemClickListener);
                    mAlertView.show();
                } else {
                    pos = i;
                    // Jkd items get a three-button sheet titled with the location name; positions
                    // 0 to 2 map to onItemClickListeners.
                    mAlertViewss = new AlertView(mJkd.getData().get(i).getName(), null, null, null,
                            new String[]{"重命名", "查看详情", "删除"},
                         MyRoadActivity.this, AlertView.Style.Alert, onItemClickListeners);
                    mAlertViewss.show();
            }
            }
        });

    }
    /**
     * Row index of the item whose sheet was last opened, shared by both listeners and their
     * dialogs. Another list click before a dialog is committed changes which row that dialog acts
     * on.
     */
    private int pos;

    /**
     * Route action sheet: position 0 renames, 1 opens the route plan, 2 deletes, 3 sets the alert
     * state. Each dialog button applies its change to mMyRoad only after a flag "1" reply.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, final int position) {
            Log.e("====", position +"=====");

            switch (position) {
                case 0:
                    Log.e("====","==11===");
                    // Rename dialog. Commit sends "renameLine" with user id, route id and the
                    // typed text. On success it writes the same text into the cached bean so the
                    // row updates without a reload. Any other reply just closes the dialog.
                    final Dialog dialog = new Dialog(MyRoadActivity.this, R.style.Dialog);
                    View contentView = LayoutInflater.from(MyRoadActivity.this).inflate(
                            R.layout.alertext_form, null);
                    Button cancle = (Button) contentView.findViewById(R.id.cancle);
                    Button commit = (Button) contentView.findViewById(R.id.commit);
                    final EditText etName = (EditText) contentView.findViewById(R.id.etName);
                    dialog.setContentView(contentView);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    commit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Message mMeaasge = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", Message.class, "renameLine", MyRoadActivity.this, app.getmUserData().getUserid(),mMyRoad.getData().get(pos).getId(),etName.getText().toString());
                            if(mMeaasge!=null&&mMeaasge.getFlag().equals("1")) {
                                mMyRoad.getData().get(pos).setTitle(etName.getText().toString());
                                adapter.notifyDataSetChanged();
                                Toasts.show(MyRoadActivity.this.getApplicationContext(), mMeaasge.getTip());
                            }
                            dialog.dismiss();
                        }
                    });
                    Log.e("====","=22====");
                    break;
                case 1:
                    getDetail(pos);
                    break;
                case 2:
                    final Dialog dialogs = new Dialog(MyRoadActivity.this, R.style.Dialog);
                    View contentViews = LayoutInflater.from(MyRoadActivity.this).inflate(
                            R.layout.alertext_delete, null);
                    Button cancles = (Button) contentViews.findViewById(R.id.cancle);
                    Button commits = (Button) contentViews.findViewById(R.id.commit);
                    dialogs.setContentView(contentViews);
                    dialogs.setCanceledOnTouchOutside(true);
                    dialogs.show();
                    cancles.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogs.dismiss();
                        }
                    });
                    commits.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toasts.show(MyRoadActivity.this.getApplicationContext(), pos +"");
                            // StringForList1 pairs the key array with the value array; element 0
                            // of its result is the map sent as the second argument. Here that
                            // gives {type: 2, collectid: route id}.
                            List<Map<String,String>> mList = StringForList.StringForList1(new Object[]{"type","collectid"}, new Object[]{2,mMyRoad.getData().get(pos).getId()});
                            Message mMeaasge = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", Message.class, "collectDel", MyRoadActivity.this, app.getmUserData().getUserid(),mList.get(0));
                            if(mMeaasge!=null&&mMeaasge.getFlag().equals("1")){
                                // Removing by pos shifts later rows up by one. For example, after
                                // deleting row 1 of 3, the old row 2 becomes row 1, and the next
                                // sheet will get its new index from the list click.
                                mMyRoad.getData().remove(pos);
                                adapter.notifyDataSetChanged();
                                Toasts.show(MyRoadActivity.this.getApplicationContext(), mMeaasge.getTip());
                            }
                            dialogs.dismiss();
                        }
                    });
                    break;
                case 3:
                    final Dialog dialogss = new Dialog(MyRoadActivity.this, R.style.Dialog);
                    View contentViewss = LayoutInflater.from(MyRoadActivity.this).inflate(
                            R.layout.alertext_input_status, null);
                    Button cancless = (Button) contentViewss.findViewById(R.id.cancle);
                    Button commitss = (Button) contentViewss.findViewById(R.id.commit);
                    final ImageView click = (ImageView) contentViewss.findViewById(R.id.click);
                    dialogss.setContentView(contentViewss);
                    dialogss.setCanceledOnTouchOutside(true);
                    dialogss.show();
                    // Each tap flips clickStatus and swaps the icon between car_hover (1) and
                    // car_link (0). Commit sends whatever value is current.
                    click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickStatus == 0) {
                                clickStatus = 1;
                                click.setBackgroundResource(R.mipmap.car_hover);
                            } else {
                                clickStatus = 0;
                                click.setBackgroundResource(R.mipmap.car_link);
                            }
                        }
                    });
                    cancless.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogss.dismiss();
                        }
                    });
                    commitss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StringForList.StringForList1(new Object[]{"alerted","type"}, new Object[]{mMyRoad.getData().get(pos).getId(),clickStatus});
                            // Sends the route id and clickStatus as positional arguments. Only a
                            // toast follows success; the cached route and adapter are not touched.
                            Message mMeaasge = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", Message.class, "alertDel", MyRoadActivity.this, mMyRoad.getData().get(pos).getId(),clickStatus);
                            if(mMeaasge!=null&&mMeaasge.getFlag().equals("1")){
                                Toasts.show(MyRoadActivity.this.getApplicationContext(), mMeaasge.getTip());
                            }
                            dialogss.dismiss();
                        }
                    });
                    break;
            }

        }
    };
    /**
     * Jkd action sheet, mirroring the route one but on mJkd and JKDadapter. Position 0 renames via
     * "renameLocation", 1 opens details, 2 deletes with collection type 1.
     */
    private OnItemClickListener onItemClickListeners = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, final int position) {
            Log.e("==2222==", position +"===22222222==");
            switch (position) {
                case 0:
                    final Dialog dialog = new Dialog(MyRoadActivity.this, R.style.Dialog);
                    View contentView = LayoutInflater.from(MyRoadActivity.this).inflate(
                            R.layout.alertext_form, null);
                    Button cancle = (Button) contentView.findViewById(R.id.cancle);
                    Button commit = (Button) contentView.findViewById(R.id.commit);
                    final EditText etName = (EditText) contentView.findViewById(R.id.etName);
                    dialog.setContentView(contentView);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    commit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Message mMeaasge = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", Message.class, "renameLocation", MyRoadActivity.this, app.getmUserData().getUserid(),mJkd.getData().get(pos).getId(),etName.getText().toString());
                            if(mMeaasge!=null&&mMeaasge.getFlag().equals("1")) {
                                mJkd.getData().get(pos).setName(etName.getText().toString());
                                JKDadapter.notifyDataSetChanged();
                                Toasts.show(MyRoadActivity.this.getApplicationContext(), mMeaasge.getTip());
                            }
                            dialog.dismiss();
                        }
                    });
                    break;
                case 1:
                    getDetailsss(pos);
                    break;
                case 2:
                    final Dialog dialogs2 = new Dialog(MyRoadActivity.this, R.style.Dialog);
                    View contentViews2 = LayoutInflater.from(MyRoadActivity.this).inflate(
                            R.layout.alertext_delete_jkd, null);
                    Button cancles = (Button) contentViews2.findViewById(R.id.cancle);
                    Button commits = (Button) contentViews2.findViewById(R.id.commit);
                    dialogs2.setContentView(contentViews2);
                    dialogs2.setCanceledOnTouchOutside(true);
                    dialogs2.show();
                    cancles.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogs2.dismiss();
                        }
                    });
                    commits.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same delete request as for routes, but with type 1 so the server
                            // removes a Jkd location rather than a route.
                            List<Map<String,String>> mList = StringForList.StringForList1(new Object[]{"type","collectid"}, new Object[]{1,mJkd.getData().get(pos).getId()});
                            Message mMeaasge = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", Message.class, "collectDel", MyRoadActivity.this, app.getmUserData().getUserid(),mList.get(0));
                            if(mMeaasge!=null&&mMeaasge.getFlag().equals("1")){
                                mJkd.getData().remove(pos);
                                JKDadapter.notifyDataSetChanged();
                                Toasts.show(MyRoadActivity.this.getApplicationContext(), mMeaasge.getTip());
                            }
                            dialogs2.dismiss();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Fetches the stored route's endpoints through "collectInfo" with type 2 and the route id. It
     * builds from and to SearchCityInfo objects and starts RoutePlanActivity with them. The
     * endpoint names and coordinates come from the reply, while the cities come from the cached
     * list row at index i.
     */
    private void getDetail(int i) {
        List<Map<String,String>> mList = StringForList.StringForList1(new Object[]{"type","collectid"}, new Object[]{2,mMyRoad.getData().get(i).getId()});
        CollectInfo mCollectInfo = GetData.getData("http://203.0.113.10:8678/index.php?m=AppApi&a=", CollectInfo.class, "collectInfo", MyRoadActivity.this, app.getmUserData().getUserid(),mList.get(0));
        // A null reply or a flag other than "1" shows the failure HUD and returns before any bean
        // is read, so getData() on the reply is never reached.
        if (mCollectInfo == null || !mCollectInfo.getFlag().equals("1")) {
            mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            return;
        }
        SearchCityInfo from = new SearchCityInfo();
        SearchCityInfo to = new SearchCityInfo();
        from.setName(mCollectInfo.getData().getBegin_address());
        from.setLatitude(mCollectInfo.getData().getBegin_lat());
        from.setLongitude(mCollectInfo.getData().getBegin_lng());
        from.setCity(mMyRoad.getData().get(i).getBegin_city());
        to.setName(mCollectInfo.getData().getEnd_address());
        to.setLatitude(mCollectInfo.getData().getEnd_lat());
        to.setLongitude(mCollectInfo.getData().getEnd_lng());
        to.setCity(mMyRoad.getData().get(i).getEnd_city());
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", from);
        bundle.putSerializable("to", to);
        // Adds a string extra "type" = "1" next to the two endpoints for RoutePlanActivity to
        // read.
        bundle.putSerializable("type","1");
        Tools.bundle(getApplicationContext(), RoutePlanActivity.class, bundle);
    }

    /**
     * Routes by the item's vorp value. "1" opens GetVideoDetailActivity with the video url and
     * credentials. "2" opens VideoPicActivity with the location id. "3" offers both in a chooser
     * dialog. Any other value does nothing.
     */
    private void getDetailsss(int i) {
          if (mJkd.getData().get(i).getVorp().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", mJkd.getData().get(i).getVideo());
            bundle.putString("username", mJkd.getData().get(i).getUsername());
            bundle.putString("password", mJkd.getData().get(i).getPassword());
            Tools.bundle(getApplicationContext(), GetVideoDetailActivity.class, bundle);
        } else if (mJkd.getData().get(i).getVorp().equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("locationid", mJkd.getData().get(i).getId());
            Tools.bundle(getApplicationContext(), VideoPicActivity.class, bundle);
        } else if (mJkd.getData().get(i).getVorp().equals("3")) {
            // In the "3" chooser, the video choice passes only the url, without the username and
            // password that the "1" branch sends. Both choices close the dialog after starting the
            // activity.
            final Dialog dialog = new Dialog(MyRoadActivity.this, R.style.Dialog);
            View contentView = LayoutInflater.from(MyRoadActivity.this)
                    .inflate(R.layout.alertext_video, null);
            TextView lookPic = (TextView) contentView.findViewById(R.id.lookPic);
            TextView lookVideo = (TextView) contentView.findViewById(R.id.lookVideo);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            lookPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("locationid", mJkd.getData().get(i).getId());
                    Tools.bundle(getApplicationContext(), VideoPicActivity.class, bundle);
                    dialog.dismiss();
                }
            });
            lookVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mJkd.getData().get(i).getVideo());
                    Tools.bundle(getApplicationContext(), GetVideoDetailActivity.class, bundle);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Requests the route list with the current type wrapped as {type: type} after the user id. A
     * successful reply replaces mMyRoad and rebuilds the adapter, so earlier in-place renames and
     * deletes are overwritten by server data.
     */
    private void getData() {
        List<Map<String,String>> mList = StringForList.StringForList1(new Object[]{"type"}, new Object[]{type});
        Object[] objs = new Object[]{app.getmUserData().getUserid(),mList.get(0)};
        HproseHttpUtils.post().url("collectList").params(objs).build().execute(new ResponseListener<MyRoad>() {
            @Override
            public void onSuccess(MyRoad data) {
                mMyRoad = data;
                // The old adapter is detached first, so a reply whose flag is not "1" leaves the
                // list empty instead of showing the other tab's rows.
                list.setAdapter(null);
                if(mMyRoad.getFlag().equals("1")){
                    adapter = new MyRoadAdapter(getApplicationContext(),mMyRoad.getData());
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // The HUD is dismissed whatever the flag is; only the error callback below
                // replaces it with the failure message.
                mSVProgressHUD.dismiss();
                Log.e("=========", data + "");
            }

            @Override
            public void onExceptionError(Exception e) {
                // On a request error the list is cleared, but mMyRoad keeps its previous value.
                list.setAdapter(null);
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        }, MyRoad.class);
    }
    /**
     * Same "collectList" request as getData, but the type comes from the argument (widgetClick
     * passes "1") and the reply is parsed as Jkd into mJkd and JKDadapter.
     */
    private void getJKDData(String types) {
        List<Map<String,String>> mList = StringForList.StringForList1(new Object[]{"type"}, new Object[]{types});
        Object[] objs = new Object[]{app.getmUserData().getUserid(),mList.get(0)};
        HproseHttpUtils.post().url("collectList").params(objs).build().execute(new ResponseListener<Jkd>() {
            @Override
            public void onSuccess(Jkd data) {
                mJkd = data;
                // Clears the list before checking the flag, so a failed Jkd load never leaves
                // route rows visible under the Jkd tab.
                list.setAdapter(null);
                if(mJkd.getFlag().equals("1")){
                    JKDadapter = new MyRoadJKDAdapter(getApplicationContext(),mJkd.getData());
                    list.setAdapter(JKDadapter);
                    JKDadapter.notifyDataSetChanged();
                }
                mSVProgressHUD.dismiss();
                Log.e("=========", data + "");
            }

            @Override
            public void onExceptionError(Exception e) {
                list.setAdapter(null);
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        }, Jkd.class);
    }
    // The back key first closes an open AlertView before leaving the screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("=======", keyCode +"");
        // flag stays false in the early returns, so a back press that only closes a sheet skips
        // the base handling and the screen stays open.
        boolean flag = false;
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // mAlertView is checked before mAlertViewss; one back press closes at most one sheet.
            if (mAlertView !=null&& mAlertView.isShowing()) {
                mAlertView.dismiss();
                return flag;
            }else if (mAlertViewss !=null&& mAlertViewss.isShowing()) {
                mAlertViewss.dismiss();
                return flag;
            }
        }

        // Every other key, and back with no sheet showing, goes to the base class, which handles
        // back by leaving the activity.
        flag =  super.onKeyDown(keyCode, event);
        return flag;
    }
}
