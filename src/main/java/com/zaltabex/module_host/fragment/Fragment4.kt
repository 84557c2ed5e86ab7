/*
 * Shows a profile-style tab whose rows open the privacy page, the about screen and the help
 * center, or clear the cache after a confirmation prompt. Every tap goes through
 * AdUtil.clickAdAndPay with the arguments 1 and -1, and the action sits in its trailing lambda.
 * commonTipsDialog holds at most one prompt at a time, and the show and hide methods keep it in
 * step with the dialog on screen. Each onResume requests an information ad tagged "Fragment4".
 */
package com.zaltabex.module_host.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.libbasecoreui.constants.PrivacyConstantsUtils
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.mvp.BaseFragment
import com.zaltabex.libbasecoreui.ui.PrivacyWebActivity
import com.zaltabex.libbasecoreui.utils.AdUtil
import com.zaltabex.libbasecoreui.utils.JumpActivityUtils
import com.zaltabex.module_host.databinding.FragmentMineBinding
import com.zaltabex.module_user.ui.helpcenter.HelpCenterActivity

class Fragment4 : BaseFragment() {

    /**
     * The field is non-null only while a prompt is open, and hideCommTipDialog sets it back to
     * null.
     */
    private var commonTipsDialog: CommonTipsDialog? = null

    private val binding by lazy {
        FragmentMineBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initListener()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AdUtil.showInformationAd(requireActivity(), binding.adContainer, "Fragment4")
    }
    private fun initListener() {
        binding.tvYs.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 1, -1){
                PrivacyWebActivity.start(
                    context,
                    PrivacyConstantsUtils.ProtocolType.PRIVACY
                )
            }
        }
        binding.tvAbout.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 1, -1){
                JumpActivityUtils.goAboutUsActivity(context)

            }
        }

        binding.tvFeedback.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 1, -1){
                HelpCenterActivity.start(requireContext())
            }
        }
        binding.tvClean.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 1, -1){
               showCommTipDialog()
            }
        }

    }

    /**
     * 显示通用提示窗
     */
    private fun showCommTipDialog(){
        // Any existing prompt is dismissed first, so repeated taps replace the old dialog instead
        // of stacking a second one.
        hideCommTipDialog()
        commonTipsDialog = CommonTipsDialog(requireContext(),"你确定要清除缓存吗？")
        commonTipsDialog?.setCancelListener {
            hideCommTipDialog()
        }
        commonTipsDialog?.setConfirmListener {
            // The prompt closes and the app's cache folder is emptied before the loading dialog
            // appears; the loading dialog then stays up for 1500 ms before it is hidden and the
            // success toast is shown.
            hideCommTipDialog()
            // listFiles returns null if the cache directory cannot be listed, and ?. then skips
            // the loop; otherwise each child is deleted recursively while cacheDir itself is kept.
            requireContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            showLoadingDialog()
            // The delayed block is posted through tvClean's view, so it runs on the main thread
            // after 1500 ms.
            binding.tvClean.postDelayed({
                hideLoadingDialog()
                ToastUtils.showShort("清理成功")
            },1500)
        }
        commonTipsDialog?.show()
    }

    /**
     * 隐藏通用提示窗
     */
    private fun hideCommTipDialog(){
        // let runs only when a prompt exists; after the dismiss the field is nulled, so the next
        // show builds a fresh dialog.
        commonTipsDialog?.let {
            it.dismiss()
            commonTipsDialog = null
        }
    }

}
