/*
 * Lists video points from the remote method "monitoringLiset" and opens GetVideoDetailActivity for
 * a tapped item that has a video address. onCreate shows the progress HUD, wires the list and the
 * back button, then requests the data with the user's id, or "0" when not logged in. The response
 * is kept in datas, which the item click listener reads by position, so positions must match the
 * list handed to the adapter.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.adapter.VideoAdapter;
import com.dortador.base.BaseActivity;
import com.dortador.bean.VideoData;
import com.dortador.bean.VideoDataList;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.dortador.utils.JudgeLogin;
import com.dortador.utils.Tools;

public class GetVideoActivity extends BaseActivity {

    private ListView list;
    /**
     * Set in onSuccess whatever its flag; the click listener indexes into it.
     */
    private VideoDataList datas;
    private TextView title;
    private ImageView back;

    @Override
    public void initWidget() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_video);

        // The HUD is dismissed in onSuccess; onExceptionError replaces it with a message.
        mSVProgressHUD.show();
        title = (TextView) findViewById(R.id.title);
        title.setText("实时视频");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are only shown after a flag "1" response, so datas is filled by then. An
                // item with a null video does nothing when tapped.
                if (datas.getData().get(i).getVideo()!=null){
                    Bundle bundle=new Bundle();
                    bundle.putString("url",datas.getData().get(i).getVideo());
                    bundle.putString("username",datas.getData().get(i).getUsername());
                    bundle.putString("password",datas.getData().get(i).getPassword());
                    // The three values go out as Bundle extras under the keys
                    // GetVideoDetailActivity reads.
                    Tools.bundle(getApplicationContext(), GetVideoDetailActivity.class,bundle);
                }

            }
        });

        if (JudgeLogin.JudgeLogin(getApplicationContext())) {
            getVideo(app.getmUserData().getUserid());
        } else {
            getVideo("0");
        }


    }

    private void getVideo(final String id) {
        // The remote method takes a single argument: the user id, or "0" when not logged in.
        Object[] objs = new Object[]{
               id
        };
        HproseHttpUtils
                .post()
                .url("monitoringLiset")
                .params(objs)
                .build()
                .execute(new ResponseListener<VideoDataList>() {


                    @Override
                    public void onExceptionError(Exception e) {
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(VideoDataList data) {
                        Log.e("====444======",(data != null ? data.getFlag() : null)+"");
                        datas=data;
                        // The adapter is set only for a flag "1" response; otherwise the list
                        // stays as it was, but the HUD is still dismissed.
                        if (data != null&&data.getFlag().equals("1")) {
                            // The empty-list check keeps get(0) from throwing when no items come
                            // back.
                            if (!data.getData().isEmpty()) {
                                Log.e("====111======", data.getData().get(0).getAddress() + "");
                            }
                            // The requesting id is passed on to the adapter along with the items.
                            VideoAdapter adapter=new VideoAdapter(getApplicationContext(),data.getData(),id);
                            list.setAdapter(adapter);
                              adapter.notifyDataSetChanged();
                               }

                        mSVProgressHUD.dismiss();
                    }
                }, VideoDataList.class);
    }
}
