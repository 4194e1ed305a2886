/*
 * Lets the user pick where a merchant is located by moving a map, then submits the merchant with
 * that point. The map starts on a default center, then moves to the device's location fix or to
 * the first geocoder match for a search. Every camera move records its center in currentLatitude
 * and currentLongitude. When Next is tapped, that center is written into the PreActiveMerchant
 * received through the intent and passed to the presenter. The presenter calls back through the
 * contract's View methods. An AddMerchantDoneEvent sets dismissLater, so the screen closes the
 * next time it resumes.
 */
package com.solnofen.opa.view.preactive.step2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.config.Constant;
import com.solnofen.opa.event.AddMerchantDoneEvent;
import com.solnofen.opa.model.PreActiveMerchant;
import com.solnofen.opa.view.preactive.step3.SuccessAddMerchantActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.valvirex.util.DisplayUtils;
import com.valvirex.util.Utils;
import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.configuration.Configurations;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetMerchantLocationActivity extends LocationBaseActivity implements SetMerchantLocationContract.View {
    /**
     * Intent extra key. The starting activity must put a PreActiveMerchant parcelable under it,
     * because onNextBtnClicked writes coordinates into that object.
     */
    public static final String ARG_MERCHANT_PRE_ACTIVE = "arg.pre_active_merchant";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_search)
    EditText mSearchEditText;
    @BindView(R.id.btn_next)
    Button mNextButton;
    @BindView(R.id.map_progress_bar)
    MaterialProgressBar mMapProgressBar;

    SetMerchantLocationContract.Presenter mPresenter;
    ProgressDialog mProgressDialog;

    GoogleMap map;
    /**
     * The point that will be submitted. It stays 0,0 until the camera first moves or a location
     * fix arrives.
     */
    double currentLatitude = 0, currentLongitude = 0;
    PreActiveMerchant preActiveMerchant;
    /**
     * This can be set while another activity is in front, so closing waits for onResume.
     */
    boolean dismissLater;

    @Override
    public LocationConfiguration getLocationConfiguration() {
        // The two strings are the user-facing messages passed to the location library's default
        // configuration.
        return Configurations.defaultConfiguration("OPA membutuhkan akses lokasi", "Aktifkan GPS untuk mendapatkan lokasi yang akurat?");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_merchant_location);
        // Binding must come before initViews, which uses mToolbar, mSearchEditText and
        // mNextButton.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so the check keeps this step
        // safe to repeat.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        preActiveMerchant = getIntent().getParcelableExtra(ARG_MERCHANT_PRE_ACTIVE);
        mPresenter = new SetMerchantLocationPresenter(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the success screen posts the done event, and this activity finishes as soon as
        // the user comes back to it.
        if (dismissLater) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mPresenter.onDetachView();
    }

    private void initMap() {

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        // The map is assigned only in this callback; search and the location button wait for it.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // Every camera change, including the programmatic moves from a fix or a search,
                // overwrites the point to submit. The map then always submits what is under its
                // center.
                map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        currentLatitude = cameraPosition.target.latitude;
                        currentLongitude = cameraPosition.target.longitude;
                        Utils.log("position::" + currentLatitude + "," + currentLongitude);
                        map.clear();
                    }
                });

                // default center until the device location arrives
                focusMapToPosition(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE);

                showMapProgressBar(true);
                // getLocation comes from LocationBaseActivity. Its result arrives in
                // onLocationChanged or onLocationFailed.
                getLocation();
            }
        });

    }

    @Override
    public void onLocationChanged(Location location) {
        showMapProgressBar(false);
        // These values are set again by the camera listener once focusMapToPosition moves the
        // camera.
        this.currentLatitude = location.getLatitude();
        this.currentLongitude = location.getLongitude();
        focusMapToPosition(this.currentLatitude, currentLongitude);
    }

    @Override
    public void onLocationFailed(int type) {
        Toast.makeText(this, "Gagal mendapatkan lokasi", Toast.LENGTH_LONG).show();
    }


    /**
     * Jumps to the point at the default zoom, then animates a zoom to that same level over 2000
     * ms. It needs map to be set, so it runs only from onMapReady or a later location callback.
     */
    private void focusMapToPosition(double lat, double lng) {
        Utils.log("center position:" + lat + "," + lng);
        map.clear();
        LatLng position = new LatLng(lat, lng);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, Constant.DEFAULT_MAP_ZOOM));
        map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Lokasi Toko atau Usaha");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The keyboard's search action runs the same search as the search icon. The listener
        // returns true only for that action, so other editor actions keep their default handling.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DisplayUtils.hideKeyboard(SetMerchantLocationActivity.this);
                    performSearchLocation(mSearchEditText.getText().toString());
                    handled = true;
                }

                return handled;

            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Next is enabled only while the search field has text, for example disabled for
                // "" and enabled for "a". Its state follows the text, not whether a location was
                // found.
                mNextButton.setEnabled(editable.toString().length() > 0);
            }
        });

        initMap();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showProgressDialog(String msg, boolean show) {
        if (show) {
            // The dialog is kept in a field so that a later call with show=false can dismiss it.
            mProgressDialog = ProgressDialog.show(this, "", msg, true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void invalidForm(int type, int resMsg) {
    }

    @Override
    public void onFailedAddMerchant(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccessAddMerchant() {
        // This activity is not finished here; it closes through dismissLater once the done event
        // arrives and it resumes.
        startActivity(new Intent(this, SuccessAddMerchantActivity.class));
    }

    @OnClick(R.id.btn_current_location)
    public void onCurrentLocationBtnClicked() {
        // The fix moves the map camera, so it is asked for only once the map exists; initMap
        // asks for it then.
        if (map == null) {
            return;
        }
        showMapProgressBar(true);
        getLocation();
    }

    private void showMapProgressBar(boolean show) {
        mMapProgressBar.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @OnClick(R.id.iv_search)
    public void onSearchBtnClicked() {
        DisplayUtils.hideKeyboard(this);
        performSearchLocation(mSearchEditText.getText().toString());
    }

    @OnClick(R.id.btn_next)
    public void onNextBtnClicked() {
        // This sends the current map center, which is 0,0 if the camera never moved.
        preActiveMerchant.setLat(currentLatitude);
        preActiveMerchant.setLng(currentLongitude);
        mPresenter.submitMerchant(preActiveMerchant);
    }

    private void performSearchLocation(final String keyword) {
        Utils.log("searching...");
        // The dialog is closed by the last task posted from the worker thread, on both the success
        // path and the IOException path.
        showProgressDialog("Mencari lokasi", true);
        // The lookup blocks, so it runs on its own thread; the map and the dialog are handed back
        // on the UI thread.
        final Geocoder coder = new Geocoder(this, Locale.getDefault());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for up to 5 matches but uses only the first one. An empty result, or a
                    // map that is not ready yet, leaves the map unchanged.
                    final List<Address> address = coder.getFromLocationName(keyword, 5);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (map != null && address != null && address.size() > 0) {
                                // The primitive coordinates are boxed into Double and unboxed
                                // again when the LatLng is built.
                                Double lat = address.get(0).getLatitude();
                                Double lon = address.get(0).getLongitude();
                                Log.d("lat-long", lat + "......." + lon);
                                LatLng position = new LatLng(lat, lon);
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, Constant.DEFAULT_MAP_ZOOM));
                                map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);
                            }
                        }
                    });

                } catch (IOException e) {
                    // An IOException from the geocoder is shown as a connection error rather than
                    // as "not found".
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError(getString(R.string.message_error_connection));
                        }
                    });
                }
                // This task is posted after the result or error task, so it runs after them on the
                // UI thread and always closes the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(null, false);
                    }
                });
            }
        }).start();

    }

    @Subscribe
    public void onAddMerchantDoneEventReceived(AddMerchantDoneEvent event) {
        // The flag is only set here; the actual finish happens in onResume.
        dismissLater = true;
    }
}
