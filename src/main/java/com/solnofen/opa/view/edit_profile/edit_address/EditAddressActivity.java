/*
 * Screen for picking the user's home location on a map and editing the address text, then saving
 * both through EditAddressPresenterImpl. The chosen position is the map's camera center. latitude
 * and longitude start from the stored user, and once the map is ready, every camera move
 * overwrites them, whether it comes from dragging, a geocoded search or a current-location fix.
 * Saving sends those fields and the address text to the presenter; when the server accepts both,
 * onAddressUpdated posts a LocationChangeEvent and closes the screen. onViewReady must load
 * currentUser before attaching the presenter, because attaching calls initViews, which reads it.
 */
package com.solnofen.opa.view.edit_profile.edit_address;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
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
import com.solnofen.opa.event.LocationChangeEvent;
import com.solnofen.opa.model.User;
import com.solnofen.opa.view.base.OpaMapActivity;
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

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends OpaMapActivity implements EditAddressContract.EditAddressView {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.et_address) EditText mAddressEditText;
    @BindView(R.id.et_search) EditText mSearchEditText;
    @BindView(R.id.map_progress_bar) MaterialProgressBar mMapProgressBar;

    EditAddressContract.EditAddressPresenter mPresenter;

    /**
     * These are the coordinates sent on save, kept here rather than read from the map at save
     * time.
     */
    double latitude;
    double longitude;

    /**
     * Supplies the starting position and address, and the user id sent on save.
     */
    User currentUser;
    /**
     * Holds the last dialog opened by showProgressDialog, which is the one hiding dismisses.
     */
    ProgressDialog progressDialog;
    /**
     * Set in onMapReady; the search and current-location handlers move its camera.
     */
    GoogleMap map;

    @Override
    protected int getActivityView() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Must run before session is read on the next line.
        initUserSession();
        currentUser = session.getCurrentUser(this);

        mPresenter = new EditAddressPresenterImpl(this);
        mPresenter.onAttachView();
    }

    @Override
    public void showProgressDialog(String message, boolean show) {
        // show=true opens a new indeterminate dialog with an empty title. show=false dismisses the
        // held one, and does nothing if none was opened.
        if(show){
            progressDialog = ProgressDialog.show(this, "", message, true);
        } else{
            if(progressDialog != null){
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onAddressUpdated() {
        // The event carries the current field values and address text, so listeners get the saved
        // location without reloading the user.
        EventBus.getDefault().post(new LocationChangeEvent(latitude, longitude, mAddressEditText.getText().toString()));
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle("Edit Lokasi Rumah");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The stored coordinates become the first map center and the values saved if the camera
        // never moves.
        latitude = currentUser.getLatitude();
        longitude = currentUser.getLongitude();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // moveCamera jumps to the position at the default zoom at once; animateCamera then
                // reapplies that zoom over 2000 ms.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),
                        Constant.DEFAULT_MAP_ZOOM));
                map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);

                // keep the selected position in sync with the map center
                map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        latitude = cameraPosition.target.latitude;
                        longitude = cameraPosition.target.longitude;
                    }
                });
            }
        });

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search. Returning false for other
                // actions lets the EditText handle them itself.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    DisplayUtils.hideKeyboard(EditAddressActivity.this);
                    performSearchLocation(mSearchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // The address text is prefilled from the stored user and is not changed by later searches
        // or camera moves.
        mAddressEditText.setText(currentUser.getAddress());

    }

    @OnClick(R.id.iv_search)
    public void onSearchBtnClicked(){
        DisplayUtils.hideKeyboard(this);
        performSearchLocation(mSearchEditText.getText().toString());
    }

    /**
     * An empty keyword does nothing, not even the dialog. Otherwise the blocking Geocoder lookup
     * runs on a new thread, and map and dialog changes are posted back with runOnUiThread because
     * they must happen on the main thread. The camera move fires the change listener, which is
     * what updates latitude and longitude.
     */
    private void performSearchLocation(final String keyword){
        if(!keyword.isEmpty()){
            Utils.log("searching...");

            showProgressDialog("Mencari lokasi", true);
            final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Geocoding runs on this background thread; up to 5 results are asked for
                        // but only the first is used.
                        final List<Address> addresses = geocoder.getFromLocationName(keyword, 5);
                        // With no results the camera stays put, and only the dialog is closed
                        // below.
                        if( addresses.size() > 0 ){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Double lat = addresses.get(0).getLatitude();
                                    Double lon = addresses.get(0).getLongitude();

                                    Log.d("lat-long", lat+"......."+lon);
                                    LatLng position = new LatLng(lat, lon);
                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, Constant.DEFAULT_MAP_ZOOM));
                                    map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);
                                }
                            });
                        }
                    } catch (IOException e) {
                        // An IO error is only logged; execution goes on to close the dialog.
                        e.printStackTrace();
                    }
                    // Runs after both the result and error paths. Because it is posted after any
                    // camera update, it runs after that update on the UI thread.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without saving.
        if(item.getItemId() == android.R.id.home){
            finish();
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

    @OnClick(R.id.btn_save)
    public void onSaveButtonClikced(){
        // Sends the position the camera last reported and the current address text, with no checks
        // here.
        mPresenter.updateLocation(currentUser.getUserId(), mAddressEditText.getText().toString(), latitude, longitude);
    }

    @OnClick(R.id.btn_current_location)
    public void onCurrentLocationBtnClicked(){
        // The map progress bar stays visible until a fix arrives, permission is denied, or the
        // provider is off.
        showMapProgressBar(true);
        requestCurrentLocation();
    }

    private void requestCurrentLocation(){
        // Uses balanced-power priority, with the interval and fastest interval both set to
        // Constant.TRACKING_INTERVAL. 3000 ms is passed as the library's
        // fall-back-to-last-location time.
        LocationRequest locationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(Constant.TRACKING_INTERVAL)
                .setFastestInterval(Constant.TRACKING_INTERVAL);

        EasyLocationRequest easyLocationRequest =
                new EasyLocationRequestBuilder()
                        .setLocationRequest(locationRequest)
                        .setFallBackToLastLocationTime(3000)
                        .build();

        // The result comes back through onLocationReceived or one of the permission and provider
        // callbacks below.
        requestSingleLocationFix(easyLocationRequest);
    }

    private void showMapProgressBar(boolean show){
        mMapProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLocationPermissionGranted() {

    }

    @Override
    public void onLocationPermissionDenied() {
        // Hides the bar, since no fix will follow.
        showMapProgressBar(false);
        Toast.makeText(getContext(), "Akses ditolak. Gagal mendapatkan lokasi", Toast.LENGTH_SHORT).show();
    }

    private double lastCurrentGpsLatitude;
    private double lastCurrentGpsLongitude;
    private double currentLatitude;
    private double currentLongitude;
    /**
     * Records the fix and centers the map on it. The camera change listener then copies that
     * center into latitude and longitude, which is how a GPS fix becomes the saved position.
     */
    @Override
    public void onLocationReceived(Location location) {
        lastCurrentGpsLatitude = location.getLatitude();
        lastCurrentGpsLongitude = location.getLongitude();

        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        showMapProgressBar(false);

        focusMapToPosition(currentLatitude, currentLongitude);
    }

    private void focusMapToPosition(double latitude, double longitude) {
        Utils.log("center position:" + latitude + "," + longitude);
        // The parameters shadow the fields, so this method never sets latitude or longitude
        // itself. map.clear removes anything drawn on the map before recentering.
        map.clear();

        LatLng center = new LatLng(latitude, longitude);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, Constant.DEFAULT_MAP_ZOOM));
        map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);
    }

    @Override
    public void onLocationProviderEnabled() {

    }

    @Override
    public void onLocationProviderDisabled() {
        // Like permission denial, this ends the request, so the bar is hidden.
        showMapProgressBar(false);
        Toast.makeText(this, "Location service disabled", Toast.LENGTH_SHORT).show();
    }
}
