/*
 * Loads one report chosen by id and fills the detail screen with its picture, text fields and
 * status. initWidget reads the id from the Intent extra "id" and finds the views. onCreate then
 * posts the user id and the report id to getReportInfo, and the response callback fills the views
 * and colours the status.
 */
package com.dortador.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.ReportDetail;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;

public class ReportDetailActivity extends BaseActivity {

    private TextView title;
    private ImageView back, image;
    private String id;
    private TextView reportReason, reportCar, reportAddress, reportDetail, reportMessage, reportStatus;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_report_detail);
        // Read here because onCreate uses id right after super.onCreate; a missing extra gives
        // null, which is logged and sent as is.
        id = getIntent().getStringExtra("id");
        title = (TextView) findViewById(R.id.title);
        title.setText("报案详情");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        image = (ImageView) findViewById(R.id.inputPhoto);
        reportReason = (TextView) findViewById(R.id.reportReason);
        reportCar = (TextView) findViewById(R.id.reportCar);
        reportAddress = (TextView) findViewById(R.id.reportAddress);
        reportDetail = (TextView) findViewById(R.id.reportDetail);
        reportMessage = (TextView) findViewById(R.id.reportMessage);
        reportStatus = (TextView) findViewById(R.id.reportStatus);


    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ReportDetailActivity.this.finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("=========", id + "");
        mSVProgressHUD.show();

        // Argument order is user id, then report id; app.getmUserData() must already hold the
        // logged-in user.
        Object[] objs = {app.getmUserData().getUserid(), id};

        HproseHttpUtils.post().url("getReportInfo")
                .params(objs).build()
                .execute(new ResponseListener<ReportDetail>() {
                    @Override
                    public void onSuccess(ReportDetail data) {

                        // The application context ties the Glide request to the app's lifecycle
                        // rather than this activity's; ALL caches both the source and the resized
                        // image on disk.
                        Glide.with(ReportDetailActivity.this.getApplicationContext())
                                .load(data.getData().getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
                        reportReason.setText(data.getData().getTitle());
                        reportCar.setText(data.getData().getCarno());
                        reportAddress.setText(data.getData().getPlace());
                        reportDetail.setText(data.getData().getInfo());
                        reportMessage.setText(data.getData().getReply());
                        reportStatus.setText(data.getData().getStatus());
                        // Only this exact status text gets the lvs colour; every other status,
                        // including an empty one, gets redss.
                        if (data.getData().getStatus().equals("已处理")) {
                            reportStatus.setTextColor(getResources().getColor(R.color.lvs));
                        } else {
                            reportStatus.setTextColor(getResources().getColor(R.color.redss));
                        }

                        Log.e("=========", data + "");
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onExceptionError(Exception error) {
                        // The views keep their layout defaults and the HUD shows an error message
                        // instead of closing.
                        mSVProgressHUD.showInfoWithStatus("加载失败，请稍后再试！");
                    }
                }, ReportDetail.class);
    }

}
