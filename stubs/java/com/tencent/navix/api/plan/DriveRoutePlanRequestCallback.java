// Stand-in for the Tencent navigation SDK's DriveRoutePlanRequestCallback: answer of a drive route search.
package com.tencent.navix.api.plan;

import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;

public interface DriveRoutePlanRequestCallback {
    /** Either a plan or an error is given. */
    void onResultCallback(NavRoutePlan<NavDriveRoute> plan, NavError error);
}
