/*
 * Runs a three-step sign-up: phone and password, then province and city, then phone verification,
 * each a fragment in one container. Each fragment reports back through IRegisterActivity; the
 * activity stores the values and shows the next step, and the last callback hands all six values
 * to the presenter. A RegisterEvent on the default EventBus, received only between onStart and
 * onStop, ends the flow by opening the main screen in a fresh task.
 */
package com.solnofen.opa.view.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.event.RegisterEvent;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.register.step1.RegisterPhoneFragment;
import com.solnofen.opa.view.register.step2.RegisterLocationFragment;
import com.solnofen.opa.view.register.step3.PhoneVerificationFragment;
import com.valvirex.util.IntentBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the three register steps and keeps each step's values until the last one registers.
 */
public class RegisterActivity extends OpaActivity implements IRegisterActivity, RegisterContract.RegisterView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    RegisterContract.RegisterPresenter mPresenter;
    ProgressDialog mProgressDialog;

    /**
     * Filled by the first two steps and read by later ones; phone also seeds the verification
     * step, so the steps must run in order.
     */
    String phone;
    String password;
    String province;
    String city;

    @Override
    protected int getActivityView() {
        return R.layout.activity_register;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        mPresenter = new RegisterPresenterImpl(this);
        mPresenter.onAttachView();
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The title follows the step on screen, also when Back pops to an earlier one.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
                if (fragment instanceof RegisterFragmentBase) {
                    setTitle(((RegisterFragmentBase) fragment).getTitle());
                }
            }
        });

        // The first step is not put on the back stack, so Back from it leaves the activity instead
        // of showing an empty container.
        showStep(RegisterPhoneFragment.newInstance(), false);
    }

    private void showStep(RegisterFragmentBase fragment, boolean addToBackStack) {
        fragment.setRegisterActivityInterface(this);
        // The title is set here directly because the back-stack listener never fires for the first
        // step, which is not on the back stack.
        setTitle(fragment.getTitle());

        // replace removes the previous step's fragment from the container; when the transaction is
        // on the back stack, Back reverses it and restores that step.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment, fragment.getFragmentTag());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getFragmentTag());
        }
        transaction.commit();
    }

    @Override
    public void onRegisterPhoneDone(String phone, String password) {
        this.phone = phone;
        this.password = password;
        showStep(RegisterLocationFragment.newInstance(), true);
    }

    @Override
    public void onRegisterLocationDone(String province, String city) {
        this.province = province;
        this.city = city;
        // phone was stored by onRegisterPhoneDone, which must have run first for this step to know
        // the number to verify.
        showStep(PhoneVerificationFragment.newInstance(phone), true);
    }

    @Override
    public void onPhoneVerificationDone(String verificationId, String verificationCode) {
        // Nothing reaches the presenter before this point; the four stored values and the
        // verification pair go in a single call.
        mPresenter.doRegister(phone, password, province, city, verificationId, verificationCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the Up press as handled, so the superclass does not process it
            // as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            mProgressDialog = ProgressDialog.show(this, "", "Mendaftarkan akun...", true);
        } else if (mProgressDialog != null) {
            // The presenter also hides the dialog on a failed check, before any was shown.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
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
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means a RegisterEvent posted while
        // the activity is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The new user is signed in by now; the main screen sends them on to onboarding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterEvent event) {
        // NEW_TASK with CLEAR_TASK drops the sign-up screens from history, so Back from the main
        // screen cannot return to them; finish also ends this activity.
        IntentBuilder.forActivity(this, MainActivity.class)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
        finish();
    }
}
