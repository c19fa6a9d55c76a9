/*
 * Sends the typed feedback to the "feedBack" endpoint and closes the screen on success. The send
 * click first checks for text, then shows the progress overlay and posts the user id and the text.
 * The server's flag decides whether the screen closes or shows the server's tip. Every path out of
 * the request either replaces or dismisses the overlay shown before it.
 */
package com.dortador.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.bean.Message;
import com.dortador.https.HproseHttpUtils;
import com.dortador.https.ResponseListener;
import com.klr.tools.SharedPreference;
import com.klr.tools.Toasts;

/**
 * 意见反馈: sends the text with the user's id ("0" when not logged in); success closes the screen.
 */
public class FeedBackActivity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private EditText content;
    private Button send;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_feed_back);
        title = (TextView) findViewById(R.id.title);
        title.setText("意见反馈");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        content = (EditText) findViewById(R.id.content);
        send = (Button) findViewById(R.id.send);
        send.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Empty text stops here with a hint, before the overlay appears or anything is
                // sent. Text made only of spaces is not empty and is sent.
                if (TextUtils.isEmpty(content.getText().toString())) {
                    mSVProgressHUD.showInfoWithStatus("请输入反馈内容");
                    break;
                }
                mSVProgressHUD.show();
                // The order of this array is the order in which the endpoint receives its
                // arguments: the id first, the text second.
                Object[] objs = {SharedPreference.get(getApplicationContext(), "id", "0"), content.getText().toString()};
                HproseHttpUtils.post().url("feedBack").params(objs).build().execute(new ResponseListener<Message>() {
                    @Override
                    public void onSuccess(Message data) {
                        // Only flag "1" closes the screen. Any other flag keeps the typed text in
                        // place, so the user can send it again.
                        if (data.getFlag().equals("1")) {
                            mSVProgressHUD.dismiss();
                            Toasts.show(getApplicationContext(), data.getTip());
                            finish();
                        } else {
                            mSVProgressHUD.showInfoWithStatus(data.getTip());
                        }
                    }

                    @Override
                    public void onExceptionError(Exception e) {
                        mSVProgressHUD.showInfoWithStatus("提交失败，请稍后再试！");
                    }
                }, Message.class);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
