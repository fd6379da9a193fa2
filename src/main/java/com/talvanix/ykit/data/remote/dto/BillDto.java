/*
 * Server answer to a Google Play purchase: a payment id, an amount and a currency, on top of
 * status and message.
 */
package com.talvanix.ykit.data.remote.dto;

public class BillDto extends BaseDto {
    String paymentId;
    double amount;
    String currency;

    public String getPaymentId() {
        return paymentId;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
