/*
 * Shows six test entry images; each click hands a launch lambda to AdUtil.clickAdAndPay, and that
 * call decides whether and when the test opens. The lambdas open one of three kinds of screen: the
 * launcher from SbtiLauncher, one of the two MbtiTestActivity modes, or LocalTestActivity with a
 * test type. Each onResume requests an information ad into adContainer under the tag "Fragment1".
 * The binding is inflated lazily from the fragment's layoutInflater, and onCreateView is the first
 * place that touches it.
 */
package com.zaltabex.module_host.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltabex.libbasecoreui.mvp.BaseFragment
import com.zaltabex.libbasecoreui.utils.AdUtil
import com.zaltabex.module_host.databinding.Fragment1Binding
import com.obtevik.module_mbti.ui.MbtiTestActivity
import com.obtevik.module_sbti.SbtiIntents
import com.obtevik.module_sbti.SbtiLauncher
import com.obtevik.module_sbti.ui.local.LocalTestActivity
import com.obtevik.module_sbti.ui.quiz.SbtiQuizActivity

class Fragment1 : BaseFragment() {

    /**
     * The binding is created on first access and kept for this fragment instance's whole life, so
     * each later call of onCreateView returns the same view tree.
     */
    private val binding by lazy {
        Fragment1Binding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The listeners are attached before the root is returned, so the images respond as soon as
        // the view is shown.
        initListener()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so an ad is requested each time the tab comes back to the
        // foreground; requireActivity throws if the fragment is not attached.
        AdUtil.showInformationAd(requireActivity(), binding.adContainer, "Fragment1")
    }

    private fun initListener() {
        binding.ivSbti.setOnClickListener {
            // The three trailing lambdas differ only in their target: the launcher object, the
            // full MbtiTestActivity mode, or the essence mode.
            AdUtil.clickAdAndPay(requireActivity(), 1, -1) {
                SbtiLauncher.start(requireContext())
            }
        }
        binding.ivWzb.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 1, -1) {
                MbtiTestActivity.startFull(requireContext())
            }
        }
        binding.ivJhb.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 1, -1) {
                MbtiTestActivity.startEssence(requireContext())
            }
        }
        // The remaining three images share one path, startLocalTest, and differ only in the
        // SbtiIntents type constant they pass.
        binding.ivZhcs.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 1, -1) {
                startLocalTest(SbtiIntents.TEST_COMPREHENSIVE)
            }
        }
        binding.ivQxcs.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 1, -1) {
                startLocalTest(SbtiIntents.TEST_EMOTION)
            }
        }
        binding.ivPlcs.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 1, -1) {
                startLocalTest(SbtiIntents.TEST_FATIGUE)
            }
        }
    }

    private fun startSbtiQuiz(mode: String) {
        val intent = Intent(requireContext(), SbtiQuizActivity::class.java)
            .putExtra(SbtiIntents.EXTRA_TEST_MODE, mode)
        startActivity(intent)
    }

    /**
     * Builds an explicit intent for LocalTestActivity, and the only data it carries is the type
     * string under EXTRA_LOCAL_TEST_TYPE.
     */
    private fun startLocalTest(type: String) {
        val intent = Intent(requireContext(), LocalTestActivity::class.java)
            .putExtra(SbtiIntents.EXTRA_LOCAL_TEST_TYPE, type)
        startActivity(intent)
    }

}
