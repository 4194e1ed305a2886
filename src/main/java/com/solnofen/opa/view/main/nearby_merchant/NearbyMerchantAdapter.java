/*
 * Shows merchants in a RecyclerView, one row each with name, an optional jargon line, the service
 * radius, an inactive overlay and a circular logo. Tapping the logo opens ImageViewerActivity on
 * the logo URL. Tapping the row opens the merchant profile, but only for merchants whose status is
 * not 0. The context captured when rows are created is reused to load images and start activities.
 */
package com.solnofen.opa.view.main.nearby_merchant;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.image_view.ImageViewerActivity;
import com.solnofen.opa.view.merchant.profile.MerchantProfileActivity;

import java.util.List;

public class NearbyMerchantAdapter extends RecyclerView.Adapter<NearbyMerchantAdapter.MerchantViewHolder> {

    /**
     * Held by reference, not copied, so the adapter must be notified when this list changes.
     */
    List<Merchant> merchants;
    Context mContext;


    public NearbyMerchantAdapter(List<Merchant> merchants) {
        this.merchants = merchants;
    }


    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Kept because the bind and click handlers need a context to load images and start
        // activities.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_merchant_item, parent, false);

        return new MerchantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MerchantViewHolder holder, int position) {
        final Merchant merchant = merchants.get(position);

        holder.mNameTextView.setText(merchant.getName());

        // getJargon must not return null. Both branches set visibility because recycled rows keep
        // the state of the merchant they showed before.
        if (merchant.getJargon().isEmpty()) {
            holder.mJargonTextView.setVisibility(View.GONE);
        } else {
            holder.mJargonTextView.setVisibility(View.VISIBLE);
            holder.mJargonTextView.setText(merchant.getJargon());
        }

        holder.mRadiusTextView.setText("Radius Layanan " + merchant.getRadius() + " m");

        // A status of 2 shows the overlay and any other value hides it, which also resets recycled
        // rows.
        if (merchant.getOpen_status() == 2) {
            holder.mInactiveLayer.setVisibility(View.VISIBLE);
        } else {
            holder.mInactiveLayer.setVisibility(View.GONE);
        }

        //load images
        String filename = merchant.getPhoto() == null || merchant.getPhoto().isEmpty()
                ? merchant.getAvatar() :
                merchant.getPhoto();
        // A non-empty photo is used first, and a null or empty photo falls back to the avatar:
        // photo "" and avatar "a.png" load a.png from the base path.
        final String url = "https://merchant-images.example/webadmin/berkas/image/pemilik/" + filename;
        ImageLoader.loadCircleImage(
                mContext,
                url,
                R.drawable.ico_pin_toko,
                holder.mLogoImageView);

        // A new listener is set on each bind so it captures this row's url rather than the url of
        // a row shown earlier.
        holder.mLogoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ImageViewerActivity.class);
                intent.putExtra("arg.url", url);
                intent.putExtra("arg.type", "merchant_avatar");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    class MerchantViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_merchant_name)
        TextView mNameTextView;
        @BindView(R.id.tv_merchant_jargon)
        TextView mJargonTextView;
        @BindView(R.id.tv_radius)
        TextView mRadiusTextView;
        @BindView(R.id.iv_merchant_logo)
        ImageView mLogoImageView;
        @BindView(R.id.view_inactive_layer)
        View mInactiveLayer;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_view)
        public void onItemClicked() {
            // getAdapterPosition is NO_POSITION (-1) while the list is changing; such a tap is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is read at tap time, so it matches the row's current place in
            // merchants.
            Merchant merchant = merchants.get(getAdapterPosition());
            // Merchants with status 0 do nothing when tapped.
            if (merchant.getStatus() != 0) {
                Intent intent = new Intent(mContext, MerchantProfileActivity.class);
                // putExtra needs the merchant to be Parcelable or Serializable.
                intent.putExtra("arg.merchant", merchant);
                mContext.startActivity(intent);
            }
        }
    }
}
