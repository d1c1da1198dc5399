// Stand-in for the AMap search SDK's BusRouteResult (a bus route answer, which the app never asks for).
package com.amap.api.services.route;

public class BusRouteResult {
}
