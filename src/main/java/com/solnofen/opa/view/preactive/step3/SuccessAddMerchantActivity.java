package com.solnofen.opa.view.preactive.step3;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.event.AddMerchantDoneEvent;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Last step of adding a shop. Closing it tells the first two steps to close themselves and goes
 * back to the main screen.
 */
public class SuccessAddMerchantActivity extends OpaActivity {

    @Override
    protected int getActivityView() {
        return R.layout.activity_success_add_merchant;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
    }

    @OnClick(R.id.btn_close)
    public void onCloseButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new AddMerchantDoneEvent());
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
