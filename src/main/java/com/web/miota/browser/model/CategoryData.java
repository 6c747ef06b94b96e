/*
 * Pairs a category's id with its display name. Both are set once and only read afterwards.
 */
package com.web.miota.browser.model;

public class CategoryData {
    private String catId;
    private String catName;

    public CategoryData(String catId, String catName) {
        this.catId = catId;
        this.catName = catName;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
