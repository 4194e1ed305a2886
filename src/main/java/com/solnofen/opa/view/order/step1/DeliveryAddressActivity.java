/*
 * Lets the user choose a delivery destination, either the saved home address or a point picked on
 * a map, and checks it against the merchant's service radius before a fee is requested. Two
 * checkboxes act as a pair: checking one unchecks the other and sets deliveryType to 1 (home) or 2
 * (current location). Home mode centres the map on the user's stored coordinates. Current-location
 * mode starts from a device fix and then follows the map camera, reverse-geocoding each new centre
 * into deliveryAddress, latitude and longitude. Next measures the distance and asks for
 * confirmation before calling the presenter, whose success callback builds a NewOrder and opens
 * ConfirmOrderActivity.
 */
package com.solnofen.opa.view.order.step1;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.config.Constant;
import com.solnofen.opa.model.Cart;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.NewOrder;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.order.step2.ConfirmOrderActivity;
import com.solnofen.opa.view.widget.WorkaroundMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.valvirex.util.Utils;
import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.configuration.Configurations;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class DeliveryAddressActivity extends LocationBaseActivity implements DeliveryAddressContract.DeliveryAddressView {
    protected SessionManager session;
    User currentUser;
    Merchant merchant;
    GoogleMap map;

    DeliveryAddressContract.DeliveryAddressPresenter mPresenter;
    /**
     * Created when the fee request starts and dismissed by either outcome callback.
     */
    ProgressDialog mProgressDialog;

    // 1 = home address, 2 = current location
    int deliveryType;
    /**
     * In mode 1 this is the home address text. In mode 2 it is the reverse-geocoded text, or empty
     * when no address was found.
     */
    String deliveryAddress;
    /**
     * The last picked point, used only in mode 2; mode 1 reads the user's stored coordinates
     * instead.
     */
    double latitude, longitude;

    @BindView(R.id.content)
    View mContentView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_address)
    TextView mAddressTextView;
    @BindView(R.id.tv_lat_lng)
    TextView mLatLngTextView;
    @BindView(R.id.cb_home_address)
    CheckBox mHomeCheckBox;
    @BindView(R.id.cb_current_position)
    CheckBox mCurrentPosCheckBox;
    @BindView(R.id.et_delivery_note)
    EditText mDeliveryNoteEditText;
    @BindView(R.id.iv_pin_location)
    ImageView mPinLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        // Binding must come after setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);

        session = new SessionManager(this);
        currentUser = session.getCurrentUser(this);
        // The presenter reports fee results back to this activity through the view interface.
        mPresenter = new DeliveryAddressPresenterImpl(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Tujuan Antar");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mAddressTextView.setText(currentUser.getAddress());
        // The coordinate line stays hidden until a location is picked.
        mLatLngTextView.setVisibility(View.GONE);

        mHomeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Acts only on checking, so the uncheck it causes on the other box is ignored by
                // that box's listener and the two cannot bounce.
                if (b) {
                    // The centre pin is hidden because home mode does not follow the camera.
                    mPinLocation.setVisibility(View.GONE);
                    deliveryType = 1;
                    deliveryAddress = currentUser.getAddress();
                    mCurrentPosCheckBox.setChecked(false);

                    // Redraws the markers for home. A camera listener left over from location mode
                    // stays attached but does nothing while deliveryType is 1.
                    initMap();
                }
            }
        });
        mCurrentPosCheckBox.setOnCheckedChangeListener(currentPosOptionCheckListener);
        // Fires the home listener, so deliveryType and deliveryAddress hold home values before any
        // click.
        mHomeCheckBox.setChecked(true);
        mScrollView.scrollTo(0, 0);
        initMap();
    }

    @OnClick(R.id.iv_current_location)
    public void onCurrentLocationButtonClicked() {
        // getLocation comes from LocationBaseActivity; its result arrives in onLocationChanged or
        // onLocationFailed.
        getLocation();
    }

    CompoundButton.OnCheckedChangeListener currentPosOptionCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                // Switches to current-location mode and requests a device fix.
                deliveryType = 2;
                mHomeCheckBox.setChecked(false);
                onCurrentLocationButtonClicked();
            }
        }
    };

    @OnClick(R.id.btn_next)
    public void onNextButtonClicked() {
        double finalLat;
        double finalLong;

        // Mode 1 measures from the stored home coordinates; mode 2 measures from the last camera
        // centre or device fix.
        if (deliveryType == 1) {
            finalLat = currentUser.getLatitude();
            finalLong = currentUser.getLongitude();
        } else {
            finalLat = latitude;
            finalLong = longitude;
        }

        Utils.log("lat:" + finalLat);
        Utils.log("long:" + finalLong);

        // SphericalUtil returns the great-circle distance in metres.
        double distance = SphericalUtil.computeDistanceBetween(
                new LatLng(finalLat, finalLong),
                new LatLng(merchant.getLatitude(), merchant.getLongitude()
                ));

        Utils.log("radius:" + distance);
        Utils.log("merchant-radius:" + merchant.getRadius());

        // The radius is compared in the same metres used for the map circle. For example, 1800
        // against a radius of 2000 passes, while 2500 shows only the toast.
        if (distance <= merchant.getRadius()) {

            String destinationName;
            if (deliveryType == 1) {
                destinationName = "Rumah";
            } else {
                destinationName = "Lokasi Saat Ini";
            }

            // display confirmation dialog
            new AlertDialog.Builder(this)
                    .setTitle("Konfirmasi")
                    .setMessage(Html.fromHtml("Yakin Anda akan menggunakan <b>" + destinationName + "</b> sebagai tujuan Antar?"))
                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The distance is cut to whole metres, so 1834.7 is sent as 1834.
                            mPresenter.getFee(merchant.getMerchantId(), (int) distance);
                        }
                    })
                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            Toast.makeText(getApplicationContext(), "Lokasi Anda di luar jangkauan layanan toko", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reverse-geocodes the camera target into deliveryAddress and shows it together with the
     * coordinates. It builds the first address line followed by ", locality"; for example, "Main
     * St 5" with locality "Eastvale" gives "Main St 5, Eastvale". The feature name is used when
     * the line is null or the text "null". The Geocoder call blocks the calling thread.
     */
    private void cameraChange(CameraPosition cameraPosition) {
        latitude = cameraPosition.target.latitude;
        longitude = cameraPosition.target.longitude;

        Geocoder geo = new Geocoder(this, Locale.getDefault());
        String address = "";

        try {
            List<Address> addresses =
                    geo.getFromLocation(latitude, longitude, 1);

            // With no match, as on an IOException, deliveryAddress is cleared.
            if (addresses != null && addresses.size() > 0) {
                // kelurahan
                if (addresses.get(0).getLocality() != null && !addresses.get(0).getLocality().equals("null")) {
                    // The leading separator lets the street text be placed in front of it below.
                    address = ", " + addresses.get(0).getLocality();
                }

                // detail alamat
                if (addresses.get(0).getAddressLine(0) != null) {
                    if (!addresses.get(0).getAddressLine(0).equals("null")) {
                        address = addresses.get(0).getAddressLine(0) + address;
                    } else {
                        address = addresses.get(0).getFeatureName() + address;
                    }
                } else {
                    address = addresses.get(0).getFeatureName() + address;
                }

                deliveryAddress = address;
            } else {
                deliveryAddress = "";
            }
        } catch (IOException e) {
            deliveryAddress = "";
            e.printStackTrace();
        }

        mLatLngTextView.setVisibility(View.VISIBLE);
        // With no address found, only the coordinates are shown.
        if (deliveryAddress == null || deliveryAddress.equals("")) {
            Toast.makeText(this, "Detail alamat tidak ditemukan", Toast.LENGTH_SHORT).show();
            mLatLngTextView.setText(latitude + "," + longitude);
        } else {
            mLatLngTextView.setText(deliveryAddress + "\n" + latitude + "," + longitude);
        }

        Utils.log("address found: " + deliveryAddress);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void initMap() {
        // The merchant is reloaded from the current cart on each call and later used for markers,
        // the radius circle and the distance check.
        Cart currentCart = CartController.getInstance(getApplicationContext()).getCurrentCart();
        merchant = currentCart.getMerchant();

        WorkaroundMapFragment mapFragment = (WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.fm_map_delivery_address);
        // While the map is touched, the ScrollView is told not to intercept, so drag gestures
        // reach the map and do not scroll the page.
        mapFragment.setListener(new WorkaroundMapFragment.OnTouchListener() {
            @Override
            public void onTouch() {
                mScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });

        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Removes markers and the circle from an earlier call before drawing again.
                if (map != null) {
                    map.clear();
                }
                map = googleMap;

                // Add a marker for home location
                LatLng homeLocation = new LatLng(currentUser.getLatitude(), currentUser.getLongitude());
                MarkerOptions markerOptionHome = new MarkerOptions().position(homeLocation).title("Lokasi Rumah")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_rumah_map));
                String address = currentUser.getAddress();
                if (address != null && !address.isEmpty()) {
                    markerOptionHome.snippet(address);
                }
                map.addMarker(markerOptionHome);


                // Add a marker for merchant location
                LatLng merchantLocation = new LatLng(merchant.getLatitude(), merchant.getLongitude());
                MarkerOptions markerOptionMerchant = new MarkerOptions().position(merchantLocation).title("Lokasi Toko")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_pin_toko));
                String merchantAddress = merchant.getAddress();
                if (merchantAddress != null && !merchantAddress.isEmpty()) {
                    markerOptionMerchant.snippet(merchantAddress);
                }
                map.addMarker(markerOptionMerchant);

                // focus map on home location as default
                focusMapToLocation(currentUser.getLatitude(), currentUser.getLongitude());
            }
        });
    }

    /**
     * Moves the camera straight to the point at the default zoom, then animates the zoom over 2000
     * ms and draws the merchant's service circle. map must already be set by onMapReady. The
     * circle radius is in metres, the same value checked in onNextButtonClicked.
     */
    private void focusMapToLocation(double lat, double lng) {
        LatLng loc = new LatLng(lat, lng);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, Constant.DEFAULT_MAP_ZOOM));
        map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);

        Utils.log("radius " + merchant.getRadius());
        map.addCircle(new CircleOptions()
                .radius(merchant.getRadius())
                .center(new LatLng(merchant.getLatitude(), merchant.getLongitude()))
                .fillColor(0x55BBDEFB)
                .strokeWidth(2)
                .strokeColor(Color.parseColor("#aaaaaa")));
    }

    private void revertLocationToHome() {
        // Checking home fires its listener, which restores mode 1 and redraws the map.
        mHomeCheckBox.setChecked(true);
    }

    @Override
    public void onGettingFee() {
        // Shows an indeterminate dialog that cannot be cancelled.
        mProgressDialog = ProgressDialog.show(this, "", "Menghitung total belanja...", true);
    }

    @Override
    public void onSuccessGettingFee(int fee) {
        mProgressDialog.dismiss();

        double finalLat;
        double finalLong;

        // Uses the same choice of coordinates as onNextButtonClicked.
        if (deliveryType == 1) {
            finalLat = currentUser.getLatitude();
            finalLong = currentUser.getLongitude();
        } else {
            finalLat = latitude;
            finalLong = longitude;
        }

        Cart cart = CartController.getInstance(getApplicationContext()).getCurrentCart();

        NewOrder newOrder = new NewOrder();
        newOrder.setCart(cart);
        newOrder.setDeliveryType(deliveryType);
        // In mode 2 this can be empty when geocoding found nothing.
        newOrder.setDeliveryAddres(deliveryAddress);
        newOrder.setLatitude(finalLat);
        newOrder.setLongitude(finalLong);
        newOrder.setFee(fee);
        newOrder.setNote(mDeliveryNoteEditText.getText().toString());

        // do next step intent
        Intent intent = new Intent(getApplicationContext(), ConfirmOrderActivity.class);
        // putExtra only accepts a Parcelable or Serializable object, so NewOrder must be one of
        // these.
        intent.putExtra("arg.new_order", newOrder);
        startActivity(intent);
    }

    @Override
    public void onFailedGettingFee() {
        // The dialog exists only if onGettingFee ran first.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        Snackbar.make(mContentView, "Gagal melanjutkan order. Silakan coba lagi.", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        return Configurations.defaultConfiguration("OPA membutuhkan akses lokasi", "Aktifkan GPS untuk mendapatkan lokasi yang akurat?");
    }

    @Override
    public void onLocationChanged(Location location) {
        // This is a device fix, which becomes the starting point for the pin.
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        // Set here as well, because the fix can also come from the icon without the checkbox.
        deliveryType = 2;

        // Clearing removes the home marker and the old circle. focusMapToLocation redraws the
        // circle and the merchant marker is added back, but the home marker is not.
        map.clear();

        focusMapToLocation(latitude, longitude);

        LatLng merchantLocation = new LatLng(merchant.getLatitude(), merchant.getLongitude());
        MarkerOptions markerOptionMerchant = new MarkerOptions().position(merchantLocation).title("Lokasi Toko")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_pin_toko));
        String merchantAddress = merchant.getAddress();
        if (merchantAddress != null && !merchantAddress.isEmpty()) {
            markerOptionMerchant.snippet(merchantAddress);
        }
        map.addMarker(markerOptionMerchant);

        mLatLngTextView.setText(latitude + "," + longitude);
        // The centre pin marks the camera target that the user moves to choose the destination.
        mPinLocation.setVisibility(View.VISIBLE);

        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The listener stays attached after switching back to home, so it updates the
                // location only in mode 2.
                if (deliveryType == 2) {
                    latitude = cameraPosition.target.latitude;
                    longitude = cameraPosition.target.longitude;
                    // Geocodes the live camera target, which overwrites latitude and longitude
                    // again.
                    cameraChange(CameraPosition.fromLatLngZoom(map.getCameraPosition().target, Constant.DEFAULT_MAP_ZOOM));
                }
            }
        });

        // Geocodes the fix position right away instead of waiting for a camera event; moveCamera
        // has already centred it.
        cameraChange(CameraPosition.fromLatLngZoom(map.getCameraPosition().target, Constant.DEFAULT_MAP_ZOOM));
        // Home's listener ignores unchecking, so the mode stays 2.
        mHomeCheckBox.setChecked(false);
    }

    @Override
    public void onLocationFailed(int i) {
        // If no location is found, the activity falls back to home mode.
        revertLocationToHome();
    }
}
