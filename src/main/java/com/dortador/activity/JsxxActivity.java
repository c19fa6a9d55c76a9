/*
 * Shows the logged-in user's driving licence details. initWidget binds nine read-only fields.
 * onCreate shows the progress HUD and calls getData, which posts the user id to get_driv_info and
 * fills the fields from the reply's data when its flag is "1". Any other flag, or a request error,
 * only shows a message.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.JsxxdataS;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;

public class JsxxActivity extends BaseActivity {

    private ImageView back;

    private TextView title;

    private TextView jszh, name, sex, csrq, zhuzhi, zhunjia, cclz, yxq, xcsz;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_jsxx);

        jszh = (TextView) findViewById(R.id.jszh);
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        csrq = (TextView) findViewById(R.id.csrq);
        zhuzhi = (TextView) findViewById(R.id.zhuzhi);
        zhunjia = (TextView) findViewById(R.id.zhunjia);
        cclz = (TextView) findViewById(R.id.cclz);
        yxq = (TextView) findViewById(R.id.yxq);
        xcsz = (TextView) findViewById(R.id.xcsz);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("驾驶证");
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
        // The HUD stays up until getData's callback dismisses it or replaces it with a message.
        mSVProgressHUD.show();
        getData();
    }

    private void getData() {
        Object[] objs = {app.getmUserData().getUserid()};
        HproseHttpUtils.post().url("get_driv_info").params(objs).build().execute(new ResponseListener<JsxxdataS>() {
            @Override
            public void onSuccess(JsxxdataS data) {
                mSVProgressHUD.dismiss();
                // Any flag other than "1" is reported as the user having no licence information,
                // and the fields stay empty.
                if (data.getFlag().equals("1")) {
                    jszh.setText(data.getData().getSfzmhm());
                    name.setText(data.getData().getXm());
                    // A gender value of "1" shows 男, and any other non-null value shows 女.
                    if(data.getData().getXb().equals("1")){
                        sex.setText("男");
                    }else{
                        sex.setText("女");
                    }
                    csrq.setText(data.getData().getCsrq());
                    zhuzhi.setText(data.getData().getDjzsxxdz());
                    zhunjia.setText(data.getData().getZjcx());
                    cclz.setText(data.getData().getCclzrq());
                    yxq.setText(data.getData().getYxqz());
                    xcsz.setText(data.getData().getSyrq());
                } else {
                    mSVProgressHUD.showInfoWithStatus("用户无驾驶证信息");
                }
            }

            @Override
            public void onExceptionError(Exception e) {
                // The message replaces the HUD without a separate dismiss.
                mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
            }
        }, JsxxdataS.class);
    }
}
