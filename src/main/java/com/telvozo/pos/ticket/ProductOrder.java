package com.telvozo.pos.ticket;

import java.util.List;

/**
 * A product of a carte with the ingredients taken out of it and the options added to it.
 */
public class ProductOrder {

    private int id;
    private List<String> ingredients;
    private List<String> options;

    /**
     * Keeps the lists handed in, so names added to them belong to this product. The name is not
     * kept, as nothing reads it.
     */
    public ProductOrder(int id, String name, List<String> ingredients, List<String> options) {
        this.id = id;
        this.ingredients = ingredients;
        this.options = options;
    }

    public int getId() {
        return id;
    }

    public List<String> getListIngredient() {
        return ingredients;
    }

    public List<String> getListOptions() {
        return options;
    }
}
