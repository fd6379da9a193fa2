/*
 * Backs the in-app screen. It refreshes the config into the session and checks the token before
 * any purchase. It also reports a store purchase to the server, adding serverId and charId from
 * YKit's PaymentInfo.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import com.android.billingclient.api.Purchase;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.PaymentInfo;
import com.talvanix.ykit.ui.base.BasePresenter;
import com.talvanix.ykit.util.MessageUtil;

import javax.inject.Inject;

public class InAppPresenter extends BasePresenter<InAppMvpView> {
    @Inject
    public InAppPresenter() {
    }

    public void loadConfig() {
        call(api().getConfig(), configDto -> {
            // Only status 1 replaces the session config; any other answer keeps the old config and
            // shows nothing.
            if (configDto.getResponseStatus() == 1) {
                YKit.get().getSession().setConfigDto(configDto);
            }
        });
    }

    public void checkTokenAndBuyInApp(final int position) {
        // The purchase starts only after the server accepts the token. A refused token shows the
        // server's message, and buyInApp is not called.
        call(api().checkToken(accessToken()), baseDto -> {
            if (baseDto.getResponseStatus() == 1) {
                getMvpView().buyInApp(position);
            } else {
                MessageUtil.showToast(YKit.get().getContext(), baseDto.getResponseMessage());
            }
        });
    }

    public void sendPaymentGooglePlay(final Purchase purchase, String paymentId) {
        PaymentInfo info = YKit.get().getPaymentInfo();
        call(api().sendPaymentGooglePlay(accessToken(), paymentId, purchase.getSku(), purchase.getPurchaseToken(),
                info == null ? "" : info.getServerId(), info == null ? "" : info.getCharId()), billDto -> {
            MessageUtil.closeLoadingDialog();
            // The bill reaches the view with the purchase, whatever its responseStatus.
            getMvpView().onSendPaymentGooglePlayCallback(billDto, purchase);
        }, e -> {
            // Both paths close the loading dialog before anything else.
            MessageUtil.closeLoadingDialog();
            showError(e);
        });
    }
}
