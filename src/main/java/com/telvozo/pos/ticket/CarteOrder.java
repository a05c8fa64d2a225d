package com.telvozo.pos.ticket;

import java.util.List;

/**
 * The products of one carte of a menu line, as TicketLineInfo.getSupplementsMenu groups them.
 */
public class CarteOrder {

    private int id;
    private List<ProductOrder> products;

    /**
     * Keeps the list handed in, so products added to it belong to this carte. The name is not
     * kept, as nothing reads it.
     */
    public CarteOrder(int id, String name, List<ProductOrder> products) {
        this.id = id;
        this.products = products;
    }

    public int getId() {
        return id;
    }

    public List<ProductOrder> getListProducts() {
        return products;
    }
}
