/*
 * Fragment whose first showLoadingDialog call creates a non-cancelable dialog holding a
 * ProgressBar; later calls reuse it. hideLoadingDialog dismisses it, or does nothing if it was
 * never shown. requireContext means the first show must happen while the fragment is attached.
 */
package com.zaltabex.libbasecoreui.mvp;

import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/** A fragment that can show a loading dialog over its page. */
public class BaseFragment extends Fragment {
    private Dialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(requireContext());
            loadingDialog.setContentView(new ProgressBar(requireContext()));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
