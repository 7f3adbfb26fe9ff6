/*
 * Shows a satellite map that follows the device location, marks sites returned by the server, and
 * lets the user send a check-in or check-out with the current coordinates. onCreateView starts the
 * MapView, and onMapReady sets up the map, checks location permission, builds a GoogleApiClient
 * whose onConnected registers fused location updates, and posts a request whose JSON array reply
 * becomes blue site markers. Each location update replaces the red user marker and stores userLat
 * and userLong. Tapping the user marker's info window opens a dialog; checkIn or checkOut sets
 * fType, fetches a list of app names, and checkFakeGPSLocations passes them to
 * Utils.areThereMockPermissionApps before sendFingerPrint posts the coordinates. A reply with
 * status "1" schedules an alarm broadcast, and onPause removes location updates while onResume
 * registers them again through onConnected.
 */
package com.kr.fingerprint.custom.fragments;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kr.fingerprint.R;
import com.kr.fingerprint.custom.CustomHttpClient;
import com.kr.fingerprint.custom.NotificationBroadcast;
import com.kr.fingerprint.custom.Utils;
import com.kr.fingerprint.custom.application.MyApplication;
import com.kr.fingerprint.custom.beans.LocationsBean;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Latest device position as a LatLng, used for the user marker and the camera target.
     */
    private LatLng userCoords;
    /**
     * Red marker for the device. It is replaced on every location update and removed in onPause,
     * and its "USER" tag is what onInfoWindowClick compares against.
     */
    private Marker userMarker;

    /**
     * Last known coordinates, later sent by sendFingerPrint. They stay 0 until the first location
     * update, and sendFingerPrint refuses to post while either one is 0.
     */
    private double userLat = 0;
    private double userLong = 0;

    /**
     * Set in onMapReady and cleared in onDestroyView. onCreateView only starts a map load while
     * this is null.
     */
    private GoogleMap googleMap;
    private MapView mapView;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_GPS = 1;
    /**
     * Most recent fix delivered to locationCallback.
     */
    private Location lastLocation;
    /**
     * Built by buildGoogleApiClient, then disconnected and set back to null in onDestroyView.
     * onRequestPermissionsResult builds one only when this is null.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Rebuilt on every onConnected call, including the direct calls from onResume.
     */
    private LocationRequest locationRequest;
    /**
     * Replaced on each jsonReq reply. It holds one bean per array entry, including entries that
     * get no marker.
     */
    private ArrayList<LocationsBean> BeanList;

    /**
     * Set to 1 by checkIn and 2 by checkOut before their asynchronous request chain starts, and
     * read at the end by sendFingerPrint. Whichever of the two ran last decides the type that is
     * sent.
     */
    private int fType;

    /**
     * App names from the server, replaced on each reply and handed to
     * Utils.areThereMockPermissionApps.
     */
    private ArrayList<String> fakeGPSAppsExceptions;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeFragment() {

    }

    /**
     * Picks the Arabic or English layout from Utils.isArabic. MapView needs its host to forward
     * lifecycle calls, so onCreate with the saved state must come before getMapAsync, and the map
     * itself arrives later in onMapReady.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (Utils.isArabic()) {
            view = inflater.inflate(R.layout.fragment_home_ar, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_home_en, container, false);
        }
        ButterKnife.bind(this, view);
        // Skips the map setup when a map is still held, which stops getMapAsync from registering a
        // second time.
        if (googleMap == null) {
            mapView = view.findViewById(R.id.mapView);
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
            mapView.onResume();
        }
        // Registers the "default" channel up front so the notification behind the alarm from
        // createNotification has a channel to post to.
        createNotificationChannel();
        return view;
    }

    /**
     * Channels exist only from API 26, so older versions need nothing here. Calling it again with
     * the same "default" id does not create a second channel.
     */
    public void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = "Notification";
            String description = "Reminder Alarm";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("default", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getActivity().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * time is an offset in milliseconds from now; for example, 3600000 fires the broadcast to
     * NotificationBroadcast one hour later. The same intent and request code 0 are used every
     * time, so a new call replaces a pending alarm instead of adding a second one.
     */
    public void createNotification(long time) {
        Intent intent = new Intent(getActivity(), NotificationBroadcast.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pendingIntent);
    }

    /**
     * Returns true only when location services are on and fine location is granted. Otherwise it
     * returns false after either requesting the permission, whose answer arrives later in
     * onRequestPermissionsResult, or offering the location settings screen.
     */
    public Boolean checkUserLocationPermission() {
        if (Utils.isLocationEnabled(getActivity())) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (Utils.isArabic()) {
                    Utils.makeToast(R.string.errorGPSPermissionAR, getActivity());
                } else {
                    Utils.makeToast(R.string.errorGPSPermissionEN, getActivity());
                }
                // Both branches issue the same request, through the fragment, so that the answer
                // reaches onRequestPermissionsResult here.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_GPS);
                } else {
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_GPS);
                }
                return false;
            } else {
                return true;
            }
        } else {
            // The English texts load first and are overwritten when the Arabic locale is active.
            String msgGPS = getString(R.string.gpsEN);
            String btActivate = getString(R.string.activateEN);
            String btCancel = getString(R.string.cancelEN);
            if (Utils.isArabic()) {
                msgGPS = getString(R.string.gpsAR);
                btActivate = getString(R.string.activateAR);
                btCancel = getString(R.string.cancelAR);
            }
            // The only action this dialog offers is opening the system location settings; the
            // caller has already received false.
            new AlertDialog.Builder(getActivity())
                    .setMessage(msgGPS)
                    .setPositiveButton(btActivate, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int id) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(btCancel, null)
                    .show();
            return false;
        }
    }

    /**
     * On a grant, builds the API client if there is none and turns on the map's my-location layer.
     * On a denial or a cancelled request, it only shows a snackbar.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_GPS: {
                // If the request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Checks the permission again because setMyLocationEnabled may only be called
                    // while the permission is held.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (googleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        // googleMap is set here, because the only request comes from
                        // checkUserLocationPermission, which runs inside onMapReady after the map
                        // is stored.
                        googleMap.setMyLocationEnabled(true);
                    }
                } else {
                    if (Utils.isArabic()) {
                        Utils.makeSnackbar(getActivity(), getString(R.string.errorGPSPermissionAR));
                    } else {
                        Utils.makeSnackbar(getActivity(), getString(R.string.errorGPSPermissionEN));
                    }
                }
                break;
            }
        }
    }

    /**
     * Stores the map before anything else, because onRequestPermissionsResult, locationCallback
     * and jsonReq all draw on it later.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Below API 23, permissions are granted at install, so the client is built without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkUserLocationPermission()) {
                buildGoogleApiClient();
                googleMap.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            googleMap.setMyLocationEnabled(true);
        }
        // This fragment supplies both the info window contents and the info window click handling.
        googleMap.setInfoWindowAdapter(this);
        googleMap.setOnInfoWindowClickListener(this);
        // Requests the site list. lang is "1" for Arabic and "0" otherwise, and missing ids in
        // preferences are sent as empty strings.
        if (Utils.haveNetworkConnection(getActivity())) {
            try {
                RequestParams params = new RequestParams();
                params.put("apiKey", "YOUR_API_KEY");
                params.put("action", "05.0");
                params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                params.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));
                if (Utils.isArabic()) {
                    params.put("lang", "1");
                } else {
                    params.put("lang", "0");
                }
                jsonReq(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (Utils.isArabic()) {
                Utils.makeToast(R.string.errorNoInternetAR, getActivity());
            } else {
                Utils.makeToast(R.string.errorNoInternetEN, getActivity());
            }
        }
    }

    /**
     * connect() is asynchronous; onConnected runs once the client is connected. The method is
     * synchronized on the fragment instance.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Posts through CustomHttpClient and handles only a JSON array reply. Every entry must carry
     * all seven string keys, and a missing key throws JSONException, which ends the loop while
     * keeping the beans and markers already added.
     */
    public void jsonReq(RequestParams params) throws JSONException {
        CustomHttpClient.post(params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                try {
                    Utils.print("onSuccess " + jsonArray.length());
                    LocationsBean bean = null;
                    BeanList = new ArrayList<>();
                    // Extract data from json and store into ArrayList as class objects
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        // The first bean is created new and each later one is cloned from the
                        // previous one, then every field is overwritten. A
                        // CloneNotSupportedException also ends the loop.
                        if (i == 0) {
                            bean = new LocationsBean();
                        } else {
                            bean = bean.cloneMe();
                        }
                        bean.set_id(json_data.getString("_id"));
                        bean.setTitle(json_data.getString("title"));
                        bean.setGps(json_data.getString("gps"));
                        bean.setAllowedDistance(json_data.getString("allowedDistance"));
                        bean.setLocationStatus(json_data.getString("locationStatus"));
                        bean.setStatus(json_data.getString("status"));
                        bean.setStatusString(json_data.getString("statusString"));
                        BeanList.add(bean);
                        // Only entries whose status and locationStatus are both "1" get a marker;
                        // the rest stay only in BeanList.
                        if (bean.getStatus().equals("1") && bean.getLocationStatus().equals("1")) {
                            if (bean.getStatus().isEmpty() || bean.getLocationStatus().isEmpty()) {
                                continue;
                            }
                            // gps is read as "lat,lng"; for example, "12.5,45.25" splits into 12.5
                            // and 45.25, each parsed as a float. A value without a comma or with a
                            // non-numeric part throws an exception that this handler does not
                            // catch.
                            LatLng clientCoord = new LatLng(Float.parseFloat(bean.getGps().split(",")[0]), Float.parseFloat(bean.getGps().split(",")[1]));
                            // The snippet carries the site _id, but getInfoContents shows only the
                            // title.
                            googleMap.addMarker(new MarkerOptions()
                                    .position(clientCoord)
                                    .title(bean.getTitle())
                                    .snippet(bean.get_id())
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Also called directly from onResume with Bundle.EMPTY. It does not use googleApiClient, so
     * updates are registered whether or not the client has connected.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        locationRequest = new LocationRequest();
        // Request location updates every 20 seconds
        locationRequest.setInterval(20000);
        // With the fastest interval equal to the normal one, this callback is never fed faster
        // than every 20 seconds, even when other apps request faster updates.
        locationRequest.setFastestInterval(20000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        Utils.print("onConnected");
        // Guards against running while the fragment is detached, for example when the client
        // connects after the fragment has left its activity.
        if (getActivity() != null) {
            // Either fine or coarse permission is enough to register; with neither, no updates are
            // requested.
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission granted
                return;
            }
            // Updates are delivered on the caller's looper. The same locationCallback is passed
            // each time, and the fused provider replaces the earlier request for that callback
            // instead of adding another.
            LocationServices.getFusedLocationProviderClient(getActivity()).requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    // Replaces the user marker and centers the camera on each location update
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Uses only the newest location in the batch.
            lastLocation = locationResult.getLastLocation();
            // Removing the previous marker keeps exactly one red user marker on the map.
            if (userMarker != null) {
                userMarker.remove();
            }
            Utils.print("locationCallback");
            userCoords = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(userCoords);
            if (Utils.isArabic()) {
                options.title(MyApplication.getInstance().getApplicationContext().getString(R.string.userAR));
            } else {
                options.title(MyApplication.getInstance().getApplicationContext().getString(R.string.userEN));
            }
            options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            userMarker = googleMap.addMarker(options);
            // This tag is the only marker tag set in this class, so onInfoWindowClick can tell the
            // user marker from the site markers.
            userMarker.setTag("USER");
            // Recenters at zoom 18 on every update, so any panning by the user is undone at the
            // next update, roughly every 20 seconds.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userCoords, 18));

            // Stored for sendFingerPrint. These values are not reset in onPause, so the last fix
            // survives a pause.
            userLat = lastLocation.getLatitude();
            userLong = lastLocation.getLongitude();
        }
    };

    /**
     * Returning null makes the map keep its default window frame and ask getInfoContents for the
     * inner view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Inflated without a parent because the map renders the returned view itself. Only the
        // marker title is shown.
        View view = getLayoutInflater().inflate(R.layout.map_window_layout, null);
        TextView tvNote = view.findViewById(R.id.note);
        tvNote.setText(marker.getTitle());
        return view;
    }

    /**
     * Kept in a field so onPause can dismiss a dialog that is still showing.
     */
    AlertDialog alertDialog = null;

    /**
     * Opens the check-in/check-out dialog only for the user marker. Site markers have no tag, so
     * the null check stops them, and the Arabic and English branches differ only in their button
     * texts.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (userMarker != null && marker.getTag() != null) {
            if (marker.getTag().toString().equals(userMarker.getTag().toString())) {
                if (Utils.isArabic()) {
                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                    // The positive button runs checkIn and the neutral button runs checkOut; the
                    // dialog has no title or message.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.inAR), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkIn();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.outAR), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkOut();
                        }
                    });
                    alertDialog.show();
                } else {
                    alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.inEN), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkIn();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.outEN), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkOut();
                        }
                    });
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Sets fType to 1, then starts the request chain through getFakeGPSAppsExceptions when
     * location services are on. When they are off, it only offers the settings screen, and nothing
     * is sent.
     */
    private void checkIn() {
        fType = 1;
        if (Utils.isLocationEnabled(getActivity())) {
            try {
                RequestParams params = new RequestParams();
                params.put("apiKey", "YOUR_API_KEY");
                params.put("action", "99.0");
                params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                params.put("empId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.empId", ""));
                getFakeGPSAppsExceptions(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String msgGPS = getString(R.string.gpsEN);
            String btActivate = getString(R.string.activateEN);
            String btCancel = getString(R.string.cancelEN);
            if (Utils.isArabic()) {
                msgGPS = getString(R.string.gpsAR);
                btActivate = getString(R.string.activateAR);
                btCancel = getString(R.string.cancelAR);
            }
            new AlertDialog.Builder(getActivity())
                    .setMessage(msgGPS)
                    .setPositiveButton(btActivate, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int id) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(btCancel, null)
                    .show();
        }
    }

    /**
     * Same as checkIn except that fType is set to 2.
     */
    private void checkOut() {
        fType = 2;
        if (Utils.isLocationEnabled(getActivity())) {
            try {
                RequestParams params = new RequestParams();
                params.put("apiKey", "YOUR_API_KEY");
                params.put("action", "99.0");
                params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                params.put("empId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.empId", ""));
                getFakeGPSAppsExceptions(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String msgGPS = getString(R.string.gpsEN);
            String btActivate = getString(R.string.activateEN);
            String btCancel = getString(R.string.cancelEN);
            if (Utils.isArabic()) {
                msgGPS = getString(R.string.gpsAR);
                btActivate = getString(R.string.activateAR);
                btCancel = getString(R.string.cancelAR);
            }
            new AlertDialog.Builder(getActivity())
                    .setMessage(msgGPS)
                    .setPositiveButton(btActivate, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int id) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(btCancel, null)
                    .show();
        }
    }

    /**
     * Sends the given params and, on a JSON array reply, collects each entry's "name" before
     * calling checkFakeGPSLocations. A JSONException partway through, or a failed request, ends
     * the chain, and the failure only logs the response text.
     */
    public void getFakeGPSAppsExceptions(RequestParams params) throws JSONException {
        CustomHttpClient.post(params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                super.onSuccess(statusCode, headers, jsonArray);
                try {
                    fakeGPSAppsExceptions = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        fakeGPSAppsExceptions.add(json_data.getString("name"));
                    }
                    checkFakeGPSLocations();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                Utils.print(res);
            }
        });
    }

    /**
     * A true result from Utils.areThereMockPermissionApps stops the chain with a snackbar. Only a
     * false result leads to sendFingerPrint.
     */
    private void checkFakeGPSLocations() {
        if (Utils.areThereMockPermissionApps(getActivity(), fakeGPSAppsExceptions)) {
            if (Utils.isArabic()) {
                Utils.makeSnackbar(getActivity(), getString(R.string.errorFakeGPSAR));
            } else {
                Utils.makeSnackbar(getActivity(), getString(R.string.errorFakeGPSEN));
            }
        } else {
            sendFingerPrint();
        }
    }

    /**
     * Posts only when both coordinates are non-zero and a network connection exists. Otherwise it
     * shows a message and sends nothing.
     */
    private void sendFingerPrint(){

        if(userLat != 0 && userLong != 0){
            if (Utils.haveNetworkConnection(getActivity())) {
                try {
                    RequestParams params = new RequestParams();
                    params.put("apiKey", "YOUR_API_KEY");
                    params.put("action", "4.0");
                    if (Utils.isArabic()) {
                        params.put("lang", "1");
                    } else {
                        params.put("lang", "0");
                    }
                    params.put("clientId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.clientId", ""));
                    params.put("userId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.userId", ""));
                    // Built from Java double text; for example, 12.5 and 45.25 give "12.5,45.25".
                    params.put("gps", userLat + "," + userLong);
                    params.put("type", fType);
                    params.put("deviceId", MyApplication.getInstance().getPreferences().getString("com.kr.fingerprint.deviceId", ""));
                    postFingerPrint(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (Utils.isArabic()) {
                    Utils.makeToast(R.string.errorNoInternetAR, getActivity());
                } else {
                    Utils.makeToast(R.string.errorNoInternetEN, getActivity());
                }
            }
        } else {
            if (Utils.isArabic()) {
                Utils.makeSnackbar(getActivity(), getString(R.string.errorGPSNotDetectedAR));
            } else {
                Utils.makeSnackbar(getActivity(), getString(R.string.errorGPSNotDetectedEN));
            }
        }
    }

    /**
     * Handles a JSON object reply, whose "msg" is shown in both branches. Only a status of "1"
     * also schedules the alarm; array replies do nothing extra and failures only log.
     */
    public void postFingerPrint(RequestParams params) throws JSONException {
        CustomHttpClient.post(params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                try {
                    Utils.print(jsonObject.getString("status"));
                    if (jsonObject.getString("status").equals("1")) {
                        // "time" is used as a millisecond offset from now for the alarm.
                        createNotification(jsonObject.getLong("time"));
                        Utils.makeSnackbar(getActivity(), jsonObject.getString("msg"));
                    } else {
                        Utils.makeSnackbar(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray jsonArray) {
                super.onSuccess(statusCode, headers, jsonArray);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                Utils.print(res);
            }
        });
    }

    /**
     * Dismisses any open dialog and removes the user marker, which the next location update adds
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utils.print("onPause");
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (userMarker != null) {
            userMarker.remove();
        }
        if (mapView != null) {
            // Location updates stop while paused; onResume requests them again.
            LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(locationCallback);
            mapView.onPause();
        }
    }

    /**
     * Tears down the map view. googleMap is cleared so the next onCreateView loads a fresh map,
     * and the API client is disconnected and dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        // A new view gets a new map from onCreateView.
        googleMap = null;
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }

    /**
     * Calls onConnected directly to register the location updates that onPause removed. mapView is
     * non-null only after onCreateView has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            onConnected(Bundle.EMPTY);
            mapView.onResume();
        }
    }
}
