/*
 * Snapshots an Android Location as a JSONObject that copies its extras and adds position, time,
 * activity and provider. toString yields that JSON, which is what LocationDAO stores.
 */
package com.dorbefen.locationmanager.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

public class TSLocation {
    private final JSONObject json;

    public TSLocation(Context context, Location location, String activity) {
        this(context, location, activity, location.getProvider());
    }

    public TSLocation(Context context, Location location, String activity, String provider) {
        // Extras are copied first, so the fixed keys put afterwards overwrite any extra with the
        // same name, such as an extra called latitude.
        HashMap<String, Object> map = new HashMap<>();
        Bundle extras = location.getExtras();
        for (String key : extras.keySet()) {
            map.put(key, JSONObject.wrap(extras.get(key)));
        }
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        map.put("time", location.getTime());
        map.put("activity", activity);
        map.put("provider", provider);
        json = new JSONObject(map);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
