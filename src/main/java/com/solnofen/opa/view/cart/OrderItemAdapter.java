/*
 * Shows OrderItem rows in a RecyclerView, each with name, price, photo and a quantity picker.
 * onCreateViewHolder stores the parent's Context in mContext, which binding and the holder's
 * listeners then use for colors, image loading, starting ImageViewerActivity and reaching
 * CartController. Picker changes go straight to CartController.addToCart with the item at the
 * holder's current adapter position. The constructor keeps the given list itself, so outside
 * changes to it need a matching notify call on the adapter.
 */
package com.solnofen.opa.view.cart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnofen.opa.R;
import com.solnofen.opa.model.OrderItem;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.util.imageloader.ImageLoader;
import com.solnofen.opa.view.image_view.ImageViewerActivity;
import com.solnofen.opa.view.widget.NumberPicker;
import com.valvirex.util.Utils;

import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderItemViewHolder> {
    private List<OrderItem> orderItems;
    /**
     * This is null until the first onCreateViewHolder, and each later call overwrites it with the
     * parent's context.
     */
    private Context mContext;

    public OrderItemAdapter(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    @Override
    public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_product_item, parent, false);
        return new OrderItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderItemViewHolder holder, int position) {
        final OrderItem orderItem = orderItems.get(position);

        holder.mNameTextView.setText(orderItem.getProductName());
        // The regular price is set first, and every branch below sets the text again.
        holder.mPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(orderItem.getPrice())));

        // A promo price of 0 means no promo. For example, with price 50000 and promoPrice 40000
        // the main text shows 40000 in red and the strike view shows 50000 crossed out. Only when
        // promoPrice is 0 is the free-item flag checked.
        if (orderItem.getPromoPrice() != 0){
            holder.mPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(orderItem.getPromoPrice())));
            holder.mPriceTextView.setTextColor(ContextCompat.getColor(mContext, R.color.red));

            holder.mPriceStrikeTextView.setVisibility(View.VISIBLE);
            holder.mPriceStrikeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.grey2));
            holder.mPriceStrikeTextView.setText(DataUtil.toRupiahFormat(String.valueOf(orderItem.getPrice())));
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags.
            holder.mPriceStrikeTextView.setPaintFlags(holder.mPriceStrikeTextView.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Each branch sets color and visibility explicitly, because recycled holders keep the
            // state of the row they showed before.
            if (orderItem.isFreeItem()){
                holder.mPriceTextView.setText("Free Item");
                holder.mPriceTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.mPriceStrikeTextView.setVisibility(View.GONE);
            } else {
                holder.mPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(orderItem.getPrice())));
                holder.mPriceTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                holder.mPriceStrikeTextView.setVisibility(View.GONE);
            }
        }

        // The picker shows the stored count, and user changes come back through the listener set
        // in the holder's constructor.
        holder.mNumberPicker.setEditable(false);
        holder.mNumberPicker.setCurrentValue(orderItem.getCount());

        // The photo name is appended to a fixed base path. The variable is final so the click
        // listener below can capture it.
        final String photoUrl = "https://shop.example/webadmin/berkas/image/produk/" +
                orderItem.getPhoto();
        ImageLoader.loadRounded(mContext, photoUrl,
                R.drawable.bg_product_placeholder, holder.mPhotoImageView);

        Utils.log("product-photo:" + photoUrl);

        // Tapping the photo opens ImageViewerActivity with the same URL and the type "product".
        holder.mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ImageViewerActivity.class);
                i.putExtra("arg.url", photoUrl);
                i.putExtra("arg.type", "product");
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    /**
     * The class is non-static so the holder's listener can read the adapter's orderItems and
     * mContext.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_product_photo)
        ImageView mPhotoImageView;

        @BindView(R.id.tv_product_name)
        TextView mNameTextView;

        @BindView(R.id.tv_product_price_strike)
        TextView mPriceStrikeTextView;

        @BindView(R.id.tv_product_price)
        TextView mPriceTextView;

        @BindView(R.id.number_picker)
        NumberPicker mNumberPicker;

        OrderItemViewHolder(View itemView) {
            super(itemView);
            // This fills the @BindView fields and must run before mNumberPicker is used below.
            ButterKnife.bind(this, itemView);

            // The listener is set once per holder, not once per bind. It looks up the item with
            // getAdapterPosition when the number changes, so it follows whatever row the holder
            // currently shows, and passes that item and the new number to CartController.
            mNumberPicker.setNumberPickerActionInterface(new NumberPicker.NumberPickerActionInterface() {
                @Override
                public void onNumberChanged(int number) {
                    OrderItem orderItem = orderItems.get(getAdapterPosition());
                    CartController.getInstance(mContext).addToCart(orderItem, number);
                }
            });
        }
    }
}
