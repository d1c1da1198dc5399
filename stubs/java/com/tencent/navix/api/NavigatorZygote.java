// Stand-in for the Tencent navigation SDK's NavigatorZygote: the entry point giving the location API and
// the drive navigator.
package com.tencent.navix.api;

import android.content.Context;

import com.tencent.navix.api.location.LocationApi;
import com.tencent.navix.api.navigator.NavigatorDrive;

public class NavigatorZygote {
    private static NavigatorZygote instance;

    private final LocationApi locationApi = new LocationApi();
    private final NavigatorDrive navigatorDrive = new NavigatorDrive();

    public static synchronized NavigatorZygote with(Context context) {
        if (instance == null) {
            instance = new NavigatorZygote();
        }
        return instance;
    }

    /** Nothing to boot here: the location API and navigator are ready from the start. */
    public void start() {
    }

    public LocationApi locationApi() {
        return locationApi;
    }

    /** The navigator of the given kind; only drive navigation exists, other kinds give null. */
    public <T> T navigator(Class<T> type) {
        return type.isInstance(navigatorDrive) ? type.cast(navigatorDrive) : null;
    }
}
