/*
 * An immutable pair of serverId and charId that InAppPresenter sends with each Google Play
 * purchase.
 */
package com.talvanix.ykit.data;

public class PaymentInfo {
    private final String serverId;
    private final String charId;

    public PaymentInfo(String serverId, String charId) {
        this.serverId = serverId;
        this.charId = charId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getCharId() {
        return charId;
    }
}
