/*
 * Screen that shows a toolbar and puts the province and city setting fragment into its container.
 * All the setting logic lives in that fragment. This activity only sets the title, the up arrow
 * and back handling.
 */
package com.solnofen.opa.view.setting.province;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.view.base.OpaActivity;

/**
 * Hosts the province and city setting.
 */
public class SettingProvinceActivity extends OpaActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getActivityView() {
        return R.layout.activity_setting_province;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // This title is a string resource id, while the other settings screens pass literal
            // text.
            getSupportActionBar().setTitle(R.string.title_register_location);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // replace, not add, so running onViewReady again swaps the fragment instead of stacking a
        // second one. The transaction is not added to the back stack, so back leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, SettingProvinceFragment.newInstance()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
