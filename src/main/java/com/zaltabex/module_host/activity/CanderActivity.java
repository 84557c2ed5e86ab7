/*
 * Hosts a two-page pager, a mood calendar and a diary list, under a tab indicator, and asks for
 * today's mood when no record for today exists. Each time the window focus changes,
 * onWindowFocusChanged scans the stored DateDbEntity rows for today's date and calls pop if none
 * matches. pop shows today's weekday and date with a grid of five moods; picking one and pressing
 * start opens pop2. pop2 collects a tag from twelve categories and a typed reason, then inserts a
 * DateDbEntity for today and closes both popups. Every click action is handed as a callback to
 * AdUtil.clickAdAndPay rather than run directly.
 */
package com.zaltabex.module_host.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.zaltabex.libbasecoreui.adapter.DefaultViewPagerAdapter;
import com.zaltabex.libbasecoreui.listener.OnListClickListener;
import com.zaltabex.libbasecoreui.myDb.database.MyDaoUtils;
import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity;
import com.zaltabex.libbasecoreui.utils.AdUtil;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2;
import com.zaltabex.module_host.R;
import com.zaltabex.module_host.adapter.HomeAdapter;
import com.zaltabex.module_host.adapter.HomeTabAdapter;
import com.zaltabex.module_host.adapter.MoodAdapter;
import com.zaltabex.module_host.bean.HomeMoodBean;
import com.zaltabex.module_host.bean.MoodBean;
import com.zaltabex.module_host.databinding.ActivityCanderBinding;
import com.zaltabex.module_host.fragment.DiaryFragment;
import com.zaltabex.module_host.fragment.MoodFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CanderActivity extends BaseViewModelActivity2<BaseViewModel2, ActivityCanderBinding> {
    /**
     * Tab titles are in the same order as fragmentList, so a tab index is also a page index.
     */
    private String[] tab = {"心情日历","日记列表"};
    private HomeTabAdapter baseTabAdapter;
    private List<Fragment> fragmentList;
    private Fragment moodFragment, diaryFragment;
    private DefaultViewPagerAdapter defaultViewPagerAdapter;
    /**
     * Stays 0 until a record for today is found or pop runs; nothing resets it, so the mood popup
     * appears at most once per activity instance.
     */
    private int flag = 0;
    /**
     * The first popup is kept in a field so that pop2's finish handler can close it together with
     * its own popup.
     */
    private PopupWindow mPopupWindows;
    /**
     * The five moods shown by pop, in order; the grid position clicked is used as the index into
     * this list.
     */
    private List<MoodBean> list = new ArrayList<>();
    /**
     * imgs holds the chosen mood's image resource; pos becomes 1 once any mood is picked, and the
     * start button checks it.
     */
    private int imgs, pos = 0;
    /**
     * selectedMoodTitle stays null until a mood is picked; selectedTagTitle starts as "", which
     * the finish check treats as no tag chosen.
     */
    private String selectedMoodTitle,selectedTagTitle="";
    /**
     * Set in initView, this static reference gives other code a handle on the current instance,
     * for example to call refresh.
     */
    public static CanderActivity aActivity;

    @Override
    protected BaseViewModel2 createViewModel() {
        return new BaseViewModel2();
    }

    @Override
    protected ActivityCanderBinding createViewBinding() {
        return ActivityCanderBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        aActivity = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        moodFragment = new MoodFragment();
        diaryFragment = new DiaryFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(moodFragment);
        fragmentList.add(diaryFragment);
        baseTabAdapter = new HomeTabAdapter(binding.magicIndicator, tab);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(baseTabAdapter);
        binding.magicIndicator.setNavigator(commonNavigator);

        list.add(new MoodBean(R.mipmap.icon_fcnng_big, "非常难过"));
        list.add(new MoodBean(R.mipmap.icon_ydng_big, "有点难过"));
        list.add(new MoodBean(R.mipmap.icon_pj_big, "平静"));
        list.add(new MoodBean(R.mipmap.icon_bjkx_big, "比较开心"));
        list.add(new MoodBean(R.mipmap.icon_fckx_big, "非常开心"));
        // A tab click switches to the matching page without animation.
        baseTabAdapter.setOnListClickListener(new OnListClickListener<Integer>() {
            @Override
            public void itemClick(int position, Integer item) {
                AdUtil.clickAdAndPay(CanderActivity.this, 3, -1, () -> {
                    binding.viewPager.setCurrentItem(position, false);
                    return Unit.INSTANCE;
                });
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdUtil.clickAdAndPay(CanderActivity.this, 3, -1, () -> {
                    finish();
                    return Unit.INSTANCE;
                });
            }
        });

        defaultViewPagerAdapter = new DefaultViewPagerAdapter(getSupportFragmentManager(), fragmentList, DefaultViewPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        binding.viewPager.setAdapter(defaultViewPagerAdapter);
        // Page changes are forwarded to the indicator so the tab highlight follows swipes; tab
        // clicks drive the pager the other way.
        binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based while stored months are one-based; for example, March gives
        // 2, plus 1 is 3, matching a stored month of 3.
        List<DateDbEntity> list = MyDaoUtils.getDateManager().queryAll(DateDbEntity.class);
        for (int i = 0; i < list.size(); i++) {
            if (calendar.get(Calendar.YEAR) == list.get(i).getYear() && calendar.get(Calendar.MONTH) + 1 == list.get(i).getMonth() && calendar.get(Calendar.DAY_OF_MONTH) == list.get(i).getDay()) {
                flag = 1;
                break;
            }
        }
        // This runs on every focus change, including the one caused by showing a popup; because
        // pop sets flag first, it is not opened a second time.
        if (flag == 0) {
            pop();
        }
    }

    private void pop() {
        // Set before the popup is shown, so the focus change that the popup causes does not call
        // pop again.
        flag = 1;
        View v = View.inflate(this, R.layout.mood_pop, null);
        mPopupWindows = new PopupWindow(v);
        mPopupWindows.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindows.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindows.setFocusable(true);
        TextView weekday = v.findViewById(R.id.weekday);
        TextView dayof = v.findViewById(R.id.dayof);
        Button btn_start = v.findViewById(R.id.btn_start);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        ImageView dismiss = v.findViewById(R.id.dismiss);
        Calendar calendar = Calendar.getInstance();
        // Maps each DAY_OF_WEEK constant to its weekday label.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekday.setText("星期日");
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            weekday.setText("星期一");
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            weekday.setText("星期二");
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            weekday.setText("星期三");
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            weekday.setText("星期四");
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            weekday.setText("星期五");
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            weekday.setText("星期六");
        }
        // Addition runs left to right, so month + 1 is computed as a number before the string
        // join; for March 5 this gives 2 + 1 = 3, so the text reads 3, then the month character,
        // then 5 and the day character.
        dayof.setText(calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        // Three columns in a vertical grid, so the five moods fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        final MoodAdapter adapter = new MoodAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MoodAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                AdUtil.clickAdAndPay(CanderActivity.this, 3, -1, () -> {
                    // Each pick overwrites the previous one: it marks a mood as chosen, restyles
                    // the start button, and stores the image and title for pop2.
                    pos = 1;
                    btn_start.setBackgroundResource(R.drawable.top_bg);
                    imgs = list.get(position).getImg();
                    selectedMoodTitle=list.get(position).getTitle();
                    return Unit.INSTANCE;
                });
            }
        });
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdUtil.clickAdAndPay(CanderActivity.this, 3, -1, () -> {
                    // Start does nothing until a mood has been picked.
                    if (pos == 1) {
                        pop2(imgs, selectedMoodTitle);
                    }
                    return Unit.INSTANCE;
                });
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdUtil.clickAdAndPay(CanderActivity.this, 3, -1, () -> {
                    // Closing the first popup also finishes the activity.
                    mPopupWindows.dismiss();
                    finish();
                    return Unit.INSTANCE;
                });
            }
        });
        mPopupWindows.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Second step: shows the chosen mood image, takes a tag and a typed reason, and saves today's
     * record using the mood image and title passed in.
     */
    private void pop2(int moodImg, String mood) {
        View v = View.inflate(this, R.layout.moods_pop, null);
        PopupWindow mPopupWindow = new PopupWindow(v);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        ImageView img = v.findViewById(R.id.image2);
        Button btn_start = v.findViewById(R.id.btn_start);
        Button btn_finish = v.findViewById(R.id.btn_finish);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        ImageView dismiss = v.findViewById(R.id.dismiss);
        EditText edt = v.findViewById(R.id.edit_name);
        img.setImageResource(moodImg);
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        edt.requestFocus();
        // The edit field has just requested focus, and the keyboard is forced visible again so
        // typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Captured when pop2 opens; the saved year, month and day come from this moment, not from
        // when finish is pressed.
        Calendar cal = Calendar.getInstance();
        // This local list of twelve tags hides the mood list field inside this method.
        List<HomeMoodBean> list = new ArrayList<>();
        list.add(new HomeMoodBean(R.mipmap.icon_gz_big_nor, "工作", R.mipmap.icon_gz_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_xx_big_nor, "学习", R.mipmap.icon_xx_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_sh_big_nor, "生活", R.mipmap.icon_sh_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_yl_big_nor, "娱乐", R.mipmap.icon_yl_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_rj_big_nor, "人际", R.mipmap.icon_rj_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_qq_big_nor, "亲情", R.mipmap.icon_qq_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_yq_big_nor, "友情", R.mipmap.icon_yq_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_aq_big_nor, "爱情", R.mipmap.icon_aq_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_yd_big_nor, "运动", R.mipmap.icon_yd_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_tq_big_nor, "天气", R.mipmap.icon_tq_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_cw_big_nor, "宠物", R.mipmap.icon_cw_big_sel));
        list.add(new HomeMoodBean(R.mipmap.icon_qt_big_nor, "其他", R.mipmap.icon_qt_big_sel));
        // Two rows that scroll horizontally across the twelve tags.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        final HomeAdapter adapter = new HomeAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                AdUtil.clickAdAndPay(CanderActivity.this, 3, -1, () -> {
                    // Only the latest tag picked is kept; it lives in a field, so it survives
                    // closing and reopening pop2.
                    selectedTagTitle=list.get(position).getTitle();
                    return Unit.INSTANCE;
                });
            }
        });
        // In this popup, start only closes pop2, leaving the first popup and its chosen mood
        // underneath.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdUtil.clickAdAndPay(CanderActivity.this, 3, -1, () -> {
                    mPopupWindow.dismiss();
                    return Unit.INSTANCE;
                });
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdUtil.clickAdAndPay(CanderActivity.this, 3, -1, () -> {
                    mPopupWindow.dismiss();
                    finish();
                    return Unit.INSTANCE;
                });
            }
        });
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdUtil.clickAdAndPay(CanderActivity.this, 3, -1, () -> {
                    // Both a non-empty reason and a tag are required; a tag chosen during an
                    // earlier opening of pop2 still counts.
                    if (edt.getText().toString().equals("") || selectedTagTitle.equals("")) {
                        ToastUtils.showShort("请选择和填写原因");
                    } else {
                        // Month is stored one-based to match the comparison in
                        // onWindowFocusChanged, so the saved record suppresses the popup on later
                        // visits today.
                        DateDbEntity dateDbEntity = new DateDbEntity();
                        dateDbEntity.setYear(cal.get(Calendar.YEAR));
                        dateDbEntity.setMonth(cal.get(Calendar.MONTH) + 1);
                        dateDbEntity.setDay(cal.get(Calendar.DAY_OF_MONTH));
                        dateDbEntity.setImg(moodImg);
                        dateDbEntity.setMood(mood);
                        dateDbEntity.setMonn(selectedTagTitle);
                        dateDbEntity.setBeca(edt.getText().toString());
                        MyDaoUtils.getDateManager().insertData(dateDbEntity);
                        ToastUtils.showShort("填写成功！请退出本界面后重新查看");
                        // After the insert, the pager adapter is notified and both popups are
                        // closed; flag is already 1, so regaining focus does not reopen pop.
                        defaultViewPagerAdapter.notifyDataSetChanged();
                        if (mPopupWindows != null) {
                            mPopupWindows.dismiss();
                        }
                        mPopupWindow.dismiss();
                    }
                    return Unit.INSTANCE;
                });
            }
        });
        mPopupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Makes the same adapter notification that the finish handler makes after saving a record.
     */
    public void refresh(){
        defaultViewPagerAdapter.notifyDataSetChanged();
    }
}
