/*
 * Registers a new account from a form of username, password and confirmation, plus extra fields
 * that appear only when the session config enables all content. On a register click,
 * validateRegisterInfo builds the account field from the inputs and checks them. The terms
 * checkbox is required under the same config flag. The username is URL-encoded, the password is
 * encoded through CommonUtil, and the remaining fields are sent as typed. When the reply has
 * status 1, the callback saves that same account with a login time and stores the AccountDto in
 * the session and the token in shared preferences. It then posts a LoginEvent and closes the
 * activity.
 */
package com.talvanix.ykit.ui.fragment.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.talvanix.phitien.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.model.Account;
import com.talvanix.ykit.data.remote.dto.AccountDto;
import com.talvanix.ykit.ui.event.LoginEvent;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.DialogUtil;
import com.talvanix.ykit.util.MessageUtil;
import com.talvanix.ykit.util.ValidateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import org.androidannotations.annotations.EFragment;

import timber.log.Timber;

@EFragment(R.layout.fragment_register)
public class RegisterFragment extends YBaseFragment implements RegisterMvpView {
  @Inject
  RegisterPresenter presenter;
  @BindView(R.id.edt_username)
  EditText edtUsername;
  @BindView(R.id.edt_password)
  EditText edtPassword;
  @BindView(R.id.edt_password_confirmation)
  EditText edtPasswordConfirmation;
  @BindView(R.id.layout_additional)
  View layoutAdditional;
  @BindView(R.id.edt_email)
  EditText edtEmail;
  @BindView(R.id.edt_phone)
  EditText edtPhone;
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
  @BindView(R.id.edt_full_name)
  EditText edtFullName;
  @BindView(R.id.cb_term)
  CheckBox cbTerm;

  /**
   * Set anew by validateRegisterInfo on each register click and read again in onRegisterCallback,
   * so it holds the credentials of the last submitted attempt.
   */
  Account account;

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

    // Hiding the extra layout does not stop its fields from being read; onRegisterClick still
    // sends whatever text they hold.
    layoutAdditional.setVisibility(YKit.get().getSession().getConfigDto().isEnableAllContent() ? View.VISIBLE : View.GONE);
  }

  @OnClick(R.id.btn_register)
  void onRegisterClick() {
    if (validateRegisterInfo()) {
      // The terms checkbox is enforced only under the same flag that shows the extra fields, so
      // with it off, registration goes ahead unchecked.
      if (YKit.get().getSession().getConfigDto().isEnableAllContent()
          && !cbTerm.isChecked()) {
        MessageUtil.showToast(getActivity(), getString(R.string.register_notify_require_agree_term));
      } else {
        try {
          // URLEncoder uses form encoding, so a username "an na" is sent as "an+na". UTF-8 is a
          // charset every Java platform must support, and if the catch ever runs it only logs,
          // with no request made.
          presenter.register(URLEncoder.encode(account.getUsername(), "UTF-8"),
              CommonUtil.encodeString(account.getPassword()),
              edtEmail.getText().toString(),
              edtPhone.getText().toString(),
              edtAddress.getText().toString(),
              edtBirthday.getText().toString(),
              edtCmnd.getText().toString(),
              edtCmndLocation.getText().toString(),
              edtCmndTime.getText().toString(),
              edtFullName.getText().toString());
        } catch (UnsupportedEncodingException e) {
          Timber.e(e);
        }
      }
    }
  }

  @OnClick(R.id.tv_terms_of_use)
  void onTermsOfUseClick() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The terms link comes from the session config and is opened with ACTION_VIEW, which leaves
    // the choice of app to the system.
    intent.setData(Uri.parse(YKit.get().getSession().getConfigDto().getTermsOfUseLink()));
    startActivity(intent);
  }

  @OnClick(R.id.edt_birthday)
  void onBirthdayClick() {
    // DatePicker months start at zero, so picking 5 March 2000 gives monthOfYear 2, and the string
    // gets 5, 3, 2000.
    DialogUtil.showDialogPicker(getActivity(), (datePicker, year, monthOfYear, dayOfMonth) -> {
      edtBirthday.setText(getString(R.string.general_format_date, dayOfMonth, monthOfYear + 1, year));
    }, 1, 1, 1990);
  }

  @OnClick(R.id.edt_cmnd_time)
  void onCmndTimeClick() {
    DialogUtil.showDialogPicker(getActivity(), (datePicker, year, monthOfYear, dayOfMonth) -> {
      // The same month correction applies to the identity card date.
      edtCmndTime.setText(getString(R.string.general_format_date, dayOfMonth, monthOfYear + 1, year));
    }, 1, 1, 2000);
  }

  @OnClick(R.id.btn_exit)
  void onExitClick() {
    getActivity().onBackPressed();
  }

  @Override
  public void onRegisterCallback(AccountDto accountDto) {
    MessageUtil.showToast(getActivity(), accountDto.getResponseMessage());

    // The message is shown whatever the status; only status 1 stores anything, and other replies
    // leave the form open for another try.
    if (accountDto.getResponseStatus() == 1) {
      // This is the account built during validation, now saved with the current time in
      // milliseconds as its last login.
      account.setLastLoginTime(System.currentTimeMillis());
      account.save();

      YKit.get().getSession().setAccountDto(accountDto);
      // The token goes into the default shared preferences under this key, as well as into the
      // session.
      SPUtils.getInstance().put("SHARED_PREFERENCES_ACCESS_TOKEN", accountDto.getAccessToken());

      // The LoginEvent carries the user id and token to subscribers of nyBus before the activity
      // finishes.
      nyBus.post(new LoginEvent(accountDto.getUserId(), accountDto.getAccessToken()));
      getActivity().finish();
    }
  }

  private boolean validateRegisterInfo() {
    // A new Account is built on every call, so edits made after a failed attempt are picked up.
    account = new Account(edtUsername.getText().toString(), edtPassword.getText().toString());

    String passwordConfirmation = edtPasswordConfirmation.getText().toString();

    return ValidateUtil.validateAccountInfo(getActivity(), account.getUsername(),
        account.getPassword(), passwordConfirmation);
  }
}
