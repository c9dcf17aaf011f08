/*
 * Turns an address into coordinates with the AMap geocoding service and shows the result on a
 * given map. The lookup is asynchronous: getGaoDeAddress returns at once, and the listener later
 * moves the camera and adds a marker. A single eagerly created instance serves all callers and
 * keeps no state between calls.
 */
package com.example.totomohiro.qtstudy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.yz.base.ContextHolder;
import com.yz.base.util.KLog;

/**
 * Places an address on an AMap (Gaode) map.
 */
public class LocationUtils {

  private static final LocationUtils INSTANCE = new LocationUtils();

  public static LocationUtils getInstance() {
    return INSTANCE;
  }

  /** Geocodes the address, then centres the map on it and marks it; a failed lookup leaves the map as it is. */
  public void getGaoDeAddress(String address, AMap aMap) {
    // An empty or null address, or a missing map, ends the call before any SDK setup or request.
    if (TextUtils.isEmpty(address) || aMap == null) {
      return;
    }
    Context context = ContextHolder.applicationContext();
    // The search SDK refuses every call until its privacy notice is marked shown and agreed.
    ServiceSettings.updatePrivacyShow(context, true, true);
    ServiceSettings.updatePrivacyAgree(context, true);
    try {
      // Creating the search object sits inside the try because the SDK can throw AMapException.
      // The exception is logged, and no lookup happens.
      GeocodeSearch geocodeSearch = new GeocodeSearch(context);
      geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult result, int code) {
          if (code != AMapException.CODE_AMAP_SUCCESS || result == null
              || result.getGeocodeAddressList() == null || result.getGeocodeAddressList().isEmpty()) {
            KLog.e("geocode failed: " + code);
            return;
          }
          // When several candidates match, only the first one is used.
          LatLonPoint point = result.getGeocodeAddressList().get(0).getLatLonPoint();
          LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
          // moveCamera jumps straight to the point at zoom 16, without animation.
          aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
          // Each successful call adds another marker. Earlier markers stay on the map because
          // nothing clears them.
          aMap.addMarker(new MarkerOptions().position(latLng).title(address));
        }

        // No reverse lookup is ever requested here, so this callback stays empty.
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int code) {
        }
      });
      // The second GeocodeQuery argument is the city. It is left empty, so the search is not
      // limited to one city.
      geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(address, ""));
    } catch (AMapException e) {
      KLog.e(e);
    }
  }
}
