/*
 * Returns the device's latitude and longitude from the network location provider as a one-element
 * JSON array, or status -1 with an error message. It fails at once when that provider is disabled.
 * Otherwise it registers a listener, polls the last known location until one exists or the time
 * limit passes, removes the listener and builds the reply. The listener and the polling loop both
 * write currentLocation, which the loop also reads as its stop condition.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message60010 implements IMessageHandler {

    private LocationManager locationManager;

    private Location currentLocation;
    /**
     * Stored as fields, so they keep the last fix across calls on the same handler and are
     * overwritten only when a location is found.
     */
    private double latitude = 0;
    private double longitude = 0;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return MessageManager.getInstance(context).buildMessageReturn(-1, "获取经纬度失败", null);
        }

        // Only onLocationChanged affects the result; the other callbacks just log, and a null
        // location is ignored so it cannot clear a fix already found.
        LocationListener listener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.e("asos", "onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("asos", "onProviderEnabled");

            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.e("asos", "onProviderDisabled");
            }

            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    currentLocation = location;
                }
            }
        };
        // Zero minimum time and zero distance ask for every update; the same listener object is
        // passed here and on each loop pass.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
        currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        long currentTime = System.currentTimeMillis();
        // wait up to 4.8 seconds for a location fix
        while (currentLocation == null && System.currentTimeMillis() - currentTime < 4800) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
            currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        locationManager.removeUpdates(listener);
        // The location comes either from getLastKnownLocation or from the listener, so it may be a
        // cached older fix. The listener is removed before the result is built.
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lat", latitude);
                jsonObject.put("lon", longitude);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return MessageManager.getInstance(context)
                .buildMessageReturn(1, null, jsonArray);
        } else {

            return MessageManager.getInstance(context).buildMessageReturn(-1, "获取经纬度失败", null);
        }
    }

}
