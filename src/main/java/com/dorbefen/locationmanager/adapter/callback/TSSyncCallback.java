/*
 * Result hook for sync: onSuccess receives a list of models, onFailure an error message.
 */
package com.dorbefen.locationmanager.adapter.callback;

import com.dorbefen.locationmanager.data.LocationModel;

import java.util.List;

public interface TSSyncCallback {
    void onSuccess(List<LocationModel> list);

    void onFailure(String error);
}
