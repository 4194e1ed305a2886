/*
 * Shows merchants near either the user's saved home coordinates or the device's current fix, as a
 * list in a sliding panel over a Google map. onRefresh builds a category filter and coordinates
 * and asks the presenter for merchants. The presenter answers through setData, showEmpty,
 * showLoading and showError, and setData rebuilds the adapter and switches to map mode, which
 * redraws the markers through initMap. currentLocationType switches between home (also when null)
 * and the current location: focusMapToPosition sets it, while onRefresh, showEmpty and initMap
 * read it. NearbyMerchantLoadEvent posts mark the start and end of each load, and bus events for
 * category or location changes trigger reloads.
 */
package com.solnofen.opa.view.main.nearby_merchant;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.Merchants;
import com.solnofen.opa.config.Constant;
import com.solnofen.opa.event.CategoryChangeEvent;
import com.solnofen.opa.event.LocationChangeEvent;
import com.solnofen.opa.event.NearbyMerchantLoadEvent;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.MerchantCategory;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.edit_profile.EditProfileActivity;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.merchant.profile.MerchantProfileActivity;
import com.solnofen.opa.view.widget.CustomInfoWindowAdapter;
import com.solnofen.opa.view.widget.InfoWindowConfig;
import com.solnofen.opa.view.widget.SlidingUpPanelLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.yayandroid.locationmanager.base.LocationBaseFragment;
import com.yayandroid.locationmanager.configuration.Configurations;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import io.realm.RealmResults;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Location callbacks come from LocationBaseFragment: getLocation starts a request, and the result
 * arrives in onLocationChanged or onLocationFailed.
 */
public class NearbyMerchantFragment extends LocationBaseFragment
        implements NearbyMerchantContract.NearbyMerchantView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.content)
    View mainContentView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.rv_merchants)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_empty)
    TextView mEmptyText;

    @BindView(R.id.textInfo)
    TextView mInfoText;
    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.container_map)
    View mMapContainerView;
    @BindView(R.id.iv_fab_location)
    ImageView mLocationFabImageView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingPanel;

    /**
     * Replaced by initViews and by every displayData call; onLocationFabClicked, showError and
     * onCategorySettingChanged use it, so one of those must have run first.
     */
    NearbyMerchantAdapter mAdapter;

    User currentUser;

    protected SessionManager session;

    NearbyMerchantContract.NearbyMerchantPresenter mPresenter;

    /**
     * Null and TAG_HOME_LOCATION both mean home coordinates; only focusMapToPosition and
     * revertLocationToHome assign it.
     */
    String currentLocationType;
    private final String TAG_HOME_LOCATION = "home_location";
    private final String TAG_USER_LOCATION = "user_location";

    GoogleMap map;
    /**
     * Last device fix, 0.0 until onLocationChanged runs; read only when currentLocationType is
     * TAG_USER_LOCATION.
     */
    double currentLatitude;
    double currentLongitude;

    /**
     * The adapter and the info window adapter are built on this list object; setData with append
     * false swaps in a new object, so displayData and initMap rebuild both.
     */
    private Merchants merchants;
    /**
     * Merchant markers are cached so focusMapToPosition can re-add them after map.clear() wipes
     * the map.
     */
    ArrayList<MarkerOptions> merchantMarkers;

    int viewMode;
    /**
     * Set by a LocationChangeEvent and cleared after the next reload from onResume or
     * onHiddenChanged.
     */
    boolean needRefresh;

    /**
     * merchants starts as an empty list so the size checks in onViewCreated and onHiddenChanged
     * never see null.
     */
    public NearbyMerchantFragment() {
        currentLatitude = 0.0;
        currentLongitude = 0.0;
        merchants = new Merchants();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_nearby_merchant, container, false);
        // Fills the @BindView fields, which everything from onViewCreated on depends on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The guard prevents a second registration when the view is recreated; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        session = new SessionManager(getContext());
        // currentUser may be null here; onRefresh checks it and logs out in that case.
        currentUser = session.getCurrentUser(getActivity());

        mPresenter = new NearbyMerchantPresenterImpl(this);
        mPresenter.onAttachView();

        setHasOptionsMenu(true);

        // The panel stays hidden until the first setData collapses it to show the list.
        mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        mSlidingPanel.setAnchorPoint(0.5f);

        // merchants is a fragment field that outlives the view, so a recreated view with a filled
        // list reuses it instead of reloading.
        if (merchants.size() == 0)
            onRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when the fragment itself is destroyed, not when its view is.
        merchants.clear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_switch_view) {
            // The icon is picked after switching and shows the other mode: list mode gets the map
            // icon, map mode the list icon.
            switchView(viewMode == MODE_LIST ? MODE_MAP : MODE_LIST);
            int iconResId = viewMode == MODE_LIST ? R.drawable.ico_pamphlet_map : R.drawable.ico_list;
            item.setIcon(ContextCompat.getDrawable(getContext(), iconResId));
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ll_btn_current_loc)
    public void onLocationFabClicked() {
        // Old results are dropped at once so the list shows no merchants for the previous place
        // while the new search runs.
        merchants.clear();
        mAdapter.notifyDataSetChanged();

        // Toggles the search origin. From home (or unset) it requests a device fix, and the result
        // reloads via onLocationChanged. From the current location it refocuses on the saved home
        // coordinates and reloads at once, which needs map already set by initMap.
        if (currentLocationType == null || currentLocationType.equals(TAG_HOME_LOCATION)) {
            getLocation();
            mLocationFabImageView.setImageResource(R.drawable.ico_fab_rumah_selected);
            mInfoText.setText("Menjangkau lokasi Anda");
        } else {
            focusMapToPosition(
                    TAG_HOME_LOCATION,
                    currentUser.getLatitude(),
                    currentUser.getLongitude());
            onRefresh();
            mLocationFabImageView.setImageResource(R.drawable.ico_fab_sekarang_selected);
            mInfoText.setText("Menjangkau rumah Anda");
        }
    }

    @Override
    public void switchView(int viewMode) {
        this.viewMode = viewMode;
        // Pull-to-refresh is enabled only in list mode; map mode shows the map container and
        // reruns initMap, which rebuilds every marker.
        if (viewMode == MODE_LIST) {
            //list view
            mSwipeRefresh.setEnabled(true);
            mMapContainerView.setVisibility(View.GONE);
        } else {
            //map view
            mSwipeRefresh.setEnabled(false);
            mMapContainerView.setVisibility(View.VISIBLE);
            initMap();
        }
    }

    @Override
    public void showLoading(final boolean showLoading) {
        // Posting runs setRefreshing from the view's message queue rather than immediately.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(showLoading);
            }
        });
        // Any empty or error message is hidden whenever the loading state changes.
        mEmptyText.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void enableLoadMore(boolean enable) {
    }

    @Override
    public void showError(String message) {
        if (getActivity() != null) {
            // Ends the loading state announced by onRefresh even though the load failed.
            EventBus.getDefault().post(new NearbyMerchantLoadEvent(false));
            Snackbar.make(mainContentView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showError(int errorType, int messageResId) {
        if (getActivity() != null) {
            switch (errorType) {
                case LCE_ERROR:
                    //show error layout if there is no items loaded
                    if (mAdapter.getItemCount() == 0) {
                        // The retry listener is set on the whole content view, so a tap anywhere
                        // calls onRefresh.
                        mRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        mEmptyText.setText(getString(R.string.message_error_connection_tap_to_retry));
                        mEmptyText.setVisibility(View.VISIBLE);
                        mEmptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_error_connection, 0, 0);
                        mainContentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRefresh();
                            }
                        });
                    } else {
                        Snackbar.make(mainContentView, getString(messageResId), Snackbar.LENGTH_LONG).show();
                    }
                    break;
                // Other error types, and LCE_ERROR when items are already shown, only get a
                // snackbar.
                default:
                    Snackbar.make(mainContentView, getString(messageResId), Snackbar.LENGTH_LONG).show();
                    break;
            }
            EventBus.getDefault().post(new NearbyMerchantLoadEvent(false));
        }
    }

    @Override
    public void setData(Merchants data, boolean append, int source) {
        // Posted before the checks below so the load ends even when its result is dropped.
        EventBus.getDefault().post(new NearbyMerchantLoadEvent(false));
        // Results apply only while the first bottom-bar tab is current; otherwise they are
        // discarded and merchants keeps its old contents.
        if (getActivity() != null && ((MainActivity) getActivity()).mBottomBar.getCurrentTabPosition() == 0) {
            if (append) {
                merchants.addAll(data);
            } else {
                // Replacing the object means adapters built on the old list no longer see it until
                // displayData and initMap rebuild them.
                merchants = data;
            }

            displayData();

            // Every applied load ends in map mode, which calls initMap to draw markers for the new
            // list.
            this.viewMode = MODE_MAP;
            mSwipeRefresh.setOnRefreshListener(this);
            switchView(this.viewMode);

            mSlidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * A new adapter is made each time because merchants may be a new object after setData; an
     * empty result then shows the empty message.
     */
    private void displayData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter = new NearbyMerchantAdapter(merchants);
        RecyclerView.LayoutManager linearLayout = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        showEmpty(mAdapter.getItemCount() == 0);
    }


    @Override
    public void showEmpty(boolean isEmpty) {
        // The message depends on whether the search used home or current coordinates, with null
        // counting as home.
        if (isEmpty) {
            EventBus.getDefault().post(new NearbyMerchantLoadEvent(false));
            emptyView.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.VISIBLE);
            if (currentLocationType == null || currentLocationType.equals(TAG_HOME_LOCATION)) {
                mEmptyText.setText("Belum ada toko di sekitar rumah Anda");
            } else {
                mEmptyText.setText("Belum ada toko di sekitar lokasi Anda");
            }
        } else {
            emptyView.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the adapter on the current merchants list and starts in map mode, which calls
     * initMap.
     */
    @Override
    public void initViews() {
        mSwipeRefresh.setOnRefreshListener(this);

        if (merchants == null) {
            merchants = new Merchants();
        }
        mAdapter = new NearbyMerchantAdapter(merchants);
        RecyclerView.LayoutManager linearLayout = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayout);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        switchView(MODE_MAP);
    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        // Passes the two messages the location library shows when asking for location permission
        // and for turning on GPS.
        return Configurations.defaultConfiguration(
                "OPA membutuhkan akses lokasi",
                "Aktifkan GPS untuk mendapatkan lokasi yang akurat?");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so a destroyed view gets no bus events; onViewCreated registers again for
        // the next view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (getActivity() != null) {
            // The map fragment is looked up in the activity's fragment manager and removed only
            // while resumed; if it is absent, nothing happens.
            SupportMapFragment mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_map);
            if (mapFragment != null)
                if (mapFragment.isResumed())
                    getFragmentManager().beginTransaction().remove(mapFragment).commit();
        }
    }

    private void initMap() {
        if (getActivity() != null) {
            // The marker cache restarts empty on each call and is refilled from merchants inside
            // the map callback.
            merchantMarkers = new ArrayList<MarkerOptions>();
            SupportMapFragment mapFragment = (SupportMapFragment) getActivity()
                    .getSupportFragmentManager().findFragmentById(R.id.fragment_map);
            // map is assigned only inside this callback, so any code that uses map must run after
            // it.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    map = googleMap;

                    InfoWindowConfig config = new InfoWindowConfig(R.color.colorPrimary, R.color.grey2);
                    // The info window adapter gets the merchants list as it is now; a later
                    // setData that replaces the list depends on initMap running again.
                    map.setInfoWindowAdapter(
                            new CustomInfoWindowAdapter(getActivity(), merchants, config));

                    map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {
                            // The home marker is recognised by the title focusMapToPosition gives
                            // it; tapping it opens profile editing.
                            if (marker.getTitle().equals("Lokasi Rumah")) {
                                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                            } else {
                                // Merchants are matched by exact coordinates; no match does
                                // nothing.
                                Merchant selectedMerchant = getMerchantByPosition(marker.getPosition());

                                if (selectedMerchant != null) {
                                    // Status 0 merchants open nothing. Others show a toast when
                                    // open_status is 2, and otherwise open the merchant profile
                                    // with the merchant under "arg.merchant".
                                    switch (selectedMerchant.getStatus()) {
                                        case 0:
                                            break;
                                        default:
                                            if (selectedMerchant.getOpen_status() == 2) {
                                                Toast.makeText(getContext(), "Toko " + selectedMerchant.getName().trim() +
                                                        " sedang tutup, tidak dapat melayani order.", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Intent intent = new Intent(getActivity(), MerchantProfileActivity.class);
                                                intent.putExtra("arg.merchant", selectedMerchant);
                                                startActivity(intent);
                                            }
                                            break;
                                    }

                                }
                            }
                        }
                    });

                    if (merchants.size() > 0) {
                        for (int i = 0; i < merchants.size(); i++) {
                            Merchant merchant = merchants.get(i);
                            LatLng merchantLocation = new LatLng(merchant.getLatitude(), merchant.getLongitude());
                            // Status 0 gets a distinct pin icon, and a snippet is set only for a
                            // non-empty jargon.
                            int iconId = merchant.getStatus() == 0 ? R.drawable.ico_nonmitra_map : R.drawable.ico_pin_toko;
                            MarkerOptions markerMerchant = new MarkerOptions()
                                    .position(merchantLocation)
                                    .title(merchant.getName())
                                    .icon(BitmapDescriptorFactory.fromResource(iconId));

                            if (merchant.getJargon() != null && !merchant.getJargon().isEmpty()) {
                                markerMerchant.snippet(merchant.getJargon());
                            }

                            merchantMarkers.add(markerMerchant);
                            map.addMarker(markerMerchant);
                        }
                    }

                    // Ends by centering on home (type null or home) or on the last fix.
                    // focusMapToPosition clears the map and re-adds the cached markers, so the
                    // markers added above are drawn again.
                    if (currentLocationType == null || currentLocationType.equals(TAG_HOME_LOCATION))
                        addHomeMarker();
                    else
                        focusMapToPosition(TAG_USER_LOCATION, currentLatitude, currentLongitude);
                }
            });
        }
    }

    /**
     * A linear scan comparing doubles exactly, which matches because marker positions were built
     * from the same merchant coordinates. It returns the first merchant at that point, or null.
     */
    private Merchant getMerchantByPosition(LatLng position) {
        Merchant m = null;
        for (int i = 0; i < merchants.size(); i++) {
            if (merchants.get(i).getLatitude() == position.latitude && merchants.get(i).getLongitude() == position.longitude) {
                m = merchants.get(i);
                break;
            }
        }
        return m;
    }

    private void addHomeMarker() {
        focusMapToPosition(TAG_HOME_LOCATION, currentUser.getLatitude(), currentUser.getLongitude());
    }

    /**
     * Needs map and merchantMarkers from initMap. Clears the map and re-adds every cached merchant
     * marker, then adds one home or current-location marker. It stores locationType as
     * currentLocationType, jumps the camera there at the default zoom, then animates the zoom over
     * 2000 ms.
     */
    private void focusMapToPosition(final String locationType, double latitude, double longitude) {
        map.clear();

        for (int i = 0; i < merchantMarkers.size(); i++) {
            map.addMarker(merchantMarkers.get(i));
        }

        LatLng currentPosition = new LatLng(latitude, longitude);
        if (locationType.equals(TAG_HOME_LOCATION)) {
            MarkerOptions markerHome = new MarkerOptions()
                    .position(currentPosition)
                    .title("Lokasi Rumah")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_rumah_map));
            // The home snippet shows the user's address only when it is non-empty.
            String address = currentUser.getAddress();
            if (address != null && !address.isEmpty()) {
                markerHome.snippet(address);
            }
            map.addMarker(markerHome);
        } else {
            MarkerOptions marker = new MarkerOptions()
                    .position(currentPosition)
                    .title("Lokasi Sekarang")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_user_map));
            map.addMarker(marker);
        }

        currentLocationType = locationType;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, Constant.DEFAULT_MAP_ZOOM));
        map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);
    }

    @Override
    public void onRefresh() {
        // Without a user there are no home coordinates to search from, so the session is ended
        // instead of loading.
        if (currentUser == null) {
            Toast.makeText(getActivity(), "Session invalid", Toast.LENGTH_LONG).show();
            session.logoutUser();
        } else {
            // Announces the load start; setData, showError and showEmpty each post false to end
            // it.
            EventBus.getDefault().post(new NearbyMerchantLoadEvent(true));
            showEmpty(false);
            showLoading(true);

            String categories;
            // Category filter: "0" when no category table exists or nothing is subscribed,
            // otherwise subscribed ids joined by commas. For example, ids 3 and 7 give "3" at i=0,
            // then "," because 0 < 1, then "7" at i=1 with no comma, so "3,7".
            if (DBController.with(this).getMerchantCategories() != null) {
                RealmResults<MerchantCategory> subscribedCategories =
                        DBController.with(this).getSubscribedMerchantCategories();

                if (subscribedCategories.size() == 0) {
                    categories = "0";
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < subscribedCategories.size(); i++) {
                        if (subscribedCategories.get(i).isSubscribed()) {
                            stringBuilder.append(subscribedCategories.get(i).getCategoryId());
                            if (subscribedCategories.size() > 1 && i < subscribedCategories.size() - 1) {
                                stringBuilder.append(",");
                            }
                        }
                    }
                    categories = stringBuilder.toString();
                }
            } else {
                categories = "0";
            }

            String latitude;
            String longitude;
            // Coordinates follow currentLocationType: home coordinates when it is null or home,
            // otherwise the last fix.
            if (currentLocationType == null || currentLocationType.equals(TAG_HOME_LOCATION)) {
                latitude = String.valueOf(currentUser.getLatitude());
                longitude = String.valueOf(currentUser.getLongitude());
            } else {
                latitude = String.valueOf(currentLatitude);
                longitude = String.valueOf(currentLongitude);
            }

            mPresenter.getMerchants(true, categories, latitude, longitude);
        }
    }

    /**
     * Setting the type to user location makes onLocationFabClicked take its home branch, which
     * refocuses on home, reloads and resets the icon and text.
     */
    private void revertLocationToHome() {
        currentLocationType = TAG_USER_LOCATION;
        onLocationFabClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after a location change event and only while visible, re-reading the user
        // from the session first.
        if (needRefresh && !isHidden()) {
            currentUser = session.getCurrentUser(getActivity());
            onRefresh();
            needRefresh = false;
        }
    }

    /**
     * The main screen hides this page instead of removing it, so showing it again stands in for
     * the recreated view and onResume: what was cleared or changed meanwhile is loaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // session is null before onViewCreated, and this check skips that case.
        if (!hidden && session != null && (needRefresh || merchants.size() == 0)) {
            currentUser = session.getCurrentUser(getActivity());
            onRefresh();
            needRefresh = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // focusMapToPosition switches to current-location mode, so the onRefresh below searches
        // around this fix.
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        focusMapToPosition(TAG_USER_LOCATION, currentLatitude, currentLongitude);

        LatLng userLocation = new LatLng(currentLatitude, currentLongitude);
        MarkerOptions markerUserPosition = new MarkerOptions()
                .position(userLocation)
                .title("Posisi sekarang")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_user_map));
        map.addMarker(markerUserPosition);

        onRefresh();
    }

    @Override
    public void onLocationFailed(int type) {
        // On failure the screen falls back to home coordinates through revertLocationToHome.
        showError("Gagal mendapatkan lokasi");
        revertLocationToHome();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategorySettingChanged(CategoryChangeEvent event) {
        // Events without categories are ignored; otherwise the map, marker cache and list are
        // emptied and reloaded.
        if (event.getCategories() != null) {
            // The map may not be ready yet; initMap rebuilds the markers after the reload.
            if (map != null) map.clear();
            if (merchantMarkers != null) merchantMarkers.clear();
            merchants.clear();
            mAdapter.notifyDataSetChanged();

            onRefresh();
        }
    }

    /**
     * With the default thread mode this runs on the posting thread. needRefresh makes the next
     * onResume or show reload again, on top of the immediate reload here.
     */
    @Subscribe
    public void onLocationChangeEvent(LocationChangeEvent locationChangeEvent) {
        needRefresh = true;
        currentUser = session.getCurrentUser(getActivity());
        onRefresh();
    }
}
