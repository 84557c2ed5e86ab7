/*
 * Starts the app's Application under Robolectric and checks what it sets up on start: the
 * Application class, the app name constant, and a privacy JSON stored under `WEB_PRIVACY_DATA`.
 */
package com.zaltabex.moduledev;

import com.zaltabex.libbasecoreui.BaseApplication;
import com.zaltabex.libbasecoreui.constants.AppConfigInfo;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startFillsAppInfoAndPrivacyData() throws Exception {
        assertTrue(BaseApplication.getApplication() instanceof MyApplication);
        assertEquals("sbti人格测试", AppConfigInfo.APP_NAME);
        // The default empty string makes `JSONObject` throw, so the test fails if startup never
        // wrote the key. The stored JSON must hold 8 permission descriptions and an empty policy
        // list.
        JSONObject web = new JSONObject(MmkvUtils.get("WEB_PRIVACY_DATA", ""));
        assertEquals(8, web.getJSONArray("permissionDescription").length());
        assertEquals(0, web.getJSONArray("policyList").length());
    }
}
