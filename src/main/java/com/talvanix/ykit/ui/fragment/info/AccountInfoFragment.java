/*
 * Shows the logged-in account's id, email and phone from the session and lets the user open the
 * update screen, activate the email, verify the phone by SMS and log out. Clicks call the
 * presenter, which is attached in onCreate and detached in onDestroy. Its callbacks update the
 * session or show messages, and then setViewContent redraws the views from the session account.
 * The email and phone fields are cached copies, refreshed by each setViewContent call and read by
 * the activate-email click. Phone verification returns through onActivityResult, which passes the
 * received token to the presenter.
 */
package com.talvanix.ykit.ui.fragment.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.talvanix.phitien.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.activity.account.AccountActivity;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.ui.fragment.update.AccountUpdateFragment_;
import com.talvanix.ykit.util.ActivityUtil;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;

import javax.inject.Inject;

import org.androidannotations.annotations.EFragment;

@EFragment(resName = "fragment_account_info")
public class AccountInfoFragment extends YBaseFragment implements
        AccountInfoMvpView {

    @BindView(R.id.iv_account_id)
    ImageView ivAccountId;
    @BindView(R.id.iv_email)
    ImageView ivEmail;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_warning)
    ImageView ivWarning;
    @BindView(R.id.tv_account_id)
    TextView tvAccountId;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.edt_update_email)
    EditText edtUpdateEmail;
    @BindView(R.id.edt_update_phone)
    EditText edtUpdatePhone;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.btn_active_email)
    TextView btnActiveEmail;
    @BindView(R.id.btn_active_phone)
    TextView btnActivePhone;
    @BindView(R.id.layout_phone)
    View layoutPhone;


    @Inject
    AccountInfoPresenter presenter;

    /**
     * Cached from the session account on each setViewContent call. They stay null until it first
     * runs with an account.
     */
    String email, phone;
    /**
     * While this is true, setViewContent leaves the activate-phone button's visibility unchanged
     * for an unverified phone.
     */
    boolean isSendActiveCodePhone = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean isShowVersion() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are drawn from the session as soon as the layout exists.
        setViewContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 222 with non-null result data is handled. A result carrying neither an
        // error nor an access token is ignored.
        if (requestCode == 222 && data != null) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            if (loginResult.getError() != null) {
                // On an error, the error type's message is shown and activation is not attempted.
                MessageUtil.showToast(getActivity(), loginResult.getError().getErrorType().getMessage());
            } else if (loginResult.getAccessToken() != null) {
                presenter.activePhone(loginResult.getAccessToken().getToken());
            }
        }
    }

    /**
     * Opens AccountUpdateFragment_ on the host activity, which must be an AccountActivity for the
     * cast to succeed.
     */
    @OnClick(R.id.btn_update)
    void onUpdateClick() {
        ((AccountActivity) getActivity()).pushFragment(AccountUpdateFragment_
                .builder()
                .build(), true, true);
    }

    /**
     * Tapping the empty email or phone field opens the same update screen as the update button.
     */
    @OnClick(R.id.edt_update_email)
    void onUpdateEmailClick() {
        onUpdateClick();
    }

    @OnClick(R.id.edt_update_phone)
    void onUpdatePhoneClick() {
        onUpdateClick();
    }

    @OnClick(R.id.btn_logout)
    void onLogoutClick() {
        presenter.logout();
    }

    @OnClick(R.id.btn_active_email)
    void onActiveEmailClick() {
        // Uses the cached email, so nothing happens until setViewContent has stored one. An email
        // the session already marks active is not sent again.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        Session session = YKit.get().getSession();
        if (!session.getAccountDto().isActiveEmail()) {
            presenter.activeEmail(email);
        }
    }

    @OnClick(R.id.btn_active_phone)
    void onActivePhoneClick() {
        // Passes the phone as shown in tvPhone, not the cached phone field, to the SMS
        // confirmation screen.
        ActivityUtil.openConfirmFacebookSmsActivity(this, tvPhone.getText().toString());
    }

    @Override
    public void onActiveEmailCallback(BaseDto responseDto) {
        // The server message is shown and set as the warning before the views are redrawn from the
        // session.
        showWarning(responseDto);
        setViewContent();
    }

    @Override
    public void onActivePhoneCallback(BaseDto responseDto) {
        // Account Kit is logged out on every outcome, success or not.
        AccountKit.logOut();
        MessageUtil.showToast(getActivity(), responseDto.getResponseMessage());

        // On status 1 the session account is marked phone-active, so the following setViewContent
        // shows the phone in green with no activate button.
        if (responseDto.getResponseStatus() == 1) {
            YKit.get().getSession().getAccountDto().setActivePhone(true);
            btnActivePhone.setVisibility(View.GONE);
        }
        showWarning(responseDto);
        setViewContent();
    }

    @Override
    public void onLogoutCallback(BaseDto responseDto) {
        MessageUtil.showToast(getActivity(), responseDto.getResponseMessage());
        // User data is cleared only when the server confirms the logout with status 1. The message
        // is shown either way.
        if (responseDto.getResponseStatus() == 1) {
            CommonUtil.clearUserData(getActivity());
        }
    }

    /**
     * Fills the account info views from the session.
     */
    private void setViewContent() {
        Session session = YKit.get().getSession();

        AccountDto account = session.getAccountDto();
        // Without a session account nothing is drawn, and the cached email and phone keep their
        // earlier values.
        if (account == null) {
            return;
        }
        email = account.getEmail();
        phone = account.getPhone();

        // Account ID
        tvAccountId.setText(String.valueOf(account.getUsername()));
        // The account id is green when CommonUtil.isUpdatedInfo() holds and black3 otherwise.
        if (CommonUtil.isUpdatedInfo()) {
            tvAccountId.setTextColor(ContextCompat.getColor(getActivity(), R.color.green1));
        } else {
            tvAccountId.setTextColor(ContextCompat.getColor(getActivity(), R.color.black3));
        }


        // Email
        if (TextUtils.isEmpty(email)) {
            // Each contact has three states. Empty shows the edit field as an update shortcut.
            // Present and active shows green text with no button. Present and inactive shows
            // black3 text with the activate button.
            ivEmail.setImageResource(R.drawable.ic_email_black);
            tvEmail.setVisibility(View.GONE);
            edtUpdateEmail.setVisibility(View.VISIBLE);
            btnActiveEmail.setVisibility(View.GONE);
        } else {
            if (account.isActiveEmail()) {
                ivEmail.setImageResource(R.drawable.ic_email_green);
                tvEmail.setText(email);
                tvEmail.setTextColor(ContextCompat.getColor(getActivity(), R.color.green1));
                tvEmail.setVisibility(View.VISIBLE);
                edtUpdateEmail.setVisibility(View.GONE);
                btnActiveEmail.setVisibility(View.GONE);
            } else {
                ivEmail.setImageResource(R.drawable.ic_email_white);
                tvEmail.setText(email);
                tvEmail.setTextColor(ContextCompat.getColor(getActivity(), R.color.black3));
                tvEmail.setVisibility(View.VISIBLE);
                edtUpdateEmail.setVisibility(View.GONE);
                btnActiveEmail.setVisibility(View.VISIBLE);
            }
        }

        // Phone
        if (TextUtils.isEmpty(phone)) {
            ivPhone.setImageResource(R.drawable.ic_phone_black);
            tvPhone.setVisibility(View.GONE);
            edtUpdatePhone.setVisibility(View.VISIBLE);
            btnActivePhone.setVisibility(View.GONE);
        } else {
            if (account.isActivePhone()) {
                ivPhone.setImageResource(R.drawable.ic_phone_green);
                tvPhone.setText(phone);
                tvPhone.setTextColor(ContextCompat.getColor(getActivity(), R.color.green1));
                tvPhone.setVisibility(View.VISIBLE);
                edtUpdatePhone.setVisibility(View.GONE);
                btnActivePhone.setVisibility(View.GONE);
            } else {
                ivPhone.setImageResource(R.drawable.ic_phone_white);
                tvPhone.setText(phone);
                tvPhone.setTextColor(ContextCompat.getColor(getActivity(), R.color.black3));
                tvPhone.setVisibility(View.VISIBLE);
                edtUpdatePhone.setVisibility(View.GONE);
                // For an unverified phone, the button is made visible only when no code has been
                // sent; otherwise its current visibility is kept.
                if (!isSendActiveCodePhone) {
                    btnActivePhone.setVisibility(View.VISIBLE);
                }
            }
        }

        // Warning
        if (!TextUtils.isEmpty(email) && account.isActiveEmail()) {
            // The positive text with the icon hidden appears only when the email is set and
            // active, and either phone support is off or the phone is set and active. Every other
            // case shows the not-active text with the warning icon. For example, an active email
            // with phone enabled and an unverified phone gives the not-active text.
            if (session.getConfigDto().isEnablePhone()) {
                if (TextUtils.isEmpty(phone) || !account.isActivePhone()) {
                    tvWarning.setText(R.string.account_info_notify_update_profile_not_active);
                    ivWarning.setVisibility(View.VISIBLE);
                } else {
                    tvWarning.setText(R.string.account_info_notify_update_profile_active);
                    ivWarning.setVisibility(View.GONE);
                }
            } else {
                tvWarning.setText(R.string.account_info_notify_update_profile_active);
                ivWarning.setVisibility(View.GONE);
            }
        } else if (TextUtils.isEmpty(email)) {
            tvWarning.setText(R.string.account_info_notify_update_profile_not_active);
            ivWarning.setVisibility(View.VISIBLE);
        } else if (!account.isActiveEmail()) {
            tvWarning.setText(R.string.account_info_notify_update_profile_not_active);
            ivWarning.setVisibility(View.VISIBLE);
        } else {
            tvWarning.setText(R.string.account_info_notify_update_profile_not_active);
            ivWarning.setVisibility(View.VISIBLE);
        }

        // Phone
        layoutPhone.setVisibility(session.getConfigDto().isEnablePhone() ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the warning text with the server message and shows it as a toast. An empty or null
     * message leaves both unchanged.
     */
    private void showWarning(BaseDto responseDto) {
        // Set warning
        String msg = responseDto.getResponseMessage();
        if (!TextUtils.isEmpty(msg)) {
            tvWarning.setText(msg);

            // Show message
            MessageUtil.showToast(getActivity(), msg);
        }
    }
}
