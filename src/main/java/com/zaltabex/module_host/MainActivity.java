/*
 * Builds the host screen as a four-page ViewPager whose pages come from a fragment list, with four
 * tab buttons kept in step with it both ways. Checking a tab moves the pager to the matching
 * index. A page change checks the matching tab with its listener briefly detached, so the two
 * sides do not drive each other in a loop. The list order in onCreate fixes which fragment each
 * tab shows.
 */
package com.zaltabex.module_host;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zaltabex.libbasecoreui.utils.MyStatusBarUtils;
import com.zaltabex.module_host.adapter.MainAdapter;
import com.zaltabex.module_host.databinding.ActivityMainBinding;
import com.zaltabex.module_host.fragment.Fragment1;
import com.zaltabex.module_host.fragment.Fragment3;
import com.zaltabex.module_host.fragment.Fragment4;
import com.pritavia.module_xqrj_lc.fragment.XQMainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMainActivity{
    ActivityMainBinding binding;
    /**
     * The index in this list is the pager position, and it must line up with the tab numbers, so
     * tab 1 to 4 maps to position 0 to 3.
     */
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //设置状态栏为透明
        MyStatusBarUtils.setStatusBar(this,"#00000000");
        // The list must be filled before initAdapter, which hands it to the adapter. Adding,
        // removing or reordering entries shifts which tab shows which page.
        fragmentList = new ArrayList<>();
        fragmentList.add(new Fragment1());
        fragmentList.add(new XQMainFragment());
        fragmentList.add(new Fragment3());
        fragmentList.add(new Fragment4());
        initAdapter();
    }


    /**
     * This listener is created with the instance, so it already exists when initAdapter registers
     * it. It reads binding only inside callbacks, after onCreate has assigned it.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button acts. An unchecked event is ignored, and ids other
            // than the four tabs leave the page unchanged.
            if (isChecked) {
                if (buttonView.getId() == R.id.rb_tab1) {
                    binding.viewPager.setCurrentItem(0);
                } else if (buttonView.getId() == R.id.rb_tab2) {
                    binding.viewPager.setCurrentItem(1);
                } else if (buttonView.getId() == R.id.rb_tab3) {
                    binding.viewPager.setCurrentItem(2);
                } else if (buttonView.getId() == R.id.rb_tab4) {
                    binding.viewPager.setCurrentItem(3);
                }
            }
        }
    };

    private void initAdapter(){
        MainAdapter adapter = new MainAdapter(getSupportFragmentManager(),fragmentList);
        binding.viewPager.setAdapter(adapter);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Positions outside 0 to 3 check no tab.
            @Override
            public void onPageSelected(int position) {
                // Check the matching tab without triggering the listener again
                if (position == 0) {
                    binding.rbTab1.setOnCheckedChangeListener(null);
                    binding.rbTab1.setChecked(true);
                    binding.rbTab1.setOnCheckedChangeListener(onCheckedChangeListener);
                } else if (position == 1) {
                    binding.rbTab2.setOnCheckedChangeListener(null);
                    binding.rbTab2.setChecked(true);
                    binding.rbTab2.setOnCheckedChangeListener(onCheckedChangeListener);
                } else if (position == 2) {
                    binding.rbTab3.setOnCheckedChangeListener(null);
                    binding.rbTab3.setChecked(true);
                    binding.rbTab3.setOnCheckedChangeListener(onCheckedChangeListener);
                } else if (position == 3) {
                    binding.rbTab4.setOnCheckedChangeListener(null);
                    binding.rbTab4.setChecked(true);
                    binding.rbTab4.setOnCheckedChangeListener(onCheckedChangeListener);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The order of these four calls has no effect, since each tab only reacts to its own
        // check.
        binding.rbTab1.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTab3.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTab2.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTab4.setOnCheckedChangeListener(onCheckedChangeListener);
    }

}
