// Stand-in for the AMap search SDK's WalkRouteResult (a walk route answer, which the app never asks for).
package com.amap.api.services.route;

public class WalkRouteResult {
}
