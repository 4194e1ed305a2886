/*
 * Event that carries a MerchantCategories list, with an optional tag handed to BaseEvent.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.api.response.MerchantCategories;

public class CategoryChangeEvent extends BaseEvent {
    private MerchantCategories categories;

    /**
     * Uses BaseEvent's no-argument constructor, so no tag is passed.
     */
    public CategoryChangeEvent(MerchantCategories categories) {
        this.categories = categories;
    }

    public CategoryChangeEvent(String tag, MerchantCategories categories) {
        super(tag);
        this.categories = categories;
    }

    public MerchantCategories getCategories() {
        return categories;
    }
}
