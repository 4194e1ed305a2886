/*
 * Robolectric tests of the shop page, plus static helpers that the other shop tests reuse.
 * openShop and openShopDirectly reach a MerchantProfileActivity and return it through waitForTabs.
 * tab selects a pager page and returns its product list, and row, names and text read RecyclerView
 * rows by scrolling each position into view. pick taps a row's quantity buttons, and inCart reads
 * the resulting counts back from CartController. setUp signs in and initialises the cart before
 * each test here; the other test classes do the same before using these helpers.
 */
package com.solnofen.opa.view.merchant.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.OrderItem;
import com.solnofen.opa.model.Product;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop page, signed in as the README's customer; helpers shared by the other shop tests. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Runs before each test: it signs in the default customer and initialises the cart for the
     * application, which inCart and the quantity picker read.
     */
    @Before
    public void setUp() {
        TestBackend.signIn();
        CartController.init(RuntimeEnvironment.getApplication());
    }

    /** Opens the named shop from the nearby list of the main screen and waits for its tabs. */
    public static MerchantProfileActivity openShop(String name) {
        // setup() creates the main screen, whose nearby list fills from the backend. The wait ends
        // once the adapter exists and has at least one row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_merchants);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Clicking the shop's row starts MerchantProfileActivity. Idling the looper lets the
        // click's queued work run before follow reads the started intent.
        row(list, R.id.tv_merchant_name, name).performClick();
        ShadowLooper.idleMainLooper();
        return waitForTabs(follow(main, MerchantProfileActivity.class));
    }

    /** Opens the named shop (around the README's home) as the nearby list does, for any customer. */
    public static MerchantProfileActivity openShopDirectly(String name) throws IOException {
        // Queries the merchants with the same arguments used for the home position, then builds
        // the page from an intent carrying the matching Merchant under arg.merchant, skipping the
        // main screen. If no merchant has the name, an AssertionError is thrown.
        for (Merchant merchant : TestBackend.service().getMerchants("0", "-6.176", "106.824").execute().body().getObject()) {
            if (merchant.getName().equals(name)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantProfileActivity.class);
                return waitForTabs(Robolectric.buildActivity(MerchantProfileActivity.class, intent.putExtra("arg.merchant", merchant)).setup().get());
            }
        }
        throw new AssertionError("no shop " + name);
    }

    /**
     * Waits until the activity is finishing, as for a shop found closed, or until the fragment's
     * pager has an adapter. Callers thus get a page whose tabs exist, or one already closing.
     */
    private static MerchantProfileActivity waitForTabs(MerchantProfileActivity shop) {
        TestBackend.idleUntil(() -> shop.isFinishing() || shop.merchantProfileFragment.mViewPager.getAdapter() != null);
        return shop;
    }

    /**
     * Takes the next intent the shadowed activity started and asserts it targets cls. It then
     * builds that activity through setup() with the same intent, so its extras arrive unchanged.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The row of a list whose text view holds the given text, scrolled into view. */
    public static View row(RecyclerView list, int textId, String text) {
        // Each position is scrolled to and the looper idled so its view holder gets laid out;
        // positions whose holder is still null are skipped. The first row whose text view matches
        // is returned, and no match ends in an AssertionError.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text.equals(text(holder.itemView, textId))) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Joins every row's product name in adapter order with a comma and space; for example, rows A,
     * B and C give "A, B, C". Each position is scrolled into view first so its holder exists.
     */
    public static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            names.append(i > 0 ? ", " : "").append(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_product_name));
        }
        return names.toString();
    }

    /** Taps the picker's + (or - for a negative count) of the product's row. */
    public static void pick(RecyclerView list, String product, int count) {
        // Finds the row once, then taps btn_plus count times or btn_minus -count times. For
        // example, pick(list, p, -2) taps minus twice, and a count of 0 taps nothing.
        View row = row(list, R.id.tv_product_name, product);
        for (int i = 0; i < Math.abs(count); i++) {
            row.findViewById(count > 0 ? R.id.btn_plus : R.id.btn_minus).performClick();
        }
    }

    /** Count of the product's cart row, the free one or the bought one. */
    public static int inCart(String productId, boolean free) {
        // Bought and free lines of the same product are separate cart items, told apart by
        // isFreeItem. The first item matching both the id and the flag gives its count, and no
        // match gives 0.
        for (OrderItem item : CartController.getInstance(RuntimeEnvironment.getApplication()).getCurrentCart().getOrderItems()) {
            if (item.getProductId().equals(productId) && item.isFreeItem() == free) {
                return item.getCount();
            }
        }
        return 0;
    }

    /** The product list of the shop's tab at the position, selected. */
    public static RecyclerView tab(MerchantProfileActivity shop, int position) {
        // Selects the page and idles so its fragment has a view. It then waits until that page's
        // progressBar is no longer visible before returning its rv_products list.
        ViewPager pager = shop.merchantProfileFragment.mViewPager;
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        View page = ((ProductListTabAdapter) pager.getAdapter()).getItem(position).getView();
        TestBackend.idleUntil(() -> page.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return (RecyclerView) page.findViewById(R.id.rv_products);
    }

    @Test
    public void shopPageShowsHeaderBannersAndProductTabs() {
        MerchantProfileActivity shop = openShop("Minimarket Sumber Rejeki");
        assertEquals("Minimarket Sumber Rejeki", shop.mNameTextView.getText().toString());
        assertEquals("Belanja harian lengkap dan murah", shop.mJargonTextView.getText().toString());
        assertEquals("Jl. Kebon Sirih No. 45", shop.mAddressTextView.getText().toString());
        assertEquals("Rp. 50.000", shop.mMinOrderTextView.getText().toString());

        // Two banners of the shop and its two promos' banners, promos first.
        assertEquals(View.VISIBLE, shop.mBannerPager.getVisibility());
        assertEquals(4, shop.mBannerPager.getAdapter().getCount());
        assertEquals(4, shop.mBannerIndicator.getChildCount());
        // Page 0's arg.url argument points at a promo image.
        assertTrue(((FragmentPagerAdapter) shop.mBannerPager.getAdapter()).getItem(0)
                .getArguments().getString("arg.url").endsWith("/promo/promo_minyak_gula.png"));

        TabLayout tabs = shop.merchantProfileFragment.mTabLayout;
        // This shop gets four tabs in this order.
        String[] titles = {"Favorit", "Produk", "Promo", "Tanpa Minimum"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // This customer has no favourites at this shop, so tab 0 is empty.
        assertEquals(0, tab(shop, 0).getAdapter().getItemCount());
        RecyclerView promo = tab(shop, 2);
        assertEquals("Beras Pandan Wangi 5 kg, Minyak Goreng 1 L, Sabun Mandi", names(promo));
        // A discounted row shows the new price, the struck-through old price and the promo note.
        View rice = row(promo, R.id.tv_product_name, "Beras Pandan Wangi 5 kg");
        assertEquals("Rp. 60.000", text(rice, R.id.tv_product_price));
        assertEquals("Rp. 65.000", text(rice, R.id.tv_product_price_strike));
        assertEquals("Harga khusus member", text(rice, R.id.tv_promo_note));
        // A buy-some-get-one promotion is spelled out on two lines in the row's caption.
        assertEquals("Beli 2 produk ini\nGratis 1 Gula Pasir 1 kg",
                text(row(promo, R.id.tv_product_name, "Minyak Goreng 1 L"), R.id.tv_promo_caption));
        // A row recycled from the discounted rice to the oil shows no struck price and no red.
        RecyclerView.ViewHolder recycled = promo.getAdapter().createViewHolder(promo, 0);
        // Positions 0 and 1 of the promo list are the discounted rice and the oil, so the second
        // bind must undo what the first set.
        promo.getAdapter().bindViewHolder(recycled, 0);
        promo.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.tv_product_price_strike).getVisibility());
        assertEquals(ContextCompat.getColor(shop, R.color.colorPrimary),
                ((TextView) recycled.itemView.findViewById(R.id.tv_product_price)).getCurrentTextColor());
        // Tab 3 lists four products in its own order.
        assertEquals("Minyak Goreng 1 L, Gula Pasir 1 kg, Air Mineral 600 ml, Sabun Mandi", names(tab(shop, 3)));

        // Not a mini-market: the customer's favourites and every product.
        shop = openShop("Warung Nasi Bu Tini");
        // The second openShop builds a new main screen and shop page; the first page is left
        // behind.
        tabs = shop.merchantProfileFragment.mTabLayout;
        assertEquals(2, tabs.getTabCount());
        assertEquals("Favorit", tabs.getTabAt(0).getText().toString());
        assertEquals("Produk", tabs.getTabAt(1).getText().toString());
        // Here the favourites tab holds one product for this customer.
        assertEquals("Ayam Goreng", names(tab(shop, 0)));
        RecyclerView all = tab(shop, 1);
        assertEquals("Nasi Rames, Ayam Goreng, Es Teh Manis, Sayur Asem", names(all));
        assertEquals("Beli 3 produk ini\nGratis 1 Es Teh Manis", text(row(all, R.id.tv_product_name, "Es Teh Manis"), R.id.tv_promo_caption));
        // A sold-out product shows tv_empty in place of the number picker.
        View soldOut = row(all, R.id.tv_product_name, "Sayur Asem");
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.number_picker).getVisibility());
    }

    @Test
    public void shopClosedMeanwhileSaysSoAndCloses() throws IOException {
        // The list shows it closed now; the page opened as the list did before it closed.
        MerchantProfileActivity shop = openShopDirectly("Apotek Sehat Selalu");
        // Rather than showing tabs, the page finishes itself with a closed-shop toast.
        assertTrue(shop.isFinishing());
        assertEquals("Toko sedang tutup. Tidak dapat melayani order", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quantityPickerFillsTheCheckoutBar() {
        MerchantProfileActivity shop = openShop("Warung Nasi Bu Tini");
        RecyclerView products = tab(shop, 1);
        // The checkout bar stays hidden while the cart is empty.
        assertEquals(View.GONE, shop.mCheckoutView.getVisibility());

        // Two taps up and one down leave one in the cart, at a total of Rp. 4.000.
        pick(products, "Es Teh Manis", 2);
        pick(products, "Es Teh Manis", -1);
        assertEquals("1", text(row(products, R.id.tv_product_name, "Es Teh Manis"), R.id.tv_count));
        assertEquals(View.VISIBLE, shop.mCheckoutView.getVisibility());
        assertEquals("Rp. 4.000", shop.mTotalPriceTextView.getText().toString());
        // Below the minimum with nothing deliverable on its own.
        assertFalse(shop.mCheckoutView.isEnabled());
        assertEquals(View.VISIBLE, shop.mMinOrderTextView.getVisibility());
        assertEquals(View.GONE, shop.mNextTextView.getVisibility());

        // One Nasi Rames raises the total to Rp. 19.000, so it adds Rp. 15.000. Checkout is then
        // enabled, the minimum-order text is hidden and the next label is shown.
        pick(products, "Nasi Rames", 1);
        assertEquals("Rp. 19.000", shop.mTotalPriceTextView.getText().toString());
        assertTrue(shop.mCheckoutView.isEnabled());
        assertEquals(View.GONE, shop.mMinOrderTextView.getVisibility());
        assertEquals(View.VISIBLE, shop.mNextTextView.getVisibility());
    }

    @Test
    public void moreThanTheStockSaysStokTidakMencukupi() throws IOException {
        // Reads Ayam Goreng's stock from the backend's merchant detail. The loop keeps the last
        // matching product, and stock stays 0 if none matches.
        int stock = 0;
        for (Product product : TestBackend.service().getMerchantDetail("1", "1").execute().body().getObject().getProducts()) {
            stock = product.getName().equals("Ayam Goreng") ? product.getStock() : stock;
        }
        RecyclerView products = tab(openShop("Warung Nasi Bu Tini"), 1);
        // Picking exactly the stock is accepted, and the stock toast does not appear.
        pick(products, "Ayam Goreng", stock);
        assertEquals(stock, inCart("102", false));
        assertFalse("Stok tidak mencukupi".equals(ShadowToast.getTextOfLatestToast()));

        // One more tap is refused: the toast appears, and both the row's count and the cart's
        // count stay at the stock.
        pick(products, "Ayam Goreng", 1);
        assertEquals("Stok tidak mencukupi", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(stock), text(row(products, R.id.tv_product_name, "Ayam Goreng"), R.id.tv_count));
        assertEquals(stock, inCart("102", false));
    }

    @Test
    public void buyThreeGetOneAddsTheFreeItemUntilBackToZero() {
        MerchantProfileActivity shop = openShop("Warung Nasi Bu Tini");
        RecyclerView products = tab(shop, 1);
        // Two bought give no free line. The third adds a free line of count 1 while the bought
        // line holds 3.
        pick(products, "Es Teh Manis", 2);
        assertEquals(0, inCart("103", true));
        pick(products, "Es Teh Manis", 1);
        assertEquals(3, inCart("103", false));
        assertEquals(1, inCart("103", true));
        // The total of 12000 equals three bought at 4000 each, the price seen earlier for one, so
        // the free line adds nothing.
        assertEquals(12000, CartController.getInstance(RuntimeEnvironment.getApplication()).getCurrentCart().getTotalPrice());

        // Dropping below three removes the free line entirely.
        pick(products, "Es Teh Manis", -1);
        assertEquals(2, inCart("103", false));
        assertEquals(0, inCart("103", true));
        // Without the free item nothing is deliverable on its own: the bar learns of its removal.
        assertFalse(shop.mCheckoutView.isEnabled());
        // Going back to zero leaves the cart with no lines at all, bought or free.
        pick(products, "Es Teh Manis", -2);
        assertEquals(0, inCart("103", true));
        assertEquals(0, CartController.getInstance(RuntimeEnvironment.getApplication()).getCurrentCart().getOrderItems().size());
    }

    @Test
    public void favouritesByLongPressFollowedByTheFavoritTab() throws IOException {
        // A freshly created customer, so the favourites start empty.
        String id = TestBackend.signIn(TestBackend.newCustomer("sandi8"), "sandi8").getUserId();
        MerchantProfileActivity shop = openShopDirectly("Warung Nasi Bu Tini");
        RecyclerView favourites = tab(shop, 0);
        assertEquals(0, favourites.getAdapter().getItemCount());

        row(tab(shop, 1), R.id.tv_product_name, "Nasi Rames").performLongClick();
        // The long press opens a confirmation dialog, and its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The favourites tab updates without being reopened.
        TestBackend.idleUntil(() -> favourites.getAdapter().getItemCount() == 1);
        assertEquals("Produk disimpan di halaman Favorit", ShadowToast.getTextOfLatestToast());
        assertEquals("Nasi Rames", names(tab(shop, 0)));

        row(favourites, R.id.tv_product_name, "Nasi Rames").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> favourites.getAdapter().getItemCount() == 0);
        assertEquals("Produk dihapus dari Favorit", ShadowToast.getTextOfLatestToast());
        // Checks that the backend itself holds no favourites for the customer after removal, not
        // only the list.
        assertEquals(0, TestBackend.service().getFavoriteProducts(id).execute().body().getObject().size());
    }

    @Test
    public void errorStatusesShowTheirErrors() {
        MerchantProfileActivity shop = openShop("Warung Nasi Bu Tini");
        // Both favourite endpoints now fail, for adding from the product tab and for removing from
        // the favourites tab.
        TestBackend.failAt("favorite/add", "favorite/remove");
        row(tab(shop, 1), R.id.tv_product_name, "Nasi Rames").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> "Gagal menambahkan ke favorit".equals(ShadowToast.getTextOfLatestToast()));
        // Removal is tried on Ayam Goreng, already in this customer's favourites.
        row(tab(shop, 0), R.id.tv_product_name, "Ayam Goreng").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> "Gagal menghapus dari favorit".equals(ShadowToast.getTextOfLatestToast()));

        TestBackend.failAt("favorite");
        // A fresh page from the same intent, this time with the favourites load failing; the error
        // text lands in that tab's fragment.
        MerchantProfileActivity again = waitForTabs(Robolectric.buildActivity(MerchantProfileActivity.class, shop.getIntent()).setup().get());
        tab(again, 0);
        ProductListFragment favourites = (ProductListFragment) ((ProductListTabAdapter) again.merchantProfileFragment.mViewPager.getAdapter()).getItem(0);
        assertEquals("Gagal memuat produk favorit", favourites.mEmptyTextView.getText().toString());

        TestBackend.failAt("merchant/detail");
        // With merchant/detail failing, no tabs appear, so waitForTabs is not used. The test waits
        // for the fragment's empty text to show the connection error instead.
        MerchantProfileActivity failed = Robolectric.buildActivity(MerchantProfileActivity.class, shop.getIntent()).setup().get();
        TestBackend.idleUntil(() -> failed.merchantProfileFragment.mEmptyTextView.getVisibility() == View.VISIBLE);
        assertEquals(failed.getString(R.string.message_error_connection), failed.merchantProfileFragment.mEmptyTextView.getText().toString());
    }

    @Test
    public void backendRefusingAFavouriteSaysSo() throws IOException {
        String id = TestBackend.signIn(TestBackend.newCustomer("sandi8"), "sandi8").getUserId();
        MerchantProfileActivity shop = openShopDirectly("Warung Nasi Bu Tini");
        RecyclerView favourites = tab(shop, 0);
        // Meanwhile the product became a favourite elsewhere: the backend refuses it again.
        TestBackend.service().addToFavorite(id, "101").execute();
        // The product tab still offers the add, and after the refusal the favourites tab stays
        // empty.
        row(tab(shop, 1), R.id.tv_product_name, "Nasi Rames").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> "Gagal menambahkan ke favorit".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, favourites.getAdapter().getItemCount());
    }
}
