/*
 * An immutable record of one payment request that the game builds. Each field is set once in the
 * constructor and only read after that.
 */
package com.taldalia.sdk;

/**
 * An order the game asks to pay; price is in fen.
 */
public class PayParams {

    private final String orderID;
    private final String serverId;
    /**
     * Whole fen as an int, so a price of 6.00 yuan is passed as 600.
     */
    private final int price;
    private final String productId;
    private final String productName;
    private final String productDesc;

    /**
     * Nothing is checked here: null strings and zero or negative prices are stored as given.
     */
    public PayParams(String orderID, String serverId, int price, String productId, String productName, String productDesc) {
        this.orderID = orderID;
        this.serverId = serverId;
        this.price = price;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getServerId() {
        return serverId;
    }

    public int getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
