/*
 * Event that carries a MerchantCategories list, with an optional tag handed to BaseEvent. Unlike
 * CategoryChangeEvent, it lets the list be replaced after the event is built.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.api.response.MerchantCategories;

public class GetMerchantCategoriesEvent extends BaseEvent {
    private MerchantCategories categories;

    /**
     * No tag is passed to BaseEvent in this form.
     */
    public GetMerchantCategoriesEvent(MerchantCategories categories) {
        this.categories = categories;
    }

    public GetMerchantCategoriesEvent(String tag, MerchantCategories categories) {
        super(tag);
        this.categories = categories;
    }

    public MerchantCategories getCategories() {
        return categories;
    }

    public void setCategories(MerchantCategories categories) {
        this.categories = categories;
    }
}
