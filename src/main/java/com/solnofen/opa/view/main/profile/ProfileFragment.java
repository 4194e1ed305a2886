/*
 * Shows the signed-in user's profile: name, phone, address, avatar and a static map marker at the
 * user's home. It loads data in two passes. First it loads the locally stored user, then setData
 * asks the presenter for a server copy. Each setData causes the presenter to call initViews, which
 * refills the views and reloads the map. EventBus events reread the user from the session and
 * refresh the address or the whole view. The presenter's request is cancelled and the event
 * subscription is dropped when the view is destroyed.
 */
package com.solnofen.opa.view.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.config.Constant;
import com.solnofen.opa.event.LocationChangeEvent;
import com.solnofen.opa.event.ProfileUpdateEvent;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.base.OpaFragment;
import com.solnofen.opa.view.edit_profile.EditProfileActivity;
import com.solnofen.opa.view.edit_profile.edit_address.EditAddressActivity;
import com.solnofen.opa.view.image_view.ImageViewerActivity;
import com.solnofen.opa.view.main.MainInterface;
import com.solnofen.opa.view.promo.PromoActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileFragment extends OpaFragment<User> implements ProfileContract.ProfileView {

    /**
     * These fields are filled by the generated binder and cleared to null when it unbinds.
     */
    @BindView(R.id.content) View mainContentView;
    @BindView(R.id.pb_profile) ProgressBar mProgressBar;
    @BindView(R.id.sv_profile) ScrollView mScrollView;
    @BindView(R.id.iv_avatar) ImageView mAvatarImageView;
    @BindView(R.id.tv_name) TextView mNameTextView;
    @BindView(R.id.tv_phone) TextView mPhoneTextView;
    @BindView(R.id.tv_address) TextView mAddressTextView;
    @BindView(R.id.rl_edit_promo) View mEditPromoButton;
    @BindView(R.id.rl_edit_address) View mEditAddressButton;

    /**
     * initViews and the async map callback both read this field, so it must be set by setData or
     * an event before either runs.
     */
    User currentUser;
    GoogleMap map;
    SupportMapFragment mapFragment;
    MainInterface mainInterface;
    ProfileContract.ProfilePresenter mPresenter;

    @Override
    protected int getTitle() {
        return 0;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        initUserSession();
        setHasOptionsMenu(true);

        // EventBus rejects a second registration of the same subscriber, so the check allows
        // onViewReady to run again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mPresenter = new ProfilePresenterImpl(this);
        // Starts with the locally stored user (SOURCE_LOCAL); setData then requests a fresh copy
        // from the server with SOURCE_API.
        mPresenter.loadProfile(session.getUserId(), MvpLcePresenter.SOURCE_LOCAL);
    }

    /**
     * This reference is optional, and when it is null showLoading does nothing.
     */
    public void setMainInterface(MainInterface mainInterface) {
        this.mainInterface = mainInterface;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            startActivity(new Intent(getActivity(), EditProfileActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        // This method runs after every setData and after each profile update event, so it must be
        // safe to repeat: it reloads the photo, replaces the listener and rebuilds the map.
        mNameTextView.setText(currentUser.getName());
        mPhoneTextView.setText(currentUser.getPhone());
        mAddressTextView.setText(currentUser.getAddress());

        // The stored photo file name is appended to a fixed base URL, and the same URL is passed
        // to the full-screen viewer.
        String profilePhoto = "https://app.example/webadmin/berkas/image/konsumen/" + currentUser.getPhoto();
        ImageLoader.loadCircleImageWithNoCache(
                getContext(),
                currentUser.getUserId(),
                profilePhoto,
                R.drawable.ico_default_avatar_user,
                mAvatarImageView);
        // The listener captures the URL from this pass; the next initViews replaces it.
        mAvatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                intent.putExtra("arg.url", profilePhoto);
                intent.putExtra("arg.type", "avatar");
                startActivity(intent);
            }
        });

        Utils.log("load photo:" + profilePhoto);

        initMap();
    }

    private void initMap() {
        // The map fragment is looked up by id in the activity's fragment manager, not the child
        // manager.
        mapFragment = ((SupportMapFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fm_map_profile));
        // The map arrives asynchronously, so the marker uses whatever currentUser holds when it is
        // ready.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.getUiSettings().setScrollGesturesEnabled(false);
                // With all gestures off, the map is a fixed preview. Taps on the map mask view
                // open the address editor instead.
                map.getUiSettings().setAllGesturesEnabled(false);
                // Clearing first leaves one marker even when initMap runs several times.
                map.clear();
                LatLng center = new LatLng(currentUser.getLatitude(), currentUser.getLongitude());
                MarkerOptions markerOption = new MarkerOptions().position(center).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.ico_rumah_map));
                map.addMarker(markerOption);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, Constant.DEFAULT_MAP_ZOOM));
                // The camera jumps to the user's location, then animates the zoom to the same
                // level over 2000 ms.
                map.animateCamera(CameraUpdateFactory.zoomTo(Constant.DEFAULT_MAP_ZOOM), 2000, null);
            }
        });
    }

    @OnClick(R.id.map_mask_view)
    public void onEditAddressButtonClicked() {
        startActivity(new Intent(getActivity(), EditAddressActivity.class));
    }

    @OnClick(R.id.rl_edit_promo)
    public void onEditPromoBtnClicked() {
        startActivity(new Intent(getActivity(), PromoActivity.class));
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The map fragment is removed only while it is resumed.
        if (mapFragment != null && mapFragment.isResumed()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(mapFragment);
            ft.commit();
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching cancels any pending server request, so no callback later writes to views that
        // are gone.
        mPresenter.onDetachView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showLoading(boolean loading) {
        if (mainInterface != null) {
            mainInterface.showSyncLoading(loading);
        }
    }

    @Override
    public void setData(User user, int source) {
        currentUser = user;
        // onAttachView calls back into initViews, so the views are refilled on both the local pass
        // and the server pass.
        mPresenter.onAttachView();
        // Only the stored-session pass starts the server fetch; the server result comes back with
        // SOURCE_API, which ends the chain.
        if (source == MvpLcePresenter.SOURCE_LOCAL) {
            Utils.log("current sync");
            mPresenter.loadProfile(currentUser.getUserId(), MvpLcePresenter.SOURCE_API);
        }
    }

    @Override
    public void showError(String message) {
        // The snackbar is anchored to the bound content view, so it needs the views still bound.
        Snackbar.make(mainContentView, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onUserEmpty() {
        Toast.makeText(getActivity(), "Session Invalid", Toast.LENGTH_LONG).show();
        // An empty user list from the server ends the session.
        session.logoutUser();
    }

    @Subscribe
    public void onLocationChangeEvent(LocationChangeEvent event) {
        // Both events reread the user from the session rather than from the server.
        currentUser = session.getCurrentUser(getActivity());
        mAddressTextView.setText(currentUser.getAddress());
        initMap();
    }

    @Subscribe
    public void onProfileEvent(ProfileUpdateEvent event) {
        Utils.log("update profile");
        currentUser = session.getCurrentUser(getActivity());
        initViews();
    }
}
