/*
 * Binds each TjBean into an item_xltj row, setting background and avatar images from its resource
 * ids, its title, and a random tested-count label.
 */
package com.zaltabex.module_host.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltabex.module_host.R
import com.zaltabex.module_host.bean.TjBean
import java.util.Random

class XltjAdapter(data:MutableList<TjBean>) : BaseQuickAdapter<TjBean,BaseViewHolder>(R.layout.item_xltj,data) {

    override fun convert(holder: BaseViewHolder, tjBean: TjBean){
        holder.getView<ImageView>(R.id.iv_bg).setBackgroundResource(tjBean.bgId)
        holder.getView<ImageView>(R.id.iv_tx).setBackgroundResource(tjBean.resId)
        holder.setText(R.id.tv_title, tjBean.title)
        // The count is drawn again on every bind, so a row shows a different number each time it
        // is rebound.
        holder.setText(R.id.tv_watch, "${getWatch()}人已测试")
    }


    /**
     * nextInt(2000) yields 0..1999, so the result lies in 2000..3999.
     */
    private fun getWatch(): Int {
        return Random().nextInt(2000)+2000
    }
}
