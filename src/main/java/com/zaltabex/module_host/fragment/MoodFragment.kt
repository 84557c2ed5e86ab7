/*
 * Shows a pager of monthly calendars, a line chart of saved moods, and a two-step popup flow for
 * recording a mood on a past day. initView builds 23 months around the current one for
 * CalendarAdapter, styles the chart and fills it from every stored DateDbEntity through
 * initChartData. Tapping a past day opens pop, where a mood is picked; its confirm button opens
 * pop2, where a tag and a reason are entered and a DateDbEntity is inserted. The mood choice and
 * the first popup reach pop2 through fields set in pop, so pop must run first.
 */
package com.zaltabex.module_host.fragment

import android.graphics.Color
import android.graphics.DashPathEffect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.libbasecoreui.myDb.database.MyDaoUtils
import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity
import com.zaltabex.libbasecoreui.utils.AdUtil
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_host.R
import com.zaltabex.module_host.activity.CanderActivity
import com.zaltabex.module_host.adapter.HomeAdapter
import com.zaltabex.module_host.adapter.MoodAdapter
import com.zaltabex.module_host.bean.DateBean
import com.zaltabex.module_host.bean.HomeMoodBean
import com.zaltabex.module_host.bean.MoodBean
import com.zaltabex.module_host.databinding.FragmentMoodBinding
import com.zaltabex.module_host.utils.CalendarView
import com.zaltabex.module_host.utils.LineChart
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class MoodFragment: BaseViewModelFragment2<BaseViewModel2, FragmentMoodBinding>() {
    /**
     * The five mood choices shown by pop; cleared and refilled on each pop call, and read by index
     * in its item click.
     */
    private val list: MutableList<MoodBean> = ArrayList()
    /**
     * Image resource of the last picked mood in pop, passed to pop2 and saved as DateDbEntity.img.
     */
    private var imgs = 0
    /**
     * The first popup, kept so pop2's save can close it along with its own popup.
     */
    private var mPopupWindows: PopupWindow? = null
    private var calendarAdapter: CalendarAdapter? = null
    /**
     * Acts as a flag: 0 until a mood is tapped in the current pop, then 1, which unlocks the
     * confirm button.
     */
    private var pos = 0
    private var selectedMoodTitle: String? = null
    /**
     * Tag picked in pop2; empty means none, which blocks saving.
     */
    private var selectedTagTitle = ""
    override fun createViewModel(): BaseViewModel2? {
        return BaseViewModel2()
    }
    override fun createViewBinding(): FragmentMoodBinding? {
        return FragmentMoodBinding.inflate(layoutInflater)
    }
    override fun initView(view: View) {
        // Keeps the soft keyboard shown for this window; pop2 sets the same mode again before
        // focusing its text field.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // 12 entries from 11 months ago to now, then 11 future months: 23 in all, indices 0 to 22,
        // with the current month at 11.
        val calendarList = ArrayList<Calendar>()
        for (i in 11 downTo 0) {
            val instance = Calendar.getInstance()
            instance.add(Calendar.MONTH, -i)
            calendarList.add(instance)
        }
        for (i in 1..11) {
            val instance = Calendar.getInstance()
            instance.add(Calendar.MONTH, i)
            calendarList.add(instance)
        }
        calendarAdapter = CalendarAdapter()
        binding!!.vpContainer.setAdapter(calendarAdapter)
        calendarAdapter!!.refreshData(calendarList)
        // Opens on index 11, the current month, without a scroll animation.
        binding!!.vpContainer.setCurrentItem(11, false)
        // Month is 0-based in Calendar, so one is added and the result is not zero-padded, giving
        // for March the year followed by -3.
        binding!!.ymonth.text = calendarList[11].get(Calendar.YEAR).toString() + "-" + (calendarList[11].get(Calendar.MONTH) + 1)
        binding!!.vpContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val month = calendarList[position].get(Calendar.MONTH) + 1
                binding!!.ymonth.text = calendarList[position].get(Calendar.YEAR).toString() + "-" + month
            }
        })
        // Stops at index 22, the last of the 23 months, so the pager never gets an out-of-range
        // item.
        binding!!.arrowRightImg.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                if (binding!!.vpContainer.getCurrentItem() != 22) binding!!.vpContainer.setCurrentItem(binding!!.vpContainer.getCurrentItem() + 1, false)
            }
        }
        // Stops at index 0, the oldest month.
        binding!!.arrowLeftImg.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                if (binding!!.vpContainer.getCurrentItem() != 0) binding!!.vpContainer.setCurrentItem(binding!!.vpContainer.getCurrentItem() - 1, false)
            }
        }
        // Axis text, margins and grid widths go through dpToPx, so they scale with screen density.
        val mChatOptions = binding!!.lineChat.options
        val xAxisOptions = mChatOptions.xAxisOptions
        xAxisOptions.isEnableLine = false
        xAxisOptions.textColor = Color.parseColor("#999999")
        xAxisOptions.textSize = dpToPx(12f)
        xAxisOptions.textMarginTop = dpToPx(12f).toInt()
        xAxisOptions.textMarginBottom = dpToPx(12f).toInt()
        xAxisOptions.isEnableGrid = false
        xAxisOptions.isEnableRuler = false
        val yAxisOptions = mChatOptions.yAxisOptions
        yAxisOptions.isEnableLine = false
        yAxisOptions.textColor = Color.parseColor("#999999")
        yAxisOptions.textSize = dpToPx(12f)
        yAxisOptions.textMarginLeft = dpToPx(12f).toInt()
        yAxisOptions.textMarginRight = dpToPx(12f).toInt()
        yAxisOptions.gridColor = Color.parseColor("#999999")
        yAxisOptions.gridWidth = dpToPx(0.5f)
        // Dashes of 8dp with 4dp gaps on the horizontal grid lines.
        yAxisOptions.gridPathEffect = DashPathEffect(floatArrayOf(dpToPx(8f), dpToPx(8f) / 2), 0F)
        yAxisOptions.isEnableRuler = false
        val dataOptions = mChatOptions.dataOptions
        dataOptions.pathColor = Color.parseColor("#9ca0db")
        dataOptions.pathWidth = dpToPx(1f)
        dataOptions.circleColor = Color.parseColor("#9ca0db")
        dataOptions.circleRadius = dpToPx(3f)
        initChartData()
    }

    fun dpToPx(dp: Float): Float {
        val resource = requireActivity().resources
        val displayMetrics = resource.displayMetrics
        // density is densityDpi / 160 as a float: at 420 dpi 12dp becomes 31.5px.
        return dp * displayMetrics.density
    }
    /**
     * Reads every stored entry and plots it in queryAll order, labelled month/day. The four
     * matched titles map to 0 to 3 and any other title, including the fifth mood, to 4; a row
     * saved on day 5 of month 3 as 平静 becomes ChartBean("3/5", 2). With no rows, setData is never
     * called and the chart keeps what it had.
     */
    private fun initChartData() {
        val dateManager = MyDaoUtils.getDateManager()
        val mood = dateManager.queryAll(DateDbEntity::class.java)
        val chartBeans = ArrayList<LineChart.ChartBean>()
        if (mood.size != 0) {
            for (i in mood.indices) {
                if (mood[i].mood == "非常难过") {
                    chartBeans.add(LineChart.ChartBean(mood[i].month.toString() + "/" + mood[i].day, 0))
                } else if (mood[i].mood == "有点难过") {
                    chartBeans.add(LineChart.ChartBean(mood[i].month.toString() + "/" + mood[i].day, 1))
                } else if (mood[i].mood == "平静") {
                    chartBeans.add(LineChart.ChartBean(mood[i].month.toString() + "/" + mood[i].day, 2))
                } else if (mood[i].mood == "比较开心") {
                    chartBeans.add(LineChart.ChartBean(mood[i].month.toString() + "/" + mood[i].day, 3))
                } else {
                    chartBeans.add(LineChart.ChartBean(mood[i].month.toString() + "/" + mood[i].day, 4))
                }
            }
            binding!!.lineChat.setData(chartBeans)
        }
    }

    override fun initData() {}
    /**
     * Pages the calendar months; each page is a CalendarView holder that draws one month and
     * reports day taps.
     */
    inner class CalendarAdapter : RecyclerView.Adapter<CalendarView>() {
        private val calendar: MutableList<Calendar> = ArrayList()
        /**
         * Appends to the existing entries rather than replacing them; initView calls it once with
         * the 23 months.
         */
        fun refreshData(data: List<Calendar>) {
            for (i in data.indices) {
                calendar.add(data[i])
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarView {
            val calendarView = CalendarView(LayoutInflater.from(parent.context).inflate(R.layout.calender_view, parent, false))
            calendarView.setOnItemClickListener { view, position, data ->
                AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                    // Only days before today open the mood dialog
                    val instance = Calendar.getInstance()
                    // data's month is 1-based, so it is compared against MONTH + 1. This first
                    // check opens the popup for any day in an earlier year or an earlier month of
                    // this year.
                    if (data[position].year < instance.get(Calendar.YEAR)
                        || (data[position].year == instance.get(Calendar.YEAR) && data[position].month < instance.get(Calendar.MONTH) + 1)) {
                        pop(position, data)
                    }
                    // This second check covers earlier days of the current month; the two checks
                    // exclude each other, so pop runs at most once per tap. If today is day 15,
                    // day 14 opens it and days 15 onward do nothing.
                    if (data[position].year == instance.get(Calendar.YEAR)
                        && data[position].month == instance.get(Calendar.MONTH) + 1
                        && data[position].day < instance.get(Calendar.DAY_OF_MONTH)) {
                        pop(position, data)
                    }
                }
            }
            return calendarView
        }

        override fun onBindViewHolder(holder: CalendarView, position: Int) {
            // Binds the month at this position to the holder.
            if (calendar.size != 0) {
                holder.initData(calendar[position])
            }
        }

        override fun getItemCount(): Int {
            return calendar.size
        }
    }

    /**
     * Shows the first popup for the tapped day: weekday and date header, a three-column grid of
     * moods, a confirm button and a close icon.
     */
    private fun pop(position: Int, data: List<DateBean>) {
        // Rebuilt on every open, with no mood picked. The titles here are the values stored in
        // DateDbEntity.mood and matched in initChartData, and their order matches chart values 0 to 4.
        pos = 0
        selectedMoodTitle = null
        list.clear()
        list.add(MoodBean(R.mipmap.icon_fcnng_big, "非常难过"))
        list.add(MoodBean(R.mipmap.icon_ydng_big, "有点难过"))
        list.add(MoodBean(R.mipmap.icon_pj_big, "平静"))
        list.add(MoodBean(R.mipmap.icon_bjkx_big, "比较开心"))
        list.add(MoodBean(R.mipmap.icon_fckx_big, "非常开心"))
        val view = View.inflate(context, R.layout.mood_pop, null)
        // 注意  PopupWindow  的 width  和 height  属性值要都写上
        mPopupWindows = PopupWindow(view)
        mPopupWindows!!.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        mPopupWindows!!.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        mPopupWindows!!.setFocusable(true)
        val mWeekday = view.findViewById<TextView>(R.id.weekday)
        val mDayof = view.findViewById<TextView>(R.id.dayof)
        val mFinish = view.findViewById<Button>(R.id.btn_start)
        val mRv = view.findViewById<RecyclerView>(R.id.recyclerView)
        val dismiss = view.findViewById<ImageView>(R.id.dismiss)
        // Builds an unpadded string such as 2024-3-5; the numeric fields of yyyy-MM-dd still parse
        // single digits.
        val dateFormat = data[position].year.toString() + "-" + data[position].month + "-" + data[position].day
        val formatter = SimpleDateFormat("yyyy-MM-dd") //设置日期格式
        val calendar = Calendar.getInstance()
        try {
            // If parsing fails, calendar keeps the current time, so the header and any later save
            // use today instead of the tapped day.
            val date = formatter.parse(dateFormat)
            if (date != null) {
                calendar.time = date
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Maps DAY_OF_WEEK to the weekday label for the header.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            mWeekday.text = "星期一"
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            mWeekday.text = "星期二"
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            mWeekday.text = "星期三"
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            mWeekday.text = "星期四"
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            mWeekday.text = "星期五"
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            mWeekday.text = "星期六"
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            mWeekday.text = "星期日"
        }
        // Shows the day as month and day of month, again adding one to the 0-based month.
        mDayof.text = (calendar.get(Calendar.MONTH) + 1).toString() + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日"
        val manager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        mRv.setLayoutManager(manager)
        val adapter = MoodAdapter(context, list)
        mRv.setAdapter(adapter)
        // Picking a mood sets the flag, restyles the confirm button and stores that mood's image
        // and title for pop2.
        adapter.setOnItemClickListener { view, position ->
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                pos = 1
                mFinish.setBackgroundResource(R.drawable.top_bg)
                imgs = list[position].img
                selectedMoodTitle = list[position].title
            }
        }
        mFinish.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                // Without a picked mood the tap does nothing; with one, the parsed calendar is
                // passed on so pop2 saves the same day.
                if (pos == 1) selectedMoodTitle?.let { it1 -> pop2(imgs, it1, calendar) }
            }
        }
        dismiss.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                // Closes only this popup; nothing is saved.
                mPopupWindows!!.dismiss()
            }
        }
        mPopupWindows!!.showAtLocation(binding!!.root, Gravity.BOTTOM, 0, 0)
    }

    /**
     *
     * @note  第二个弹框
     */
    private fun pop2(imgs: Int, mood: String, calendar: Calendar) {
        val view = View.inflate(context, R.layout.moods_pop, null)
        // Reset on each open, so a tag picked in an earlier visit does not carry over.
        selectedTagTitle = ""
        // 注意  PopupWindow  的 width  和 height  属性值要都写上
        val mPop = PopupWindow(view)
        mPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        mPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        mPop.setFocusable(true)
        val imgs2 = view.findViewById<ImageView>(R.id.image2)
        val close = view.findViewById<Button>(R.id.btn_start)
        val save = view.findViewById<Button>(R.id.btn_finish)
        val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
        val dismiss = view.findViewById<ImageView>(R.id.dismiss)
        val mName = view.findViewById<EditText>(R.id.edit_name)
        // Shows the image of the mood picked in pop.
        imgs2.setImageResource(imgs)
        mName.setFocusable(true)
        mName.setFocusableInTouchMode(true)
        // Focuses the reason field so typing can start at once.
        mName.requestFocus()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val tagList = ArrayList<HomeMoodBean>()
        tagList.add(HomeMoodBean(R.mipmap.icon_gz_big_nor, "工作", R.mipmap.icon_gz_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_xx_big_nor, "学习", R.mipmap.icon_xx_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_sh_big_nor, "生活", R.mipmap.icon_sh_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_yl_big_nor, "娱乐", R.mipmap.icon_yl_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_rj_big_nor, "人际", R.mipmap.icon_rj_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_qq_big_nor, "亲情", R.mipmap.icon_qq_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_yq_big_nor, "友情", R.mipmap.icon_yq_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_aq_big_nor, "爱情", R.mipmap.icon_aq_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_yd_big_nor, "运动", R.mipmap.icon_yd_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_tq_big_nor, "天气", R.mipmap.icon_tq_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_cw_big_nor, "宠物", R.mipmap.icon_cw_big_sel_my))
        tagList.add(HomeMoodBean(R.mipmap.icon_qt_big_nor, "其他", R.mipmap.icon_qt_big_sel_my))
        // Two rows scrolled sideways hold the 12 tags.
        val manager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        rv.setLayoutManager(manager)
        val adapter = HomeAdapter(context, tagList)
        rv.setAdapter(adapter)
        adapter.setOnItemClickListener { view, position ->
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                // Only the last tapped tag is kept; the title is saved as monn.
                selectedTagTitle = tagList[position].title
            }
        }
        close.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                mPop.dismiss()
            }
        }
        dismiss.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                mPop.dismiss()
            }
        }
        save.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                // An empty reason or no tag only shows a toast and leaves both popups open.
                if (mName.text.toString() == "" || selectedTagTitle == "") {
                    ToastUtils.showShort("请选择和填写原因")
                } else {
                    val dateDbEntity = DateDbEntity()
                    dateDbEntity.year = calendar[Calendar.YEAR]
                    // Stored month is 1-based, matching DateBean.month and the month/day labels in
                    // initChartData.
                    dateDbEntity.month = calendar[Calendar.MONTH] + 1
                    dateDbEntity.day = calendar[Calendar.DAY_OF_MONTH]
                    dateDbEntity.img = imgs
                    dateDbEntity.mood = mood
                    dateDbEntity.monn = selectedTagTitle
                    dateDbEntity.beca = mName.text.toString()
                    // Every save inserts a new row; initChartData reads all rows, so several saves
                    // for one day give several chart points.
                    MyDaoUtils.getDateManager().insertData(dateDbEntity)
                    CanderActivity.aActivity!!.refresh()
                    ToastUtils.showShort("填写成功！请退出本界面后重新查看")
                    // Closes the mood popup too, since the entry is complete.
                    mPopupWindows?.dismiss()
                    mPop.dismiss()
                }
            }
        }
        mPop.showAtLocation(binding!!.root, Gravity.BOTTOM, 0, 0)
    }
}
