package com.telvozo.pos.ticket;

/**
 * A product a ticket line is made from.
 */
public class ProductInfoExt {

    private int id;
    private String name;
    private String taxCategoryID;
    private int categoryid;

    /**
     * A categoryid of -1 means the product has no category.
     */
    public ProductInfoExt(int id, String name, String taxCategoryID, int categoryid) {
        this.id = id;
        this.name = name;
        this.taxCategoryID = taxCategoryID;
        this.categoryid = categoryid;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTaxCategoryID() {
        return taxCategoryID;
    }

    public int getCategoryid() {
        return categoryid;
    }
}
