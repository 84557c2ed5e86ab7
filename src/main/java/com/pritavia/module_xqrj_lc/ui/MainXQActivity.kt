/*
 * Runs a diary home screen made of four parts: a month calendar that pages vertically over a
 * virtual range centred on an anchor month, a top menu of navigation buttons, a bottom mood wheel
 * and a daily-sentence dialog. Page changes, the month-picker result and onResume all reload notes
 * through loadNotesForVisibleMonth. That method reads the pager's current item, maps it to a
 * YearMonth through the adapter and queries that month's notes on the IO dispatcher. The view
 * model flags isStartDialog and isTakeBq decide which overlay shows, and the button handlers
 * mostly flip these flags or route elsewhere.
 */
package com.pritavia.module_xqrj_lc.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.lib_emo.common.ScreenshotHelper
import com.zaltabex.lib_emo.config.FontConfig
import com.zaltabex.lib_emo.config.bqList
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.libbasecoreui.BaseApplication
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.libbasecoreui.utils.RouteUtils
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import com.pritavia.module_xqrj_lc.databinding.ActivityMainXqBinding
import com.pritavia.module_xqrj_lc.ui.viewmodel.MainXQViewModel
import com.pritavia.module_xqrj_lc.utils.TimeUtils
import com.pritavia.module_xqrj_lc.utils.toMonthName
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 心签日记主页面：竖向翻页的月历、顶部菜单、底部心情表盘与每日一句弹框。
 */
class MainXQActivity : FragmentActivity() {

    /** 月历分页适配器，按虚拟 position 映射年月。 */
    private lateinit var monthAdapter: MonthSlidePagerAdapter
    internal lateinit var binding: ActivityMainXqBinding
    private lateinit var viewModel: MainXQViewModel
    internal lateinit var repository: NoteRepository
    private val zone: ZoneId = ZoneId.systemDefault()
    /**
     * Month shown at pageCenter. The month-picker result replaces it, and the adapter is
     * re-anchored to the new month.
     */
    private var anchorMonth: YearMonth = YearMonth.now()
    /**
     * Starting at pageCenter leaves 5,000 virtual pages on either side of the anchor month for
     * paging up or down.
     */
    private val pageCount = 10_000
    private val pageCenter = pageCount / 2
    /**
     * 选择月份页的 Launcher，用于接收 [SelectYearActivity] 回传的年月。
     */
    private lateinit var selectYearLauncher: ActivityResultLauncher<Intent>

    /**
     * 本地 assets/beautiful_sentences.json 单条结构。
     */
    internal data class LocalSentence(val content: String, val author: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        // 在 super.onCreate 之前注册选择月份页的「返回年月」回调：拿到之后驱动月历翻到对应月份。
        selectYearLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val selected =
                com.pritavia.module_xqrj_lc.ui.SelectYearActivity.getSelectedYearMonth(result.data)
            // A null result leaves the anchor and the visible month unchanged.
            if (selected != null) {
                anchorMonth = selected
                // The result is only kept in anchorMonth until the adapter exists. The adapter
                // picks it up as anchorMonth when it is built in onCreate.
                if (::monthAdapter.isInitialized) {
                    monthAdapter.setAnchorMonth(anchorMonth)
                    // The adapter now maps pageCenter to the new anchor. If the pager is already
                    // on that page, onPageSelected may not fire, so the header and notes are
                    // refreshed directly below.
                    binding.monthPager.setCurrentItem(pageCenter, false)
                    syncHeaderFromPager()
                    loadNotesForVisibleMonth()
                }
            }
        }

        // The result launcher is registered above this line, before the activity is created, as
        // the Activity Result API requires.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        BaseApplication.getApplication().onOpen()
        binding = ActivityMainXqBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivPageBg.setImageResource(com.zaltabex.lib_emo.R.mipmap.nb_bg_page)

        viewModel = ViewModelProvider(this)[MainXQViewModel::class.java]
        repository = NoteRepository(NoteDatabase.getDatabase(this).noteDao())

        ResourcesCompat.getFont(this,FontConfig.maoKenFont)?.let {
            binding.tvCalendarMonth.typeface = it
            binding.tvDialogMonth.typeface = it
        }

        // The VIP entry shows only when SwitchKeyUtils reports the pay status as true.
        binding.ivVip.visibility = if (SwitchKeyUtils.getPayStatus()) View.VISIBLE else View.GONE

        // 月份页：竖向滑动切换月份。
        monthAdapter = MonthSlidePagerAdapter(
            anchorMonth = anchorMonth,
            notes = emptyList(),
            fontSizeSp = 12f,
            pageCount = pageCount,
            centerPage = pageCenter,
            onNoteClick = { note ->
                // 跳转到日记列表页，携带被点击笔记的创建时间与 id。
                DiaryRouteUtils.routeToDiaryList(note.createdAt, note.id)
            },
            onEmptyClick = {
                viewModel.pickDateForMood(date = it)
                viewModel.setTakeBq(true)
            }
        )
        binding.monthPager.orientation = androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
        binding.monthPager.adapter = monthAdapter
        // Keeps one neighbouring month page on each side laid out while the user swipes.
        binding.monthPager.offscreenPageLimit = 1
        binding.monthPager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                syncHeaderFromPager()
                loadNotesForVisibleMonth()
            }
        })

        // 点击月份标题，打开「选择月份页」，传入当前可视年份。
        binding.headerMonthYear.setOnClickListener {
            com.pritavia.module_xqrj_lc.ui.SelectYearActivity.startForResult(
                this,
                selectYearLauncher,
                visibleYearMonth().year
            )
        }



        // 顶部菜单：绑定各按钮点击。
        setupTopMenu()

        // 底部心情表盘：初始化段位按钮并绑定点击。
        setupBottomMoodWheel()

        // 观察每日一句弹框开关，驱动弹框、日历列与分享按钮的展示与收起。
        viewModel.isStartDialog.observe(this){ isStartDiaryDialog ->
            val show = isStartDiaryDialog == true
            binding.dialogDailyRoot.isVisible = show
            // INVISIBLE rather than GONE, so the calendar column keeps its layout space while the
            // dialog covers it.
            binding.calendarColumn.visibility = if(show) View.INVISIBLE else View.VISIBLE
            binding.ivShare.isVisible = show
            if (show) {
                // The sentence and the dialog date texts are reloaded every time the flag turns
                // true.
                fetchOneDaily()
            }
        }

        viewModel.isTakeBq.observe(this){
            binding.bqCircle.root.isVisible = it == true
        }

        // 初始定位到“今天所在月”（虚拟页中心）。
        binding.monthPager.setCurrentItem(pageCenter, false)
        // Called directly as well as from onPageSelected, so the header and notes are filled even
        // if no page-change callback fires.
        syncHeaderFromPager()
        loadNotesForVisibleMonth()
    }

    /**
     * Needs monthAdapter to be initialized; a lateinit read before that throws.
     */
    private fun visibleYearMonth(): YearMonth {
        val pos = binding.monthPager.currentItem
        return monthAdapter.yearMonthAtAdapterPosition(pos)
    }

    private fun syncHeaderFromPager() {
        val ym = visibleYearMonth()
        binding.tvCalendarYear.text = "${ym.year}年"
        binding.tvCalendarMonth.text = ym.monthValue.toMonthName()
    }

    /** 同步弹框顶部日期；固定使用「当前年月」。 */
    private fun refreshDialogDateTexts() {
        val ym = YearMonth.now()
        binding.tvDialogYear.text = "${ym.year}年"
        binding.tvDialogMonth.text = ym.monthValue.toMonthName()
        val day = TimeUtils.getDetailTime(System.currentTimeMillis())
        // 例：2026-12-09 14:07:11 -> 取 dd 作为右侧大号日期。
        val dd = day.drop(8).dropLast(9)
        binding.tvDialogDay.text = dd
        // 副标题：斜杠加短中文星期。
        binding.tvDialogWeekday.text = "/"+TimeUtils.getShortChineseWeekday()
    }

    /**
     * 从本地 assets 读取每日一句，并显示到弹框。
     */
    private fun fetchOneDaily() {
        refreshDialogDateTexts()
        // The coroutine belongs to the activity lifecycle. The asset read runs on IO, and the text
        // is set back on the main thread.
        lifecycleScope.launch {
            val sentence = withContext(Dispatchers.IO) { loadLocalSentence() }
            val text = if (sentence.author.isNotBlank()) {
                sentence.content + "\n——" + sentence.author
            } else {
                sentence.content
            }
            binding.tvDialogOneWord.text = text
        }
    }

    /** 按当天序号取一句；文件缺失、为空或解析失败时返回兜底文案。 */
    internal fun loadLocalSentence(): LocalSentence {
        // Any exception, such as a missing asset, bad JSON or a non-object entry, falls through to
        // getOrElse and yields the fallback sentence. The early returns inside the inline lambda
        // exit the whole function.
        return runCatching {
            val json = assets.open("beautiful_sentences.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
            val list = JSONObject(json).optJSONArray("sentences") ?: return LocalSentence("今天也要好好照顾自己。", "")
            if (list.length() == 0) return LocalSentence("今天也要好好照顾自己。", "")
            // Uses the count of whole UTC days since the epoch, modulo the list size, so the
            // sentence changes at UTC midnight, not local midnight. For example, day 20000 with 30
            // sentences gives index 20000 % 30 = 20.
            val index = ((System.currentTimeMillis() / 86_400_000L) % list.length()).toInt()
            val obj = list.getJSONObject(index)
            LocalSentence(
                content = obj.optString("content", "今天也要好好照顾自己。"),
                author = obj.optString("author", "")
            )
        }.getOrElse {
            LocalSentence("今天也要好好照顾自己。", "")
        }
    }

    private fun setupTopMenu() {
        binding.ivVip.setOnClickListener {
            RouteUtils.routeToOpenVip()
        }
        binding.ivGallery.setOnClickListener {
            //“相册”语义用月视图文件导航，首页传当前可视年月。
            DiaryRouteUtils.routeToDiaryFileList(visibleYearMonth().toString())
        }
        binding.ivSearch.setOnClickListener {
            //“搜索”语义复用现有“日记搜索页”能力。
            DiaryRouteUtils.routeToDiarySearch()
        }
        binding.ivStats.setOnClickListener {
            com.obtevik.module_xq_statistics.activity.StatisticsActivity.start(this, visibleYearMonth())
        }
    }

    private fun setupBottomMoodWheel() {
        val segmentLayout = binding.bqCircle.circularSegmentLayout
        // Icons are set in bqList order, so the segment index in the click listener maps straight
        // back to bqList[index].
        val resList = bqList.map { it.iconRes }
        segmentLayout.setAllSegmentImages(resList)
        segmentLayout.setOnSegmentClickListener { index, dataImageView ->
            if (dataImageView != null) {
                val bean = bqList[index]
                dataImageView.setImageResource(bean.iconRes)
                // 点击反馈：轻量淡入动画，不影响测量布局。
                dataImageView.alpha = 0.7f
                dataImageView.animate().alpha(1f).setDuration(200).start()

                //点击“更多” 进入心情选择页
                if (bean.value == "更多") {
                    // localDate is the date set by pickDateForMood when an empty calendar day was
                    // tapped.
                    DiaryRouteUtils.routeToMoodSelection(viewModel.localDate.value)
                } else {
                    //点击心情 直接进入写日记
                    DiaryRouteUtils.routeToDiaryAdd(
                        moodName = bean.value,
                        date = viewModel.localDate.value
                    )
                }
                // The wheel closes after either route is started.
                viewModel.setTakeBq(false)
            } else {
                ToastUtils.showShort("点击了第 ${index + 1} 个扇区空白区域")
            }

        }
        binding.ivAddMood.setOnClickListener {
            // While the daily dialog is showing, the add button does nothing; otherwise it toggles
            // the wheel.
            if (viewModel.isStartDialog.value != true){
                viewModel.setTakeBq(viewModel.isTakeBq.value != true)
            }
        }

        binding.ivShare.setOnClickListener {
            lifecycleScope.launch {
                ToastUtils.showShort("生成分享图中")
                // The capture runs three seconds after the toast. The coroutine stays on the main
                // thread, so the view is drawn there.
                delay(3000)
                val shareBitmap = captureViewToBitmap(binding.dialogDailyCapture)
                ScreenshotHelper.shareBitmapToPublic(this@MainXQActivity, shareBitmap)
            }
        }

        binding.ivDialogDismiss.setOnClickListener {
            // 关闭每日一句弹框，并保存当天日期
            viewModel.dismissStartDialog()
            // Stores the current day key under "oneResul" when the dialog is dismissed.
            MmkvUtils.save("oneResul", TimeUtils.getDayKey(System.currentTimeMillis()))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so notes changed on other screens show up in the visible month.
        loadNotesForVisibleMonth()
    }

    private fun loadNotesForVisibleMonth() {
        // Page callbacks and onResume can call this before the adapter exists; the guard skips the
        // query in that case.
        if (!::monthAdapter.isInitialized) return
        val ym = visibleYearMonth()
        val start = ym.atDay(1).atStartOfDay(zone).toInstant().toEpochMilli()
        // The range runs from local midnight on day 1 to one nanosecond before local midnight of
        // the next month's first day. For February 2025 that is Feb 1 00:00 to Feb 28 23:59:59.999
        // after toEpochMilli truncates, so the upper bound is inclusive.
        val endInclusive = ym.atEndOfMonth().plusDays(1).atStartOfDay(zone).minusNanos(1).toInstant().toEpochMilli()
        lifecycleScope.launch {
            val notes = withContext(Dispatchers.IO) {
                repository.getByCreatedAtRangeLatestPerDay(start, endInclusive)
            }
            // Replaces the adapter's notes with the query result for the month that was visible
            // when the query started.
            monthAdapter.setNotes(notes)
        }
    }

    /**
     * Draws the view's current state into a new ARGB_8888 bitmap of the same size.
     * coerceAtLeast(1) keeps createBitmap from throwing on a zero width or height, so an
     * unlaid-out view yields a 1x1 bitmap.
     */
    internal fun captureViewToBitmap(targetView: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            targetView.width.coerceAtLeast(1),
            targetView.height.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        targetView.draw(canvas)
        return bitmap
    }

    companion object{
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MainXQActivity::class.java)
            context.startActivity(intent)
        }
    }
}
