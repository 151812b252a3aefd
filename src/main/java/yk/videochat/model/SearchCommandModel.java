/*
 * Implements PayExtraModel with a single method, getPersonalInfo, which builds a parameter map
 * holding the given id under the key uid, using ArrayMap on API 19 and later and HashMap before
 * that.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.PayExtraModel;

public class SearchCommandModel implements PayExtraModel {




    public Observable<List<VideoEntity>> getPersonalInfo(int id) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        params.put("uid", id);
        // No request is sent; callers always get null.
        return null;
    }
}
