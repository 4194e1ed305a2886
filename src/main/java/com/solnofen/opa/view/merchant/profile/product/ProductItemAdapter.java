/*
 * Shows a product list in a RecyclerView, one row per Product, and turns row gestures into
 * favorite and cart actions. onCreateViewHolder inflates the row and stores the parent's Context
 * in mContext. onBindViewHolder and every holder callback later use mContext for colors, dialogs,
 * toasts and the cart. onBindViewHolder fills the price, promo, stock and photo views and attaches
 * click handlers. A long press asks for confirmation and then calls the OnItemLongClickListener.
 * Quantity changes from each row's NumberPicker go to CartController, which also receives or drops
 * the promo's free item.
 */
package com.solnofen.opa.view.merchant.profile.product;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnofen.opa.R;
import com.solnofen.opa.model.Product;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.image_view.ImageViewerActivity;
import com.solnofen.opa.view.merchant.profile.ProductListFragment;
import com.solnofen.opa.view.widget.NumberPicker;
import com.valvirex.util.Utils;

import java.util.ArrayList;

public class ProductItemAdapter extends RecyclerView.Adapter<ProductItemAdapter.ProductItemViewHolder> {

    /**
     * Read by index at bind time and again inside the picker callback, so it has to match the
     * positions the RecyclerView currently knows.
     */
    private ArrayList<Product> products;
    /**
     * When false, a type 1 promo shows its normal price instead of the promo price.
     */
    private boolean useDiscount;
    /**
     * Decides what a long press does on a product that is already a favorite: true offers removal,
     * false only shows a toast.
     */
    private boolean inFavoriteTab;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Null until the first view holder is created. All binding code and all callbacks read it.
     */
    private Context mContext;

    /**
     * Receives favorite changes from the long-press dialogs. Neither method is called unless the
     * user taps the positive button.
     */
    public interface OnItemLongClickListener {
        void addToFavorite(Product product);

        void removeFromFavorite(Product product);
    }

    public ProductItemAdapter(boolean inFavoriteTab,
                              ArrayList<Product> products,
                              boolean useDiscount,
                              OnItemLongClickListener onItemLongClickListener) {
        this.inFavoriteTab = inFavoriteTab;
        this.products = products;
        this.useDiscount = useDiscount;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public ProductItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater
                .from(mContext)
                .inflate(R.layout.view_product_item, parent, false);
        return new ProductItemViewHolder(view);
    }

    /**
     * Every branch below sets both the visibility and the content of the price, strike and caption
     * views. A recycled holder still shows whatever the previous product left in them.
     */
    @Override
    public void onBindViewHolder(ProductItemViewHolder holder, int position) {
        final Product product = products.get(position);
        holder.mNameTextView.setText(product.getName());

        holder.mPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(product.getPrice())));
        if (product.isPromo()) {
            // Example: price 50000, promo price 40000, useDiscount true and type 1 give a red
            // 40000 above a grey, struck-through 50000. With useDiscount false, the same product
            // falls to the next branch and shows a plain 50000.
            if (product.getPromoPrice() != 0 && useDiscount && product.getPromoType() == 1) {
                holder.mPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(product.getPromoPrice())));
                holder.mPriceTextView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                holder.mPriceStrikeTextView.setVisibility(View.VISIBLE);
                holder.mPriceStrikeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.grey2));
                holder.mPriceStrikeTextView.setText(DataUtil.toRupiahFormat(String.valueOf(product.getPrice())));
                holder.mPriceStrikeTextView.setPaintFlags(holder.mPriceStrikeTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mPromoCaptionTextView.setVisibility(View.GONE);
            } else if (product.getPromoType() != 2 && product.getPromoType() != 3) {
                holder.mPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(product.getPrice())));
                holder.mPriceTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.mPriceStrikeTextView.setVisibility(View.GONE);
                holder.mPromoCaptionTextView.setVisibility(View.GONE);
            } else {
                holder.mPriceTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.mPriceStrikeTextView.setVisibility(View.GONE);
                holder.mPromoCaptionTextView.setVisibility(View.VISIBLE);
                if (product.getPromoType() == 2) {
                    String freeItem = product.getFreeItem().getProductName2();
                    String produkIni = getColoredSpanned("produk ini", "#000000");
                    String gratis = getColoredSpanned(freeItem, "#000000");

                    // Example: buy quantity 2, free quantity 1 and free item name X render as bold
                    // "Beli 2" then "produk ini", a line break, then bold "Gratis 1" then X.
                    String mTxtPromoCaption = "<b>Beli " + product.getFreeItem().getQuantity() + "</b> " + produkIni + "<br/>\n" +
                            "<b>Gratis " + product.getFreeItem().getQuantity2() + "</b> " + gratis;

                    holder.mPromoCaptionTextView.setText(Html.fromHtml(mTxtPromoCaption));
                } else {
                    String freeItem = product.getFreeItem().getProductName2();
                    String produkIni = getColoredSpanned("produk ini", "#000000");
                    String gratis = getColoredSpanned(freeItem, "#000000");

                    String mTxtPromoCaption = "<b>Beli " + product.getFreeItem().getQuantity() + "</b> " + produkIni + "<br/>\n" +
                            "<b>Gratis " + product.getFreeItem().getQuantity2() + "</b> " + gratis;

                    holder.mPromoCaptionTextView.setText(Html.fromHtml(mTxtPromoCaption));
                }
            }

            // The note is shown only when it is non-null and non-empty. Otherwise it is hidden, so
            // a recycled row does not keep an earlier product's note.
            if (product.getPromoNote() != null && !product.getPromoNote().isEmpty()) {
                holder.mPromoNoteTextView.setVisibility(View.VISIBLE);
                holder.mPromoNoteTextView.setText(product.getPromoNote());
            } else {
                holder.mPromoNoteTextView.setVisibility(View.GONE);
            }

        } else {
            // Outside a promo, any positive promo price is still shown as a discount. The
            // useDiscount and promo type checks above do not apply here.
            if (product.getPromoPrice() > 0) {
                holder.mPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(product.getPromoPrice())));
                holder.mPriceTextView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                holder.mPriceStrikeTextView.setVisibility(View.VISIBLE);
                holder.mPriceStrikeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.grey2));
                holder.mPriceStrikeTextView.setText(DataUtil.toRupiahFormat(String.valueOf(product.getPrice())));
                holder.mPriceStrikeTextView.setPaintFlags(holder.mPriceStrikeTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.mPromoCaptionTextView.setVisibility(View.GONE);
            } else {
                holder.mPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(product.getPrice())));
                holder.mPriceTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.mPriceStrikeTextView.setVisibility(View.GONE);
                holder.mPromoCaptionTextView.setVisibility(View.GONE);
            }

            if (product.getPromoNote() != null && !product.getPromoNote().isEmpty()) {
                holder.mPromoNoteTextView.setVisibility(View.VISIBLE);
                holder.mPromoNoteTextView.setText(product.getPromoNote());
            } else {
                holder.mPromoNoteTextView.setVisibility(View.GONE);
            }
        }

        // The same URL feeds the thumbnail, the log line and the full-screen viewer below.
        final String photoUrl = "https://shop.example/webadmin/berkas/image/produk/" + product.getPhoto();
        ImageLoader.loadRounded(mContext, photoUrl, R.drawable.bg_product_placeholder, holder.mPhotoImageView);
        Utils.log("product-photo:" + photoUrl);

        // Only a stock of exactly zero hides the picker. For a nonzero stock, the limit is
        // enforced in the picker callback.
        if (product.getStock() == 0) {
            holder.mEmptyTextView.setVisibility(View.VISIBLE);
            holder.mNumberPicker.setVisibility(View.GONE);
        } else {
            holder.mEmptyTextView.setVisibility(View.GONE);
            holder.mNumberPicker.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on each bind, so they capture the current product and URL rather
        // than those from an earlier bind of this holder.
        holder.mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, ImageViewerActivity.class);
                i.putExtra("arg.url", photoUrl);
                i.putExtra("arg.type", "product");
                mContext.startActivity(i);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Membership in ProductListFragment's static favoriteProductIds, checked at the
                // moment of the press, decides between the remove and add paths.
                if (ProductListFragment.favoriteProductIds.contains(product.getProductId())) {
                    if (inFavoriteTab) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(Html.fromHtml("Hapus <b>" + product.getName() + "</b> dari daftar favorit?"));
                        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The product captured at bind time is passed, so the listener
                                // acts on the row that was pressed.
                                onItemLongClickListener.removeFromFavorite(product);
                            }
                        });
                        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        Toast.makeText(mContext, "Produk ini sudah disimpan di halaman Favorit.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(Html.fromHtml("Tambahkan <b>" + product.getName() + "</b> ke favorit?"));
                    builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onItemLongClickListener.addToFavorite(product);
                        }
                    });
                    builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * Wraps text in a font tag for Html.fromHtml. The text is inserted as is, so any markup
     * characters in it are interpreted too.
     */
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Inner rather than static, so the picker callback can read products and mContext from the
     * adapter.
     */
    class ProductItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_view)
        View itemView;
        @BindView(R.id.tv_product_name)
        TextView mNameTextView;
        @BindView(R.id.tv_product_price)
        TextView mPriceTextView;
        @BindView(R.id.tv_product_price_strike)
        TextView mPriceStrikeTextView;
        @BindView(R.id.iv_product_photo)
        ImageView mPhotoImageView;
        @BindView(R.id.number_picker)
        NumberPicker mNumberPicker;
        @BindView(R.id.tv_empty)
        TextView mEmptyTextView;

        @BindView(R.id.tv_promo_caption)
        TextView mPromoCaptionTextView;

        @BindView(R.id.tv_promo_note)
        TextView mPromoNoteTextView;

        /**
         * Binding has to run before the picker listener is set, because mNumberPicker is assigned
         * by ButterKnife.bind.
         */
        ProductItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mNumberPicker.setNumberPickerActionInterface(new NumberPicker.NumberPickerActionInterface() {
                @Override
                public void onNumberChanged(int number) {
                    // The position is read when the number changes, not when the holder is built,
                    // because the holder is reused for other rows.
                    Product product = products.get(getAdapterPosition());
                    // The stock check uses the count shown in the picker's label, parsed as an
                    // integer, not number. A label that is not an integer makes parseInt throw.
                    int current = Integer.parseInt(mNumberPicker.getItemCountTextView().getText().toString());
                    // Only counts up to the stock reach the cart. Otherwise the label is set back
                    // by one and a toast reports low stock.
                    if (current <= product.getStock()) {
                        // The main item is added with "0" in the argument where the free-item call
                        // below passes the promo product's id.
                        CartController.getInstance(mContext).addToCart(product, "0", number);
                        if (product.getPromoType() == 2 || product.getPromoType() == 3) {
                            if (number > 0) {
                                // Example: buy quantity 3, free quantity 2. A number of 3 or more
                                // adds the free item with quantity 2, tied to this product's id,
                                // and 1 or 2 clears it. The free quantity is always
                                // getQuantity2(), so 3 and 6 both add 2.
                                int qtyMin = product.getFreeItem().getQuantity();
                                if (number >= qtyMin) {
                                    // The free item is a new Product priced at zero, flagged as
                                    // free and filled from the promo's second-product fields.
                                    Product freeItem = new Product();
                                    freeItem.setProductId(product.getFreeItem().getProductId2());
                                    freeItem.setName(product.getFreeItem().getProductName2());
                                    freeItem.setPrice(0);
                                    freeItem.setPromoPrice(0);
                                    freeItem.setPhoto(product.getFreeItem().getPhoto2());
                                    freeItem.setIsFreeItem(true);
                                    freeItem.setCategoryName(product.getFreeItem().getCategoryName());
                                    int qtyFreeItem = product.getFreeItem().getQuantity2();
                                    CartController.getInstance(mContext).addToCart(freeItem, product.getProductId(), qtyFreeItem);
                                } else {
                                    // Below the buy quantity the promo no longer holds.
                                    CartController.getInstance(mContext).clearFreeItemsOfPromoItem(product.getProductId());
                                }
                            } else {
                                // A count of zero also removes the free items tied to this
                                // product.
                                CartController.getInstance(mContext).clearFreeItemsOfPromoItem(product.getProductId());
                            }
                        }
                    } else {
                        // Example: with stock 5, a label reading 6 is set back to 5 and the cart
                        // stays unchanged.
                        mNumberPicker.getItemCountTextView().setText(String.valueOf(current - 1));
                        Toast.makeText(mContext, "Stok tidak mencukupi", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
