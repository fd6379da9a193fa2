/*
 * Shows the session's account in an editable form, sends changes or a logout through the injected
 * presenter, and applies the results it gets back. onCreate injects and attaches the presenter,
 * and onViewCreated fills the bound views from the session's AccountDto and ConfigDto. A click on
 * update reads every field and validates it, asks for the old password first when the account
 * already has one, and then calls presenter.updateProfile. The presenter's results arrive in
 * onUpdateProfileCallback and onLogoutCallback, which write the session, the local Account record
 * and SharedPreferences.
 */
package com.talvanix.ykit.ui.fragment.update;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.talvanix.phitien.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.model.Account;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.activity.YBaseActivity;
import com.talvanix.ykit.ui.activity.account.AccountActivity;
import com.talvanix.ykit.ui.dialog.AlertDialog;
import com.talvanix.ykit.ui.dialog.OldPasswordDialog;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.DialogUtil;
import com.talvanix.ykit.util.MessageUtil;
import com.talvanix.ykit.util.ValidateUtil;

import javax.inject.Inject;

import org.androidannotations.annotations.EFragment;

/**
 * The layout is named through the EFragment resource name, and the fields below are bound by
 * ButterKnife from ids in that layout.
 */
@EFragment(resName = "fragment_account_update")
public class AccountUpdateFragment extends YBaseFragment implements AccountUpdateMvpView {
    /**
     * Fields come in tv/edt pairs. For username and email, setViewContent shows either the
     * read-only TextView or the editable EditText, depending on whether the value may still be
     * changed; phone switches to its TextView only when it is set and active.
     */
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_change_only_once)
    TextView tvChangeOnlyOnce;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_password_confirmation)
    TextView tvPasswordConfirmation;
    @BindView(R.id.tv_full_name)
    TextView tvFullName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_cmnd)
    TextView tvCmnd;
    @BindView(R.id.tv_cmnd_location)
    TextView tvCmndLocation;
    @BindView(R.id.tv_cmnd_time)
    TextView tvCmndTime;
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_password_confirmation)
    EditText edtPasswordConfirmation;
    @BindView(R.id.edt_full_name)
    EditText edtFullName;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.edt_birthday)
    EditText edtBirthday;
    @BindView(R.id.edt_cmnd)
    EditText edtCmnd;
    @BindView(R.id.edt_cmnd_location)
    EditText edtCmndLocation;
    @BindView(R.id.edt_cmnd_time)
    EditText edtCmndTime;
    @BindView(R.id.btn_update)
    TextView btnUpdate;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.layout_additional)
    View layoutAdditional;
    @BindView(R.id.layout_phone)
    View layoutPhone;
    /**
     * Set only by the injection in onCreate, so it is null before that point.
     */
    @Inject
    AccountUpdatePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before attachView, otherwise presenter is still null and the next
        // line throws.
        getFragmentComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate, so the presenter stops holding this view once the
        // fragment is destroyed.
        presenter.detachView();
    }

    @Override
    public boolean isShowVersion() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the views from the session each time a view is created, so a recreated view shows
        // current data and empty password fields.
        setViewContent();
    }

    @OnClick(R.id.btn_update)
    void onUpdateProfileClick() {
        // Without an account or username in the session the click does nothing, since
        // isChangeAccount below needs the current username to compare against.
        AccountDto accountDto = YKit.get().getSession().getAccountDto();
        if (accountDto != null && accountDto.getUsername() != null) {
            String username = edtUsername.getText().toString();
            String email = edtEmail.getText().toString();
            String phone = edtPhone.getText().toString();
            String password = edtPassword.getText().toString();
            String passwordConfirmation = edtPasswordConfirmation.getText().toString();
            String address = edtAddress.getText().toString();
            String birthday = edtBirthday.getText().toString();
            String cmnd = edtCmnd.getText().toString();
            String cmndLocation = edtCmndLocation.getText().toString();
            String cmndTime = edtCmndTime.getText().toString();
            String fullName = edtFullName.getText().toString();

            //Username differs from the current one
            final boolean isChangeAccount = !accountDto.getUsername().equals(username);

            // When validation fails, no request is sent and no dialog opens. The same
            // isChangeAccount flag travels through the presenter back into
            // onUpdateProfileCallback, where it picks the message.
            if (validateUsernameAndPassword(getActivity(), username, password, passwordConfirmation)) {
                //Update when Current Password is empty.
                if (TextUtils.isEmpty(accountDto.getPassword())) {
                    //Update profile
                    presenter.updateProfile(username, password, null, email, phone, address, birthday, cmnd,
                            cmndLocation, cmndTime, fullName, isChangeAccount);
                } else {
                    //Need Old Password for Update
                    OldPasswordDialog oldPasswordDialog = new OldPasswordDialog(getActivity());
                    // Only a confirm click sends the update, with the typed old password; the form
                    // values were read when update was clicked, not when the dialog closes.
                    oldPasswordDialog.setListenerFinishedDialog(new OldPasswordDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirmClick(String oldPassword) {
                            //Update profile
                            presenter.updateProfile(username, password, oldPassword, email, phone, address, birthday,
                                    cmnd, cmndLocation, cmndTime, fullName, isChangeAccount);
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancel sends nothing and only hides the soft keyboard that the
                            // dialog may have left open.
                            KeyboardUtils.hideSoftInput(getActivity());
                        }
                    });
                    // The update continues asynchronously from the listener; this method returns
                    // right away.
                    oldPasswordDialog.show();
                }
            }
        }
    }

    @OnClick(R.id.tv_birthday)
    void onBirthdayClick() {
        DialogUtil.showDialogPicker(getActivity(), (datePicker, year, monthOfYear, dayOfMonth) -> {
            // DatePicker months are zero-based, so 1 is added. For example, picking 5 March 1990
            // gives monthOfYear 2, which is formatted as day 5, month 3, year 1990.
            edtBirthday.setText(getString(com.talvanix.ykit.R.string.general_format_date, dayOfMonth, (monthOfYear + 1),
                    year));
        }, 1, 1, 1990);
    }

    @OnClick(R.id.tv_cmnd_time)
    void onCmndTimeClick() {
        DialogUtil.showDialogPicker(getActivity(), (datePicker, year, monthOfYear, dayOfMonth) -> {
            // Same month correction as the birthday picker, written into the CMND date field.
            edtCmndTime.setText(getString(com.talvanix.ykit.R.string.general_format_date, dayOfMonth, (monthOfYear + 1),
                    year));
        }, 1, 1, 2000);
    }

    @OnClick(R.id.btn_logout)
    void onLogoutClick() {
        // The result comes back through onLogoutCallback.
        presenter.logout();
    }

    @Override
    public void onLogoutCallback(BaseDto baseDto) {
        // The server message is shown whatever the status, but user data is cleared only when the
        // status is 1.
        MessageUtil.showToast(getActivity(), baseDto.getResponseMessage());
        if (baseDto.getResponseStatus() == 1) {
            //Clear data in SharedPreferences
            CommonUtil.clearUserData(getActivity());
        }
    }

    @Override
    public void onUpdateProfileCallback(AccountDto accountDto, boolean isChangeAccount, String password) {
        // Status 1 is success. The stored Account uses the username from the response and the
        // password handed back through the presenter, stamped with the current time.
        if (accountDto.getResponseStatus() == 1) {
            Account account = new Account(accountDto.getUsername(), password);
            account.setLastLoginTime(System.currentTimeMillis());
            account.save();
            // Replacing the session's AccountDto makes later reads, such as the message and header
            // below, see the updated profile.
            YKit.get().getSession().setAccountDto(accountDto);

            // The new access token and login type 0 are written so they persist outside the
            // in-memory session.
            SPUtils.getInstance().put("SHARED_PREFERENCES_ACCESS_TOKEN", accountDto.getAccessToken());
            SPUtils.getInstance().put("SHARED_PREFERENCES_LOGIN_TYPE", 0);

            String message;
            // The username is read from the session just set above, so the notice names the new
            // username rather than the old one.
            if (isChangeAccount) {
                message = getString(com.talvanix.ykit.R.string.account_update_notify_register,
                        YKit.get().getSession().getAccountDto().getUsername());
            } else {
                message = getString(com.talvanix.ykit.R.string.account_update_notify_update_success);
            }
            new AlertDialog(getActivity(), message).show();

            ((AccountActivity) getActivity()).setUsernameInHeader();
            ((YBaseActivity) getActivity()).popFragment(false);

        } else {
            // On failure a dialog appears only when the server sent a message; an empty one leaves
            // the form as it was, with no feedback.
            String msg = accountDto.getResponseMessage();
            if (!TextUtils.isEmpty(msg)) {
                new AlertDialog(getActivity(), msg).show();
            }
        }
    }

    /**
     * Does nothing when the session has no AccountDto, so the views keep their layout defaults.
     */
    private void setViewContent() {
        Session session = YKit.get().getSession();
        AccountDto accountDto = session.getAccountDto();
        if (accountDto != null) {
            //Username
            String username = accountDto.getUsername();
            String email = accountDto.getEmail();
            String phone = accountDto.getPhone();
            tvUsername.setText(username);
            edtUsername.setText(username);

            tvEmail.setText(email);
            edtEmail.setText(email);

            tvPhone.setText(phone);
            edtPhone.setText(phone);

            //Password
            edtPassword.setText(null);
            // Password fields are always emptied, so a stale value is never resubmitted when the
            // view is built again.
            edtPassword.clearFocus();
            edtPasswordConfirmation.setText(null);
            edtPasswordConfirmation.clearFocus();
            // With no current password, the labels ask for a first password; otherwise they ask
            // for a new one. This matches onUpdateProfileClick, which asks for the old password
            // only in the second case.
            if (TextUtils.isEmpty(accountDto.getPassword())) {
                tvPassword.setText(getString(com.talvanix.ykit.R.string.account_update_label_password));
                tvPasswordConfirmation.setText(com.talvanix.ykit.R.string.account_update_label_password_confirmation);
                edtPassword.setHint(getString(com.talvanix.ykit.R.string.general_hint_password));
                edtPasswordConfirmation.setHint(getString(com.talvanix.ykit.R.string.general_hint_password_confirmation));
            } else {
                tvPassword.setText(getString(com.talvanix.ykit.R.string.account_update_label_password_new));
                tvPasswordConfirmation.setText(com.talvanix.ykit.R.string.account_update_label_password_confirmation_new);
                edtPassword.setHint(getString(com.talvanix.ykit.R.string.general_hint_password_new));
                edtPasswordConfirmation.setHint(getString(com.talvanix.ykit.R.string.general_hint_password_confirmation_new));
            }

            //Username content
            if (CommonUtil.isUpdatedInfo()) {
                // Once CommonUtil.isUpdatedInfo is true, the username is shown read-only. The
                // change-only-once notice appears only while it can still be edited.
                edtUsername.setVisibility(View.GONE);
                tvChangeOnlyOnce.setVisibility(View.GONE);
                tvUsername.setVisibility(View.VISIBLE);
            } else {
                edtUsername.setVisibility(View.VISIBLE);
                tvChangeOnlyOnce.setVisibility(View.VISIBLE);
                tvUsername.setVisibility(View.GONE);
            }

            //Email content
            if (!TextUtils.isEmpty(email) && accountDto.isActiveEmail()) {
                // Email is locked only when it is both non-empty and active. Otherwise it stays
                // editable and keeps any existing value.
                edtEmail.setVisibility(View.GONE);
                tvEmail.setVisibility(View.VISIBLE);
            } else {
                edtEmail.setVisibility(View.VISIBLE);
                tvEmail.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(email)) {
                    edtEmail.setText(email);
                }
            }

            //Phone content
            if (!TextUtils.isEmpty(phone) && accountDto.isActivePhone()) {
                // There is no else branch here, so an empty or inactive phone keeps whatever
                // visibility the layout gave the two phone views.
                edtPhone.setVisibility(View.GONE);
                tvPhone.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(phone)) {
                    edtPhone.setText(phone);
                }
            }

            //Additional info
            //Full name
            String fullName = accountDto.getFullName();
            edtFullName.setText(fullName);
            tvFullName.setText(fullName);

            //Address
            String address = accountDto.getAddress();
            edtAddress.setText(address);
            tvAddress.setText(address);

            //Birthday
            String birthday = accountDto.getBirthday();
            edtBirthday.setText(birthday);
            tvBirthday.setText(birthday);

            //Cmnd
            String cmnd = accountDto.getCmnd();
            edtCmnd.setText(cmnd);
            tvCmnd.setText(cmnd);

            //Cmnd location
            String cmndLocation = accountDto.getCmndLocation();
            edtCmndLocation.setText(cmndLocation);
            tvCmndLocation.setText(cmndLocation);

            //Cmnd Time
            String cmndTime = accountDto.getCmndTime();
            edtCmndTime.setText(cmndTime);
            tvCmndTime.setText(cmndTime);

            // Server config decides whether the phone row and the additional-info block appear at
            // all. Their values are still filled in above either way.
            layoutPhone.setVisibility(session.getConfigDto().isEnablePhone() ? View.VISIBLE : View.GONE);
            layoutAdditional.setVisibility(session.getConfigDto().isEnableAllContent() ? View.VISIBLE : View.GONE);

            //Update Username in Header
            ((AccountActivity) getActivity()).setUsernameInHeader();
        }
    }

    /**
     * Because && binds tighter than ||, the first clause lets an account that already has a
     * password save profile changes with both password fields blank. For example, an existing
     * password, username "abc" and two empty fields return true without calling ValidateUtil. Any
     * other input must pass ValidateUtil.validateAccountInfo.
     */
    private boolean validateUsernameAndPassword(Context context, String username, String password,
                                                String passwordConfirm) {
        //Return true if
        // 1. Exist current password not empty
        // 2. Username not empty
        // 3. New Password empty
        // 4. Password confirm empty
        //or if the account info passes validation
        return !TextUtils.isEmpty(YKit.get().getSession().getAccountDto().getPassword()) &&
                !TextUtils.isEmpty(username) && TextUtils.isEmpty(password) && TextUtils.isEmpty(passwordConfirm)
                || ValidateUtil.validateAccountInfo(context, username, password, passwordConfirm);
    }
}
