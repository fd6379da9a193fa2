/*
 * Lets a user recover a password by email or by phone, chosen with two radio buttons that share
 * one input field. An email request goes straight to the presenter, and the reply's message is
 * shown as a toast and in the warning area. A phone request first goes to the presenter; on status
 * 1 it opens an SMS confirmation activity, and the Account Kit result returns through
 * onActivityResult. With that result the current Account Kit account is fetched, and a
 * ResetPasswordFragment is pushed carrying the token and phone number. The presenter is attached
 * in onCreate and detached in onDestroy.
 */
package com.talvanix.ykit.ui.fragment.password.forgot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.talvanix.phitien.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.ui.fragment.password.reset.ResetPasswordFragment_;
import com.talvanix.ykit.util.ActivityUtil;
import com.talvanix.ykit.util.MessageUtil;

import javax.inject.Inject;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_forgot_password)
public class ForgotPasswordFragment extends YBaseFragment implements ForgotPasswordMvpView {
  @Inject
  ForgotPasswordPresenter presenter;
  @BindView(R.id.rd_email)
  RadioButton rdEmail;
  @BindView(R.id.rd_phone)
  RadioButton rdPhone;
  @BindView(R.id.edt_email_and_phone)
  EditText edtEmailAndPhone;
  @BindView(R.id.layout_warn)
  LinearLayout layoutWarn;
  @BindView(R.id.tv_warn)
  TextView tvWarn;
  @BindView(R.id.tv_send_code)
  TextView tvSendCode;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection has to run before attachView, because the presenter field is empty until the
    // component fills it.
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

    // The phone radio is shown only when the session config enables phone, so with it hidden the
    // user cannot pick the phone path from the screen.
    rdPhone.setVisibility(YKit.get().getSession().getConfigDto().isEnablePhone() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Result of the Account Kit SMS verification
    if (requestCode == 222) {
      final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
      // The error is checked first, and the token branch runs only without one; a result with
      // neither an error nor a token shows nothing.
      if (loginResult.getError() != null) {
        MessageUtil.showToast(getActivity(), loginResult.getError().getErrorType().getMessage());
      } else if (loginResult.getAccessToken() != null) {
        // The login result gives the token but not the phone number, so the account is fetched
        // asynchronously to read the number before moving on.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
          // The national number is prefixed with "0", so "912345678" is sent as "0912345678"; the
          // last two flags are passed unchanged to pushFragment.
          @Override
          public void onSuccess(final Account account) {
            ((LoginActivity) getActivity()).pushFragment(ResetPasswordFragment_.builder()
                .accountKitToken(loginResult.getAccessToken().getToken())
                .phone("0" + account.getPhoneNumber().getPhoneNumber())
                .build(), true, true);
          }

          @Override
          public void onError(final AccountKitError error) {
            MessageUtil.showToast(getActivity(), error.getErrorType().getMessage());
          }
        });
      }
    }
  }

  @OnClick(R.id.rd_phone)
  void onPhoneRadioClick() {
    // Clearing the text keeps an email typed earlier from being sent as a phone number once the
    // keyboard switches to digits.
    edtEmailAndPhone.setText("");
    edtEmailAndPhone.setHint(getString(R.string.forgot_password_hint_phone));
    edtEmailAndPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  @OnClick(R.id.rd_email)
  void onEmailRadioClick() {
    // This mirrors the phone handler: it clears the field and switches to an email keyboard.
    edtEmailAndPhone.setText("");
    edtEmailAndPhone.setHint(getString(R.string.forgot_password_hint_email));
    edtEmailAndPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
  }

  @OnClick(R.id.tv_send_code)
  void onSendCodeClick() {
    // The radio that is checked picks the branch; if neither is checked, the click does nothing.
    if (rdEmail.isChecked()) {
      String email = edtEmailAndPhone.getText().toString();
      // TextUtils.isEmpty only rejects an empty string, so input made only of spaces still reaches
      // the presenter.
      if (TextUtils.isEmpty(email)) {
        layoutWarn.setVisibility(View.VISIBLE);
        tvWarn.setText(getString(R.string.forgot_password_notify_email));
      } else {
        presenter.resetPasswordByEmail(email);
      }
    } else if (rdPhone.isChecked()) {
      String phone = edtEmailAndPhone.getText().toString();
      if (TextUtils.isEmpty(phone)) {
        layoutWarn.setVisibility(View.VISIBLE);
        tvWarn.setText(getString(R.string.forgot_password_notify_phone));
      } else {
        presenter.resetPasswordByPhone(phone);
      }
    }
  }

  @OnClick(R.id.btn_exit)
  void onExitClick() {
    getActivity().onBackPressed();
  }

  @Override
  public void onResetPasswordByEmailCallback(BaseDto baseDto) {
    // The message is always shown as a toast, whatever the status, and a non-empty one is also
    // copied into the warning area so it stays on screen.
    final String message = baseDto.getResponseMessage();
    MessageUtil.showToast(getActivity(), message);
    if (!TextUtils.isEmpty(message)) {
      layoutWarn.setVisibility(View.VISIBLE);
      tvWarn.setText(message);
    }
  }

  @Override
  public void onResetPasswordByPhoneCallback(BaseDto baseDto) {
    // Status 1 moves on to SMS confirmation with the number read from the field again at callback
    // time; any other status only shows the server message.
    if (baseDto.getResponseStatus() == 1) {
      ActivityUtil.openConfirmFacebookSmsActivity(this, edtEmailAndPhone.getText().toString());
    } else {
      MessageUtil.showToast(getActivity(), baseDto.getResponseMessage());
    }
  }
}
