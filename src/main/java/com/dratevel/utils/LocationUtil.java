package com.dratevel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dratevel.MyApp;
import com.xuexiang.xutil.data.SPUtils;

import java.util.List;

/**
 * Stores the device location in MyCache as the strings "lng" and "lat", which every API request
 * sends. Call only with location permission granted.
 */
public class LocationUtil {
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");

    /**
     * Saves the newest last-known location of the enabled providers; with none known, asks the
     * first enabled provider for one fix and saves it when it comes.
     */
    @SuppressLint("MissingPermission")
    public void getLocation() {
        LocationManager manager = (LocationManager) MyApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);
        Location best = null;
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        if (best != null) {
            save(best);
        } else if (!providers.isEmpty()) {
            manager.requestSingleUpdate(providers.get(0), this::save, Looper.getMainLooper());
        }
    }

    private void save(Location location) {
        SPUtils.putString(MyCache, "lng", String.valueOf(location.getLongitude()));
        SPUtils.putString(MyCache, "lat", String.valueOf(location.getLatitude()));
    }
}
