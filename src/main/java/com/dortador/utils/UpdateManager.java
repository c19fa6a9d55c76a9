/*
 * Walks an app update through three steps: a confirm dialog, a download with a progress bar, then
 * the package installer. checkUpdateInfo asks first, and 下载 opens a progress dialog the user
 * cannot cancel. It also starts a worker thread that streams apkUrl into apkFile. The worker
 * updates the shared progress field and signals mHandler, which runs on the main looper and so
 * owns every UI change. DOWN_OVER closes the dialog and opens the downloaded file for
 * installation.
 */
package com.dortador.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dortador.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: asks, downloads the APK with a progress bar, then hands it to the package installer.
 */
public class UpdateManager {

    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;

    private Context mContext;
    private String apkUrl;
    /**
     * Each download writes to this one path in external storage root and overwrites the earlier
     * file.
     */
    private File apkFile = new File(Environment.getExternalStorageDirectory(), "dortador.apk");
    private Dialog downloadDialog;
    private ProgressBar mProgress;
    /**
     * Written by the download thread and read by mHandler on the main thread.
     */
    private int progress;

    /**
     * The main looper makes these updates run on the UI thread, while the messages are sent from
     * the worker.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    downloadDialog.dismiss();
                    installApk();
                    break;
            }
        }
    };

    public UpdateManager(Context context, String apkUrl) {
        this.mContext = context;
        this.apkUrl = apkUrl;
    }

    /**
     * 询问是否更新
     */
    public void checkUpdateInfo() {
        new AlertDialog.Builder(mContext)
                .setTitle("软件版本更新")
                .setMessage("有最新的软件包，是否下载更新？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showDownloadDialog() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.update_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        // mProgress and downloadDialog are assigned before the thread starts, so the handler never
        // sees them unset.
        downloadDialog = new AlertDialog.Builder(mContext).setTitle("软件版本更新").setView(v).setCancelable(false).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
            }
        }).start();
    }

    /**
     * Runs on its own thread; progress goes to the main thread through mHandler.
     */
    private void downloadApk() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            // Is -1 when the server sends no length; the progress bar then never moves.
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(apkFile);
            byte[] buf = new byte[8192];
            int count = 0;
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = is.read(buf)) > 0) {
                fos.write(buf, 0, n);
                count += n;
                if (length > 0) {
                    // The long multiply keeps count*100 from overflowing int on large files. For
                    // example, 500,000 of 2,000,000 bytes gives 25.
                    progress = (int) (count * 100L / length);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                }
            }
            fos.close();
            is.close();
            // The installer opens only after both streams are closed.
            mHandler.sendEmptyMessage(DOWN_OVER);
        } catch (Exception e) {
            // On any exception the trace is printed and DOWN_OVER is not sent, so installApk does
            // not run.
            e.printStackTrace();
        }
    }

    /**
     * 安装apk
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets mContext be a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
