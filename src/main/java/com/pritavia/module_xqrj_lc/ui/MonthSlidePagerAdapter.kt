/*
 * Feeds a month pager with a long, fixed range of pages: there are pageCount positions, and
 * centerPage shows anchorMonth. Every other position is offset from it by whole months. Each bind
 * hands the page's month grid the same unfiltered notes list and font size, along with click
 * callbacks that forward to the constructor lambdas. Both setters replace state and rebind every
 * page.
 */
package com.pritavia.module_xqrj_lc.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaltabex.lib_emo.room.NoteEntity
import com.pritavia.module_xqrj_lc.databinding.ViewPagerMonthItemBinding
import java.time.LocalDate
import java.time.YearMonth

/**
 * Pager adapter showing one month grid per page.
 *
 * @param anchorMonth calendar month for virtual position [centerPage]
 */
class MonthSlidePagerAdapter(
    anchorMonth: YearMonth,
    notes: List<NoteEntity>,
    private val fontSizeSp: Float,
    private val pageCount: Int,
    private val centerPage: Int,
    private val onNoteClick: (NoteEntity) -> Unit,
    private val onEmptyClick: (LocalDate) -> Unit
) : RecyclerView.Adapter<MonthSlidePagerAdapter.VH>() {
    /**
     * Mutable so that setAnchorMonth can shift the month of every page at once without recreating
     * the adapter.
     */
    private var anchorMonth: YearMonth = anchorMonth
    private var notes: List<NoteEntity> = notes

    fun setAnchorMonth(m: YearMonth) {
        anchorMonth = m
        notifyDataSetChanged()
    }

    fun setNotes(n: List<NoteEntity>) {
        notes = n
        notifyDataSetChanged()
    }

    class VH(val binding: ViewPagerMonthItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun yearMonthAtAdapterPosition(position: Int): YearMonth {
        /**
         * Offset in months from the centre page. With centerPage 500, position 498 gives
         * anchorMonth minus 2 months, and 503 gives plus 3.
         */
        val delta = (position - centerPage).toLong()
        return anchorMonth.plusMonths(delta)
    }

    override fun getItemCount(): Int = pageCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ViewPagerMonthItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val yearMonth = yearMonthAtAdapterPosition(position)
        // Callbacks are set before bind on every bind, so a recycled holder always forwards to
        // this adapter's lambdas.
        holder.binding.monthGrid.onNoteDayClick = { onNoteClick(it) }
        holder.binding.monthGrid.onEmptyDayClick = { onEmptyClick(it) }
        holder.binding.monthGrid.bind(yearMonth, notes, fontSizeSp)
    }
}
