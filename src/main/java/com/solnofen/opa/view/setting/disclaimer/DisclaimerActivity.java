/*
 * Shows a page of HTML-formatted text from a string resource under a toolbar with an up arrow. The
 * title and the text come from two protected hooks. Subclasses override those hooks and nothing
 * else, so they reuse the same layout and back handling.
 */
package com.solnofen.opa.view.setting.disclaimer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.view.base.OpaActivity;

/**
 * The same disclaimer the last onboarding step shows. The other text pages of the settings
 * (about, terms of service) are this screen with their own title and text.
 */
public class DisclaimerActivity extends OpaActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_content)
    TextView mContentTextView;

    @Override
    protected int getActivityView() {
        return R.layout.activity_setting_text;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getScreenTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Html.fromHtml turns the markup in the resource into styled text, so the resource may
        // hold tags rather than plain text.
        mContentTextView.setText(Html.fromHtml(getString(getTextResource())));
    }

    /**
     * TosActivity overrides this hook. The returned text becomes the toolbar title.
     */
    protected String getScreenTitle() {
        return "Disclaimer";
    }

    /**
     * Must return a string resource id, because onViewReady passes it to getString.
     */
    protected int getTextResource() {
        return R.string.disclaimer_text_konsumen;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button instead of going to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
