/*
 * View side of the in-app flow: it receives the server's bill with its purchase, and it buys the
 * product at a list position.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import com.android.billingclient.api.Purchase;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.ui.base.MvpView;

public interface InAppMvpView extends MvpView {
    void onSendPaymentGooglePlayCallback(BillDto responseDto, Purchase purchase);

    void buyInApp(int position);
}
