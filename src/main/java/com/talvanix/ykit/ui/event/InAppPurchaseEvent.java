/*
 * Immutable bus event that carries one BillDto to its subscribers.
 */
package com.talvanix.ykit.ui.event;

import com.talvanix.ykit.data.remote.dto.BillDto;

public class InAppPurchaseEvent {
    private final BillDto bill;

    public InAppPurchaseEvent(BillDto bill) {
        this.bill = bill;
    }

    public BillDto getBill() {
        return bill;
    }
}
