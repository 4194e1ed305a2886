/*
 * Shows one merchant's storefront: header details from the Merchant passed in the intent, a
 * fragment for the catalogue, an auto-rotating banner pager and a checkout bar tied to the shared
 * cart. The fragment calls back through IMerchantProfileInteractions. Banners appear only after
 * onBannerReady runs, and later merchant refreshes replace the field that search, category and
 * checkout launches read. The checkout bar is recomputed from CartController both in onResume and
 * on each AddToCartEvent, and those events arrive only between onStart and onStop. Search, cart,
 * category and avatar taps each start another activity carrying the data it needs.
 */
package com.solnofen.opa.view.merchant.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.event.AddToCartEvent;
import com.solnofen.opa.model.Cart;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.MerchantBanner;
import com.solnofen.opa.model.PromoBanner;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.cart.CartActivity;
import com.solnofen.opa.view.image_view.ImageViewerActivity;
import com.solnofen.opa.view.merchant.profile.merchant_category.MerchantCategoriesActivity;
import com.solnofen.opa.view.merchant.profile.product.SearchResultActivity;
import com.solnofen.opa.view.order.step1.DeliveryAddressActivity;
import com.valvirex.util.DisplayUtils;
import com.valvirex.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantProfileActivity extends OpaActivity implements IMerchantProfileInteractions {

    /**
     * Intent key for the Merchant parcelable that initViews reads and that searchProduct forwards
     * to the search screen.
     */
    public static final String ARG_MERCHANT = "arg.merchant";

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.et_search)
    EditText mSearchEditText;
    @BindView(R.id.tv_name)
    TextView mNameTextView;
    @BindView(R.id.tv_jargon)
    TextView mJargonTextView;
    @BindView(R.id.tv_address)
    TextView mAddressTextView;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarImageView;

    @BindView(R.id.btn_checkout)
    View mCheckoutView;

    @BindView(R.id.tv_total_price)
    TextView mTotalPriceTextView;
    /**
     * Hosted in fl_container; it is given this activity as its interaction callback before the
     * transaction commits.
     */
    MerchantProfileFragment merchantProfileFragment;

    @BindView(R.id.viewpager_banner)
    ViewPager mBannerPager;
    @BindView(R.id.indicator_merchant_banner)
    CircleIndicator mBannerIndicator;
    @BindView(R.id.merchant_banner_container)
    View mMerchantBannerContainer;

    @BindView(R.id.promo_banner_scrollView)
    View promoBannerScrollView;
    @BindView(R.id.promo_banner_container)
    LinearLayout mPromoBannerContainer;

    @BindView(R.id.tv_min_order)
    TextView mMinOrderTextView ;

    @BindView(R.id.tv_next)
    TextView mNextTextView;

    @BindView(R.id.minOrderInfoContainer)
    View mMinOrderInfoContainer;

    @BindView(R.id.btn_next_wrapper)
    View mNextBtnWrapper;

    /**
     * Current merchant: it starts from the intent and updateMerchantData swaps it, so checkout,
     * search and the minimum-order check use the latest copy.
     */
    Merchant merchant;

    /**
     * Created by setupBanner and cancelled in onDestroy; its thread only posts to a Handler and
     * never touches views directly.
     */
    private Timer timerMerchantBanner;
    /**
     * Index of the next banner page to show, shared between rotation ticks; it reaches
     * merchantBanners.size() just before it wraps to 0.
     */
    int indexMerchantBannerPager = 0;
    /**
     * Starts empty so the pager adapter reports zero pages until onBannerReady replaces it with
     * the fragment's list.
     */
    private List<MerchantBanner> merchantBanners=new ArrayList<>();
    /**
     * Cart flag read from CartController; when true it waives the minimum order price in the
     * canOrder check.
     */
    boolean hasOrderDeliverableItem;

    @Override
    protected int getActivityView() {
        return R.layout.activity_merchant_profile;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // Empty title so the toolbar shows only the up arrow; the merchant name goes in
            // mNameTextView instead.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();

    }

    private void initViews() {

        // The intent must carry ARG_MERCHANT, because the lines below dereference merchant with no
        // null check; getJargon must also return a non-null value.
        merchant = getIntent().getParcelableExtra(ARG_MERCHANT);
        merchantProfileFragment = MerchantProfileFragment.newInstance(merchant);
        // The callback is set before the commit so the fragment can report banners and merchant
        // updates once it loads.
        merchantProfileFragment.setMerchantProfileInteraction(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container,merchantProfileFragment).commit();

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Utils.log("search...");
                // Only the keyboard's search action runs a query; returning false for any other
                // action leaves it to the default editor handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DisplayUtils.hideKeyboard(MerchantProfileActivity.this);
                    searchProduct(mSearchEditText.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        mNameTextView.setText(merchant.getName());

        String minOrder = DataUtil.toRupiahFormat(String.valueOf(merchant.getMinimumPriceOrder()));
        mMinOrderTextView.setText(minOrder);

        // An empty jargon hides its row instead of leaving a blank line under the name.
        if(merchant.getJargon().isEmpty()){
            mJargonTextView.setVisibility(View.GONE);
        }else{
            mJargonTextView.setVisibility(View.VISIBLE);
            mJargonTextView.setText(merchant.getJargon());
        }
        // A null address leaves whatever text the layout already holds.
        if(merchant.getAddress()!=null){
            mAddressTextView.setText(merchant.getAddress());
        }
        // The merchant's photo file name is appended to a fixed path, and the avatar tap below
        // reuses the same URL, which is why it is final.
        final String avatarUrl = "https://shop.example/webadmin/berkas/image/pemilik/"+merchant.getPhoto();
        Utils.log("avatar:"+avatarUrl);
        ImageLoader.loadCircleImage(getApplicationContext(),avatarUrl , R.drawable.ico_avatar_default_warung,
                mAvatarImageView );

        mAvatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ImageViewerActivity.class);
                intent.putExtra("arg.url", avatarUrl);
                intent.putExtra("arg.type", "merchant_avatar");
                startActivity(intent);
            }
        });
    }

    public void expandAppBar(){
        mAppBar.setExpanded(true);
    }

    public void setupBanner(){
        // With no banners the method does nothing, so the pager and its container keep the
        // visibility the layout gave them.
        if(merchantBanners.size()>0){
            mBannerPager.setVisibility(View.VISIBLE);

            int width = DisplayUtils.getDeviceScreenWidth(getApplicationContext());

            float bannerRatio = 0.5084746f;
            // Height follows screen width at a fixed ratio: a 1080 px wide screen gives 1080 ×
            // 0.5084746 ≈ 549.15, which the cast below cuts down to 549 px.
            double height = width * bannerRatio;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
            mMerchantBannerContainer.setVisibility(View.VISIBLE);
            mMerchantBannerContainer.setLayoutParams(layoutParams);

            // The adapter reads merchantBanners on demand, so the list must already be complete
            // when this runs.
            BannerPagerAdapter featuredPagerAdapter = new BannerPagerAdapter(getSupportFragmentManager());
            mBannerPager.setAdapter(featuredPagerAdapter);
            // The indicator is attached after the adapter is set so it can count the pages.
            mBannerIndicator.setViewPager(mBannerPager);

            // A Handler created here binds to the thread calling setupBanner. Page changes run
            // there and not on the Timer's own thread, which must not touch views.
            final Handler mHandler = new Handler();
            final Runnable mUpdateResults = new Runnable() {
                public void run() {
                    // Shows the page at the index and then advances it: with three banners the
                    // ticks show pages 0, 1 and 2, then the index equals 3, page 0 shows again and
                    // the index moves on to 1.
                    if(indexMerchantBannerPager < merchantBanners.size() ) {
                        mBannerPager.setCurrentItem(indexMerchantBannerPager);
                        indexMerchantBannerPager++;
                    }else if(indexMerchantBannerPager== merchantBanners.size()) {
                        indexMerchantBannerPager = 0;
                        mBannerPager.setCurrentItem(indexMerchantBannerPager);
                        indexMerchantBannerPager++;
                    }
                }
            };

            // The first page change comes after one second, then one every four seconds;
            // scheduleAtFixedRate keeps that rate, running late ticks back to back if the timer
            // falls behind.
            final int delay = 1000; // 1000 ms
            final int period = 4000; // 4000 ms

            timerMerchantBanner = new Timer();
            timerMerchantBanner .scheduleAtFixedRate(new TimerTask() {

                public void run() {
                    mHandler.post(mUpdateResults);
                }

            }, delay, period);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further posts, so no rotation ticks run once the activity is destroyed.
        if(timerMerchantBanner!=null){
            timerMerchantBanner.cancel();
        }

        // Clears the static favorite id set held on ProductListFragment when this screen ends, so
        // the next profile starts without it.
        if (ProductListFragment.favoriteProductIds != null) {
            ProductListFragment.favoriteProductIds = null;
        }
    }

    private void searchProduct(String keyword) {

        // Passes the raw keyword, even when it is empty, together with the whole merchant.
        Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
        intent.putExtra("arg.keyword", keyword);
        intent.putExtra(ARG_MERCHANT, merchant);
        startActivity(intent);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back, and the item is still passed on to super.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCategoryItemClicked(int index, Products products, boolean useDiscount) {

        // The category screen gets the tapped index, the merchant id and the discount flag as
        // extras.
        Intent intent = new Intent(getApplicationContext(), MerchantCategoriesActivity.class);
        intent.putExtra("arg.index", index);
        intent.putExtra("arg.merchant_id", merchant.getMerchantId());
        intent.putExtra("arg.use_discount", useDiscount);
        startActivity(intent);
    }

    @Override
    public void onBannerReady(List<MerchantBanner> merchantBanners, List<PromoBanner> promoBanners) {
        // Keeps the caller's list itself, not a copy, and the loops below change it in place, so
        // the list passed in must be mutable.
        this.merchantBanners = merchantBanners;

        for (MerchantBanner merchantBanner : merchantBanners) {
            String imageUrl = merchantBanner.getImage();
            // Bare file names from the response become full partner-image URLs before the pager
            // loads them.
            imageUrl = "https://shop.example/webadmin/berkas/image/partner/" + imageUrl;
            merchantBanner.setImage(imageUrl);
        }

        // put promo banner
        for (PromoBanner promoBanner : promoBanners) {
            MerchantBanner banner = new MerchantBanner();
            banner.setId(promoBanner.getId());
            String promoImageUrl="https://shop.example/webadmin/berkas/image/promo/" + promoBanner.getImage();
            banner.setImage(promoImageUrl);
            // Each promo is inserted at index 0, so promos come first and in reverse order: promos
            // [A, B] with merchant banners [m1] become [B, A, m1].
            merchantBanners.add(0, banner);
            Utils.log("promo banner: " + promoBanner.getImage());

        }

        // Called only after both lists are merged, since the adapter takes its page count from
        // merchantBanners.
        setupBanner();

    }

    @Override
    public void updateMerchantData(Merchant merchant) {
        // Replacing the field affects later checkout, search, category and minimum-order reads;
        // the header views filled in initViews are not redrawn.
        this.merchant = merchant;
    }

    /**
     * Builds one BannerFragment per entry of the activity's merchantBanners, reading the list each
     * time the pager asks.
     */
    private class BannerPagerAdapter extends FragmentPagerAdapter {

        BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String imageUrl = merchantBanners.get(position).getImage();
            Utils.log("promo-banner:"+imageUrl);
            return BannerFragment.newInstance(imageUrl);
        }

        @Override
        public int getCount() {
            return merchantBanners.size();
        }

    }

    @OnClick(R.id.btn_cart)
    public void onCartBtnClicked() {

        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_checkout)
    public void onCheckoutButtonClicked() {
        // Stores the merchant in the shared CartController before the delivery address step
        // starts, so the order flow that follows has it.
        CartController.getInstance(this).setMerchant(merchant);
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so cart events fired while this screen is stopped are
        // missed; onResume rereads the cart to make up for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so the views below can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToCartEvent(AddToCartEvent event) {

        Cart cart = event.getCart();

        hasOrderDeliverableItem = CartController.getInstance(getApplicationContext()).getHasOrderDeliverableItemStatus();


        int totalItem = cart.getOrderItems().size();
        int totalPrice = cart.getTotalPrice();
        int minPriceOrder = merchant.getMinimumPriceOrder();
        // An order is allowed with at least one item when the cart either holds a deliverable item
        // or reaches the minimum. With a minimum of 20000, a total of 15000 and no such item,
        // canOrder is false.
        boolean canOrder = totalItem > 0 && ( hasOrderDeliverableItem || totalPrice >= minPriceOrder);

        // The bar shows whenever the cart has items and a positive total, even while disabled;
        // canOrder only switches its enabled state, colour and which text shows.
        mCheckoutView.setVisibility(totalItem > 0 && totalPrice > 0 ? View.VISIBLE : View.GONE);
        mCheckoutView.setEnabled(canOrder);

        mTotalPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(totalPrice)));

        // Below the minimum, the grey button shows the minimum-order text in place of the next
        // label.
        mMinOrderInfoContainer.setVisibility(canOrder ? View.GONE : View.VISIBLE);

        if (canOrder) {
            mNextBtnWrapper.setBackgroundResource(R.drawable.button_orange_dark);
        } else {
            mNextBtnWrapper.setBackgroundResource(R.drawable.button_grey);
        }
        mMinOrderTextView.setVisibility(canOrder? View.GONE:View.VISIBLE);
        mNextTextView.setVisibility(canOrder? View.VISIBLE:View.GONE);

    }


    @Override
    public void onResume() {
        super.onResume();

        // Recomputes the same checkout state as onAddToCartEvent from the current cart, so changes
        // made on other screens show on return; a null cart leaves the bar untouched.
        if (CartController.getInstance(getApplicationContext()) != null) {

            hasOrderDeliverableItem = CartController.getInstance(getApplicationContext()).getHasOrderDeliverableItemStatus();

            Cart cart = CartController.getInstance(getApplicationContext()).getCurrentCart();
            if (cart != null) {

                int totalItem = cart.getOrderItems().size();
                int totalPrice = cart.getTotalPrice();
                int minPriceOrder = merchant.getMinimumPriceOrder();
                boolean canOrder = totalItem > 0 && ( hasOrderDeliverableItem || totalPrice >= minPriceOrder);

                mCheckoutView.setVisibility(totalItem > 0 && totalPrice > 0 ? View.VISIBLE : View.GONE);
                mCheckoutView.setEnabled(canOrder);

                mTotalPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(totalPrice)));

                mMinOrderInfoContainer.setVisibility(canOrder? View.GONE:View.VISIBLE);

                if (canOrder) {
                    mNextBtnWrapper.setBackgroundResource(R.drawable.button_orange_dark);
                } else {
                    mNextBtnWrapper.setBackgroundResource(R.drawable.button_grey);
                }
                mMinOrderTextView.setVisibility(canOrder? View.GONE:View.VISIBLE);
                mNextTextView.setVisibility(canOrder? View.VISIBLE:View.GONE);
            }

        }
    }

    @OnClick(R.id.iv_search)
    public void onSearchBtnClicked() {
        DisplayUtils.hideKeyboard(this);
        // Runs the same search as the keyboard's search action.
        searchProduct(mSearchEditText.getText().toString());
    }
}
