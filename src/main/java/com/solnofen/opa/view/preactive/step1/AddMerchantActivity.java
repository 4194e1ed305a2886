/*
 * Collects a new merchant's province, city, name, contact, address, email and photo, has the
 * presenter check them, and opens the location step with the result. onViewReady registers for
 * events, sets up the toolbar, creates the presenter, fills both spinners with a placeholder entry
 * whose id is "0" and asks the presenter for provinces. Choosing a province stores its id and
 * triggers a city request; the presenter's callbacks replace the spinner lists through
 * showProvinces and showCities. The next button hands validation to the presenter, which either
 * marks a field through showInvalidForm or calls goToNextStep. When an AddMerchantDoneEvent
 * arrives, the screen closes on its next resume.
 */
package com.solnofen.opa.view.preactive.step1;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.Cities;
import com.solnofen.opa.api.response.ProvinceList;
import com.solnofen.opa.event.AddMerchantDoneEvent;
import com.solnofen.opa.model.City;
import com.solnofen.opa.model.PreActiveMerchant;
import com.solnofen.opa.model.Province;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.util.StorageUtils;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.preactive.step2.SetMerchantLocationActivity;
import com.valvirex.util.DisplayUtils;
import com.valvirex.util.Utils;
import com.valvirex.util.camera.CameraActionCallbacks;
import com.valvirex.util.camera.CameraResultConfig;
import com.valvirex.util.camera.CameraUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AddMerchantActivity extends OpaActivity implements AddMerchantContract.View, CameraActionCallbacks, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.sp_province) Spinner mProvinceSpinner;
    @BindView(R.id.sp_city) Spinner mCitySpinner;

    @BindView(R.id.et_merchant_name) EditText mMerchantNameEditText;
    @BindView(R.id.et_merchant_address) EditText mMerchantAddressEditText;
    @BindView(R.id.et_phone) EditText mMerchantContactEditText;
    @BindView(R.id.et_email) EditText mMerchantEmailEditText;
    @BindView(R.id.scrollView) View mScrollView;
    @BindView(R.id.iv_avatar) ImageView mAvatarImageView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Created in onViewReady before the spinners are set up, because the first spinner setup may
     * already call it.
     */
    AddMerchantContract.Presenter mPresenter;
    /**
     * Both lists keep a placeholder entry at position 0, so spinner positions index straight into
     * them.
     */
    ProvinceList provinces;
    Cities cities;

    CameraUtils cameraUtils;
    CameraResultConfig cameraResultConfig;

    /**
     * Request code shared by the permission request and the AfterPermissionGranted annotation,
     * which reruns the picker method once all three permissions are granted.
     */
    final int RC_STORAGE = 111;

    @Override
    protected int getActivityView() {
        return R.layout.activity_preactive;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // EventBus refuses to register the same subscriber twice, so this check keeps a repeated
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be set before initCameraUtil, which reads the user id from it to name the photo
        // file.
        session = new SessionManager(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Tambah Toko atau Usaha");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Created before the spinner setup, because that setup's fallback branch asks the
        // presenter for provinces.
        mPresenter = new AddMerchantPresenter(this);
        initProvinceAndCitySpinner();
        initCameraUtil();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        // Cancelled pickers are ignored; only results with RESULT_OK are passed to the camera
        // helper.
        if (result == RESULT_OK) {
            cameraUtils.processResult(request, data);
        }
    }

    private void initCameraUtil() {
        String targetPath = StorageUtils.getPicturePath(StorageUtils.DIRECTORY_TYPE.PROFILE_DIR);
        String fileType = "jpg";
        // For a user id of 42 the photo is named profile-temp-42.jpg in the profile picture
        // directory, so repeated picks by one user target the same file name.
        String targetFilename = "profile-temp-" + session.getUserId() + ".jpg";

        // The config carries the avatar view together with the directory, type and name of the
        // output file.
        cameraResultConfig = new CameraResultConfig(this, mAvatarImageView, targetPath, fileType, targetFilename);
        cameraUtils = new CameraUtils(cameraResultConfig, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The done event can arrive while the next step is in front, so closing waits until this
        // screen resumes and is then removed.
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
    }

    /**
     * "0" matches the placeholder entries' ids, and the presenter treats it as nothing chosen.
     */
    String idSelectedProvince = "0";
    String idSelectedCity = "0";

    private void initProvinceAndCitySpinner() {
        // When both lists are present, the adapters are rebuilt and the stored ids are selected
        // again. Otherwise the spinners get lists holding only the placeholder, and provinces are
        // fetched.
        if (provinces != null && cities != null) {
            mProvinceAdapter = new ProvinceAdapter(AddMerchantActivity.this, provinces);
            mProvinceSpinner.setAdapter(mProvinceAdapter);

            mCityAdapter = new CityAdapter(AddMerchantActivity.this, cities);
            mCitySpinner.setAdapter(mCityAdapter);

            Utils.log("id-kota:"+ idSelectedCity +" idProvinsi:"+idSelectedProvince);
            int positionByProvId = mProvinceAdapter.getPositionById(idSelectedProvince);
            // An id that is not in the list gives -1 and leaves the spinner at its current
            // position.
            if (positionByProvId != -1) {
                mProvinceSpinner.setSelection(positionByProvId);
            }

            int positionByCityId = mCityAdapter.getPositionById(idSelectedCity);
            if (positionByCityId != -1) {
                mCitySpinner.setSelection(positionByCityId);
            }
        } else {
            // Each spinner starts with only its placeholder, so it has a row to show while
            // provinces load.
            fillDefaultProvince();
            fillDefaultCity();

            mProvinceAdapter = new ProvinceAdapter(getContext(), provinces);
            mProvinceSpinner.setAdapter(mProvinceAdapter);

            mCityAdapter = new CityAdapter(getContext(), cities);
            mCitySpinner.setAdapter(mCityAdapter);

            mPresenter.getProvince();
        }
    }

    /**
     * Builds a new list instead of clearing the old one, so a caller that has just cleared the old
     * list ends up with a fresh list that starts with the placeholder.
     */
    private void fillDefaultProvince() {
        provinces = new ProvinceList();
        Province defaultProv = new Province();
        defaultProv.setName("Provinsi*");
        defaultProv.setProvinceId("0");
        defaultProv.setStatus(0);
        provinces.add(defaultProv);
    }

    /**
     * Same pattern for cities; the placeholder city also carries province id "0".
     */
    private void fillDefaultCity() {
        cities = new Cities();
        City defaultCity = new City();
        defaultCity.setName("Kota*");
        defaultCity.setCityId("0");
        defaultCity.setProvinceId("0");
        defaultCity.setStatus(0);
        cities.add(defaultCity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.iv_avatar)
    public void onAvatarImageClicked() {
        showImagePickOptionDialog();
    }

    /**
     * The annotation makes EasyPermissions call this method again after a grant for RC_STORAGE, so
     * the picker opens without a second tap.
     */
    @AfterPermissionGranted(RC_STORAGE)
    private void showImagePickOptionDialog() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Camera, read storage and write storage must all be held; if any one is missing, all
        // three are requested with the rationale text.
        if (EasyPermissions.hasPermissions(this, perms)) {
            cameraUtils.showImagePickOption("Gambar Depan Rumah");
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_permission_rationale), RC_STORAGE, perms);
        }
    }

    /**
     * Called with a local path and a target view; when no file exists at the path, a toast is
     * shown and the view is left unchanged.
     */
    @Override
    public void setImage(ImageView target, String localPath) {
        File file = new File(localPath);
        if (file.exists()) {
            ImageLoader.loadCircleImage(this, file, target);
        } else {
            Toast.makeText(this, "Gagal mengambil gambar", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onImagePicked() {

    }

    @Override
    public void showLoading(boolean showLoading) {

    }

    @Override
    public void disableForm(boolean disable) {

    }

    @Override
    public void showError(int messageResId) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void resetErrors() {

    }

    @Override
    public void hideKeyboard() {
        DisplayUtils.hideKeyboard(this);
    }

    @Override
    public void initViews() {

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
    public String getSelectedProvince() {
        return idSelectedProvince;
    }

    @Override
    public String getSelectedCity() {
        return idSelectedCity;
    }

    @Override
    public void showInvalidForm(int errorType, int messageResId) {
        // Spinners cannot show an inline error, so province and city problems appear as a long
        // Snackbar on the scroll view. The text fields get the message and the focus instead. Any
        // other errorType shows nothing.
        if (errorType == AddMerchantContract.Presenter.ERROR_PROVINCE) {
            Snackbar.make(mScrollView, messageResId, Snackbar.LENGTH_LONG).show();
        } else if (errorType == AddMerchantContract.Presenter.ERROR_CITY) {
            Snackbar.make(mScrollView, messageResId, Snackbar.LENGTH_LONG).show();
        } else if (errorType == AddMerchantContract.Presenter.ERROR_NAME) {
            mMerchantNameEditText.setError(getString(messageResId));
            mMerchantNameEditText.requestFocus();
        } else if (errorType == AddMerchantContract.Presenter.ERROR_PHONE) {
            mMerchantContactEditText.setError(getString(messageResId));
            mMerchantContactEditText.requestFocus();
        } else if (errorType == AddMerchantContract.Presenter.ERROR_ADDRESS) {
            mMerchantAddressEditText.setError(getString(messageResId));
            mMerchantAddressEditText.requestFocus();
        }
    }

    @BindView(R.id.pb_province) ProgressBar mProvinceProgressBar;
    @BindView(R.id.pb_city) ProgressBar mCityProgressBar;

    /**
     * Rebuilt whenever a list field is replaced, because getView reads the activity's field while
     * the adapter's count comes from the list it was built with.
     */
    AddMerchantActivity.ProvinceAdapter mProvinceAdapter;
    AddMerchantActivity.CityAdapter mCityAdapter;

    @Override
    public void showLoadingProvince(boolean loading) {
        // While loading, the spinner is hidden and the progress bar takes its place; false swaps
        // them back.
        if (loading) {
            mProvinceSpinner.setVisibility(View.GONE);
            mProvinceProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProvinceSpinner.setVisibility(View.VISIBLE);
            mProvinceProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingCity(boolean loading) {
        if (loading) {
            mCitySpinner.setVisibility(View.GONE);
            mCityProgressBar.setVisibility(View.VISIBLE);
        } else {
            mCitySpinner.setVisibility(View.VISIBLE);
            mCityProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProvinces(ProvinceList provinceData) {
        // A null list leaves the current entries in place. Otherwise the new list is the
        // placeholder followed by the server entries, so server item k sits at position k+1; for
        // example, two provinces land at positions 1 and 2.
        if (provinceData != null) {
            provinces.clear();
            fillDefaultProvince();

            provinces.addAll(provinceData);

            mProvinceAdapter = new AddMerchantActivity.ProvinceAdapter(getContext(), provinces);
            mProvinceSpinner.setAdapter(mProvinceAdapter);
        }
    }

    @Override
    public void showCities(Cities cityData) {
        // Same rebuild as for provinces: a null list keeps the current cities, and otherwise the
        // placeholder is followed by the server's cities.
        if (cityData != null) {
            cities.clear();
            fillDefaultCity();

            cities.addAll(cityData);

            mCityAdapter = new AddMerchantActivity.CityAdapter(getContext(), cities);
            mCitySpinner.setAdapter(mCityAdapter);
        }
    }

    @Override
    public void goToNextStep() {
        // Email and photo path are passed as they are, since the presenter checks only the
        // location and the name, contact and address fields.
        PreActiveMerchant preActiveMerchant = new PreActiveMerchant();
        preActiveMerchant.setCityId(idSelectedCity);
        preActiveMerchant.setProvinceId(idSelectedProvince);
        preActiveMerchant.setAddress(getMerchantAddress());
        preActiveMerchant.setName(getMerchantName());
        preActiveMerchant.setContact(getMerchantContact());
        preActiveMerchant.setEmail(getMerchantEmail());
        preActiveMerchant.setPhotoLocalPath(cameraUtils.getResultPath());

        Intent intent = new Intent(this, SetMerchantLocationActivity.class);
        // The merchant object goes as an extra under this key; startActivity leaves this screen in
        // the back stack.
        intent.putExtra("arg.pre_active_merchant", preActiveMerchant);
        startActivity(intent);
    }

    @Override
    public String getMerchantName() {
        return mMerchantNameEditText.getText().toString();
    }

    @Override
    public String getMerchantContact() {
        return mMerchantContactEditText.getText().toString();
    }

    @Override
    public String getMerchantAddress() {
        return mMerchantAddressEditText.getText().toString();
    }

    @Override
    public String getMerchantEmail() {
        return mMerchantEmailEditText.getText().toString();
    }

    @OnClick(R.id.btn_next)
    public void onNextBtnClicked() {
        // Validation is left to the presenter, which calls goToNextStep only when every field it
        // checks passes.
        mPresenter.onNextClicked();
    }

    @OnItemSelected(R.id.sp_province)
    public void onProvinceItemSelected(Spinner spinner, int position) {
        // The position indexes the same list the adapter shows, so position 0 is the placeholder;
        // it stores id "0", and getCities then skips the request.
        Province selected = provinces.get(position);
        idSelectedProvince = selected.getProvinceId();

        Utils.log("get cities "+ idSelectedProvince);
        // The presenter reads the new id back through getSelectedProvince, so the id must be
        // stored before this call.
        mPresenter.getCities();
    }

    @OnItemSelected(R.id.sp_city)
    public void onCityItemSelected(Spinner spinner, int position) {
        // The city id is only stored here, and it is read when the next button is pressed.
        City selected = cities.get(position);
        idSelectedCity = selected.getCityId();
    }

    /**
     * Set by the done event and checked in onResume.
     */
    boolean dismissLater;

    /**
     * Only marks the screen for closing; the actual finish happens in onResume.
     */
    @Subscribe
    public void onAddMerchantDoneEventReceived(AddMerchantDoneEvent event) {
        dismissLater = true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial ends the pick with a toast. Granted results need no handling here, because
        // the annotated picker method reruns by itself.
        Toast.makeText(getContext(), "Proses dibatalkan. Akses ditolak.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adapter for the province spinner using a one-text-view row layout; each row reads its name
     * from the activity's provinces field.
     */
    class ProvinceAdapter extends ArrayAdapter<Province> {

        public ProvinceAdapter(Context context, List<Province> objects) {
            super(context, R.layout.simple_text_view_spinner, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows use the same layout and text as the closed spinner.
            return getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only a missing one is inflated.
            View layoutView = convertView == null
                    ? LayoutInflater.from(getContext()).inflate(R.layout.simple_text_view_spinner, parent, false)
                    : convertView;

            TextView textView = (TextView) layoutView.findViewById(R.id.label);
            textView.setText(provinces.get(position).getName());

            return layoutView;
        }

        /**
         * Linear search returning the first position whose id equals provinceId, or -1 when none
         * matches or the list is null. With the placeholder "0" followed by ids "11" and "12",
         * looking up "12" gives 2. provinceId must not be null, since equals is called on it.
         */
        public int getPositionById(String provinceId) {
            int position = -1;
            if (provinces != null) {
                for (int i = 0; i < provinces.size(); i++) {
                    String idProv = provinces.get(i).getProvinceId();
                    if (provinceId.equals(idProv)) {
                        position = i;
                        break;
                    }
                }
            }

            return position;
        }
    }

    /**
     * Same structure as ProvinceAdapter, except that rows read their names from the activity's
     * cities field.
     */
    class CityAdapter extends ArrayAdapter<City> {

        public CityAdapter(Context context, List<City> objects) {
            super(context, R.layout.simple_text_view_spinner, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layoutView = convertView == null
                    ? LayoutInflater.from(getContext()).inflate(R.layout.simple_text_view_spinner, parent, false)
                    : convertView;

            TextView textView = (TextView) layoutView.findViewById(R.id.label);
            textView.setText(cities.get(position).getName());

            return layoutView;
        }
        /**
         * Same search over cities; looking up "0" finds the placeholder at position 0.
         */
        public int getPositionById(String cityId) {
            int position = -1;
            if (cities != null) {
                for (int i = 0; i < cities.size(); i++) {
                    String idCty = cities.get(i).getCityId();
                    if (cityId.equals(idCty)) {
                        position = i;
                        break;
                    }
                }
            }

            return position;
        }
    }
}
