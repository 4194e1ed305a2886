/*
 * Checks CartController's add-to-cart rules by recording every Cart it posts on the default
 * EventBus. Each add must post exactly once, and the posted cart must be the very object the
 * controller holds as its current cart. The two tests cover adding by Product and by an existing
 * OrderItem. In both, a repeated product replaces its row's count, a count of zero removes the
 * row, and a non-zero promo price replaces the normal price in totals.
 */
package com.solnofen.opa.util;

import com.solnofen.opa.event.AddToCartEvent;
import com.solnofen.opa.model.Cart;
import com.solnofen.opa.model.OrderItem;
import com.solnofen.opa.model.Product;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CartControllerTest {

    public static class CartSubscriber {
        final List<Cart> carts = new ArrayList<>();

        @Subscribe
        public void onAddToCart(AddToCartEvent event) {
            carts.add(event.getCart());
        }
    }

    /**
     * Registered in setUp and unregistered in tearDown, so the subscriber sees only the current
     * test's posts.
     */
    private final CartSubscriber subscriber = new CartSubscriber();
    private CartController controller;

    @Before
    public void setUp() {
        // init runs before getInstance so the controller is bound to the test application.
        CartController.init(RuntimeEnvironment.getApplication());
        controller = CartController.getInstance(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    private static Product product(String id, int price, int promoPrice) {
        Product product = new Product();
        product.setProductId(id);
        product.setName("Produk " + id);
        product.setPrice(price);
        product.setPromoPrice(promoPrice);
        return product;
    }

    /**
     * Checks that exactly posts events arrived and that the last one is the same object as the
     * controller's current cart, then returns it.
     */
    private Cart lastCart(int posts) {
        assertEquals(posts, subscriber.carts.size());
        Cart cart = subscriber.carts.get(posts - 1);
        assertSame(controller.getCurrentCart(), cart);
        return cart;
    }

    @Test
    public void addToCartKeepsOneRowPerProductAndTotalsPromoPrices() {
        Product rice = product("1", 10000, 0);
        Product oil = product("2", 15000, 12000);

        // Rice has no promo price, so 2 × 10,000 gives 20,000.
        controller.addToCart(rice, null, 2);
        assertEquals(20000, lastCart(1).getTotalPrice());

        // Oil's promo price is used instead of its normal price: 20,000 + 12,000 = 32,000.
        controller.addToCart(oil, null, 1);
        assertEquals(32000, lastCart(2).getTotalPrice());

        // Adding rice again sets its count to 3 rather than adding to 2: 3 × 10,000 + 12,000 =
        // 42,000, still in two rows.
        controller.addToCart(rice, null, 3);
        Cart cart = lastCart(3);
        assertEquals(2, cart.getOrderItems().size());
        assertEquals(3, cart.getOrderItems().get(0).getCount());
        assertEquals(30000, cart.getOrderItems().get(0).getTotalPrice());
        assertEquals(42000, cart.getTotalPrice());

        // A count of zero drops oil's row, leaving rice's 30,000.
        controller.addToCart(oil, null, 0);
        cart = lastCart(4);
        assertEquals(1, cart.getOrderItems().size());
        assertEquals("1", cart.getOrderItems().get(0).getProductId());
        assertEquals(30000, cart.getTotalPrice());
    }

    @Test
    public void addToCartWithOrderItemUpdatesTheSameRows() {
        controller.addToCart(product("1", 10000, 8000), null, 1);
        OrderItem row = lastCart(1).getOrderItems().get(0);

        // Passing the existing row updates it in place: 4 × 8,000 promo price = 32,000 in one row.
        controller.addToCart(row, 4);
        Cart cart = lastCart(2);
        assertEquals(1, cart.getOrderItems().size());
        assertEquals(32000, cart.getTotalPrice());

        OrderItem other = new OrderItem();
        other.setProductId("2");
        other.setPrice(5000);
        // An OrderItem with no promo price adds a new row at 2 × 5,000, so 32,000 + 10,000 =
        // 42,000.
        controller.addToCart(other, 2);
        assertEquals(42000, lastCart(3).getTotalPrice());

        // Zeroing the first row removes it, leaving only the second row's 10,000.
        controller.addToCart(row, 0);
        cart = lastCart(4);
        assertEquals(1, cart.getOrderItems().size());
        assertEquals(10000, cart.getTotalPrice());
    }
}
