/*
 * Shows a static tab: onCreateView returns the root of the lazily inflated Fragment2Binding, with
 * no listeners, data or ads attached to it.
 */
package com.zaltabex.module_host.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltabex.libbasecoreui.mvp.BaseFragment
import com.zaltabex.module_host.databinding.Fragment2Binding

class Fragment2 : BaseFragment() {

    private val binding by lazy {
        Fragment2Binding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }


}
