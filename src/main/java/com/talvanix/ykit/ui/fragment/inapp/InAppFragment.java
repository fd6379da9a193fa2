/*
 * Shows the in-app products from the session config in a three-column grid and buys one when it is
 * tapped. The purchase goes through Google Play billing, or through an external payment page when
 * in-app billing is off or not ready. The billing manager created in onCreate fills the adapter
 * once setup finishes and consumes each updated purchase. After a successful consume it hands the
 * purchase and its matching payment id to the presenter, which answers through
 * onSendPaymentGooglePlayCallback. The presenter is attached in onCreate and detached in
 * onDestroy, where the billing manager is also released.
 */
package com.talvanix.ykit.ui.fragment.inapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.crashlytics.android.Crashlytics;
import com.talvanix.phitien.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BillDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.data.remote.dto.InAppDto;
import com.talvanix.ykit.ui.adapter.InAppAdapter;
import com.talvanix.ykit.ui.base.BaseViewHolder;
import com.talvanix.ykit.ui.dialog.AlertActionDialog;
import com.talvanix.ykit.ui.event.InAppPurchaseEvent;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.util.ActivityUtil;
import com.talvanix.ykit.util.AppFlyerUtil;
import com.talvanix.ykit.util.MessageUtil;
import com.talvanix.ykit.util.billing.BillingManager;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_inapp")
public class InAppFragment extends YBaseFragment implements InAppMvpView,
        BaseViewHolder.OnItemRecyclerClick {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    InAppPresenter presenter;

    /**
     * Created in onViewCreated. The billing setup callback adds the configured products to it.
     */
    InAppAdapter adapter;
    BillingManager billingManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentComponent().inject(this);
        presenter.attachView(this);

        // The listener runs the purchase pipeline: setup fills the product list, each updated
        // purchase is consumed, and a successful consume is reported to the server through the
        // presenter.
        billingManager = new BillingManager(getActivity(), new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingClientSetupFinished() {
                Session session = YKit.get().getSession();
                ConfigDto config = session.getConfigDto();
                if (config != null && config.getInAppConfig() != null) {
                    adapter.addAll(config.getInAppConfig());
                }
            }

            @Override
            public void onConsumeFinished(Purchase purchase, String token, int result) {
                if (result == BillingClient.BillingResponse.OK) {
                    // The payment id is found by matching the purchase SKU against each configured
                    // product id. It stays empty when none match, and if several match, the last
                    // one wins.
                    String paymentId = "";
                    List<InAppDto> inAppDtoList = YKit.get().getSession().getConfigDto().getInAppConfig();
                    for (InAppDto inApp : inAppDtoList) {
                        if (inApp.getProductId().equals(purchase.getSku())) {
                            paymentId = inApp.getPaymentId();
                        }
                    }
                    presenter.sendPaymentGooglePlay(purchase, paymentId);
                    presenter.loadConfig();
                } else {
                    // On a failed consume no server call follows, so the loading dialog opened in
                    // onPurchasesUpdated is closed here.
                    MessageUtil.showToastDebug(getActivity(), "Consume fail");
                    MessageUtil.closeLoadingDialog();
                }
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                // Each purchase is consumed asynchronously, with a loading dialog shown while the
                // consume result is pending.
                for (Purchase purchase : purchases) {
                    billingManager.consumeAsync(purchase);
                    MessageUtil.showLoadingDialog(getActivity());
                }
            }
        });


        // Config is requested here at creation. The setup callback above reads whatever config the
        // session holds when billing setup finishes.
        presenter.loadConfig();
    }

    @Override
    public boolean isShowVersion() {
        // The version row stays hidden on this screen.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new InAppAdapter(this);
        adapter.setOnItemRecyclerClick(this);
        // Three columns, scrolling vertically, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Query purchases here to handle purchases completed while the fragment was inactive.
        if (billingManager != null) {
            if (billingManager.getBillingClientResponseCode()
                    == BillingClient.BillingResponse.OK) {
                billingManager.queryPurchases();
            }
        }
    }

    /**
     * billingManager is set unconditionally in onCreate, so it is non-null when onDestroy releases
     * it after detaching the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        billingManager.destroy();
    }

    @Override
    public void onSendPaymentGooglePlayCallback(BillDto responseDto, Purchase purchase) {
        // Status 1 means the server accepted the payment. In that case an InAppPurchaseEvent is
        // posted, AppsFlyer logging runs only when a dev key is configured, and the host activity
        // is closed. Any other status just shows the server message.
        if (responseDto.getResponseStatus() == 1) {
            nyBus.post(new InAppPurchaseEvent(responseDto));

            // AppFlyer
            if (!TextUtils.isEmpty(YKit.get().getSession().getConfigDto().getAppsflyerDevKey())) {
                AppFlyerUtil.logPaymentWithAppFlyer(getActivity(), responseDto);
            }
            getActivity().finish();
        } else {
            MessageUtil.showToast(getActivity(), responseDto.getResponseMessage());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap only asks the presenter to check the token and buy. The billing flow itself is
        // started only in buyInApp.
        presenter.checkTokenAndBuyInApp(position);
    }

    @Override
    public void buyInApp(final int position) {
        // Without Google Play services, neither the billing flow nor the payment-page fallback is
        // offered.
        if (!ActivityUtil.checkGoogleServicesAvailable(getActivity())) {
            return;
        }
        // Play billing is used only when the config enables in-app purchases and the billing
        // client is ready. Otherwise the payment-page fallback applies.
        if (YKit.get().getSession().getConfigDto().isEnableInApp() && billingManager.isBillingClientReady()) {
            final AccountDto account = YKit.get().getSession().getAccountDto();
            // A purchase starts only for an account with an access token; otherwise the tap does
            // nothing. The product id comes from the adapter item at the tapped position.
            if (account != null && !TextUtils.isEmpty(account.getAccessToken())) {
                billingManager.initiatePurchaseFlow(adapter.getItem(position).getProductId(), "inapp");
            }
        } else {
            final String pmUrl = YKit.get().getSession().getConfigDto().getPmUrl();
            // With no payment page configured, the fallback does nothing.
            if (!TextUtils.isEmpty(pmUrl)) {
                final AlertActionDialog dialog = new AlertActionDialog(getActivity(),
                        YKit.get().getSession().getConfigDto().getMsgNotice());
                dialog.setListenerFinishedDialog(new AlertActionDialog.OnButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                        // No UI
                    }

                    @Override
                    public void onConfirmClick() {
                        try {
                            String url = pmUrl;
                            AccountDto account = YKit.get().getSession().getAccountDto();
                            String accessToken = "";
                            if ((account != null) && !TextUtils.isEmpty(account.getAccessToken())) {
                                accessToken = account.getAccessToken();
                            }
                            // The placeholders {accessToken}, {server_id} and {char_id} are
                            // replaced with the session token and payment info, or with empty
                            // strings when these are missing. For example,
                            // t={accessToken}&c={char_id} with token abc and no payment info
                            // becomes t=abc&c=.
                            url = url.replace("{accessToken}", accessToken);
                            url = url.replace("{server_id}",
                                    YKit.get().isSetPaymentInfo() ? YKit.get().getPaymentInfo().getServerId() : "");
                            url = url.replace("{char_id}",
                                    YKit.get().isSetPaymentInfo() ? YKit.get().getPaymentInfo().getCharId() : "");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }
                });
                dialog.show();
            }
        }
    }
}
