/*
 * Supplies twelve month cells for one year, each drawing a small month grid with the year's notes
 * and a month title. The activity changes the year and notes through the setters, and each setter
 * rebinds every cell. A cell's position maps directly to its month, and tapping a cell reports
 * that month number, 1 to 12, to onPickMonth.
 */
package com.pritavia.module_xqrj_lc.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaltabex.lib_emo.config.FontConfig
import com.zaltabex.lib_emo.room.NoteEntity
import com.pritavia.module_xqrj_lc.databinding.ItemSelectYearMonthBinding
import com.pritavia.module_xqrj_lc.utils.toMonthName
import java.time.YearMonth

class SelectYearMonthAdapter(
    private var year: Int,
    private var notes: List<NoteEntity>,
    private val onPickMonth: (Int) -> Unit
) : RecyclerView.Adapter<SelectYearMonthAdapter.VH>() {

    fun setYear(y: Int) {
        year = y
        notifyDataSetChanged()
    }

    fun setNotes(n: List<NoteEntity>) {
        notes = n
        notifyDataSetChanged()
    }

    class VH(val binding: ItemSelectYearMonthBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(ym: YearMonth, notes: List<NoteEntity>) {
            // Day-click handlers are cleared before each bind; in this picker the whole cell is
            // the pick target, through the root listener set in onBindViewHolder.
            binding.monthGrid.onNoteDayClick = null
            binding.monthGrid.onEmptyDayClick = null

            // Every cell receives the same full-year note list.
            binding.monthGrid.bind(
                yearMonth = ym,
                notes = notes,
                fontSizeSp = 5.82f
            )

            binding.tvMonthTitle.text = ym.monthValue.toMonthName()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemSelectYearMonthBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The font is resolved once per created holder, not on each bind; if it cannot be loaded,
        // the layout's default typeface stays.
        val typeface = ResourcesCompat.getFont(parent.context, FontConfig.maoKenFont)
        if (typeface != null) binding.tvMonthTitle.typeface = typeface
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Positions 0 to 11 map to months 1 to 12; for example, position 4 gives May.
        val month = position + 1
        val ym = YearMonth.of(year, month)
        holder.bind(ym, notes)
        // The listener is reassigned on every bind, so a recycled holder reports its current
        // month.
        holder.binding.root.setOnClickListener { onPickMonth(month) }
    }

    override fun getItemCount(): Int = 12
}
