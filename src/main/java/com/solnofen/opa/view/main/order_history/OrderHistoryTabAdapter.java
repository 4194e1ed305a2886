/*
 * Supplies the four order history tabs to a view pager. Each tab is an OrderHistoryFragment given
 * the same full order list and its own type, so it filters for itself. The fragments are built
 * once in the constructor, and getItem returns these instances by position.
 */
package com.solnofen.opa.view.main.order_history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solnofen.opa.api.response.Orders;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Titles are indexed by position, so their order must match the order the fragments are added
     * below: TYPE_NEW, TYPE_ON_PROCESS, TYPE_DONE, TYPE_CANCELED.
     */
    final String tabTitles[] = new String[]{"Baru", "Diproses", "Selesai", "Batal"};
    List<OrderHistoryFragment> fragments = new ArrayList<>();
    Orders orders;

    public OrderHistoryTabAdapter(FragmentManager fm, Orders orders) {
        super(fm);
        this.orders = orders;
        OrderHistoryFragment newOrderFragment = (OrderHistoryFragment) OrderHistoryFragment.newInstance(OrderHistoryFragment.TYPE_NEW, orders);
        fragments.add(newOrderFragment);

        OrderHistoryFragment onProcessFragment = (OrderHistoryFragment) OrderHistoryFragment.newInstance(OrderHistoryFragment.TYPE_ON_PROCESS, orders);
        fragments.add(onProcessFragment);

        OrderHistoryFragment doneFragment = (OrderHistoryFragment) OrderHistoryFragment.newInstance(OrderHistoryFragment.TYPE_DONE, orders);
        fragments.add(doneFragment);

        OrderHistoryFragment canceledFragment = (OrderHistoryFragment) OrderHistoryFragment.newInstance(OrderHistoryFragment.TYPE_CANCELED, orders);
        fragments.add(canceledFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
