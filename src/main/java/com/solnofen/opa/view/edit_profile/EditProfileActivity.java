/*
 * Screen for editing the user's name and address and changing the profile photo. onViewReady reads
 * the current user from SessionManager, registers with EventBus, creates the presenter, and sets
 * up CameraUtils to write picked photos to a per-user temporary file shown in mAvatarImageView.
 * Tapping the avatar checks camera and storage permissions before opening the pick options. The
 * camera callbacks setImage and onImagePicked show the file and pass its path to the presenter,
 * while saving sends the user id and both text fields to the presenter. A LocationChangeEvent
 * rereads the address from the session.
 */
package com.solnofen.opa.view.edit_profile;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.event.LocationChangeEvent;
import com.solnofen.opa.event.ProfileUpdateEvent;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.StorageUtils;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.edit_profile.edit_address.EditAddressActivity;
import com.valvirex.util.DisplayUtils;
import com.valvirex.util.camera.CameraActionCallbacks;
import com.valvirex.util.camera.CameraResultConfig;
import com.valvirex.util.camera.CameraUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EditProfileActivity extends OpaActivity implements EditProfileContract.EditProfileView,
        CameraActionCallbacks, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.iv_avatar)
    ImageView mAvatarImageView;

    @BindView(R.id.et_address)
    EditText mAddressEditText;

    @BindView(R.id.et_user_name)
    EditText mNameEditText;

    /**
     * Created in onViewReady with this activity as its view, followed immediately by onAttachView.
     */
    EditProfileContract.EditProfilePresenter mPresenter;

    CameraResultConfig cameraResultConfig;
    CameraUtils cameraUtils;

    final int RC_STORAGE = 111;

    /**
     * Assigned only when showProgressDialog is called with true; a later false call dismisses that
     * same instance.
     */
    ProgressDialog mProgressDialog;

    /**
     * This snapshot of the user is reloaded only in onLocationChangeEvent.
     */
    User currentUser;

    @Override
    protected int getActivityView() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // session must exist before getCurrentUser and getUserId are called below.
        initUserSession();
        currentUser = session.getCurrentUser(this);

        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter = new EditProfilePresenterImpl(this);
        mPresenter.onAttachView();
        String photoPath = StorageUtils.getPicturePath(StorageUtils.DIRECTORY_TYPE.PROFILE_DIR);

        String extension = "jpg";
        // There is one file name per user id; for example, id 42 gives "profile-temp-42.jpg", so
        // every pick by that user uses the same name.
        String photoFileName = "profile-temp-" + session.getUserId() + "." + extension;
        cameraResultConfig = new CameraResultConfig(this, mAvatarImageView, photoPath,
                extension, photoFileName);
        cameraUtils = new CameraUtils(cameraResultConfig, this);

        String url = "https://shop.example/webadmin/berkas/image/konsumen/" + currentUser.getPhoto();

        // The user id serves as the stable key, and both the disk and memory cache lookups are
        // skipped, so a photo replaced on the server is fetched again.
        ImageLoader.loadCircleImageWithNoCache(getContext(), currentUser.getUserId(), url,
                R.drawable.ico_default_avatar_user, mAvatarImageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back, and the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int request, String[] perms, int[] results){
        super.onRequestPermissionsResult(request, perms, results);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(request, perms, results, this);
    }

    @OnClick(R.id.iv_avatar)
    public void onAvatarImageClicked(){
        showImagePickOptionDialog();
    }

    /**
     * This runs on an avatar click and again through EasyPermissions once all three permissions
     * are granted under RC_STORAGE. Without them it requests the permissions with the rationale
     * string and returns.
     */
    @AfterPermissionGranted(RC_STORAGE)
    private void showImagePickOptionDialog(){
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, perms)){
            cameraUtils.showImagePickOption("Gambar Depan Rumah");
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_permission_rationale),
                    RC_STORAGE, perms);
        }
    }

    @OnClick(R.id.rl_edit_address)
    public void onEditAddressButtonClicked(){
        startActivity(new Intent(this, EditAddressActivity.class));
    }

    @OnClick(R.id.btn_save)
    public void onSaveButtonClicked(){
        // The raw field text is sent without trimming. A rejected name is shown through
        // invalidForm.
        mPresenter.saveProfile(
                currentUser.getUserId(),
                mNameEditText.getText().toString(),
                mAddressEditText.getText().toString());
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        // Cancelled or failed results are ignored and never reach CameraUtils.
        if (result == RESULT_OK){
            cameraUtils.processResult(request, data);
        }
    }

    @Override
    public void showProgressDialog(String message, boolean isShow) {
        // Each true call creates a new dialog, and false dismisses the most recently created one.
        if (isShow){
            mProgressDialog = ProgressDialog.show(this, "", message, true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onAvatarUpdated() {
        // The ProfileUpdateEvent lets other subscribers reload. The screen stays open here, unlike
        // onProfileUpdated, which finishes it.
        EventBus.getDefault().post(new ProfileUpdateEvent());
        Toast.makeText(this, "Berhasil mengganti foto profil", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProfileUpdated() {
        Toast.makeText(this, "Berhasil memperbarui profil", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new ProfileUpdateEvent());
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void invalidForm(String message, int formId) {
        // Only ERROR_NAME is shown on a field; any other formId is ignored.
        if (formId == EditProfileContract.EditProfileView.ERROR_NAME){
            mNameEditText.setError(message);
        }
    }

    @Override
    public void hideKeyboard() {
        DisplayUtils.hideKeyboard(this);
    }

    /**
     * The picked file is shown as a circle in the given view, and a nonexistent path produces a
     * toast instead.
     */
    @Override
    public void setImage(ImageView imageView, String resultPath) {
        File f = new File(resultPath);
        if (f.exists()){
            ImageLoader.loadCircleImage(this, f, imageView);
        } else {
            Toast.makeText(this, "Gagal mengambil gambar", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onImagePicked() {
        // The avatar change uses the session user id and CameraUtils' current result path.
        mPresenter.changeAvatar(session.getUserId(),
                cameraUtils.getResultPath());
    }

    @Override
    public void initViews() {
        // The fields are filled from the cached user, not reloaded from the session.
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("Edit Profil");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mNameEditText.setText(currentUser.getName());
        mAddressEditText.setText(currentUser.getAddress());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Subscribe
    public void onLocationChangeEvent(LocationChangeEvent event){
        // The user is reread because currentUser is a snapshot taken when the view was set up.
        currentUser = session.getCurrentUser(getActivity());
        mAddressEditText.setText(currentUser.getAddress());
    }

    /**
     * Left empty because the annotated method reruns itself after the grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(getContext(), "Proses dibatalkan. Akses ditolak.", Toast.LENGTH_SHORT).show();
    }
}
