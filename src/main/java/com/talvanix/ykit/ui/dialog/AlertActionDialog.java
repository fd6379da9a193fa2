/*
 * Two-button confirmation dialog that shows a message. Each button dismisses the dialog first,
 * then calls the matching listener method. The listener must be set through
 * setListenerFinishedDialog before either button is tapped.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.talvanix.ykit.R;

public class AlertActionDialog extends Dialog {
    private OnButtonClickListener listener;

    public AlertActionDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_alert_action);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancelClick();
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirmClick();
        });
    }

    public void setListenerFinishedDialog(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onCancelClick();

        void onConfirmClick();
    }
}
