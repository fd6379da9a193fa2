/*
 * One-button message dialog: it shows the given text and closes itself on OK, with no callback to
 * the caller.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.talvanix.ykit.R;

public class AlertDialog extends Dialog {
    public AlertDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_alert);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}
