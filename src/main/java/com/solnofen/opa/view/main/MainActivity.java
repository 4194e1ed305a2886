/*
 * Builds the toolbar and pages, adds the add-merchant menu, and manages a shared progress bar.
 * Bottom-bar tab changes go to showPage, which builds a fragment transaction over all page tags.
 * The progress bar joins two flags: syncLoading from the presenter through showSyncLoading, and
 * merchantLoading from NearbyMerchantLoadEvent on the event bus. The bus registration made in
 * onViewReady is undone in onDestroy.
 */
package com.solnofen.opa.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.event.NearbyMerchantLoadEvent;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.main.nearby_merchant.NearbyMerchantFragment;
import com.solnofen.opa.view.main.order_history.AllOrderHistoryFragment;
import com.solnofen.opa.view.main.profile.ProfileFragment;
import com.solnofen.opa.view.preactive.step1.AddMerchantActivity;
import com.solnofen.opa.view.setting.SettingFragment;
import com.solnofen.opa.view.widget.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: four pages under one toolbar, switched by the bottom bar. Each page is added once,
 * on its first selection, and then only shown or hidden, so it keeps its state.
 */
public class MainActivity extends OpaActivity implements MainContract.View, MainInterface {

    /**
     * Index i matches bottom-bar tab i and createPage case i; pages are found again by these tags,
     * so the order must match createPage, e.g. position 2 gives "page.profile" and a
     * ProfileFragment.
     */
    private static final String[] PAGE_TAGS = {"page.nearby", "page.order", "page.profile", "page.setting"};

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.pb_sync) ProgressBar mSyncProgressBar;
    @BindView(R.id.bottom_bar) public BottomBar mBottomBar;

    MainContract.Presenter mPresenter;
    /**
     * The two flags are kept apart so one source finishing cannot hide the bar while the other is
     * still loading.
     */
    boolean syncLoading;
    boolean merchantLoading;

    @Override
    protected int getActivityView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initUserSession();
        // Without onboarding the activity finishes before registering on the bus or building any
        // page.
        if (!checkOnBoard()) {
            finish();
            return;
        }
        // Registration lets onNearbyMerchantLoadEvent receive events on the main thread until
        // onDestroy.
        EventBus.getDefault().register(this);

        mPresenter = new MainPresenter();
        // The presenter is created without a view reference in this code; getCharge is called once
        // per onViewReady.
        mPresenter.getCharge();

        setSupportActionBar(mToolbar);
        mBottomBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener does not fire for the tab already selected at start, so the first page is
        // shown by this direct call.
        showPage(mBottomBar.getCurrentTabPosition());
    }

    private void showPage(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every tag is visited: pages other than position are hidden if they exist, and the page
        // at position is shown, or added if none exists yet.
        for (int i = 0; i < PAGE_TAGS.length; i++) {
            Fragment page = fm.findFragmentByTag(PAGE_TAGS[i]);
            if (i != position) {
                if (page != null) ft.hide(page);
            } else if (page == null) {
                ft.add(R.id.fl_container, createPage(i), PAGE_TAGS[i]);
            } else {
                ft.show(page);
            }
        }
        // commitNow applies the transaction before returning, so the next showPage finds a
        // just-added page by its tag instead of adding a second copy.
        ft.commitNow();

        // The title is the text of the tab at position, so tab labels and titles stay in step.
        getSupportActionBar().setTitle(mBottomBar.getTabAt(position).getText());
        // Invalidating makes onPrepareOptionsMenu run again, so the switch item follows the new
        // tab.
        invalidateOptionsMenu();
    }

    private Fragment createPage(int position) {
        // Only positions 0 to 2 have their own case; 3, and any other value, gives
        // SettingFragment.
        switch (position) {
            case 0:
                return new NearbyMerchantFragment();
            case 1:
                return new AllOrderHistoryFragment();
            case 2:
                return new ProfileFragment();
            default:
                return new SettingFragment();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Set before the page's view exists, so its first loading already reaches the indicator.
        if (fragment instanceof ProfileFragment) {
            ((ProfileFragment) fragment).setMainInterface(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The map/list switch belongs to the nearby page, which handles the item itself.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The switch item is visible only while tab 0 is current, e.g. hidden on tab 2.
        menu.findItem(R.id.menu_switch_view).setVisible(mBottomBar.getCurrentTabPosition() == 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add-merchant item is handled here; other items go to super.
        if (item.getItemId() == R.id.menu_add_merchant) {
            startActivity(new Intent(this, AddMerchantActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSyncLoading(boolean show) {
        // Stores the presenter's flag and recomputes the bar from both flags.
        syncLoading = show;
        updateSyncIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearbyMerchantLoadEvent(NearbyMerchantLoadEvent event) {
        // Takes the merchant page's loading state from the event.
        merchantLoading = event.isLoading();
        updateSyncIndicator();
    }

    private void updateSyncIndicator() {
        // Visible while either flag is true, e.g. sync false and merchant true shows the bar; only
        // both false hides it.
        mSyncProgressBar.setVisibility(syncLoading || merchantLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, ending the registration made in onViewReady.
        EventBus.getDefault().unregister(this);
    }
}
