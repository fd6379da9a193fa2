/*
 * Shows a password field with cancel and confirm buttons, and each button dismisses the dialog
 * before notifying. Confirm passes the typed text, which may be empty, to the listener. The
 * listener must be set through setListenerFinishedDialog before either button is tapped.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.talvanix.ykit.R;

/** Asks for the current password before an account that has one is updated. */
public class OldPasswordDialog extends Dialog {
    private OnButtonClickListener listener;

    public OldPasswordDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_old_password);
        // The field is read when confirm is tapped, not when the dialog is built, so later typing
        // is included.
        final EditText edtOldPassword = findViewById(R.id.edt_old_password);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancelClick();
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirmClick(edtOldPassword.getText().toString());
        });
    }

    public void setListenerFinishedDialog(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onConfirmClick(String oldPassword);

        void onCancelClick();
    }
}
