package com.dortador.live;

/**
 * Single-method callback that passes an int message to whoever implements it.
 */
public interface LiveCallBack {

    void onMessageCallback(int message);

}
