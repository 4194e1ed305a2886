/*
 * Terms screen that renders the disclaimer string resource as HTML. Its OK button opens
 * MainActivity and closes this activity.
 */
package com.solnofen.opa.view.onboard.step4;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.main.MainActivity;

public class TncActivity extends OpaActivity {

    @BindView(R.id.tv_disclaimer)
    TextView mDisclaimerTextView;

    @Override
    protected int getActivityView() {
        return R.layout.activity_tnc;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Html.fromHtml turns the resource's markup into styled text, so the view shows formatting
        // rather than raw tags.
        mDisclaimerTextView.setText(Html.fromHtml(getString(R.string.disclaimer_text_konsumen)));
    }



    @OnClick(R.id.tv_ok)
    public void onOkButtonClicked() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);

        // Finishing removes this screen from the back stack, so pressing Back in MainActivity does
        // not come back here.
        finish();
    }
}
