/*
 * Opens a shop screen, picks products into the cart, follows the cart button to CartActivity and
 * checks its rows and total against prices served by the test backend. The cart screen stays open
 * while more items are picked in the shop, so its list and total must follow later cart changes. A
 * last step binds one view holder to two different rows to check that binding clears state the
 * earlier row left behind.
 */
package com.solnofen.opa.view.cart;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.view.merchant.profile.MerchantProfileActivity;
import com.solnofen.opa.view.merchant.profile.ShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @Test
    public void cartButtonShowsTheItemsAndTotalFollowingTheCart() {
        TestBackend.signIn();
        // The cart controller is bound to the application before the shop screen opens and items
        // are picked.
        CartController.init(RuntimeEnvironment.getApplication());
        MerchantProfileActivity shop = ShopTest.openShop("Warung Nasi Bu Tini");
        RecyclerView products = ShopTest.tab(shop, 1);
        ShopTest.pick(products, "Nasi Rames", 2);
        ShopTest.pick(products, "Ayam Goreng", 1);
        shop.findViewById(R.id.btn_cart).performClick();
        // Running the main looper lets the click's activity start be recorded before follow reads
        // it.
        ShadowLooper.idleMainLooper();
        CartActivity cart = ShopTest.follow(shop, CartActivity.class);

        View rice = ShopTest.row(cart.mRecyclerView, R.id.tv_product_name, "Nasi Rames");
        assertEquals("2", ShopTest.text(rice, R.id.tv_count));
        // The row shows the unit price, 15,000, not the line total for two.
        assertEquals("Rp. 15.000", ShopTest.text(rice, R.id.tv_product_price));
        assertNotNull(((ImageView) rice.findViewById(R.id.iv_product_photo)).getDrawable());
        View chicken = ShopTest.row(cart.mRecyclerView, R.id.tv_product_name, "Ayam Goreng");
        assertEquals("1", ShopTest.text(chicken, R.id.tv_count));
        assertEquals("Rp. 10.000", ShopTest.text(chicken, R.id.tv_product_price));
        assertEquals("Rp. 12.000", ShopTest.text(chicken, R.id.tv_product_price_strike));
        // 2 × 15,000 + 1 × 10,000 = 40,000; the chicken counts at its current price, and 12,000 is
        // only shown struck through.
        assertEquals("Rp. 40.000", cart.mTotalPriceTextView.getText().toString());

        // Picking one more raises rice from 2 to 3 while the cart screen is still open: 3 × 15,000
        // + 10,000 = 55,000.
        ShopTest.pick(products, "Nasi Rames", 1);
        assertEquals("3", ShopTest.text(ShopTest.row(cart.mRecyclerView, R.id.tv_product_name, "Nasi Rames"), R.id.tv_count));
        assertEquals("Rp. 55.000", cart.mTotalPriceTextView.getText().toString());

        // A row recycled from the chicken's promo price to the free tea shows neither struck price nor red.
        ShopTest.pick(products, "Es Teh Manis", 3);
        RecyclerView.Adapter rows = cart.mRecyclerView.getAdapter();
        // Creating one holder and binding it to two positions reproduces RecyclerView reuse
        // without any scrolling.
        RecyclerView.ViewHolder recycled = rows.createViewHolder(cart.mRecyclerView, 0);
        rows.bindViewHolder(recycled, 1);
        rows.bindViewHolder(recycled, 3);
        assertEquals("Free Item", ShopTest.text(recycled.itemView, R.id.tv_product_price));
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.tv_product_price_strike).getVisibility());
        // The price colour must be reset to the primary colour when the holder is bound again.
        assertEquals(ContextCompat.getColor(cart, R.color.colorPrimary),
                ((TextView) recycled.itemView.findViewById(R.id.tv_product_price)).getCurrentTextColor());
    }
}
