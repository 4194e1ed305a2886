/*
 * Robolectric tests of the search results screen opened from a shop page's search field. search
 * types a keyword on the shop page, fires the IME search action, and follows the started intent.
 * It then waits until the result fragment has a view, and list reads that view's product
 * RecyclerView. The tests cover matching every word, searching again, empty results, searches sent
 * before the shop's products have loaded, and a buy-two-get-one promotion driving the checkout
 * bar.
 */
package com.solnofen.opa.view.merchant.profile.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.merchant.profile.MerchantProfileActivity;
import com.solnofen.opa.view.merchant.profile.ShopTest;
import com.valvirex.mvp.MvpLcePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    @Before
    public void setUp() {
        TestBackend.signIn();
        CartController.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits for productItemFragment and its view, which exist only once results are being shown.
     */
    private static SearchResultActivity search(String keyword) {
        MerchantProfileActivity shop = ShopTest.openShop("Minimarket Sumber Rejeki");
        ((EditText) shop.findViewById(R.id.et_search)).setText(keyword);
        ((EditText) shop.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = ShopTest.follow(shop, SearchResultActivity.class);
        TestBackend.idleUntil(() -> result.productItemFragment != null && result.productItemFragment.getView() != null);
        return result;
    }

    private static RecyclerView list(SearchResultActivity result) {
        return (RecyclerView) result.productItemFragment.getView().findViewById(R.id.rv_products);
    }

    @Test
    public void findsProductsHoldingEveryWordNoneAndSearchesAgain() {
        // Every word must appear in the name, so only one product matches both words.
        SearchResultActivity result = search("goreng instan");
        assertEquals("Mi Goreng Instan", ShopTest.names(list(result)));
        assertEquals(View.GONE, result.mEmptyTextView.getVisibility());

        // Searching again through the icon: the single word matches two products.
        result.mSearchEditText.setText("goreng");
        result.findViewById(R.id.iv_search).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Minyak Goreng 1 L, Mi Goreng Instan", ShopTest.names(list(result)));

        // A keyword with no match leaves the list empty and shows the empty text.
        result.mSearchEditText.setText("durian");
        result.mSearchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list(result).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, result.mEmptyTextView.getVisibility());
    }

    @Test
    public void searchingBeforeTheProductsArriveAndTheirArrivalInTheBackground() {
        MerchantProfileActivity shop = ShopTest.openShop("Minimarket Sumber Rejeki");
        ((EditText) shop.findViewById(R.id.et_search)).setText("goreng");
        ((EditText) shop.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // merchant/detail fails before the results screen is built from the shop's intent, so the
        // screen gets no products.
        TestBackend.failAt("merchant/detail");
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup();
        SearchResultActivity result = controller.get();
        TestBackend.idleUntil(() -> result.mProgressBar.getVisibility() == View.GONE);
        // Both search triggers are tried while nothing is loaded, and no result fragment is
        // created.
        result.mSearchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        result.findViewById(R.id.iv_search).performClick();
        assertNull(result.productItemFragment);

        // The products arrive while the screen is in the background, and show once it is back.
        TestBackend.start();
        // The screen is paused and stopped first, so the answer to the next request arrives in the
        // background.
        controller.pause().stop();
        // Requests the detail again directly through the presenter, passing the merchant's id and
        // the session's user id.
        result.mPresenter.getMerchantDetail(MvpLcePresenter.SOURCE_API, result.merchant.getMerchantId(), new SessionManager(result).getUserId());
        // The result fragment is created even while the screen is stopped.
        TestBackend.idleUntil(() -> result.productItemFragment != null);
        // Resuming and idling lets the list lay out before its rows are read.
        controller.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Minyak Goreng 1 L, Mi Goreng Instan", ShopTest.names(list(result)));
    }

    @Test
    public void buyTwoGetOneAddsTheFreeItemAndTheBarLearnsOfItsRemoval() {
        SearchResultActivity result = search("goreng");
        RecyclerView list = list(result);
        // One item at Rp. 3.000 is under the minimum, so checkout is disabled and the minimum
        // label is shown.
        ShopTest.pick(list, "Mi Goreng Instan", 1);
        assertFalse(result.mCheckoutView.isEnabled());
        assertEquals("Minimum antar pembelian seharga Rp. 50.000", result.mMinOrderLabel.getText().toString());
        assertEquals(View.VISIBLE, result.mMinOrderLabel.getVisibility());

        ShopTest.pick(list, "Minyak Goreng 1 L", 1);
        assertEquals(0, ShopTest.inCart("203", true));
        // The second oil adds a free line for product 203, bringing the total with the noodles to
        // Rp. 39.000 and enabling checkout.
        ShopTest.pick(list, "Minyak Goreng 1 L", 1);
        assertEquals(1, ShopTest.inCart("203", true));
        assertEquals("Rp. 39.000", result.mTotalPriceTextView.getText().toString());
        assertTrue(result.mCheckoutView.isEnabled());

        // Removing both oils drops the free line and takes the total back to Rp. 3.000, so
        // checkout is disabled again.
        ShopTest.pick(list, "Minyak Goreng 1 L", -2);
        assertEquals(0, ShopTest.inCart("203", true));
        assertEquals("Rp. 3.000", result.mTotalPriceTextView.getText().toString());
        assertFalse(result.mCheckoutView.isEnabled());
        assertEquals(View.VISIBLE, result.mMinOrderLabel.getVisibility());
    }
}
