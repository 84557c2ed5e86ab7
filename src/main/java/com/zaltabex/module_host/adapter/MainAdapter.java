package com.zaltabex.module_host.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaltabex.libbasecoreui.adapter.DefaultViewPagerAdapter;

import java.util.List;

/**
 * The main screen's pages, one fragment each. Only the page shown is resumed, so the tabs that
 * load an ad on resume load it when they come into view.
 */
public class MainAdapter extends DefaultViewPagerAdapter {

    public MainAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
