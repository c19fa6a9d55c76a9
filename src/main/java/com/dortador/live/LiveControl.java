/*
 * Drives one MediaPlayer at a time through the stopped, starting and playing states, reporting
 * each outcome as a message number to the LiveCallBack. setLiveParams must run before startLive.
 * startLive creates a player, attaches it to the view's surface now or once that surface exists,
 * and prepares it asynchronously; the prepared, error and completion listeners then move the state
 * on. Every listener first checks that its player is still the current one, so callbacks from a
 * player that stop or a later startLive has replaced are ignored. capture reads the position under
 * the lock, then grabs that frame through a separate retriever opened on the same url and headers.
 */
package com.dortador.live;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 实况控制: 用 MediaPlayer 把监控点的视频流播放到 SurfaceView 上, 并可抓拍当前画面.
 * 结果通过 LiveCallBack 回调消息号.
 */
public class LiveControl {

    private static final int MSG_OPEN_FAILED = 10001;   // 开启播放库失败
    private static final int MSG_PLAYING = 10002;       // 开始播放
    private static final int MSG_NO_DATA = 10006;       // 暂无数据
    private static final int MSG_SD_UNAVAILABLE = 10008;
    private static final int MSG_SD_FULL = 10009;
    private static final int MSG_NOT_PLAYING = 10010;   // 非播放状态不能抓拍

    private static final int STATE_STOPPED = 0;
    private static final int STATE_STARTING = 1;
    private static final int STATE_PLAYING = 2;

    /** 抓拍至少要留出的存储空间 */
    private static final long MIN_FREE_BYTES = 1024 * 1024;

    private LiveCallBack callBack;
    private String url;
    private final HashMap<String, String> headers = new HashMap<String, String>();
    private MediaPlayer player;
    /**
     * Marked volatile so getLiveState can read it without taking the lock. Every write happens
     * inside synchronized code.
     */
    private volatile int liveState = STATE_STOPPED;

    public void setLiveCallBack(LiveCallBack callBack) {
        this.callBack = callBack;
    }

    public synchronized void setLiveParams(String url, String username, String password) {
        this.url = url;
        headers.clear();
        // With no username, no Authorization header is sent. A null password counts as empty, so
        // the user admin with password 1234 sends "Basic YWRtaW46MTIzNA==". NO_WRAP keeps the
        // encoded value on one line, since a header value may not contain line breaks.
        if (!TextUtils.isEmpty(username)) {
            String auth = username + ":" + (password == null ? "" : password);
            headers.put("Authorization",
                    "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
        }
    }

    /** 0 已停止, 1 正在开启, 2 正在播放 */
    public int getLiveState() {
        return liveState;
    }

    public synchronized void startLive(SurfaceView surfaceView) {
        if (TextUtils.isEmpty(url)) {
            sendMessage(MSG_NO_DATA);
            return;
        }
        liveState = STATE_STARTING;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                synchronized (LiveControl.this) {
                    // A player that a later startLive has replaced can still report prepared; this
                    // check ignores it.
                    if (player != p) {
                        return;
                    }
                    p.start();
                    liveState = STATE_PLAYING;
                }
                sendMessage(MSG_PLAYING);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                // 开启时出错为打开失败, 播放中出错为流断了
                end(p, liveState == STATE_PLAYING ? MSG_NO_DATA : MSG_OPEN_FAILED);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener for it.
                return true;
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                end(p, MSG_NO_DATA);
            }
        });
        final SurfaceHolder holder = surfaceView.getHolder();
        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            mp.setDisplay(holder);
        } else {
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder h) {
                    h.removeCallback(this);
                    synchronized (LiveControl.this) {
                        if (player == mp) {
                            mp.setDisplay(h);
                        }
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder h) {
                }
            });
        }
        try {
            // setDataSource can throw, for example on a malformed url or a bad state, and any such
            // failure ends this player with MSG_OPEN_FAILED. prepareAsync returns at once, and the
            // outcome arrives through the prepared or error listener.
            mp.setDataSource(surfaceView.getContext(), Uri.parse(url), headers);
            mp.prepareAsync();
        } catch (Exception e) {
            end(mp, MSG_OPEN_FAILED);
        }
    }

    /**
     * The common ending for errors, completion and failed opens. Under the lock it stops only if p
     * is still the current player, then sends the message after the lock is left. For a stale
     * player, nothing is stopped or sent.
     */
    private void end(MediaPlayer p, int message) {
        synchronized (this) {
            if (player != p) {
                return;
            }
            stop();
        }
        sendMessage(message);
    }

    /**
     * Releases the current player, if there is one, and resets the state. Clearing player makes
     * every later callback from that player fail its identity check. With no player, a call only
     * resets the state.
     */
    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        liveState = STATE_STOPPED;
    }

    /** 把当前画面存为 dir/fileName 的 JPEG, 返回是否成功 */
    public boolean capture(String dir, String fileName) {
        int position;
        // Only the state check and the position read hold the lock. The storage checks and the
        // slow frame retrieval run outside it, so they do not block stop or the listeners.
        synchronized (this) {
            if (liveState != STATE_PLAYING) {
                position = -1;
            } else {
                position = player.getCurrentPosition();
            }
        }
        if (position < 0) {
            sendMessage(MSG_NOT_PLAYING);
            return false;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            sendMessage(MSG_SD_UNAVAILABLE);
            return false;
        }
        File folder = new File(dir);
        // Less than 1 MiB usable in dir, for example 500 KB, gives MSG_SD_FULL. A dir that does
        // not exist reports 0 usable bytes, so it fails here too.
        if (folder.getUsableSpace() < MIN_FREE_BYTES) {
            sendMessage(MSG_SD_FULL);
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, headers);
            // getCurrentPosition gives milliseconds but getFrameAtTime takes microseconds, so 5000
            // ms becomes 5000000 µs. The long literal keeps positions past about 35 minutes from
            // overflowing int.
            Bitmap frame = retriever.getFrameAtTime(position * 1000L);
            if (frame == null) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            try {
                return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // release is guarded on its own, so an exception there cannot replace the result that
            // the method is returning.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendMessage(int message) {
        if (callBack != null) {
            callBack.onMessageCallback(message);
        }
    }
}
