package com.solnofen.opa.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.model.MerchantCategory;
import com.solnofen.opa.util.DBController;

import io.realm.Realm;

/**
 * One merchant category row: its name and a check mark for its subscribed state.
 */
public class CategoryItemView extends LinearLayout {

    TextView mNameTextView;
    CheckBox mSubscribedCheckBox;
    MerchantCategory category;

    public CategoryItemView(Context context) {
        super(context);
        inflate(context, R.layout.view_category_item, this);
        // Built in code as a list row, so it sets its own row size.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mNameTextView = (TextView) findViewById(R.id.tv_category_name);
        mSubscribedCheckBox = (CheckBox) findViewById(R.id.cb_subscribed);
    }

    public void setCategory(MerchantCategory category) {
        this.category = category;
        mNameTextView.setText(category.getName());
        mSubscribedCheckBox.setChecked(category.isSubscribed());
    }

    /**
     * Flips the category's own flag, so the list that is saved holds the user's choices. Categories
     * read from Realm may only change inside a transaction.
     */
    public void toggle() {
        Realm realm = DBController.getInstance().getRealm();
        realm.beginTransaction();
        category.setSubscribed(!category.isSubscribed());
        realm.commitTransaction();
        mSubscribedCheckBox.setChecked(category.isSubscribed());
    }
}
