package com.zaltabex.module_host;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the main screen; the subclass sets its own content view. */
public class BaseMainActivity extends AppCompatActivity {
}
