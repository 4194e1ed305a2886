/*
 * Shows each merchant category in a list as a CategoryItemView built in code. Binding hands the
 * category at that position to the view and makes a click call toggle() on it. The categories
 * object is held by reference, and both the count and the per-position lookup read it directly.
 */
package com.solnofen.opa.view.onboard.step3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.model.MerchantCategory;
import com.solnofen.opa.view.widget.CategoryItemView;

public class MerchantCategorySubscriptionAdapter extends RecyclerView.Adapter<MerchantCategorySubscriptionAdapter.CategoryViewHolder> {

    Context mContext;

    MerchantCategories categories;

    public MerchantCategorySubscriptionAdapter(MerchantCategories categories) {
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each created holder overwrites the stored context with its parent's context.
        mContext = parent.getContext();

        View view = new CategoryItemView(mContext);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        MerchantCategory category = categories.get(position);

        holder.categoryItemView.setCategory(category);
        // A recycled holder gets a new listener on every bind, replacing the old one, so a click
        // always acts on this holder's own view.
        holder.categoryItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.categoryItemView.toggle();
            }
        });
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        CategoryItemView categoryItemView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            // This cast holds because onCreateViewHolder only ever supplies a CategoryItemView.
            categoryItemView = (CategoryItemView) itemView;
        }
    }
}
