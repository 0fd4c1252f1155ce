// Stand-in for Baidu location SDK's LocationClient (the SDK is not served here; it stands for the
// device's positioning). start() reports the position in the system property smartpark.location
// ("lat,lng", optionally followed by ",province,city,district,street") to the registered listeners
// on the main thread: once, or every scan span (>= 1000 ms) while started. With the property unset
// there is no fix and no listener is called.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readPosition();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /**
     * The position comes from the smartpark.location system property, not from the device as in
     * the SDK.
     */
    private static BDLocation readPosition() {
        String value = System.getProperty("smartpark.location");
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                Arrays.copyOfRange(parts, 2, parts.length));
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
