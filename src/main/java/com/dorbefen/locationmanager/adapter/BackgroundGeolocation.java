/*
 * Entry points for the adapter layer that hand out a fresh facade or a LocationDAO bound to the
 * given context.
 */
package com.dorbefen.locationmanager.adapter;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.callback.TSSyncCallback;
import com.dorbefen.locationmanager.data.sqlite.LocationDAO;

public class BackgroundGeolocation {
    public static BackgroundGeolocation getInstance(Context context) {
        return new BackgroundGeolocation();
    }

    public static LocationDAO getLocationDAO(Context context) {
        return new LocationDAO(context);
    }

    /**
     * Calls onFailure with a fixed message and never onSuccess, so callers always get a failure
     * result.
     */
    public void sync(TSSyncCallback callback) {
        callback.onFailure("Uploading is not built");
    }
}
