/*
 * Shows a pending order for review and lets the user submit it. onViewReady reads the NewOrder
 * from the intent and the current user from the session, then creates and attaches the presenter.
 * Attaching calls back into initViews, so both fields must be set first. initViews fills the
 * customer and merchant blocks, one inflated row per order item, and the charge, fee and total.
 * The process button passes the order to the presenter, which reports back through
 * showProgressDialog, showError, onOrderSuccess and onStockLimited.
 */
package com.solnofen.opa.view.order.step2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.event.LimitedStockEvent;
import com.solnofen.opa.model.NewOrder;
import com.solnofen.opa.model.OrderItem;
import com.solnofen.opa.model.Product;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.image_view.ImageViewerActivity;
import com.solnofen.opa.view.order_detail.OrderDetailActivity;
import com.valvirex.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderActivity extends OpaActivity implements ConfirmOrderContract.ConfirmOrderView {

  /**
   * The caller must put a parcelable NewOrder under this key, because initViews reads from it
   * directly.
   */
  public static final String ARG_NEW_ORDER = "arg.new_order";
  @BindView (R.id.toolbar) Toolbar mToolbar;
  @BindView (R.id.tv_name) TextView mUserNameTextView;
  @BindView (R.id.tv_address) TextView mAddressTextView;
  @BindView (R.id.tv_note) TextView mNoteTextView;
  @BindView (R.id.tv_merchant_name) TextView mMerchantNameTextView;
  @BindView (R.id.tv_merchant_address) TextView mMerchantAddressTextView;
  @BindView (R.id.ll_order_item_container) LinearLayout mOrderItemContainer;
  @BindView (R.id.iv_merchant_logo) ImageView mMerchantAvatar;
  @BindView (R.id.iv_avatar) ImageView mCustomerAvatar;
  @BindView (R.id.tv_charge) TextView mChargeTextView;
  @BindView (R.id.tv_fee) TextView mFeeTextView;
  @BindView (R.id.tv_total_price) TextView mTotalPriceTextView;

  User currentUser;
  NewOrder newOrder;
  /**
   * Assigned only when a dialog is shown, so hiding depends on an earlier show call having set it.
   */
  ProgressDialog mProgressDialog;

  /**
   * Created in onViewReady and used by the process button handler.
   */
  ConfirmOrderContract.ConfirmOrderPresenter mPresenter;

  @Override protected int getActivityView() {
    return R.layout.activity_confirm_order;
  }

  @Override protected void onViewReady(Bundle savedInstanceState) {
    initUserSession();
    newOrder = getIntent().getParcelableExtra(ARG_NEW_ORDER);
    currentUser = session.getCurrentUser(getContext());
    // The presenter's onAttachView calls initViews on this activity, so newOrder and currentUser
    // must already be assigned above.
    mPresenter = new ConfirmOrderPresenterImpl(this);
    mPresenter.onAttachView();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow enabled in initViews behaves like back, and the item is still passed to super.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick (R.id.btn_process)
  public void onProcessOrderButtonClicked() {
    // The ordering user is taken from the session's user id, not from currentUser.
    mPresenter.doOrder(session.getUserId(), newOrder);
  }

  @Override public void initViews() {
    setSupportActionBar(mToolbar);
    // The title and up arrow are set only if an action bar exists after setSupportActionBar.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("Konfirmasi Order");
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    mUserNameTextView.setText(currentUser.getName());
    mAddressTextView.setText(newOrder.getDeliveryAddres());

    // The note row is hidden when the note is null or empty.
    if (newOrder.getNote() != null && !newOrder.getNote().isEmpty()) {
      mNoteTextView.setVisibility(View.VISIBLE);
      mNoteTextView.setText(newOrder.getNote());
    } else {
      mNoteTextView.setVisibility(View.GONE);
    }

    mMerchantNameTextView.setText(newOrder.getCart().getMerchant().getName());
    mMerchantAddressTextView.setText(newOrder.getCart().getMerchant().getAddress());

    String avatar;
    // The merchant image prefers photo and falls back to avatar when photo is empty, while the
    // customer image below uses the opposite order, avatar before photo.
    if (!newOrder.getCart().getMerchant().getPhoto().isEmpty()) {
      avatar = newOrder.getCart().getMerchant().getPhoto();
    } else {
      avatar = newOrder.getCart().getMerchant().getAvatar();
    }

    // Declared final so the click listener opens the same URL that was loaded into the view.
    final String merchantAvatarUrl =
        "https://marketplace.example/webadmin/berkas/image/pemilik/" + avatar;

    ImageLoader.loadCircleImage(getContext(), merchantAvatarUrl,
        R.drawable.ico_avatar_default_warung, mMerchantAvatar);

    mMerchantAvatar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), ImageViewerActivity.class);
        intent.putExtra("arg.url", merchantAvatarUrl);
        intent.putExtra("arg.type", "merchant_avatar");
        startActivity(intent);
      }
    });

    final String customerAvatarUrl = "https://marketplace.example/webadmin/berkas/image/konsumen/"
        + (!currentUser.getAvatar().isEmpty() ? currentUser.getAvatar() : currentUser.getPhoto());

    ImageLoader.loadCircleImage(getContext(), customerAvatarUrl,
        R.drawable.ico_default_avatar_user, mCustomerAvatar);

    mCustomerAvatar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), ImageViewerActivity.class);
        intent.putExtra("arg.url", customerAvatarUrl);
        intent.putExtra("arg.type", "avatar");
        startActivity(intent);
      }
    });

    // Existing rows are cleared first so a repeated initViews does not duplicate items.
    mOrderItemContainer.removeAllViews();
    for (int i = 0; i < newOrder.getCart().getOrderItems().size(); i++) {
      OrderItem orderItem = newOrder.getCart().getOrderItems().get(i);
      // Each row is inflated without a parent and attached to the container further down.
      View view = LayoutInflater.from(getApplicationContext())
          .inflate(R.layout.view_detail_order_item, null);
      TextView tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
      TextView tvProductPrice = (TextView) view.findViewById(R.id.tv_product_price);
      TextView mPriceStrikeTextView = (TextView) view.findViewById(R.id.tv_product_price_strike);
      TextView tvProductCategory = (TextView) view.findViewById(R.id.tv_product_category);
      TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
      ImageView mProductImage = (ImageView) view.findViewById(R.id.iv_product);

      Utils.log("product-name:" + orderItem.getProductName());
      tvProductName.setText(orderItem.getProductName());

      if (orderItem.getCategoryName() != null && !orderItem.getCategoryName().isEmpty()) {
        tvProductCategory.setVisibility(View.VISIBLE);
        tvProductCategory.setText(orderItem.getCategoryName());
      } else {
        tvProductCategory.setVisibility(View.GONE);
      }
      tvCount.setText(String.valueOf(orderItem.getCount()));

      // A nonzero promo price wins: for example promo 8000 and price 10000 shows 8000 in red with
      // 10000 struck through. Failing that, a free item shows a label, and otherwise the regular
      // price shows in the primary colour with the strike row hidden.
      if (orderItem.getPromoPrice() != 0) {
        tvProductPrice.setText(DataUtil.toRupiahFormat(String.valueOf(orderItem.getPromoPrice())));
        tvProductPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        mPriceStrikeTextView.setVisibility(View.VISIBLE);
        mPriceStrikeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey2));
        mPriceStrikeTextView.setText(DataUtil.toRupiahFormat(String.valueOf(orderItem.getPrice())));
        // OR-ing in the strike-through flag keeps the row's other paint flags intact.
        mPriceStrikeTextView.setPaintFlags(
            mPriceStrikeTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      } else if (orderItem.isFreeItem()) {
        tvProductPrice.setText("Free Item");
      } else {
        tvProductPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        mPriceStrikeTextView.setVisibility(View.GONE);
        tvProductPrice.setText(DataUtil.toRupiahFormat(String.valueOf(orderItem.getPrice())));
      }

      mOrderItemContainer.addView(view);

      final String photoUrl =
          "https://marketplace.example/webadmin/berkas/image/produk/" + orderItem.getPhoto();
      ImageLoader.loadRounded(getContext(), photoUrl, R.drawable.bg_product_placeholder,
          mProductImage);
      Utils.log("product-photo:" + photoUrl);

      mProductImage.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          Intent intent = new Intent(getContext(), ImageViewerActivity.class);
          intent.putExtra("arg.url", photoUrl);
          intent.putExtra("arg.type", "product");
          startActivity(intent);
        }
      });
    }

    // The final price is the cart total plus charge plus fee. If calculateCharge returned 2000 for
    // a 50000 cart with fee 0, the total shows 52000 and the fee line shows the free label.
    int totalPrice = newOrder.getCart().getTotalPrice();
    int charge = DataUtil.calculateCharge(totalPrice);
    // A charge of zero or less is displayed as zero, while finalPrice adds the value exactly as
    // computed.
    if (charge > 0) {
      mChargeTextView.setText("Administrasi Aplikasi: " + DataUtil.toRupiahFormat(String.valueOf(charge)));
    } else {
      mChargeTextView.setText("Administrasi Aplikasi: " + DataUtil.toRupiahFormat(String.valueOf(0)));
    }

    int fee = newOrder.getFee();
    // A fee of zero or less shows a free label instead of an amount.
    if (fee > 0) {
      mFeeTextView.setText("Ongkos Kirim Toko: " + DataUtil.toRupiahFormat(String.valueOf(fee)));
    } else {
      mFeeTextView.setText("Ongkos Kirim Toko: Gratis");
    }

    int finalPrice = totalPrice + charge + fee;
    mTotalPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(finalPrice)));
  }

  @Override public Activity getContext() {
    return this;
  }

  /**
   * The presenter uses this activity to resolve string resources for its error message.
   */
  @Override public Activity getActivity() {
    return this;
  }

  /**
   * Each show creates a new indeterminate dialog and each hide dismisses only the most recent one,
   * so show and hide calls must pair.
   */
  @Override public void showProgressDialog(String message, boolean show) {
    if (show) {
      mProgressDialog = ProgressDialog.show(this, "", message, true);
    } else {
      mProgressDialog.dismiss();
    }
  }

  @Override public void showError(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Opens order details with the new id and a flag marking it as reached right after ordering, and
   * this activity is not finished here.
   */
  @Override public void onOrderSuccess(String orderId) {
    Toast.makeText(this, "Order berhasil", Toast.LENGTH_SHORT).show();
    Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
    intent.putExtra("arg.order_id", orderId);
    intent.putExtra("arg.after_order", true);
    startActivity(intent);
  }

  /**
   * Each unavailable product is announced on the default event bus and its name is added to a
   * single toast listing every out-of-stock item.
   */
  @Override public void onStockLimited(List<Product> unavailableProducts) {
    StringBuilder sb = new StringBuilder();
    sb.append("Stok produk berikut habis:\n");
    for (int i = 0; i < unavailableProducts.size(); i++) {
      Product product = unavailableProducts.get(i);
      // notify ui, product with id x limited stock
      EventBus.getDefault()
          .post(new LimitedStockEvent(product.getProductId(), product.getName(), product.getStock()));

      sb.append("- ").append(product.getName()).append("\n");
    }

    Toast.makeText(this, sb.toString(), Toast.LENGTH_SHORT).show();
  }
}
