/*
 * Lets the user pick a month from a twelve-cell grid for one year and returns that choice to the
 * caller as an activity result. Callers launch it with startForResult, passing a year extra, and
 * read the answer back with getSelectedYearMonth, which parses the ISO "yyyy-MM" string stored
 * under the result key. currentYear is the shared state: the arrow buttons change it, then refresh
 * the adapter, the year label and the year's notes in that order. Notes are fetched off the main
 * thread and handed to the adapter to be drawn inside the month grids.
 */
package com.pritavia.module_xqrj_lc.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.notebook_edit.R
import com.pritavia.module_xqrj_lc.databinding.ActivitySelectYearBinding
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectYearActivity : FragmentActivity() {

    private lateinit var binding: ActivitySelectYearBinding
    private lateinit var adapter: SelectYearMonthAdapter
    lateinit var repository: NoteRepository

    /**
     * Holds the year on screen; onCreate overwrites it from the extra, and the month callback
     * reads it at click time, so a pick always uses the year currently shown.
     */
    private var currentYear: Int = YearMonth.now().year

    companion object {
        const val EXTRA_YEAR = "year"
        const val EXTRA_RESULT_YEAR_MONTH = "result_year_month"

        @JvmStatic
        fun startForResult(
            activity: FragmentActivity,
            launcher: ActivityResultLauncher<Intent>,
            year: Int = YearMonth.now().year
        ) {
            launcher.launch(
                Intent(activity, SelectYearActivity::class.java).apply {
                    putExtra(EXTRA_YEAR, year)
                }
            )
        }

        @JvmStatic
        fun getSelectedYearMonth(intent: Intent?): YearMonth? {
            // A null intent or a missing extra yields null here.
            val s = intent?.getStringExtra(EXTRA_RESULT_YEAR_MONTH) ?: return null
            // A malformed string also yields null instead of throwing.
            return runCatching { YearMonth.parse(s) }.getOrNull()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val nowYear = YearMonth.now().year
        // getIntExtra falls back to the current year when the caller sent no year.
        currentYear = intent?.getIntExtra(EXTRA_YEAR, nowYear) ?: nowYear

        binding = ActivitySelectYearBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivClose.setImageResource(R.mipmap.nb_icon_qx)
        binding.ivPrev.setImageResource(R.mipmap.nb_icon_syg_nor)

        repository = NoteRepository(NoteDatabase.getDatabase(this).noteDao())

        // The adapter starts with no notes; loadYearNotes fills them in once the query finishes.
        adapter = SelectYearMonthAdapter(
            year = currentYear,
            notes = emptyList(),
            onPickMonth = { month ->
                val ym = YearMonth.of(currentYear, month)
                setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_YEAR_MONTH, ym.toString()))
                finish()
            }
        )

        binding.rvMonths.layoutManager = GridLayoutManager(this, 2)
        binding.rvMonths.adapter = adapter

        binding.ivClose.setOnClickListener { finish() }

        // Going back has no lower bound.
        binding.ivPrev.setOnClickListener {
            currentYear -= 1
            adapter.setYear(currentYear)
            updateYearNav()
            loadYearNotes()
        }
        // Navigation forward stops at the current year
        binding.ivNext.setOnClickListener {
            // The current year is re-read on each click, so the limit moves if the calendar year
            // changes while the screen is open.
            val nowYear = YearMonth.now().year
            if (currentYear < nowYear) {
                currentYear += 1
                adapter.setYear(currentYear)
                updateYearNav()
                loadYearNotes()
            }
        }

        updateYearNav()
        loadYearNotes()
    }

    private fun updateYearNav() {
        binding.tvYear.text = currentYear.toString()
        val nowYear = YearMonth.now().year
        // The second icon marks the state where forward clicks do nothing.
        binding.ivNext.setImageResource(
            if (currentYear < nowYear) R.mipmap.nb_icon_xyg_nor else R.mipmap.nb_icon_xyg_sel
        )
    }

    private fun loadYearNotes() {
        // lifecycleScope cancels this load if the activity is destroyed before it finishes.
        lifecycleScope.launch {
            val zone = ZoneId.systemDefault()
            // The range covers the whole year in the device time zone, starting at midnight on
            // January 1.
            val start = LocalDate.of(currentYear, 1, 1).atStartOfDay(zone).toInstant().toEpochMilli()
            // One nanosecond before the next January 1 truncates to the last millisecond of
            // December 31, so the end bound is inclusive without overlapping the next year.
            val end = LocalDate.of(currentYear + 1, 1, 1)
                .atStartOfDay(zone)
                .minusNanos(1)
                .toInstant()
                .toEpochMilli()

            // The query runs on the IO dispatcher; control returns to the main thread before the
            // adapter is updated.
            val data = withContext(Dispatchers.IO) {
                repository.getByCreatedAtRangeLatestPerDay(start, end, zone)
            }
            adapter.setNotes(data)
        }
    }
}
