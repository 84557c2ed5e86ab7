/*
 * Shows a vertically paged month calendar and fills each visible month with the latest note per
 * day, read from the Room repository on the IO dispatcher. Page swipes, the year picker result,
 * onResume and first setup all run syncHeaderFromPager and then loadNotesForVisibleMonth, so the
 * header and notes follow the pager's current item. Two ViewModel flags drive a daily-quote
 * dialog, whose sentence comes from an asset file chosen by day, and a mood wheel overlay opened
 * from a calendar date. Most click actions run inside AdUtil.clickAdAndPay. Coroutines check
 * _binding after suspending, because the view may have been destroyed meanwhile.
 */
package com.pritavia.module_xqrj_lc.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.lib_emo.common.ScreenshotHelper
import com.zaltabex.lib_emo.config.FontConfig
import com.zaltabex.lib_emo.config.bqList
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.libbasecoreui.BaseApplication
import com.zaltabex.libbasecoreui.mvp.BaseFragment
import com.zaltabex.libbasecoreui.utils.AdUtil
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import com.pritavia.module_xqrj_lc.databinding.FragmentMainBinding
import com.pritavia.module_xqrj_lc.ui.MonthSlidePagerAdapter
import com.pritavia.module_xqrj_lc.ui.SelectYearActivity
import com.pritavia.module_xqrj_lc.ui.viewmodel.MainXQViewModel
import com.pritavia.module_xqrj_lc.utils.TimeUtils
import com.pritavia.module_xqrj_lc.utils.toMonthName
import com.obtevik.module_xq_statistics.activity.StatisticsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.time.YearMonth
import java.time.ZoneId

class XQMainFragment : BaseFragment() {

    private var _binding: FragmentMainBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val zone: ZoneId = ZoneId.systemDefault()

    /**
     * Passed to the adapter with pageCount and pageCenter; whenever it changes, the pager is reset
     * to pageCenter.
     */
    private var anchorMonth: YearMonth = YearMonth.now()

    private lateinit var viewModel: MainXQViewModel
    private lateinit var repository: NoteRepository
    private lateinit var monthAdapter: MonthSlidePagerAdapter

    private val pageCount = 10_000
    /**
     * 10_000 / 2 gives 5_000, the page the pager opens on, leaving room to swipe both ways.
     */
    private val pageCenter = pageCount / 2

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is started. A result can arrive while no view exists; then only anchorMonth is
     * stored, and onViewCreated later builds the adapter from it.
     */
    private val selectYearLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            SelectYearActivity.getSelectedYearMonth(result.data)?.let { ym ->
                anchorMonth = ym
                if (::monthAdapter.isInitialized && _binding != null) {
                    monthAdapter.setAnchorMonth(anchorMonth)
                    // Jumps without animation. If the pager is already on pageCenter, no page
                    // change fires, which is why the header and notes are refreshed explicitly
                    // below.
                    binding.monthPager.setCurrentItem(pageCenter, false)
                    syncHeaderFromPager()
                    loadNotesForVisibleMonth()
                }
            }
        }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseApplication.getApplication().onOpen()
        viewModel = ViewModelProvider(this).get(MainXQViewModel::class.java)
        val dao = NoteDatabase.getDatabase(requireContext()).noteDao()

        repository = NoteRepository(dao)
        // If the font cannot be loaded, both month labels keep their default typeface.
        ResourcesCompat.getFont(requireContext(), FontConfig.maoKenFont)?.let { tf ->
            binding.tvCalendarMonth.typeface = tf
            binding.tvDialogMonth.typeface = tf
        }
        // Starts with no notes; loadNotesForVisibleMonth supplies them. The first callback opens
        // the diary list at a note's timestamp. The second stores the tapped date in the ViewModel
        // and shows the mood wheel, whose segment handler later reads that date back from
        // viewModel.localDate.
        monthAdapter = MonthSlidePagerAdapter(
            anchorMonth,
            emptyList(),
            12f,
            pageCount,
            pageCenter,
            { note ->
                AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                    DiaryRouteUtils.routeToDiaryList(
                        timestamp = note.createdAt,
                        noteId = note.id
                    )
                }
            },
            {
                AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                    viewModel.pickDateForMood(it)
                    viewModel.setTakeBq(true)
                }
            }
        )
        binding.monthPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.monthPager.adapter = monthAdapter
        // Keeps one neighbouring month on each side built, so short swipes do not rebuild pages.
        binding.monthPager.offscreenPageLimit = 1
        binding.monthPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                syncHeaderFromPager()
                loadNotesForVisibleMonth()
            }
        })

        binding.headerMonthYear.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                // The picker is opened at the year currently on screen, not at anchorMonth's year.
                SelectYearActivity.startForResult(
                    requireActivity(),
                    selectYearLauncher,
                    visibleYearMonth().year
                )
            }
        }

        setupTopMenu()
        setupBottomMoodWheel()
        // 观察ViewModel数据变化

        viewModel.isStartDialog.observe(viewLifecycleOwner) { isStart ->
            binding.dialogDailyRoot.visibility = if (isStart == true) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE, so the calendar keeps its layout space while the dialog
            // is shown.
            binding.calendarColumn.visibility = if (isStart == true) View.INVISIBLE else View.VISIBLE
            // The share button is visible exactly when the dialog is, so only the dialog can be
            // shared.
            binding.ivShare.visibility = binding.dialogDailyRoot.visibility
            if (isStart == true) fetchOneDaily()
        }
        viewModel.isTakeBq.observe(viewLifecycleOwner) { isTakeBq ->
            binding.bqCircle.root.visibility = if (isTakeBq == true) View.VISIBLE else View.GONE
        }
        // Initial selection and load. The page callback is not relied on here, since it may not
        // fire for a position that is already current.
        binding.monthPager.setCurrentItem(pageCenter, false)
        syncHeaderFromPager()
        loadNotesForVisibleMonth()
    }

    override fun onResume() {
        super.onResume()
        // Reloads after returning from other screens, so notes added or changed there appear. The
        // guard covers a resume with no view or no adapter.
        if (_binding != null && ::monthAdapter.isInitialized) {
            loadNotesForVisibleMonth()
        }
    }

    /**
     * Cleared before super so no callback touches a destroyed view's binding.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Requires both monthAdapter and binding; callers guard or run only while the view exists.
     */
    private fun visibleYearMonth(): YearMonth =
        monthAdapter.yearMonthAtAdapterPosition(binding.monthPager.currentItem)

    private fun syncHeaderFromPager() {
        val ym = visibleYearMonth()
        binding.tvCalendarYear.text = "${ym.year}年"
        binding.tvCalendarMonth.text = ym.monthValue.toMonthName()
    }

    /** 日历弹窗顶部年月日、星期（语录在 [fetchOneDaily] 中更新） */
    private fun refreshDialogDateTexts() {
        // Uses today's date, not the month visible in the pager.
        val ym = YearMonth.now()
        binding.tvDialogYear.text = "${ym.year}年"
        binding.tvDialogMonth.text = ym.monthValue.toMonthName()
        val todayTxt = TimeUtils.getDetailTime(System.currentTimeMillis())
        // Keeps what remains after dropping the first 8 and last 9 characters of getDetailTime's
        // text, so the day shown depends on that exact format.
        binding.tvDialogDay.text = todayTxt.drop(8).dropLast(9)
        binding.tvDialogWeekday.text = "/" + TimeUtils.getShortChineseWeekday()
    }

    /** 从 assets/beautiful_sentences.json 按天轮换取一句，与日历弹窗顶部日期一并刷新 */
    private fun fetchOneDaily() {
        refreshDialogDateTexts()
        viewLifecycleOwner.lifecycleScope.launch {
            // Asset reading and JSON parsing run off the main thread.
            val sentence = withContext(Dispatchers.IO) {
                loadLocalSentence()
            }
            // The view may have been destroyed while the file was being read.
            if (_binding == null) return@launch
            val display = if (sentence.author.isBlank()) {
                sentence.content
            } else {
                "${sentence.content}\n——${sentence.author}"
            }
            binding.tvDialogOneWord.text = display
        }
    }

    private data class LocalSentence(
        val content: String,
        val author: String
    )

    private fun loadLocalSentence(): LocalSentence {
        /**
         * Any failure, such as a missing asset, malformed JSON or a non-object entry, falls back
         * to the default sentence.
         */
        return runCatching {
            val json = requireContext().assets.open("beautiful_sentences.json")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
            val root = JSONObject(json)
            val arr = root.optJSONArray("sentences")
            if (arr == null || arr.length() == 0) {
                LocalSentence("今天也要好好照顾自己。", "")
            } else {
                // Whole days since the epoch in UTC, so the sentence changes at UTC midnight
                // rather than local midnight. With 7 sentences on day 20000, the index is 20000 %
                // 7 = 1.
                val daySeed = System.currentTimeMillis() / 86_400_000L
                val index = (daySeed % arr.length()).toInt()
                val item = arr.getJSONObject(index)
                LocalSentence(
                    content = item.optString("content", "今天也要好好照顾自己。"),
                    author = item.optString("author", "")
                )
            }
        }.getOrElse {
            LocalSentence("今天也要好好照顾自己。", "")
        }
    }

    private fun setupTopMenu() {
        binding.ivGallery.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                DiaryRouteUtils.routeToDiaryFileList(visibleYearMonth().toString())
            }
        }
        binding.ivSearch.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                DiaryRouteUtils.routeToDiarySearch()
            }
        }
        binding.ivStats.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                StatisticsActivity.start(requireContext(), visibleYearMonth())
            }
        }
    }

    private fun setupBottomMoodWheel() {
        val segmentLayout = binding.bqCircle.circularSegmentLayout
        // Icons are set in bqList order, so a segment's index is also its bqList index.
        segmentLayout.setAllSegmentImages(bqList.map { it.iconRes })
        segmentLayout.setOnSegmentClickListener { index, view ->
            // 处理点击事件
            if (view != null) {
                AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                    val bq = bqList[index]
                    view.setImageResource(bq.iconRes)
                    // 简单点击反馈动画
                    view.alpha = 0.7f
                    view.animate().alpha(1f).setDuration(200).start()
                    // The "更多" entry opens the full mood picker; any other entry adds a diary
                    // entry with that mood value. Both pass the date stored when a calendar day
                    // was tapped.
                    if (bq.value == "更多") {
                        DiaryRouteUtils.routeToMoodSelection(viewModel.localDate.value)
                    } else {
                        DiaryRouteUtils.routeToDiaryAdd(bq.value, viewModel.localDate.value)
                    }
                    // The wheel closes after routing.
                    viewModel.setTakeBq(false)
                }

            } else {
                ToastUtils.showShort("点击了第 ${index + 1} 个扇区空白区域")
            }

        }
        binding.ivAddMood.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
               // This has no effect while the start dialog is shown. Otherwise takeBq is set to
               // the opposite of the current isTakeBq value.
               if (viewModel.isStartDialog.value != true){
                   viewModel.setTakeBq(viewModel.isTakeBq.value != true)
               }
            }

        }
        binding.ivShare.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                viewLifecycleOwner.lifecycleScope.launch {
                    ToastUtils.showShort("生成分享图中")
                    // Waits 3 seconds before capturing, then checks that the view still exists.
                    delay(3000)
                    if (_binding == null) return@launch
                    ScreenshotHelper.shareBitmapToPublic(requireContext(), captureViewToBitmap(binding.dialogDailyCapture))
                }
            }
        }
        binding.ivDialogDismiss.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                viewModel.dismissStartDialog()
                // Records today's day key under "oneResul" when the dialog is dismissed.
                MmkvUtils.save("oneResul",TimeUtils.getDayKey(System.currentTimeMillis()))
            }

        }

    }

    private fun loadNotesForVisibleMonth() {
        if (!::monthAdapter.isInitialized || _binding == null) return
        val ym = visibleYearMonth()
        // For February 2024 the range runs from Feb 1 00:00 to Mar 1 00:00 minus 1 ns in the local
        // zone. toEpochMilli truncates the end to the millisecond before, so the end bound is
        // inclusive.
        val fromMillis = ym.atDay(1).atStartOfDay(zone).toInstant().toEpochMilli()
        val toMillis = ym.atEndOfMonth().plusDays(1).atStartOfDay(zone)
            .minusNanos(1).toInstant().toEpochMilli()
        viewLifecycleOwner.lifecycleScope.launch {
            val allCard = withContext(Dispatchers.IO) {
                repository.getByCreatedAtRangeLatestPerDay(fromMillis, toMillis)
            }
            // Results arriving after the view is gone are dropped.
            if (_binding == null) return@launch
            monthAdapter.setNotes(allCard)
        }
    }
    // 将View转换为Bitmap
    private fun captureViewToBitmap(view: View): Bitmap {
        // createBitmap throws for zero sizes, so a view not yet laid out yields a blank 1×1
        // bitmap.
        val bitmap =
            Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

}
