/*
 * The final step of a phone-based password reset. It receives an Account Kit token and a phone
 * number as fragment arguments and checks the new password and its confirmation. It sends the
 * encoded password to the presenter, then returns to the login screen and logs out of Account Kit.
 */
package com.talvanix.ykit.ui.fragment.password.reset;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.accountkit.AccountKit;
import com.talvanix.phitien.R;
import com.talvanix.ykit.data.remote.dto.BaseDto;
import com.talvanix.ykit.ui.activity.login.LoginActivity;
import com.talvanix.ykit.ui.fragment.YBaseFragment;
import com.talvanix.ykit.ui.fragment.login.LoginFragment_;
import com.talvanix.ykit.util.CommonUtil;
import com.talvanix.ykit.util.MessageUtil;
import com.talvanix.ykit.util.ValidateUtil;

import javax.inject.Inject;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(R.layout.fragment_reset_password)
public class ResetPasswordFragment extends YBaseFragment implements ResetPasswordMvpView {
  @Inject
  ResetPasswordPresenter presenter;
  @BindView(R.id.edt_password)
  EditText edtPassword;
  @BindView(R.id.edt_password_confirmation)
  EditText edtPasswordConfirmation;

  /**
   * Filled by AndroidAnnotations from the builder arguments set in ForgotPasswordFragment, before
   * the fragment is used.
   */
  @FragmentArg
  String accountKitToken;
  @FragmentArg
  String phone;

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

  @OnClick(R.id.btn_update)
  void onUpdateClick() {
    // The && chain short-circuits: each check runs in order, and the first one that fails stops
    // both the later checks and the request.
    if (ValidateUtil.validatePassword(getActivity(), edtPassword.getText().toString())
        && ValidateUtil.validatePassword(getActivity(), edtPasswordConfirmation.getText().toString())
        && ValidateUtil.validatePasswordConfirmation(getActivity(), edtPassword.getText().toString(), edtPasswordConfirmation.getText().toString())) {
      // Only the first field is encoded and sent; the confirmation serves just for the equality
      // check.
      String passwordEncoded = CommonUtil.encodeString(edtPassword.getText().toString());
      presenter.changePasswordByPhone(phone, accountKitToken, passwordEncoded);
    }
  }

  @OnClick(R.id.btn_exit)
  void onExitClick() {
    getActivity().onBackPressed();
  }

  @Override
  public void onChangePasswordByPhoneCallback(BaseDto baseDto) {
    // No status is checked here: every reply shows its message, swaps to the login fragment and
    // ends the Account Kit session.
    MessageUtil.showToast(getActivity(), baseDto.getResponseMessage());
    ((LoginActivity) getActivity()).pushFragment(LoginFragment_.builder().build(), true, false);
    AccountKit.logOut();
  }
}
