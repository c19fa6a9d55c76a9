package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient, a device stand-in: each start() reports
 * one network fix, later on the main thread, to the listeners registered then (none if stopped
 * meanwhile). The fix is the system property "stub.location" ("address,latitude,longitude"),
 * else the first place of the stand-in search's list.
 */
public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    /**
     * The context is ignored here, whereas the real client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation fix = fix();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation fix() {
        String setting = System.getProperty("stub.location");
        if (setting != null) {
            String[] f = setting.split(",");
            return new BDLocation(BDLocation.TypeNetWorkLocation, f[0],
                    Double.parseDouble(f[1].trim()), Double.parseDouble(f[2].trim()), 40f);
        }
        PoiInfo place = Places.all().get(0);
        // The fix type is always network and the radius a fixed 40 metres, also for stub.location;
        // neither is measured as a real fix would be.
        return new BDLocation(BDLocation.TypeNetWorkLocation, place.address,
                place.location.latitude, place.location.longitude, 40f);
    }
}
