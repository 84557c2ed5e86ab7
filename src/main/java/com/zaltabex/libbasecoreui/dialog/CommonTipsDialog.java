/*
 * Dialog that inflates base_dialog_common_tips in onCreate, shows the text given to the
 * constructor, and wires Cancel and OK to the listeners stored by the setters. The listeners are
 * read at click time, so each setter must run before its button is clicked. The buttons do not
 * dismiss the dialog themselves, so a listener must do that if the dialog should close.
 */
package com.zaltabex.libbasecoreui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltabex.libbasecoreui.R;

/** A question with Cancel and OK; each button runs its listener. */
public class CommonTipsDialog extends Dialog {
    private final String content;
    private Runnable cancelListener;
    private Runnable confirmListener;

    public CommonTipsDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public void setCancelListener(Runnable listener) {
        cancelListener = listener;
    }

    public void setConfirmListener(Runnable listener) {
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_common_tips);
        ((TextView) findViewById(R.id.baseTipsContent)).setText(content);
        // Both lambdas call their listener without a null check and do nothing else.
        findViewById(R.id.baseTipsCancel).setOnClickListener(v -> cancelListener.run());
        findViewById(R.id.baseTipsConfirm).setOnClickListener(v -> confirmListener.run());
    }
}
