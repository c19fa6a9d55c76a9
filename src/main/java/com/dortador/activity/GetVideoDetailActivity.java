/*
 * Plays a live video stream on a SurfaceView through LiveControl, using the url, username and
 * password intent extras sent by GetVideoActivity. onCreate shows the buffering progress bar and
 * registers this activity as the LiveControl callback. A worker thread then sets the stream
 * parameters and starts playback according to the control's state. LiveControl reports events as
 * numeric IDs through onMessageCallback. These are wrapped in Messages and handled by MyHandler,
 * which hides the progress bar, shows toasts or stops playback. onDestroy stops playback.
 */
package com.dortador.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.live.LiveCallBack;
import com.dortador.live.LiveControl;
import com.dortador.utils.UIUtil;

public class GetVideoDetailActivity extends AppCompatActivity implements LiveCallBack {

    private ImageView back;//退出按钮
    private TextView title;

    private String url;
    private String username;
    private String password;

    // 程序自定义
    private ProgressBar mProgressBar;    // 实况缓冲进度条
    private SurfaceView mSurfaceView;
    private LiveControl mLiveControl;    // 实况控制类
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and UI
     * updates in handleMessage run there.
     */
    private Handler mMessageHandler = new MyHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_video_detail);

        Log.e("=============","===================");
        url = getIntent().getStringExtra("url");
        username=getIntent().getStringExtra("username");
        password=getIntent().getStringExtra("password");


        // 初始化UI部分
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        mProgressBar = (ProgressBar) findViewById(R.id.liveProgressBar);
        mProgressBar.setVisibility(View.VISIBLE);

        mLiveControl = new LiveControl();
        mLiveControl.setLiveCallBack(this);

        // Setup and start run off the main thread so these calls do not hold up onCreate.
        new Thread() {
            public void run() {
                super.run();
                // 设置实况参数
                mLiveControl.setLiveParams(url,username,password);
                // 正在实况时先停止（状态2）
                if (2 == mLiveControl.getLiveState()) {
                    mLiveControl.stop();
                }

                // 已停止时（状态0）开启实况
                if (mLiveControl.getLiveState() == 0) {
                    mLiveControl.startLive(mSurfaceView);
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the stream when the activity goes away; the null check covers a control that was
        // never created.
        if (mLiveControl != null) {
            mLiveControl.stop();
        }
    }

    // 回调返回信息
    @Override
    public void onMessageCallback(int messageID) {
        sendMessageCase(messageID);
    }

    //发送信息到处理handler
    private void sendMessageCase(int messageID) {
        if (null != mMessageHandler) {
            // Message.obtain takes a message from the shared pool. arg1 carries the callback ID,
            // which handleMessage switches on.
            Message msg = Message.obtain();
            msg.arg1 = messageID;
            mMessageHandler.sendMessage(msg);
        }
    }

    // 处理实况回调的信息
    @SuppressLint("HandlerLeak")
    private final class MyHandler extends Handler {
        public void handleMessage(Message msg) {
            // IDs 10001, 10002 and 10006 end buffering by hiding the progress bar. 10001 and 10006
            // also show a toast, and 10006 also stops playback. IDs 10007 to 10010 only show a
            // toast, and any other ID is ignored.
            switch (msg.arg1) {

                case 10001:
                    UIUtil.showToast(GetVideoDetailActivity.this, "开启播放库失败");
                    if (null != mProgressBar) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;

                case 10002:
                    if (null != mProgressBar) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;

                case 10006:
                    UIUtil.showToast(GetVideoDetailActivity.this, "暂无数据");
                    if (null != mProgressBar) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (null != mLiveControl) {
                        mLiveControl.stop();
                    }
                    break;

                case 10007:
                    UIUtil.showToast(GetVideoDetailActivity.this, "获取OSD时间失败");
                    break;

                case 10008:
                    UIUtil.showToast(GetVideoDetailActivity.this, "SD卡不可用");
                    break;

                case 10009:
                    UIUtil.showToast(GetVideoDetailActivity.this, "SD卡空间不足");
                    break;

                case 10010:
                    UIUtil.showToast(GetVideoDetailActivity.this, "非播放状态不能抓拍");
                    break;
            }
        }
    }
}
