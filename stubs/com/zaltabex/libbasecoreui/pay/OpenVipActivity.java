package com.zaltabex.libbasecoreui.pay;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltabex.libbasecoreui.R;
import com.zaltabex.libbasecoreui.constants.PrivacyConstantsUtils;

/**
 * Stand-in for the VIP purchase page (billing is not rebuilt here): shows the VIP terms; buying
 * tells the user that payment is not available and leaves the user unpaid.
 */
public class OpenVipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_open_vip);
        findViewById(R.id.baseBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.baseTitle)).setText(R.string.base_vip_title);
        ((TextView) findViewById(R.id.baseVipDesc)).setText(PrivacyConstantsUtils.vipDesc);
        findViewById(R.id.baseVipBuy).setOnClickListener(v ->
                Toast.makeText(this, R.string.base_vip_pay_unavailable, Toast.LENGTH_SHORT).show());
    }
}
