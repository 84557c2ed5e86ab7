/*
 * Holds which tab is selected and the Mood list that goes with it; setData keeps both fields in
 * step.
 */
package com.pritavia.module_xqrj_lc.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.zaltabex.lib_emo.config.BLVbq1List
import com.zaltabex.lib_emo.config.BLVbq2List
import com.zaltabex.lib_emo.config.BLVbq3List
import com.zaltabex.lib_emo.config.BLVbq4List
import com.zaltabex.lib_emo.config.BLVbq5List
import com.zaltabex.lib_emo.config.BLVtabList
import com.zaltabex.lib_emo.config.Mood

class BqLibraryViewModel:ViewModel() {
    public var selectBq:List<Mood> = BLVbq1List
    public var selectTab:Int = 0
    public fun setData(tab:Int){
        // Tabs out of range are clamped, e.g. -3 becomes 0; any clamped index above 3 maps to
        // BLVbq5List. BLVtabList must not be empty, since coerceIn throws on the range 0..-1.
        val idx = tab.coerceIn(0, BLVtabList.lastIndex)
        selectTab = idx
        selectBq = when (idx) {
            0 -> BLVbq1List
            1 -> BLVbq2List
            2 -> BLVbq3List
            3 -> BLVbq4List
            else -> BLVbq5List
        }
    }
}
