/*
 * Settings screen in which each menu row either opens another screen or asks for confirmation
 * before a session-changing action. Clicks reach the onXxxClicked handlers through the matching
 * ViewBinder. Logout acts directly on the session from the base fragment. Account deactivation
 * goes through the presenter with the session's user id, and the presenter reports back through
 * onSuccessDeactivate, showProgressDialog and showError, so logout after deactivation happens only
 * once the presenter reports success.
 */
package com.solnofen.opa.view.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.view.base.OpaFragment;
import com.solnofen.opa.view.edit_profile.EditProfileActivity;
import com.solnofen.opa.view.setting.about.AboutActivity;
import com.solnofen.opa.view.setting.change_password.ChangePasswordActivity;
import com.solnofen.opa.view.setting.disclaimer.DisclaimerActivity;
import com.solnofen.opa.view.setting.edit_category.EditCategoryActivity;
import com.solnofen.opa.view.setting.province.SettingProvinceActivity;
import com.solnofen.opa.view.setting.tos.SettingContract;
import com.solnofen.opa.view.setting.tos.SettingPresenterImpl;
import com.solnofen.opa.view.setting.tos.TosActivity;

public class SettingFragment extends OpaFragment implements SettingContract.SettingView {

    /**
     * Holds the dialog from the latest showProgressDialog call with show true; the call with show
     * false dismisses this same instance.
     */
    ProgressDialog mProgressDialog;
    /**
     * Created in onViewReady; the deactivate dialog and the view callbacks depend on it being set
     * by then.
     */
    SettingContract.SettingPresenter mPresenter;

    @Override
    protected int getTitle() {
        return 0;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        // Runs before the presenter is created and attached, so whatever it prepares already
        // exists when onAttachView calls back into this view.
        initUserSession();
        mPresenter = new SettingPresenterImpl(this);
        mPresenter.onAttachView();

        // Leaves the options menu without any items from this fragment.
        setHasOptionsMenu(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the profile editor for action_edit but still passes the event to super, so this
        // method does not itself report the item as consumed.
        if (item.getItemId() == R.id.action_edit) {
            startActivity(new Intent(getActivity(), EditProfileActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {

    }

    /**
     * Each row handler from here to onDisclaimerMenuClicked and onTosMenuClicked only starts its
     * screen's activity with no extras; this fragment stays underneath on the back stack.
     */
    @OnClick(R.id.rl_edit_category) public void onEditCategoryMenuClicked() {
        final Intent intent = new Intent(getActivity(), EditCategoryActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_edit_password) public void onEditPasswordMenuClicked() {
        final Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_about) public void onAboutMenuClicked() {
        final Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_edit_province) public void onEditProvinceClicked() {
        final Intent intent = new Intent(getActivity(), SettingProvinceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_disclaimer) public void onDisclaimerMenuClicked() {
        final Intent intent = new Intent(getActivity(), DisclaimerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_tos) public void onTosMenuClicked() {
        final Intent intent = new Intent(getActivity(), TosActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_logout) public void onLogoutMenuClicked() {
        // Yes dismisses the dialog and then logs out through the session. Cancel only dismisses
        // it, so nothing changes unless the user confirms.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext())
                .setTitle("Anda Ingin Keluar Aplikasi?")
                .setMessage("Jika keluar Anda tidak dapat melakukan order melalui aplikasi.")
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        dialogInterface.dismiss();
                        session.logoutUser();
                    }
                })
                .setNegativeButton("Batalkan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    @OnClick(R.id.rl_deactivate) public void onDeactivateAccountMenuClicked() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext())
                .setTitle("Anda Ingin Menghapus Akun?")
                .setMessage("Menghapus akun berarti Anda akan kehilangan semua data transaksi Anda")
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        dialogInterface.dismiss();
                        // Only sends the request, passing the user id from the session. The user
                        // is logged out later, and only if the presenter calls
                        // onSuccessDeactivate.
                        mPresenter.deactivateAccount(session.getUserId());
                    }
                })
                .setNegativeButton("Batalkan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    @Override
    public void onSuccessDeactivate() {
        session.logoutUser();
    }

    @Override
    public void showProgressDialog(String text, boolean show) {
        // Each call with true makes a new dialog and overwrites the field, so a call with false
        // needs an earlier call with true and closes only the most recent dialog.
        if (show) {
            mProgressDialog = ProgressDialog.show(getActivity(), "",
                    text, true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        // Shows the presenter's message as a short toast on the fragment's context.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
