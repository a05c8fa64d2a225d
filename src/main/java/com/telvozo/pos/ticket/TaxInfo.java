package com.telvozo.pos.ticket;

/**
 * A tax that applies to a ticket line.
 */
public class TaxInfo {

    private String id;
    private double rate;

    /**
     * Takes the tax columns in the order a ticket line reads them. Only the id and the rate are
     * kept, as nothing reads the others.
     */
    public TaxInfo(String id, String name, String taxCategoryId, String taxCustCategoryId, String parentId, double rate, boolean cascade, int order) {
        this.id = id;
        this.rate = rate;
    }

    public String getId() {
        return id;
    }

    /**
     * Rate as a fraction, 0.2 for 20%.
     */
    public double getRate() {
        return rate;
    }
}
