/*
 * First registration step: it collects a phone number and a password, and checks the number
 * against the server when the field loses focus. Once SMS permissions are held, it forwards both
 * values to the host. The presenter is created in onViewReady and calls back initViews, which
 * installs the focus and text listeners. A taken number disables the register button until the
 * text is edited again. The permission request goes through EasyPermissions, which runs doRegister
 * again after a grant.
 */
package com.solnofen.opa.view.register.step1;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.view.login.LoginActivity;
import com.solnofen.opa.view.register.RegisterFragmentBase;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RegisterPhoneFragment extends RegisterFragmentBase implements RegisterPhoneContract.RegisterPhonenView,
        EasyPermissions.PermissionCallbacks {

    @BindView(R.id.et_phone)
    EditText mPhoneEditText;

    @BindView(R.id.et_password)
    EditText mPasswordEditText;

    @BindView(R.id.btn_register)
    Button mRegisterButton;

    RegisterPhoneContract.RegisterPhonePresenter mPresenter;

    /**
     * Set when the server reports the number as taken and cleared on any edit, so it mirrors the
     * register button's disabled state.
     */
    boolean phoneRegistered;

    final int RC_SMS = 111;

    public static RegisterPhoneFragment newInstance() {
        RegisterPhoneFragment fragment = new RegisterPhoneFragment();
        return fragment;
    }

    @OnClick(R.id.btn_register)
    public void onRegisterBtnClicked() {
        // Without a host callback the click does nothing, because doRegister passes its values
        // only to that callback.
        if (registerActivityInterface != null) {
            doRegister();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted/Denied and the
        // second run of doRegister.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(RC_SMS)
    private void doRegister() {
        String[] perms = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
        // Both SMS permissions must be held. The values are read only then, and are passed on as
        // typed, without validation.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            String phone = mPhoneEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            registerActivityInterface.onRegisterPhoneDone(phone, password);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.sms_permission_rationale), RC_SMS, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only informs the user; nothing is sent to the host.
        Toast.makeText(getContext(), "Proses dibatalkan. Akses ditolak.", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_login_here)
    public void onLoginBtnClicked() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getTitle() {
        return R.string.title_register_phone;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_register_phone;
    }

    @Override
    protected String getFragmentTag() {
        return null;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        mPresenter = new RegisterPhonePresenterImpl(this);
        mPresenter.onAttachView();
    }

    @Override
    public void onNumberRegistered() {
        // The check is asynchronous, so the fragment may be detached when the answer arrives; in
        // that case the answer is ignored.
        if (getActivity() != null) {
            mPhoneEditText.setError("Nomor telepon sudah terdaftar");
            mPhoneEditText.requestFocus();
            phoneRegistered = true;
            mRegisterButton.setEnabled(false);
        }
    }

    @Override
    public void showProgressDialog(boolean show) {

    }

    @Override
    public void showError(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getContext(), getString(resId), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initViews() {
        mPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Only a field left with more than 8 characters is checked: "081234567" (9
                // characters) triggers a request, while "08123456" (8) does not.
                if (!focus && !mPhoneEditText.getText().toString().isEmpty()
                        && mPhoneEditText.getText().toString().length() > 8) {
                    mPresenter.checkPhoneNumber(mPhoneEditText.getText().toString());
                }
            }
        });
        mPhoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even one that restores the same number, re-enables registration until
                // the next focus-loss check.
                phoneRegistered = false;
                mRegisterButton.setEnabled(true);
            }
        });
    }
}
