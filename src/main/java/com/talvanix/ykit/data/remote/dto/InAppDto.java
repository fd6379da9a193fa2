/*
 * One product from ConfigDto's inAppConfig. InAppAdapter shows its name, then its price followed
 * by its currency.
 */
package com.talvanix.ykit.data.remote.dto;

public class InAppDto {
    String productId;
    String paymentId;
    String name;
    double price;
    String currency;

    public String getProductId() {
        return productId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
