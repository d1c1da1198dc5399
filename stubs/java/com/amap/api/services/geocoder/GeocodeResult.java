// Stand-in for the AMap search SDK's GeocodeResult (answer of an address-to-point query, which the app never asks).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
