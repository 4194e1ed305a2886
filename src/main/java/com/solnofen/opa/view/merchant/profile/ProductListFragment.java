/*
 * Draws a filtered subset of the products from init into a RecyclerView, using isShown to pick
 * rows by mode. Favourite ids live in a static list shared by every instance. onViewReady creates
 * the presenter, draws once and, when needed, asks for the favourites; the presenter answers
 * through setFavoriteProducts, the success and failure callbacks, and the loading and dialog
 * methods. addToFavorite and removeFromFavorite forward to the presenter with the session user's
 * id. EventBus events about stock or favourites redraw the list, and because showProducts iterates
 * products, init must run before the view is ready.
 */
package com.solnofen.opa.view.merchant.profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.event.AddToFavoriteEvent;
import com.solnofen.opa.event.LimitedStockEvent;
import com.solnofen.opa.event.RemoveFromFavoriteEvent;
import com.solnofen.opa.model.FavoriteProduct;
import com.solnofen.opa.model.Product;
import com.solnofen.opa.view.base.OpaFragment;
import com.solnofen.opa.view.merchant.profile.product.ProductItemAdapter;
import com.solnofen.opa.view.merchant.profile.product.ProductItemContract;
import com.solnofen.opa.view.merchant.profile.product.ProductItemPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One product tab of a merchant, filtered by mode: "favorite" (the customer's favourites),
 * "promo", or "ready.order" (products with no minimum order; every product when the merchant is
 * not a mini-market, whose tab is titled "Produk"). Long presses add or remove favourites.
 */
public class ProductListFragment extends OpaFragment implements ProductItemContract.View, ProductItemAdapter.OnItemLongClickListener {

    /**
     * Favourite product ids of the signed-in customer, shared by every product list; null until
     * loaded.
     */
    public static ArrayList<String> favoriteProductIds;

    @BindView(R.id.rv_products)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mEmptyTextView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * The unfiltered list from init. showProducts filters it again on every redraw, and
     * onLimitedStockEvent changes these Product objects in place.
     */
    protected ArrayList<Product> products;
    protected String mode;
    protected boolean useDiscount;
    /**
     * Read only in the default branch of isShown, the one that is neither favourites nor promo.
     */
    boolean isMiniMarket;

    ProductItemPresenter mPresenter;
    ProgressDialog mProgressDialog;

    public void init(ArrayList<Product> products, String mode, boolean useDiscount, boolean isMiniMarket) {
        this.products = products;
        this.mode = mode;
        this.useDiscount = useDiscount;
        this.isMiniMarket = isMiniMarket;
    }

    @Override
    protected int getTitle() {
        return 0;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        initUserSession();
        mPresenter = new ProductItemPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // In favourite mode with no ids loaded yet, this first pass shows only the empty text;
        // setFavoriteProducts redraws once the ids arrive.
        showProducts();
        // The long-press dialog reads favoriteProductIds, so every list loads it when it is missing.
        if ("favorite".equals(mode) || favoriteProductIds == null) {
            mPresenter.getFavoriteProducts(session.getUserId());
        }
    }

    protected boolean isShown(Product product) {
        // Favourite mode: a product appears only if its id is in the shared list, and a null list
        // shows nothing.
        if ("favorite".equals(mode)) {
            return favoriteProductIds != null && favoriteProductIds.contains(product.getProductId());
        } else if ("promo".equals(mode)) {
            // Either condition is enough. For example, promoPrice 5000 with isPromo false still
            // shows.
            return product.isPromo() || product.getPromoPrice() > 0;
        }
        // In any other mode, such as "ready.order", a mini-market shows only products whose
        // getMin_antar() is 0, and any other merchant shows every product.
        return !isMiniMarket || product.getMin_antar() == 0;
    }

    protected String getEmptyText() {
        return "favorite".equals(mode)
                ? "Belum ada produk favorit. Tekan lama sebuah produk untuk menyimpannya di sini."
                : "Belum ada produk";
    }

    protected void showProducts() {
        // Registration happens in onCreate, before the views are bound, so an event can reach this
        // method with no views. The guard skips drawing then, and onViewReady draws later.
        if (mRecyclerView == null) {
            return;
        }
        ArrayList<Product> shownProducts = new ArrayList<>();
        for (Product product : products) {
            if (isShown(product)) {
                shownProducts.add(product);
            }
        }
        // A new adapter is built on each redraw. The first argument tells it whether this is the
        // favourites tab.
        mRecyclerView.setAdapter(new ProductItemAdapter("favorite".equals(mode), shownProducts, useDiscount, this));
        mEmptyTextView.setText(getEmptyText());
        // The empty text shows only when no product passed the filter and getEmptyText returns
        // non-null, so a subclass that returns null never shows it.
        mEmptyTextView.setVisibility(shownProducts.isEmpty() && getEmptyText() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered from onCreate to onDestroy, not just while visible, so
        // hidden tabs also react to events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLimitedStockEvent(LimitedStockEvent event) {
        // Every product with a matching id takes the new stock, and then the whole list is rebuilt
        // so the adapter sees the change.
        for (Product product : products) {
            if (product.getProductId().equals(event.getProductId())) {
                product.setStock(event.getStock());
            }
        }
        showProducts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToFavoriteEvent(AddToFavoriteEvent event) {
        // Only the favourites tab filters on favourite membership, so other tabs skip the redraw.
        if ("favorite".equals(mode)) {
            showProducts();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFromFavoriteEvent(RemoveFromFavoriteEvent event) {
        // Same reasoning as onAddToFavoriteEvent.
        if ("favorite".equals(mode)) {
            showProducts();
        }
    }

    @Override
    public void addToFavorite(Product product) {
        mPresenter.addToFavorite(session.getUserId(), product);
    }

    @Override
    public void removeFromFavorite(Product product) {
        mPresenter.removeFromFavorite(session.getUserId(), product);
    }

    @Override
    public void showLoading(boolean showLoading) {
        mProgressBar.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgressDialog(String message, boolean showDialog) {
        if (showDialog) {
            mProgressDialog = ProgressDialog.show(getContext(), "", message, true);
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(String errorMessage) {
        // Closes any dialog left open by the failed action before showing the toast.
        showProgressDialog(null, false);
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setFavoriteProducts(ArrayList<FavoriteProduct> favoriteProducts) {
        // Replaces the shared list, so every ProductListFragment now filters against these ids.
        // Only the favourites tab redraws here; the others use the new ids on their next
        // showProducts.
        favoriteProductIds = new ArrayList<>();
        for (FavoriteProduct favoriteProduct : favoriteProducts) {
            favoriteProductIds.add(favoriteProduct.getProductId());
        }
        if ("favorite".equals(mode)) {
            showProducts();
        }
    }

    @Override
    public void onFailedGetFavoriteProducts() {
        if ("favorite".equals(mode)) {
            // Other tabs ignore the failure. favoriteProductIds keeps its previous value, so if it
            // is still null the next list's onViewReady requests it again.
            mEmptyTextView.setText("Gagal memuat produk favorit");
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccessAddToFavorite(Product product) {
        // Changes the shared list in place, and the favourites tab shows the product the next time
        // it redraws, for example on AddToFavoriteEvent.
        favoriteProductIds.add(product.getProductId());
        Toast.makeText(getContext(), "Produk disimpan di halaman Favorit", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessRemoveFromFavorite(Product product) {
        // The argument is a String, so remove(Object) deletes the first equal id; it is not
        // treated as an index.
        favoriteProductIds.remove(product.getProductId());
        Toast.makeText(getContext(), "Produk dihapus dari Favorit", Toast.LENGTH_SHORT).show();
    }
}
