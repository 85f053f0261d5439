/*
 * Decides whether locations may be stored: allowed unless maxDaysToPersist is exactly 0, so the
 * default -1 permits it.
 */
package com.dorbefen.locationmanager.persistence;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.TSConfig;

public class PersistenceGate {
    public static PersistenceGate getInstance() {
        return new PersistenceGate();
    }

    public boolean isPersistAllowed(Context context) {
        return TSConfig.getInstance(context).getMaxDaysToPersist() != 0;
    }
}
