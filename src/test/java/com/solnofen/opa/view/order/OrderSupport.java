package com.solnofen.opa.view.order;

import android.app.Application;

import com.google.gson.JsonObject;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.api.response.MerchantDetail;
import com.solnofen.opa.config.Constant;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.Product;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.CartController;

import org.robolectric.RuntimeEnvironment;

public class OrderSupport {

    public static final String PASSWORD = "pesan123";

    /** A new customer, signed in, who finished onboarding (name, address, home at the default point). */
    public static User newCustomer() throws Exception {
        String phone = TestBackend.newCustomer(PASSWORD);
        String id = TestBackend.signIn(phone, PASSWORD).getUserId();
        TestBackend.service().completeProfile(id, "Sari Dewi", "Jl. Kebon Sirih No. 1").execute();
        TestBackend.service().setDeliveryLocation(id, String.valueOf(Constant.DEFAULT_LATITUDE),
                String.valueOf(Constant.DEFAULT_LONGITUDE)).execute();
        return TestBackend.signIn(phone, PASSWORD);
    }

    /** A new cart with ("productId", count, ...) of the shop, added as its pickers do; checks out there. */
    public static Merchant fillCart(String userId, String merchantId, Object... counts) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MerchantDetail detail = TestBackend.service().getMerchantDetail(merchantId, userId).execute().body().getObject();
        CartController.init(app);
        for (int i = 0; i < counts.length; i += 2) {
            for (Product product : detail.getProducts()) {
                if (product.getProductId().equals(counts[i])) {
                    CartController.getInstance(app).addToCart(product, "0", (Integer) counts[i + 1]);
                }
            }
        }
        Merchant merchant = detail.getMerchants().get(0);
        CartController.getInstance(app).setMerchant(merchant);
        return merchant;
    }

    /** Places an order as the confirmation sends it; returns its id. */
    public static String order(String userId, String merchantId, String productId, int count, int price) throws Exception {
        String items = "[{\"id_produk\":\"" + productId + "\",\"kuantitas\":\"" + count + "\",\"harga\":" + price
                + ",\"subtotal\":" + price * count + "}]";
        return TestBackend.service().order(userId, "1", "Jl. Kebon Sirih No. 1", "Pagar hijau",
                String.valueOf(Constant.DEFAULT_LATITUDE), String.valueOf(Constant.DEFAULT_LONGITUDE), merchantId,
                String.valueOf(price * count), "2000", "0", items).execute().body().getorderId();
    }

    /** A row of the backend stand-in's store, to act as the shop does on an order. */
    public static JsonObject row(String table, String key, String value) {
        return TestBackend.start().find(table, key, value);
    }
}
