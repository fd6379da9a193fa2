package com.talvanix.ykit.ui.event;

import com.talvanix.ykit.data.remote.dto.BillDto;

/** Posted to the game when a purchase was paid and recorded by the server. */
public class InAppPurchaseEvent {
    private final BillDto bill;

    public InAppPurchaseEvent(BillDto bill) {
        this.bill = bill;
    }

    public BillDto getBill() {
        return bill;
    }
}
