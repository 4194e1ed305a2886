package com.solnofen.opa.model;

/**
 * Immutable value that pairs a category id and a name with an int withMinOrder, which only the
 * constructor sets and no getter reads.
 */
public class ProductCategory {

    String categoryId;

    String name;

    int withMinOrder;

    public ProductCategory(String categoryId, String name, int withMinOrder) {
        this.categoryId = categoryId;
        this.name = name;
        this.withMinOrder = withMinOrder;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
