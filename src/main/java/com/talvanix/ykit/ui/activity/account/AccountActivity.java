/*
 * Shows the account screen. Once the layout is set it asks the presenter for the config and the
 * user's account, and the presenter answers through the AccountMvpView callbacks. A good config
 * for a logged-in session is stored, fills the header, and through setupTab decides which tab
 * buttons appear and which fragment opens first. A bad status or any load failure closes the
 * activity. A new-notification dot is kept in step with a persisted flag and with
 * NotificationEvent messages on the bus.
 */
package com.talvanix.ykit.ui.activity.account;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.crashlytics.android.Crashlytics;
import com.mindorks.nybus.annotation.Subscribe;
import com.mindorks.nybus.thread.NYThread;
import com.talvanix.phitien.R;
import com.talvanix.ykit.GlideApp;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.data.remote.dto.MenuDto;
import com.talvanix.ykit.ui.activity.YBaseActivity;
import com.talvanix.ykit.ui.event.NotificationEvent;
import com.talvanix.ykit.ui.fragment.inapp.InAppFragment_;
import com.talvanix.ykit.ui.fragment.info.AccountInfoFragment_;
import com.talvanix.ykit.ui.fragment.notification.NotificationFragment_;
import com.talvanix.ykit.util.AppUtil;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(resName = "activity_account")
public class AccountActivity extends YBaseActivity implements AccountMvpView {
    //region View
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.tv_game_name) TextView tvGameName;
    @BindView(R.id.tv_id) TextView tvId;
    @BindView(R.id.tv_coin) TextView tvCoin;
    @BindView(R.id.scroll_view) NestedScrollView scrollView;
    @BindView(R.id.rd_in_app) RadioButton rdInApp;
    @BindView(R.id.rd_account) RadioButton rdAccount;
    @BindView(R.id.rd_notification) RadioButton rdNotification;
    @BindView(R.id.rd_exchange) RadioButton rdExchange;
    @BindView(R.id.rd_support) RadioButton rdSupport;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.view_notification) View viewNotification;
    //endregion

    //region Extra
    @Extra String actionExtra;
    //endregion

    //region BindArray
    @BindArray(R.array.languages) String[] languages;
    //endregion

    //region Inject
    @Inject AccountPresenter presenter;
    //endregion

    //region field
    List<MenuDto> menus;
    /**
     * Counts avatar taps and is never reset, so the toast in onAvatarClick shows on taps 3, 6, 9
     * and so on.
     */
    int count;
    //endregion

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is injected and attached here; setContentView also calls it, so that call
        // must not run before this point.
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Config and account are requested together; their success callbacks fill different parts
        // of the header, and either failure callback closes the screen.
        presenter.loadConfig();
        presenter.getUserInfo();
    }

    @Subscribe(threadType = NYThread.MAIN)
    public void onNotificationEvent(NotificationEvent notificationEvent) {
        // The dot is changed only while the notification tab is visible, so events that arrive
        // before setupTab shows the tab change nothing.
        if (isShowNotificationTab()) {
            viewNotification.setVisibility(notificationEvent.isNewNotification() ? View.VISIBLE : View.GONE);
        }
    }

    //region OnClick
    @OnClick(R.id.rd_in_app) void onInAppClick() {
        // Each tab pushes with isAdd false, which resets the stack to one entry, so back exits the
        // activity instead of returning to an earlier tab.
        pushFragment(InAppFragment_.builder().build(), false, false);
    }

    @OnClick(R.id.rd_account) void onAccountClick() {
        pushFragment(AccountInfoFragment_.builder().build(), false, false);
    }

    @OnClick(R.id.rd_notification) void onNotificationClick() {
        // Clears the persisted flag and posts a false event, which hides the dot through
        // onNotificationEvent, before the fragment is shown.
        SPUtils.getInstance().put("SHARED_PREFERENCES_NEW_NOTIFICATION", false);
        nyBus.post(new NotificationEvent(false));
        pushFragment(NotificationFragment_.builder().build(), false, false);
    }

    @OnClick(R.id.rd_exchange) void onExchangeClick() {
    }

    @OnClick(R.id.rd_support) void onSupportClick() {
    }

    @OnClick(R.id.tv_language_vn) void onLanguageVietnameseClick() {
        // The locale is taken from SUPPORTED_LOCALES by position, index 0 here and 1 in the next
        // handler, so both handlers depend on the order of that list.
        CommonUtil.changeLanguage(this, YKitApplication.SUPPORTED_LOCALES.get(0));
    }

    @OnClick(R.id.tv_language_en) void onLanguageEnglishClick() {
        CommonUtil.changeLanguage(this, YKitApplication.SUPPORTED_LOCALES.get(1));
    }

    @OnClick(R.id.iv_share) void onShareClick() {
        CommonUtil.shareScreenshot(this);
    }

    @OnClick(R.id.iv_exit) void onExitClick() {
        finish();
    }

    @OnClick(R.id.iv_avatar) void onAvatarClick() {
        count++;
        if (count % 3 == 0) {
            MessageUtil.showToast(this, AppUtil.getProvider());
        }
    }
    //endregion

    @Override public void pushFragment(Fragment fragment, boolean enableAnimation, boolean isAdd) {
        super.pushFragment(fragment, enableAnimation, isAdd);
        // Every fragment change, including each tab click, scrolls the page back to the top.
        scrollView.scrollTo(0,0);
    }

    //region Implement from AccountMvpView
    @Override public void onLoadConfigSuccessCallback(ConfigDto configDto) {
        // Status 1 is the only success. With it but no logged-in session, nothing is stored and no
        // tab is set up; any other status shows the server's message and closes the screen.
        if (configDto.getResponseStatus() == 1) {
            if (YKit.get().getSession().isLogin()) {
                YKit.get().getSession().setConfigDto(configDto);
                tvGameName.setText(getString(com.talvanix.ykit.R.string.app_name) + YKit.get().getTestString());

                // The icon URL is read back from the config just stored, cached on disk in both
                // original and transformed form, cross-faded in and center-cropped.
                GlideApp.with(this)
                        .load(YKit.get().getSession().getConfigDto().getIconUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(new MultiTransformation(
                                new CenterCrop()))
                        .into(ivAvatar);

                setupTab();
            }
        } else {
            MessageUtil.showToast(this, configDto.getResponseMessage());
            finish();
        }
    }

    @Override public void onLoadAccountSuccessCallback(AccountDto accountDto) {
        YKit.get().getSession().setAccountDto(accountDto);
        setUsernameInHeader();
        // The coin value is read back from the account just stored and formatted into the
        // account_info_coin string resource.
        tvCoin.setText(getString(com.talvanix.ykit.R.string.account_info_coin, YKit.get().getSession().getAccountDto().getCoin()));
    }

    @Override public void onLoadConfigFailCallback(Throwable e) {
        finish();
    }

    @Override public void onLoadAccountFailCallback(Throwable e) {
        finish();
    }
    //endregion

    //region Method
    private void setupTab() {
        // MenuDto types ACCOUNT, PAY, TRANS, HELP and MSG each reveal their own tab; other types,
        // or a null or empty menu list, leave visibility as it was.
        menus = YKit.get().getSession().getConfigDto().getMenu();
        if (menus != null && !menus.isEmpty()) {
            for (MenuDto menu : menus) {
                switch (menu.getType()) {
                    case "ACCOUNT":
                        rdAccount.setVisibility(View.VISIBLE);
                        break;
                    case "PAY":
                        rdInApp.setVisibility(View.VISIBLE);
                        break;
                    case "TRANS":
                        rdExchange.setVisibility(View.VISIBLE);
                        break;
                    case "HELP":
                        rdSupport.setVisibility(View.VISIBLE);
                        break;
                    case "MSG":
                        rdNotification.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        RadioButton rdButton = rdAccount;

        // The requested action picks the first tab shown; an action that matches no case keeps the
        // account default.
        switch (actionExtra) {
            case "ACTION_OPEN_ACCOUNT":
                rdButton = rdAccount;
                break;
            case "ACTION_OPEN_EXCHANGE":
                rdButton = rdExchange;
                break;
            case "ACTION_OPEN_IN_APP":
                rdButton = rdInApp;
                break;
            case "ACTION_OPEN_NOTIFICATION":
                rdButton = rdNotification;
                break;
            case "ACTION_OPEN_SUPPORT":
                rdButton = rdSupport;
                break;
        }

        // fall back to the account tab when the requested one is hidden
        if (rdButton.getVisibility() != View.VISIBLE) {
            // For example, ACTION_OPEN_EXCHANGE with no TRANS menu entry leaves rdExchange hidden,
            // so rdAccount is chosen instead.
            rdButton = rdAccount;
        }

        rdButton.setChecked(true);
        // performClick fires the @OnClick handler bound to the button, which pushes that tab's
        // fragment; setChecked alone would only mark the button.
        rdButton.performClick();

        if (isShowNotificationTab()) {
            // The starting state of the dot comes from the persisted
            // SHARED_PREFERENCES_NEW_NOTIFICATION flag, which opening the notification tab clears.
            viewNotification.setVisibility(SPUtils.getInstance().getBoolean("SHARED_PREFERENCES_NEW_NOTIFICATION") ? View.VISIBLE : View.GONE);
        }
    }

    public void setUsernameInHeader() {
        // Any exception here, including one from a null account, is logged to Crashlytics instead
        // of crashing, and tvId keeps its previous text.
        try {
            Session session = YKit.get().getSession();
            AccountDto accountDto = session.getAccountDto();

            tvId.setText(accountDto.getUsername());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public boolean isShowNotificationTab() {
        // Guards every dot update: it is true only when the notification tab is visible and the
        // dot view is bound.
        return rdNotification != null && rdNotification.getVisibility() == View.VISIBLE && viewNotification != null;
    }
    //endregion
}
