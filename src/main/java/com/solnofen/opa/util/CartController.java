/*
 * Keeps the in-memory shopping cart as a process-wide singleton, made of a list of order items
 * plus the last built Cart. Both addToCart overloads rebuild the item list from scratch by
 * updating, dropping or appending one product. They then recompute the total, post an
 * AddToCartEvent and store the new Cart as current. clearFreeItemsOfPromoItem edits the current
 * Cart's list instead and posts the same event. Callers get the instance through getInstance or
 * init, and resetCart empties it between orders.
 */
package com.solnofen.opa.util;

import android.content.Context;

import com.solnofen.opa.event.AddToCartEvent;
import com.solnofen.opa.model.Cart;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.OrderItem;
import com.solnofen.opa.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartController {
    /**
     * The last cart built by addToCart; it is null until the first add and again after resetCart.
     */
    Cart cart;
    /**
     * The working item list; each add replaces it with a fresh list rather than editing it in
     * place.
     */
    List<OrderItem> orderItems;
    boolean hasOrderDeliverableItem;
    Context context;

    static CartController cartController;

    private CartController(Context context) {
        this.context = context;
        orderItems = new ArrayList<>();
    }

    /* Controlled singleton instantiation. Creates a new instance on every call,
    * getInstance() creates one only when none exists yet */
    public static void init(Context context)
    {
        CartController.cartController = new CartController(context);
    }

    /**
     * The context is used only when no instance exists yet; later calls return the existing
     * instance whatever context they pass.
     */
    public static CartController getInstance(Context context) {
        if (cartController == null) {
            init(context);
        }
        return cartController;
    }

    /**
     * Prices use the promo price whenever it is non-zero and the regular price otherwise: a promo
     * price of 8000 with a count of 3 gives a line total of 24000. Passing a count of 0 or less
     * for an item already in the cart removes it, because the matching row is not copied into the
     * new list.
     */
    public void addToCart(Product product, String promoItemId, int count) {
        int totalPrice = 0;
        boolean hasProductExist = false;
        List<OrderItem> tempOrderItems = new ArrayList<>();
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem orderItem = orderItems.get(i);
            // a free item keeps its own row, even when it is the same product as the bought one
            boolean productExist = orderItems.get(i).getProductId().equals(product.getProductId())
                    && orderItems.get(i).isFreeItem() == product.isFreeItem();
            // Only the first match sets the flag, but later rows are still checked, and when count
            // is positive every matching row receives the same count.
            if (!hasProductExist) {
                hasProductExist = productExist;
            }
            if (productExist) {
                // this product already in the cart
                if (count > 0) {
                    orderItem.setCount(count);
                    if (orderItem.getPromoPrice() != 0) {
                        orderItem.setTotalPrice(orderItem.getPromoPrice() * count);
                        totalPrice += orderItem.getPromoPrice()*count;
                    } else {
                        orderItem.setTotalPrice(orderItem.getPrice() * count);
                        totalPrice += orderItem.getPrice()*count;
                    }
                    tempOrderItems.add(orderItem);
                }
            } else {
                // this product is not in, just add the total price to total amount
                totalPrice += orderItem.getTotalPrice();
                tempOrderItems.add(orderItem);
            }
        }

        // When the product is new, its row is appended even for a count of 0 or less, with a line
        // total of price times count.
        if (!hasProductExist) {
            // product not in cart, add the product to cart
            OrderItem orderItem = new OrderItem();
            orderItem.setProductId(product.getProductId());
            orderItem.setProductName(product.getName());
            orderItem.setPrice(product.getPrice());
            orderItem.setPromoPrice(product.getPromoPrice());
            if (product.getPromoPrice() != 0) {
                orderItem.setTotalPrice(product.getPromoPrice() * count);
            } else {
                orderItem.setTotalPrice(product.getPrice()*count);
            }
            orderItem.setPhoto(product.getPhoto());
            orderItem.setMerchantId(product.getMerchantId());
            orderItem.setCategoryName(product.getCategoryName());
            orderItem.setCount(count);
            // An item counts as deliverable only when the product's min_antar value is zero.
            orderItem.setCanDeliver(product.getMin_antar() == 0);
            orderItem.setIsFreeItem(product.isFreeItem());
            if (product.isFreeItem()) {
                // for free item, store the promo item id, for delete purpose
                orderItem.setPromoItemId(promoItemId);
            }

            /* set categoryname here */
            orderItem.setCategoryName(product.getCategoryName());

            tempOrderItems.add(orderItem);
            if (product.getPromoPrice() != 0) {
                totalPrice += product.getPromoPrice()*count;
            } else {
                totalPrice += product.getPrice() * count;
            }
        }

        this.orderItems = tempOrderItems;

        // update the current cart, then post to event
        Cart cart = new Cart();
        cart.setOrderItems(orderItems);
        cart.setTotalPrice(totalPrice);
        AddToCartEvent addToCartEvent = new AddToCartEvent(cart);
        // Subscribers get the freshly built Cart inside the event itself; getCurrentCart returns
        // it only after setCurrentCart below runs.
        EventBus.getDefault().post(addToCartEvent);

        setCurrentCart(cart);
    }

    /**
     * Performs the same update as the Product overload, but it matches rows by product id alone,
     * so a free row and a bought row of one product count as the same entry. A newly added row
     * takes its deliverable flag straight from the given item and does not copy the free-item flag
     * or the promo item id.
     */
    public void addToCart(OrderItem orderItem, int count) {

        int totalPrice = 0;
        boolean hasProductExist = false;
        List<OrderItem> tempOrderItems = new ArrayList<>();
        for (int i = 0; i < orderItems.size(); i++) {
            OrderItem orderItemCurrent = orderItems.get(i);
            boolean productExist = orderItems.get(i).getProductId().equals(orderItem.getProductId());
            if (!hasProductExist) {
                hasProductExist = productExist;
            }
            if (productExist) {
                // this product already in the cart
                if (count > 0) {
                    orderItemCurrent.setCount(count);
                    if (orderItemCurrent.getPromoPrice() != 0) {
                        orderItemCurrent.setTotalPrice(orderItemCurrent.getPromoPrice() * count);
                        totalPrice += orderItemCurrent.getPromoPrice()*count;
                    } else {
                        orderItemCurrent.setTotalPrice(orderItemCurrent.getPrice() * count);
                        totalPrice += orderItemCurrent.getPrice()*count;
                    }
                    tempOrderItems.add(orderItemCurrent);
                }
            } else {
                // this product is not in, just add the total price to total amount
                totalPrice += orderItemCurrent.getTotalPrice();
                tempOrderItems.add(orderItemCurrent);
            }
        }

        if (!hasProductExist) {
            // product not in cart, add the product to cart
            OrderItem orderItemAdd = new OrderItem();
            orderItemAdd.setProductId(orderItem.getProductId());
            orderItemAdd.setProductName(orderItem.getProductName());
            orderItemAdd.setPrice(orderItem.getPrice());
            orderItemAdd.setPromoPrice(orderItem.getPromoPrice());
            if (orderItem.getPromoPrice() != 0) {
                orderItemAdd.setTotalPrice(orderItem.getPromoPrice() * count);
            } else {
                orderItemAdd.setTotalPrice(orderItem.getPrice()*count);
            }
            orderItemAdd.setPhoto(orderItem.getPhoto());
            orderItemAdd.setMerchantId(orderItem.getMerchantId());
            orderItemAdd.setCategoryName(orderItem.getCategoryName());
            orderItemAdd.setCount(count);
            orderItemAdd.setCanDeliver(orderItem.isCanDeliver());

            tempOrderItems.add(orderItemAdd);
            if (orderItem.getPromoPrice() != 0) {
                totalPrice += orderItem.getPromoPrice()*count;
            } else {
                totalPrice += orderItem.getPrice() * count;
            }
        }

        this.orderItems = tempOrderItems;

        // update the current cart, then post to event
        Cart cart = new Cart();
        cart.setOrderItems(orderItems);
        cart.setTotalPrice(totalPrice);
        AddToCartEvent addToCartEvent = new AddToCartEvent(cart);
        EventBus.getDefault().post(addToCartEvent);

        setCurrentCart(cart);
    }

    /**
     * Removes every free row linked to the given promo item id from the current Cart's list and
     * posts that Cart again; it does nothing when no cart has been built yet.
     */
    public void clearFreeItemsOfPromoItem(String promoItemId) {
        if (cart != null) {
            List<OrderItem> orderItems = cart.getOrderItems();
            for (int i = 0; i < orderItems.size(); i++) {
                OrderItem orderItem = orderItems.get(i);
                if (orderItem.isFreeItem() && orderItem.getPromoItemId().equals(promoItemId)) {
                    orderItems.remove(orderItem);
                    // stay on this index, the next item has shifted into it
                    i--;
                }
            }
            this.cart.setOrderItems(orderItems);
            EventBus.getDefault().post(new AddToCartEvent(cart));
        }
    }

    /**
     * Returns true as soon as one row in the working list can be delivered, and false for an empty
     * cart.
     */
    public boolean getHasOrderDeliverableItemStatus() {
        boolean status = false;
        for (int i = 0; i < orderItems.size(); i++) {
            if (orderItems.get(i).isCanDeliver()) {
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * After a reset the next add starts from an empty list, and getCurrentCart returns null until
     * then.
     */
    public void resetCart() {
        orderItems.clear();
        cart = null;
    }

    public void setCurrentCart(Cart cart) {
        this.cart = cart;
    }
    public Cart getCurrentCart() {
        return this.cart;
    }
    /**
     * Does nothing when no cart exists, so the merchant has to be set after the first add.
     */
    public void setMerchant(Merchant merchant) {
        if (cart != null) {
            cart.setMerchant(merchant);
        }
    }
}
