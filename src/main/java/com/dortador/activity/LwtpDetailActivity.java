/*
 * Loads one road-network point by id from the "topologyInfo" endpoint and shows its name and
 * picture. initWidget reads the id and finds the views. onCreate starts the request after
 * super.onCreate, and the callback writes into the views and sends the id that initWidget set, so
 * both must be ready by then.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.LwtpDetail;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;

/**
 * A road-network point of WangShangYDActivity (extra "id"): its name and picture.
 */
public class LwtpDetailActivity extends BaseActivity {

    private TextView title, name;
    private ImageView back, image;
    private String id;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_lwtp_detail);
        // Kept in a field because the request in onCreate sends it as its only parameter.
        id = getIntent().getStringExtra("id");
        title = (TextView) findViewById(R.id.title);
        title.setText("路网详情");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        image = (ImageView) findViewById(R.id.image);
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
        // The overlay stays until the callback answers: it is dismissed on flag "1" and replaced
        // by a message otherwise.
        mSVProgressHUD.show();
        HproseHttpUtils.post().url("topologyInfo").params(new Object[]{id}).build()
                .execute(new ResponseListener<LwtpDetail>() {
                    @Override
                    public void onSuccess(LwtpDetail data) {
                        if (data.getFlag().equals("1")) {
                            mSVProgressHUD.dismiss();
                            name.setText(data.getData().getName());
                            // Uses the application context rather than the activity, so Glide ties
                            // the load to the application's lifecycle, not this screen's.
                            Glide.with(LwtpDetailActivity.this.getApplicationContext())
                                    .load(data.getData().getImg()).into(image);
                        } else {
                            mSVProgressHUD.showInfoWithStatus(data.getTip());
                        }
                    }

                    @Override
                    public void onExceptionError(Exception e) {
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }
                }, LwtpDetail.class);
    }
}
