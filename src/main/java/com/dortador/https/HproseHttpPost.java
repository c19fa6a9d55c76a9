/*
 * Runs one remote call on a background thread and delivers the outcome through a Handler. execute
 * must be called first: it creates the Handler that run posts to, then starts the thread. run
 * invokes the named method on a fixed service endpoint. It sends message code 1 with the raw
 * result, or -1 with the exception. handleMessage parses a successful result with Gson into the
 * requested class before calling the listener.
 */
package com.dortador.https;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;

import hprose.client.HproseHttpClient;

public class HproseHttpPost extends Thread {
    private Handler handle = null;
    private Object[] mparams;
    private Gson gson = null;
    private String mUri;

    public HproseHttpPost(String uri, Object[] params) {
        gson = new Gson();
        mUri = uri;
        mparams = params;
    }

    public <T> void execute(final ResponseListener<T> responseListener, final Class<T> clazz) {
        // The Handler is created on the thread that calls execute, so listener callbacks run on
        // that thread rather than on the worker.
        handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == -1) { //出现异常的时错误代码
                    Exception e = (Exception) msg.obj;
                    responseListener.onExceptionError(e);

                } else if (msg.what == 1) {
                    String tmp = (String) msg.obj;
                    Log.e("====tmp======" + clazz, tmp + "");
                    T data = gson.fromJson(tmp, clazz);
                    responseListener.onSuccess(data);
                }
            }
        };
        this.start();
    }

    @Override
    public void run() {
        super.run();
        try {
            HproseHttpClient client = new HproseHttpClient();
            client.setKeepAlive(false);
            client.useService("http://203.0.113.10:8678/index.php?m=AppApi&a=");
            Object result = null;
            // An empty parameter array selects the invoke overload that sends no arguments.
            if (mparams.length > 0) {
                result = client.invoke(mUri, mparams);
            } else {
                result = client.invoke(mUri);
            }
            Log.e("====" + mUri + "===", result + "");
            // Code 1 carries the result; the Handler casts it to String before parsing it.
            Message message = handle.obtainMessage(1);
            message.obj = result;
            handle.sendMessage(message);
        } catch (Exception e) {
            Message message = handle.obtainMessage(-1);
            message.obj = e;
            handle.sendMessage(message);
            e.printStackTrace();
        }
    }

}
