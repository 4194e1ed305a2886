/*
 * Lets the user pick a delivery point by panning a map, searching an address or centring on a
 * one-off location fix, then sends the map centre to the presenter when Next is pressed.
 * onViewReady creates the presenter, whose onAttachView calls back into initViews; that sets up
 * the toolbar and search key and starts loading the map. The camera listener keeps currentLatitude
 * and currentLongitude equal to the map centre, and both search results and location fixes move
 * the camera, so what the map shows when Next is tapped is what gets saved. Progress and errors
 * come back from the presenter through showProgressDialog and showError.
 */
package com.solnofen.opa.view.onboard.step2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.akhgupta.easylocation.EasyLocationRequest;
import com.akhgupta.easylocation.EasyLocationRequestBuilder;
import com.solnofen.opa.R;
import com.solnofen.opa.config.Constant;
import com.solnofen.opa.view.base.OpaMapActivity;
import com.solnofen.opa.view.onboard.step3.SubscribeCategoryActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.valvirex.util.DisplayUtils;
import com.valvirex.util.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ChooseDeliveryLocationActivity extends OpaMapActivity implements ChooseDeliveryLocationContract.ChooseDeliveryView {

    /**
     * Set in onMapReady and null before it; the current-location button and the search result
     * handler check it before moving the camera.
     */
    GoogleMap map;

    @BindView(R.id.et_search)
    EditText mSearchEditText;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    ProgressDialog mProgressDialog;
    ChooseDeliveryLocationContract.ChooseDeliveryPresenter mPresenter;

    /**
     * Zero stands for no position yet, and onNextBtnClicked swaps a zero for the default
     * coordinate; camera moves and location fixes overwrite both values.
     */
    double currentLatitude = 0;
    double currentLongitude = 0;
    double lastCurrentGpsLatitude;
    double lastCurrentGpsLongitude;

    @Override
    protected int getActivityView() {
        return R.layout.activity_choose_delivery_location;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initUserSession();
        mPresenter = new ChooseDeliveryLocationPresenterImpl(this);
        // onAttachView calls initViews on this activity, so the toolbar, search box and map are
        // set up during this call.
        mPresenter.onAttachView();
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map);

        // The map arrives asynchronously; until onMapReady runs, map is null, and a search or the
        // current-location button leaves the camera alone.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;

                map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        // Fires for every camera move, including ones made in code, so the stored
                        // centre follows searches and location fixes as well as user panning.
                        currentLatitude = cameraPosition.target.latitude;
                        currentLongitude = cameraPosition.target.longitude;
                        Utils.log("position::"+currentLatitude+","+currentLongitude);
                    }
                });

                // The map opens on the default coordinate, and Next saves that point until the map
                // is moved.
                focusMapToPosition(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE);
            }

        });

    }

    private void focusMapToPosition(double latitude, double longitude) {

        Utils.log("center position:"+latitude+","+longitude);

        // Removes anything drawn on the map before recentring it.
        map.clear();

        final LatLng center = new LatLng(latitude,longitude);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, Constant.DEFAULT_MAP_ZOOM));
        map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);
    }

    @Override
    public void showProgressDialog(String message, boolean show) {
        // Each show creates a new dialog and each hide dismisses the latest one, so every hide
        // must follow a show.
        if (show) {
            mProgressDialog = ProgressDialog.show(this, "", message, true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(ChooseDeliveryLocationActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeliveryLocationSaved() {
        // The activity is not finished here, so it stays on the back stack behind the category
        // screen.
        Intent intent = new Intent(ChooseDeliveryLocationActivity.this, SubscribeCategoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Lokasi Rumah");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DisplayUtils.hideKeyboard(ChooseDeliveryLocationActivity.this);
                    performSearchLocation(mSearchEditText.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        initMap();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @OnClick(R.id.btn_current_location)
    public void onCurrentLocationBtnClicked() {
        // The fix moves the map camera, so it is asked for only once the map exists.
        if (map == null) {
            return;
        }
        Toast.makeText(getApplicationContext(), "Mencari lokasi sekarang...", Toast.LENGTH_SHORT).show();
        // The resulting fix arrives in onLocationReceived, which recentres the map.
        requestCurrentLocation();
    }

    @OnClick(R.id.iv_search)
    public void onSearchBtnClicked() {
        DisplayUtils.hideKeyboard(this);
        performSearchLocation(mSearchEditText.getText().toString());
    }

    @OnClick(R.id.btn_next)
    public void onNextBtnClicked() {
        // A coordinate of exactly 0 is read as unset and replaced, so latitude 0 with longitude
        // 106.8 is sent as DEFAULT_LATITUDE and 106.8.
        if (currentLatitude == 0) currentLatitude = Constant.DEFAULT_LATITUDE;
        if (currentLongitude == 0) currentLongitude = Constant.DEFAULT_LONGITUDE;

        // The presenter shows its own progress dialog and, once the save succeeds, calls
        // onDeliveryLocationSaved.
        mPresenter.saveDeliveryLocation(session.getUserId(), currentLatitude, currentLongitude);
    }

    private void performSearchLocation(final String keyword) {
        // An empty keyword does nothing at all: no dialog is shown and no geocoder call is made.
        if (!keyword.isEmpty()) {
            Utils.log("searching...");
            showProgressDialog("Mencari lokasi", true);
            // getFromLocationName blocks, so it runs on its own thread; the map and the dialog are
            // handed back to the UI thread.
            final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<Address> addresses = geocoder.getFromLocationName(keyword,5);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Up to 5 results are requested, but only the first is used;
                                // with no results, or no map yet, the camera stays where it is.
                                if (map != null && addresses.size() > 0) {
                                    Double lat = addresses.get(0).getLatitude();
                                    Double lon = addresses.get(0).getLongitude();

                                    Log.d("lat-long","" + lat + "......." + lon);
                                    LatLng position = new LatLng(lat, lon);

                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, Constant.DEFAULT_MAP_ZOOM));
                                    map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showError(getString(R.string.message_error_connection));
                            }
                        });
                    }
                    // Runs after both the success path and the IOException path, so the dialog
                    // shown at the start is dismissed in either case.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog(null, false);
                        }
                    });
                }
            }).start();
        }
    }

    private void requestCurrentLocation() {
        // Balanced power accuracy, with the usual and the fastest interval both set to
        // TRACKING_INTERVAL.
        LocationRequest lr = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(Constant.TRACKING_INTERVAL)
                .setFastestInterval(Constant.TRACKING_INTERVAL);

        EasyLocationRequest easyLocationRequest = new EasyLocationRequestBuilder()
                .setLocationRequest(lr)
                .setFallBackToLastLocationTime(3000)
                .build();

        requestSingleLocationFix(easyLocationRequest);
    }

    @Override
    public void onLocationPermissionGranted() {

    }

    @Override
    public void onLocationPermissionDenied() {
        Toast.makeText(getContext(), "Akses ditolak. Gagal mendapatkan lokasi", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationReceived(Location location) {
        // Sets the saved position directly as well as moving the camera, so Next uses the fix even
        // before the camera listener reports it.
        lastCurrentGpsLatitude = location.getLatitude();
        lastCurrentGpsLongitude = location.getLongitude();
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        focusMapToPosition(currentLatitude, currentLongitude);
    }

    @Override
    public void onLocationProviderEnabled() {

    }

    @Override
    public void onLocationProviderDisabled() {
        Toast.makeText(this, "Location service disabled", Toast.LENGTH_SHORT).show();
    }

}
