// Stand-in for the AMap search SDK's RideRouteResult (a ride route answer, which the app never asks for).
package com.amap.api.services.route;

public class RideRouteResult {
}
