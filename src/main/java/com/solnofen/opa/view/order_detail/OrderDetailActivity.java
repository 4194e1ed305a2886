/*
 * Loads one order by id through the presenter, and setData fills the screen: status, customer and
 * shop blocks, one inflated row per item, and a cost summary. The last loaded OrderDetail is kept
 * in data, and the cancel, call, SMS and map handlers read it, so they act on whatever setData
 * stored last. An error before any data has loaded replaces the content with a tap-to-retry text;
 * later errors go to a snackbar. Cancelling flags the history through OrderState.needRefresh and
 * reloads this order.
 */
package com.solnofen.opa.view.order_detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.OrderDetail;
import com.solnofen.opa.config.OrderStatus;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.Order;
import com.solnofen.opa.model.OrderItem;
import com.solnofen.opa.model.User;
import com.solnofen.opa.state.OrderState;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.main.MainActivity;
import com.valvirex.util.IntentBuilder;

/**
 * One order with its items, costs and shop. Opened from the history, right after ordering
 * (arg.after_order: the cart is emptied) or from a notification (arg.from_notif); in the last two
 * cases Back returns to the main screen, closing the order screens below.
 */
public class OrderDetailActivity extends OpaActivity<OrderDetail>
        implements OrderDetailContract.OrderDetailView {

    /**
     * Base for every image here. setData and createItemView append a folder for the kind of image
     * ("konsumen/", "pemilik/", "produk/") and then the file name.
     */
    private static final String IMAGE_URL = "https://marketplace.example/webadmin/berkas/image/";

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.content) View mainContent;
    @BindView(R.id.scrollView) View mScrollView;
    @BindView(R.id.btn_cancel) Button mCancelButton;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.tv_error) TextView mErrorTextView;
    @BindView(R.id.tv_name) TextView mNameTextView;
    @BindView(R.id.tv_address) TextView mAddressTextVie;
    @BindView(R.id.tv_note) TextView mNoteTextView;
    @BindView(R.id.view_merchant_info) View mMerchantInfoView;
    @BindView(R.id.tv_merchant_deleted) TextView mMerchantDeletedTextView;
    @BindView(R.id.tv_merchant_name) TextView mMerchantNameTextView;
    @BindView(R.id.tv_merchant_address) TextView mMerchantAddressTextView;
    @BindView(R.id.iv_avatar) ImageView mUserAvatarImageView;
    @BindView(R.id.iv_merchant_logo) ImageView mMerchantLogoImageView;
    @BindView(R.id.tv_status) TextView mOrderStatusTextView;
    @BindView(R.id.tv_customer_note) TextView mCustomerNoteTextView;
    @BindView(R.id.ll_order_item_container) LinearLayout mOrdersContainerView;
    @BindView(R.id.tv_charge) TextView mChargeTextView;
    @BindView(R.id.tv_fee) TextView mFeeTextView;
    @BindView(R.id.tv_total_price) TextView mTotalPriceTextView;
    @BindView(R.id.tv_expand) TextView mExpandTextView;
    @BindView(R.id.view_charge) View mChargeView;
    @BindView(R.id.separator_charge) View mChargeSeparator;
    @BindView(R.id.expand_view) View mExpandView;
    @BindView(R.id.iv_expand) ImageView mExpandImageIndicator;
    @BindView(R.id.tv_order_date) TextView mOrderDateTextView;

    String orderId;
    /**
     * True when either launch flag is set; onBackPressed then goes to MainActivity instead of the
     * previous screen.
     */
    boolean returnToMain;
    /**
     * Items start expanded, and the flag is kept across reloads because setData only redraws the
     * state and never resets it.
     */
    boolean expanded = true;
    ProgressDialog mProgressDialog;
    OrderDetailContract.OrderDetailPresenter mPresenter;

    @Override
    protected int getActivityView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initUserSession();
        orderId = getIntent().getStringExtra("arg.order_id");
        boolean afterOrder = getIntent().getBooleanExtra("arg.after_order", false);
        // Because of the short-circuit, arg.from_notif is read only when afterOrder is false;
        // either flag alone sets returnToMain.
        returnToMain = afterOrder || getIntent().getBooleanExtra("arg.from_notif", false);
        if (afterOrder) {
            // The order is placed: start an empty cart, and let the history load it.
            CartController.getInstance(getApplicationContext()).resetCart();
            OrderState.needRefresh = true;
        }

        mPresenter = new OrderDetailPresenterImpl(this);
        mPresenter.onAttachView();
        mPresenter.getOrderDetail(orderId);
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Detail Order");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The status message (from the history row or the notification) shows until the order
        // itself has loaded with its own.
        showOptionalText(mCustomerNoteTextView, getIntent().getStringExtra("arg.status_message"));
        // Tapping the error text repeats the load for the same orderId.
        mErrorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getOrderDetail(orderId);
            }
        });
        // Applies the starting expand state. setData calls this again once the item rows exist, so
        // the collapsed label counts them.
        showExpandState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (returnToMain) {
            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and closes every
            // activity above it, instead of creating a second MainActivity.
            IntentBuilder.forActivity(this, MainActivity.class)
                    .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).start();
            // Makes sure this screen also closes in the case where CLEAR_TOP had no MainActivity
            // below it to clear down to.
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setData(OrderDetail detail, boolean canLoadMore, int dataSource) {
        // Stored first so the button handlers and showError(int, int) always see the newest
        // detail.
        data = detail;
        Order order = detail.getOrder();
        // Undoes the hidden state that showError(int, int) sets when the first load fails.
        mScrollView.setVisibility(View.VISIBLE);
        mErrorTextView.setVisibility(View.GONE);

        mOrderDateTextView.setText(DataUtil.getFormattedDateTime(order.getOrderDate()));
        mOrderStatusTextView.setText(getStatusText(order));
        showOptionalText(mCustomerNoteTextView, order.getCustomerNote());
        // The cancel button shows only while the status is ORDER_WAITING. After onOrderCanceled
        // reloads, the new status hides it.
        mCancelButton.setVisibility(order.getStatus() == OrderStatus.ORDER_WAITING ? View.VISIBLE : View.GONE);

        mNameTextView.setText(order.getCustomerName());
        mAddressTextVie.setText(order.getDeliveryAddress());
        showOptionalText(mNoteTextView, order.getAddressDetails());
        User currentUser = session.getCurrentUser(this);
        // The customer image comes from the session user, not from the order: the avatar when it
        // is non-empty, otherwise the photo.
        ImageLoader.loadCircleImage(this, IMAGE_URL + "konsumen/"
                        + (!currentUser.getAvatar().isEmpty() ? currentUser.getAvatar() : currentUser.getPhoto()),
                R.drawable.ico_default_avatar_user, mUserAvatarImageView);

        Merchant merchant = detail.getMerchant();
        // If the response has no merchant, the tv_merchant_deleted text takes the place of the
        // whole shop block.
        mMerchantDeletedTextView.setVisibility(merchant == null ? View.VISIBLE : View.GONE);
        mMerchantInfoView.setVisibility(merchant == null ? View.GONE : View.VISIBLE);
        if (merchant != null) {
            mMerchantNameTextView.setText(merchant.getName());
            mMerchantAddressTextView.setText(merchant.getAddress());
            // The shop logo prefers the photo and falls back to the avatar when the photo is null
            // or empty, which is the reverse of the customer image above.
            String logo = merchant.getPhoto() == null || merchant.getPhoto().isEmpty()
                    ? merchant.getAvatar() : merchant.getPhoto();
            ImageLoader.loadCircleImage(this, IMAGE_URL + "pemilik/" + logo,
                    R.drawable.ico_avatar_default_warung, mMerchantLogoImageView);
        }

        // setData runs again after a cancel or a retry, so old rows are removed first; otherwise
        // every item would be listed twice.
        mOrdersContainerView.removeAllViews();
        for (OrderItem orderItem : detail.getItems()) {
            mOrdersContainerView.addView(createItemView(orderItem));
        }
        // Updates the collapsed label with the new row count. For example, three items give "Lihat
        // rincian order (3 produk)".
        showExpandState();

        int charge = order.getCharge();
        // The charge line and its separator appear only for a positive charge, but the total
        // always includes the charge.
        mChargeView.setVisibility(charge > 0 ? View.VISIBLE : View.GONE);
        mChargeSeparator.setVisibility(charge > 0 ? View.VISIBLE : View.GONE);
        mChargeTextView.setText("Administrasi Aplikasi: " + DataUtil.toRupiahFormat(String.valueOf(charge)));
        int fee = order.getFee();
        mFeeTextView.setText("Ongkos Kirim Toko: "
                + (fee > 0 ? DataUtil.toRupiahFormat(String.valueOf(fee)) : "Gratis"));
        // Example: order total 50000, charge 1000 and fee 0 give 51000, and the fee line reads
        // "Gratis".
        mTotalPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(order.getTotal() + charge + fee)));
    }

    /**
     * Same labels as the order history; an order in process adds the delivery estimate.
     */
    private String getStatusText(Order order) {
        // ORDER_WAITING, and any status not listed, falls through to the waiting label.
        switch (order.getStatus()) {
            case OrderStatus.ORDER_PROCESSED:
                // The estimate is appended only when the note is non-null.
                return "Diproses" + (order.getDeliveryEstimationNote() != null
                        ? ", perkiraan antar " + order.getDeliveryEstimationNote() : "");
            case OrderStatus.ORDER_CANCELED:
                return "Dibatalkan";
            case OrderStatus.ORDER_DONE:
                return "Selesai";
            default:
                return "Menunggu respon dari pemilik usaha";
        }
    }

    private void showOptionalText(TextView textView, String text) {
        // Null or empty text hides the view. setText still runs, so a null also clears text left
        // from an earlier load.
        textView.setVisibility(text != null && !text.isEmpty() ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }

    private View createItemView(OrderItem orderItem) {
        // Inflated against the container without attaching it, so the row gets the container's
        // layout params and setData adds it.
        View view = getLayoutInflater().inflate(R.layout.view_detail_order_item, mOrdersContainerView, false);
        ((TextView) view.findViewById(R.id.tv_product_name)).setText(orderItem.getProductName());
        showOptionalText((TextView) view.findViewById(R.id.tv_product_category), orderItem.getCategoryName());
        ((TextView) view.findViewById(R.id.tv_count)).setText(String.valueOf(orderItem.getCount()));

        TextView priceTextView = (TextView) view.findViewById(R.id.tv_product_price);
        TextView strikeTextView = (TextView) view.findViewById(R.id.tv_product_price_strike);
        // Example: price 10000 with promoPrice 8000 shows 8000 in red above a struck-through
        // 10000. A zero promo price hides the struck view and shows either the price or "Free
        // Item".
        if (orderItem.getPromoPrice() != 0) {
            priceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(orderItem.getPromoPrice())));
            priceTextView.setTextColor(ContextCompat.getColor(this, R.color.red));
            strikeTextView.setText(DataUtil.toRupiahFormat(String.valueOf(orderItem.getPrice())));
            // ORs in the flag so the view's other paint flags are kept.
            strikeTextView.setPaintFlags(strikeTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            strikeTextView.setVisibility(View.GONE);
            priceTextView.setText(orderItem.isFreeItem() ? "Free Item"
                    : DataUtil.toRupiahFormat(String.valueOf(orderItem.getPrice())));
        }
        ImageLoader.loadRounded(this, IMAGE_URL + "produk/" + orderItem.getPhoto(),
                R.drawable.bg_product_placeholder, (ImageView) view.findViewById(R.id.iv_product));
        return view;
    }

    private void showExpandState() {
        mOrdersContainerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // For example, two rows while collapsed read "Lihat rincian order (2 produk)".
        mExpandTextView.setText(expanded ? "Sembunyikan rincian order"
                : "Lihat rincian order (" + mOrdersContainerView.getChildCount() + " produk)");
        mExpandImageIndicator.setImageResource(
                expanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
    }

    @OnClick(R.id.expand_view)
    public void onExpandViewClicked() {
        expanded = !expanded;
        showExpandState();
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelButtonClicked() {
        // The merchant id comes from the order rather than the merchant block, so it is read from
        // data even when getMerchant() is null.
        mPresenter.cancelOrder(orderId, session.getUserId(), data.getOrder().getMerchantId());
    }

    @OnClick(R.id.btn_call)
    public void onCallBtnClicked() {
        // ACTION_DIAL opens the dialer with the number filled in and places no call itself. The
        // SMS button's SENDTO with smsto: opens a messaging app the same way.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getMerchant().getHandphone())));
    }

    @OnClick(R.id.btn_sms)
    public void onSmsBtnClicked() {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + data.getMerchant().getHandphone())));
    }

    @OnClick(R.id.btn_map)
    public void onMapBtnClicked() {
        Merchant merchant = data.getMerchant();
        // The coordinates go into the geo URI both as the centre and as the query, with the shop
        // name as the pin label, for example "geo:-6.2,106.8?q=-6.2,106.8(Toko)". Uri.encode
        // escapes spaces and other reserved characters in the name.
        String position = merchant.getLatitude() + "," + merchant.getLongitude();
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(merchant.getName()) + ")")));
    }

    @Override
    public void onOrderCanceled() {
        Toast.makeText(this, "Order berhasil dibatalkan", Toast.LENGTH_SHORT).show();
        // The history refreshes when it next checks the flag; this screen reloads now to show the
        // new status and hide the cancel button.
        OrderState.needRefresh = true;
        mPresenter.getOrderDetail(orderId);
    }

    @Override
    public void showProgressDialog(String message, boolean show) {
        if (show) {
            mProgressDialog = ProgressDialog.show(this, "", message, true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoading(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Starting a load hides the retry text. The scroll view stays hidden until setData shows
        // it again.
        if (show) {
            mErrorTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty(boolean show) {
    }

    @Override
    public void enableLoadMore(boolean enable) {
    }

    @Override
    public void showError(String message) {
        // Anchored to mainContent so the snackbar appears over the loaded content.
        Snackbar.make(mainContent, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * With nothing shown yet the error takes the screen and a tap loads again.
     */
    @Override
    public void showError(int errorType, int messageResId) {
        // A null data means no load has succeeded yet, so there is nothing on screen to keep.
        if (data == null) {
            mScrollView.setVisibility(View.GONE);
            // This branch uses the fixed tap-to-retry message and ignores messageResId; the tap
            // handler set in initViews does the reload.
            mErrorTextView.setText(getString(R.string.message_error_connection_tap_to_retry));
            mErrorTextView.setVisibility(View.VISIBLE);
        } else {
            // Once data exists, the content stays on screen and the given message goes to a
            // snackbar.
            showError(getString(messageResId));
        }
    }

    @Override
    public Context getContext() {
        // getContext and getActivity both return this activity, for contract callers that need
        // either one.
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
