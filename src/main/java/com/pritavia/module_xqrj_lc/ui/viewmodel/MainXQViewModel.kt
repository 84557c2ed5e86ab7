package com.pritavia.module_xqrj_lc.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.pritavia.module_xqrj_lc.utils.TimeUtils
import java.time.LocalDate

class MainXQViewModel  : ViewModel() {
//判断是否显示
    val isStartDialog:MutableLiveData<Boolean> =MutableLiveData<Boolean>()
    //是否处于记录表情状态
    val isTakeBq:MutableLiveData<Boolean> =MutableLiveData<Boolean>()
    //是否选择了日期
    val localDate:MutableLiveData<LocalDate?> =MutableLiveData<LocalDate?>(null)
    init {
        // The default "0" makes the first launch show the dialog, because the stored value then
        // differs from today's TimeUtils.getDayKey result.
        val inTime = MmkvUtils.get("oneResul", "0")
        // The dialog shows unless the value saved under "oneResul" equals the one computed for the
        // current time.
        isStartDialog.value = TimeUtils.getDayKey(System.currentTimeMillis())!=inTime
        isTakeBq.value = false
    }

    /** 需要记录情绪时传入 true */
    fun setTakeBq(take: Boolean) {
        isTakeBq.value = take
        // 如果取消记录情绪，顺便把已选日期重置，避免下次进入携带旧数据
        if (!take) localDate.value = null
    }

    /** 记录选中的日期 */
    fun pickDateForMood(date: LocalDate) {
        localDate.value = date
    }

    /** StartDialog 消失后调用，防止重复弹出 */
    fun dismissStartDialog() {
        isStartDialog.value = false
    }

}
