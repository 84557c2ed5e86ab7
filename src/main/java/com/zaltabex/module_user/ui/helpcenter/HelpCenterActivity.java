/*
 * Sets up the help screen with a back button and a title. It turns typed feedback into a
 * plain-text share intent, which the user sends through a chooser.
 */
package com.zaltabex.module_user.ui.helpcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltabex.libbasecoreui.constants.AppConfigInfo;
import com.zaltabex.module_user.R;

/** Help and feedback: answers to common questions, and feedback sent through the share sheet. */
public class HelpCenterActivity extends AppCompatActivity {

    /**
     * The screen reads no extras, so a plain intent is all it needs.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HelpCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_help_center);
        findViewById(R.id.baseBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.baseTitle)).setText(R.string.user_help_title);
        EditText input = findViewById(R.id.userFeedbackInput);
        findViewById(R.id.userFeedbackSubmit).setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty. Such input shows a toast and
            // opens no chooser.
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.user_feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // The subject is built from a string resource formatted with the app name. The body is
            // the trimmed text.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.user_feedback_subject, AppConfigInfo.APP_NAME))
                    .putExtra(Intent.EXTRA_TEXT, text);
            // createChooser shows the app picker every time instead of going straight to a default
            // app.
            startActivity(Intent.createChooser(send, getString(R.string.user_feedback_submit)));
        });
    }
}
