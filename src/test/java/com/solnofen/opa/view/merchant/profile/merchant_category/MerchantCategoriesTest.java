/*
 * Robolectric tests of the category screen reached from a shop's Produk tab. The first test opens
 * a shop through ShopTest.openShop and clicks a category in the shop pager's list page. It follows
 * the started intent to MerchantCategoriesActivity, then checks its tabs, product pages, checkout
 * bar and the intent of the cart button. The second test starts the screen directly from a
 * merchant id while the detail endpoint fails.
 */
package com.solnofen.opa.view.merchant.profile.merchant_category;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.view.cart.CartActivity;
import com.solnofen.opa.view.merchant.profile.MerchantProfileActivity;
import com.solnofen.opa.view.merchant.profile.ProductListTabAdapter;
import com.solnofen.opa.view.merchant.profile.ShopTest;
import com.solnofen.opa.view.merchant.profile.product.ProductTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MerchantCategoriesTest {

    @Test
    public void categoryOfTheProdukTabOpensItsPageWithCheckoutBarAndCart() {
        TestBackend.signIn();
        CartController.init(RuntimeEnvironment.getApplication());
        MerchantProfileActivity shop = ShopTest.openShop("Minimarket Sumber Rejeki");
        // Page 1 of the shop pager is the Produk tab. For this shop its view is a ListView of
        // category names, not a product list.
        ViewPager shopPager = (ViewPager) shop.findViewById(R.id.view_pager);
        shopPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView categories = (ListView) ((ProductListTabAdapter) shopPager.getAdapter()).getItem(1).getView();
        assertEquals("Makanan Instan", categories.getAdapter().getItem(1));
        // Clicks the category at position 1, using 1 as both its position and its id.
        categories.performItemClick(categories.getChildAt(1), 1, 1);

        final MerchantCategoriesActivity screen = ShopTest.follow(shop, MerchantCategoriesActivity.class);
        // Waits until the tab layout is present in the screen's view tree.
        TestBackend.idleUntil(() -> screen.findViewById(R.id.tab_layout) != null);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        // There are five tabs, the first one being SIAP ANTAR, and the clicked category's tab is
        // preselected.
        assertEquals(5, tabs.getTabCount());
        assertEquals("SIAP ANTAR", tabs.getTabAt(0).getText().toString());
        assertEquals("Makanan Instan", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        ProductTabAdapter pages = (ProductTabAdapter) pager.getAdapter();
        // Page 2 of the category pager holds the clicked category's products.
        RecyclerView noodles = (RecyclerView) pages.getItem(2).getView().findViewById(R.id.rv_products);
        assertEquals("Mi Goreng Instan", ShopTest.names(noodles));
        // Page 0 lists the same four products as the shop's Tanpa Minimum tab.
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("Minyak Goreng 1 L, Gula Pasir 1 kg, Air Mineral 600 ml, Sabun Mandi",
                ShopTest.names((RecyclerView) pages.getItem(0).getView().findViewById(R.id.rv_products)));

        // One item at Rp. 3.000 is below the Rp. 50.000 minimum, so the bar appears but stays
        // disabled with its minimum info shown.
        ShopTest.pick(noodles, "Mi Goreng Instan", 1);
        View bar = screen.findViewById(R.id.btn_checkout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(bar.isEnabled());
        assertEquals("Rp. 3.000", ShopTest.text(bar, R.id.tv_total_price));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.minOrderInfoContainer).getVisibility());
        assertEquals("Rp. 50.000", ShopTest.text(bar, R.id.tv_min_order));

        bar.findViewById(R.id.btn_cart).performClick();
        ShadowLooper.idleMainLooper();
        // follow asserts that the cart button started CartActivity.
        ShopTest.follow(screen, CartActivity.class);
    }

    @Test
    public void anErrorStatusSaysTheConnectionFailed() {
        TestBackend.signIn();
        TestBackend.failAt("merchant/detail");
        // The screen is started with only arg.merchant_id, without a Merchant object.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantCategoriesActivity.class).putExtra("arg.merchant_id", "2");
        MerchantCategoriesActivity screen = Robolectric.buildActivity(MerchantCategoriesActivity.class, intent).setup().get();
        // The failure ends in a toast, with the progress bar hidden.
        TestBackend.idleUntil(() -> "Connection Failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }
}
