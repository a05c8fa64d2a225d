package com.telvozo.pos.ticket;

/**
 * An ingredient or a supplement of an ordered dish, with the carte and the product it belongs to.
 */
public class ItemOrderInfo {

    private int idCarte;
    private String nameCarte;
    private int idProduct;
    private String nameProduct;
    private String nameSupplement;

    public ItemOrderInfo(int idCarte, String nameCarte, int idProduct, String nameProduct, String nameSupplement) {
        this.idCarte = idCarte;
        this.nameCarte = nameCarte;
        this.idProduct = idProduct;
        this.nameProduct = nameProduct;
        this.nameSupplement = nameSupplement;
    }

    public int getIdCarte() {
        return idCarte;
    }

    public String getNameCarte() {
        return nameCarte;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public String getNameProduct() {
        return nameProduct;
    }

    public String getNameSupplement() {
        return nameSupplement;
    }
}
