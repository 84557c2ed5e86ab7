/*
 * Shows a tab with a diary preview, a recommendation list, three sound cards and links to the
 * editor and to meditation. Each tap goes through AdUtil.clickAdAndPay with the arguments 3 and
 * -1, and the launch sits inside its trailing lambda. initView wires everything once in
 * onCreateView. bindDiaryPreview runs there and again on each resume, so diary entries saved
 * elsewhere appear when the user returns. The diary data comes from MyDaoUtils' date manager and
 * is not cached here.
 */
package com.zaltabex.module_host.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaltabex.libbasecoreui.mvp.BaseFragment
import com.zaltabex.libbasecoreui.myDb.database.MyDaoUtils
import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity
import com.zaltabex.libbasecoreui.utils.AdUtil
import com.zaltabex.module_host.R
import com.zaltabex.module_host.activity.CanderActivity
import com.zaltabex.module_host.activity.MeditationActivity
import com.zaltabex.module_host.activity.PlayerActivity
import com.zaltabex.module_host.activity.ToppicActivity
import com.zaltabex.module_host.adapter.DiaryAdapter
import com.zaltabex.module_host.adapter.XltjAdapter
import com.zaltabex.module_host.bean.TjData
import com.zaltabex.module_host.databinding.Fragment3Binding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Fragment3 : BaseFragment() {

    private val binding by lazy {
        Fragment3Binding.inflate(layoutInflater)
    }
    /**
     * The adapter is built once, from TjData.getData(), and its row positions are what the click
     * listener maps to ToppicActivity ids.
     */
    private val xltjAdapter: XltjAdapter by lazy {
        XltjAdapter(TjData.getData())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AdUtil.showInformationAd(requireActivity(), binding.adContainer, "Fragment3")
        // The database is queried again on every resume, so on the first display the preview is
        // bound twice, once here and once by initView.
        bindDiaryPreview()
    }


    private fun initView() {
        bindDiaryPreview()
        binding.ivEdit.setOnClickListener {
            AdUtil.clickAdAndPay(
                requireActivity(),
                3,
                -1
            ) {
                startActivity(Intent(requireActivity(), CanderActivity::class.java))
            }
        }

        binding.tvMore.setOnClickListener {
            AdUtil.clickAdAndPay(
                requireActivity(),
                3,
                -1
            ) {
                startActivity(Intent(requireActivity(), MeditationActivity::class.java))

            }
        }

        // The list is laid out vertically; this layout manager and adapter are set only once, in
        // initView.
        binding.rvTj.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL,false)
        binding.rvTj.adapter = xltjAdapter
        // Here i is the clicked row's position. Positions 0 to 3 map to the ids 6, 1, 10 and 40,
        // and any other position matches no branch, so nothing starts.
        xltjAdapter.setOnItemClickListener { adapter, view, i ->
            AdUtil.clickAdAndPay(
                requireActivity(),
                3,
                -1
            ) {
                // For example, tapping the third row gives i = 2, which starts ToppicActivity with
                // the "id" extra set to 10.
                when (i) {
                    0 -> {
                        startActivity(
                            Intent(
                                requireContext(),
                                ToppicActivity::class.java
                            ).putExtra("id",6)
                        )
                    }

                    1 -> {
                        startActivity(
                            Intent(
                                requireContext(),
                                ToppicActivity::class.java
                            ).putExtra("id",1)
                        )
                    }

                    2 -> {
                        startActivity(
                            Intent(
                                requireContext(),
                                ToppicActivity::class.java
                            ).putExtra("id",10)
                        )
                    }

                    3 -> {
                        startActivity(
                            Intent(
                                requireContext(),
                                ToppicActivity::class.java
                            ).putExtra("id",40)
                        )

                    }

                }
            }

        }

        binding.homeRe1.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                // The three sound cards differ only in two extras: "url", an asset-scheme path to
                // an audio file, and "imgbig", a mipmap resource id for the large image.
                startActivity(Intent(requireActivity(), PlayerActivity::class.java)
                    .putExtra("url", "asset://offline/audio/sleep_forest_01.mp3")
                    .putExtra("imgbig", R.mipmap.img_sl_big))

            }

        }

        binding.homeRe3.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {

                startActivity(Intent(requireActivity(), PlayerActivity::class.java)
                    .putExtra("url", "asset://offline/audio/sleep_rain_leaf_01.mp3")
                    .putExtra("imgbig", R.mipmap.img_ydsy_big))
            }
        }

        binding.homeRe5.setOnClickListener {
            AdUtil.clickAdAndPay(requireActivity(), 3, -1) {
                startActivity(Intent(requireActivity(), PlayerActivity::class.java)
                    .putExtra("url", "asset://offline/audio/sleep_bird_01.mp3")
                    .putExtra("imgbig", R.mipmap.img_ljwyl_big))
            }
        }
    }

    private fun bindDiaryPreview() {
        // One Date instance feeds both formatters, so the month/day text and the year text always
        // describe the same moment, even across a year boundary.
        val today = Date()
        binding.tvMonthDay.text = SimpleDateFormat("MM/dd", Locale.getDefault()).format(today)
        binding.tvYear.text = SimpleDateFormat("yyyy", Locale.getDefault()).format(today)

        // The value is nullable, and isNullOrEmpty treats null and an empty list the same way: it
        // shows rlEmpty, hides rvRj and returns before any adapter is set.
        val moodList: MutableList<DateDbEntity>? = MyDaoUtils.getDateManager().queryAll(DateDbEntity::class.java)
        if (moodList.isNullOrEmpty()) {
            binding.rlEmpty.visibility = View.VISIBLE
            binding.rvRj.visibility = View.GONE
            return
        }
        // newest five entries first
        val latest = moodList
            .sortedWith(
                compareByDescending<DateDbEntity> { it.year }
                    .thenByDescending { it.month }
                    .thenByDescending { it.day }
            )
            .take(5)

        // By this point latest holds at most five entries, ordered by year, then month, then day,
        // all descending. For example, an entry whose year is smaller ranks lower whatever its
        // month. sortedWith is stable, so entries on the same day keep queryAll's order, and fewer
        // than five entries just give a shorter list.
        binding.rlEmpty.visibility = View.GONE
        binding.rvRj.visibility = View.VISIBLE
        // A new horizontal layout manager and a new DiaryAdapter are set on each call, replacing
        // the previous ones instead of updating them.
        binding.rvRj.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvRj.adapter = DiaryAdapter(requireContext(), latest)
    }

}
