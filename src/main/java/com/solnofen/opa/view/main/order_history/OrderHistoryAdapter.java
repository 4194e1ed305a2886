/*
 * Shows a list of orders as rows with merchant name, formatted date, total price and a status
 * line, and opens OrderDetailActivity for the tapped order. onCreateViewHolder inflates the row
 * and keeps the parent's Context. onBindViewHolder later uses that Context for colors and for
 * starting the activity, so binding relies on a holder having been created first. The list is held
 * by reference, so the item count follows the list the caller passed in.
 */
package com.solnofen.opa.view.main.order_history;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnofen.opa.R;
import com.solnofen.opa.config.OrderStatus;
import com.solnofen.opa.model.Order;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.view.order_detail.OrderDetailActivity;

import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder> {
    List<Order> orderList;
    Context mContext;

    public OrderHistoryAdapter(List<Order> orders) {
        orderList = orders;
    }

    @Override
    public OrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View orderView = inflater.inflate(R.layout.view_order_history_item, parent, false);
        return new OrderHistoryViewHolder(orderView);
    }

    @Override
    public void onBindViewHolder(OrderHistoryViewHolder holder, int position) {
        final Order order = orderList.get(position);

        // A null merchant name is shown as a fixed placeholder text instead of leaving the row
        // blank.
        String merchantName;
        if (order.getMerchantName() != null) {
            merchantName = order.getMerchantName();
        } else {
            merchantName = "Toko Dihapus";
        }

        holder.mMerchantNameTextView.setText(merchantName);
        holder.mDateTimeTextView.setText(DataUtil.getFormattedDateTime(order.getOrderDate()));

        // The shown total adds charge, fee and order total. For example, charge 5000, fee 2000 and
        // total 30000 give 37000, which is formatted as Rupiah from its string form.
        int price = order.getCharge() + order.getFee() + order.getTotal();
        holder.mTotalPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(price)));

        // A new listener is set on every bind, so a recycled row opens the order now at this
        // position; the final order is captured for that.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // The detail screen receives the order id and the customer note under these two
                // keys.
                intent.putExtra("arg.order_id", order.getOrderId());
                intent.putExtra("arg.status_message", order.getCustomerNote());
                mContext.startActivity(intent);
            }
        });

        String status = "";
        // Each known status sets its own text and color; the status codes come from OrderStatus.
        switch (order.getStatus()) {
            case OrderStatus.ORDER_WAITING:
                status = "Menunggu respon dari pemilik usaha";
                holder.mStatusTextView.setText(status);
                holder.mStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                break;
            case OrderStatus.ORDER_PROCESSED:
                // Made visible first because a recycled row may still be hidden from an earlier
                // processed order that had no notes.
                holder.mStatusTextView.setVisibility(View.VISIBLE);
                // The delivery estimate takes priority over the customer note; with neither, the
                // status line is hidden.
                if (order.getDeliveryEstimationNote() != null) {
                    status = order.getDeliveryEstimationNote();
                    holder.mStatusTextView.setText(status);
                } else if (order.getCustomerNote() != null) {
                    status = order.getCustomerNote();
                    holder.mStatusTextView.setText(status);
                } else {
                    holder.mStatusTextView.setVisibility(View.GONE);
                }

                holder.mStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                break;
            case OrderStatus.ORDER_CANCELED:
                status = "Dibatalkan";
                holder.mStatusTextView.setText(status);
                holder.mStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                break;
            case OrderStatus.ORDER_DONE:
                status = "Selesai";
                holder.mStatusTextView.setText(status);
                holder.mStatusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.grey1));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class OrderHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_view)
        View mItemView;

        @BindView(R.id.tv_merchant_name)
        TextView mMerchantNameTextView;

        @BindView(R.id.tv_date_time)
        TextView mDateTimeTextView;

        @BindView(R.id.tv_total_price)
        TextView mTotalPriceTextView;

        @BindView(R.id.tv_status)
        TextView mStatusTextView;

        public OrderHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
