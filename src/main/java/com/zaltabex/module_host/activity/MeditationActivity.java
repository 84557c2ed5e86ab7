/*
 * Lists sixteen sleep sounds in a three-column grid and opens PlayerActivity for the tapped one.
 * Four parallel arrays hold each sound's thumbnail, full-screen background, label and asset URL at
 * the same index. initView zips them into HomeRecycleModel items and hands the list to
 * HomeRecycleAdapter. On an item click it passes the chosen URL and background resource to the
 * player under the extra keys "url" and "imgbig".
 */
package com.zaltabex.module_host.activity;

import static com.zaltabex.module_host.R.mipmap.*;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2;
import com.zaltabex.module_host.adapter.HomeRecycleAdapter;
import com.zaltabex.module_host.databinding.ActivityMeditationBinding;
import com.zaltabex.module_host.model.HomeRecycleModel;
import com.zaltabex.libbasecoreui.utils.MyStatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MeditationActivity extends BaseViewModelActivity2<BaseViewModel2, ActivityMeditationBinding> {
    /**
     * Thumbnails, one per entry of title; index i here must describe the same sound as index i in
     * imgbig, title and url.
     */
    private int[] img = {xymx_img_sl, xymx_img_ydsy, xymx_img_ljwy, xymx_img_hbmb, xymx_img_sz, xymx_img_xsyd, xymx_img_xrcm, xymx_img_by, xymx_img_syst
            , xymx_img_sft, xymx_img_sjqq, xymx_img_csjd, xymx_img_yz,xymx_img_tx,xymx_img_fczl,xymx_img_gh};
    private int[] imgbig = {img_sl_big, img_ydsy_big, img_ljwyl_big, img_hbmb_big,img_sz_big,img_xsyd_big,img_xrcm_big,img_by_big,img_syst_big
            ,img_sft_big,img_sl_bigs,im_csjd_big,img_yzl_big,img_tx_big,img_fczl_big,img_gh_big};
    private String[] title = {"森林", "雨打树叶", "林间鸟鸣", "海边漫步","时钟","蟋蟀乐队","夏日蝉鸣","暴雨","深夜食堂","水沸腾","山间清泉","城市街道","宇宙","踏雪","风吹竹林","篝火"};
    private List<HomeRecycleModel> modelList;
    /**
     * Local asset URLs in the same order as title; PlayerActivity throws on, and then plays
     * nothing for, any source its resolver does not accept as a local asset.
     */
    private String[] url = {"asset://offline/audio/sleep_forest_01.mp3", "asset://offline/audio/sleep_rain_leaf_01.mp3",
            "asset://offline/audio/sleep_bird_01.mp3", "asset://offline/audio/sleep_waves_01.mp3",
            "asset://offline/audio/sleep_clock_01.mp3", "asset://offline/audio/sleep_cricket_01.mp3",
            "asset://offline/audio/sleep_cicada_01.mp3", "asset://offline/audio/sleep_rainstorm_01.mp3",
            "asset://offline/audio/sleep_kitchen_01.mp3", "asset://offline/audio/sleep_kettle_01.mp3",
            "asset://offline/audio/sleep_spring_01.mp3", "asset://offline/audio/sleep_city_01.mp3",
            "asset://offline/audio/sleep_space_01.mp3", "asset://offline/audio/sleep_snow_01.mp3",
            "asset://offline/audio/sleep_bamboo_01.mp3", "asset://offline/audio/sleep_campfire_01.mp3"
    };

    @Override
    protected BaseViewModel2 createViewModel() {
        return new BaseViewModel2();
    }

    @Override
    protected ActivityMeditationBinding createViewBinding() {
        return ActivityMeditationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // A fully transparent status bar colour, so the layout's own background shows behind it.
        MyStatusBarUtils.setStatusBar(this, "#00000000");
        modelList = new ArrayList<>();
        // The loop bound comes from title alone, so every other array needs at least as many
        // entries; all four hold sixteen.
        for (int i = 0; i < title.length; i++) {
            HomeRecycleModel model = new HomeRecycleModel();
            model.setImage(img[i]);
            model.setImgbig(imgbig[i]);
            model.setTitle(title[i]);
            model.setUrl(url[i]);
            modelList.add(model);
        }
        binding.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Three columns, scrolling vertically: sixteen items fill five full rows and leave one
        // item on a sixth.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        HomeRecycleAdapter mRecycleAdapter = new HomeRecycleAdapter(this, modelList);
        binding.recyclerView.setAdapter(mRecycleAdapter);
        mRecycleAdapter.setOnItemClickListener(new HomeRecycleAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View v, int position) {
                // position indexes modelList directly, which lines up because the adapter was
                // built from that same list; PlayerActivity reads both extras in its initView.
                startActivity(new Intent(MeditationActivity.this, PlayerActivity.class)
                        .putExtra("url", modelList.get(position).getUrl())
                        .putExtra("imgbig", modelList.get(position).getImgbig()));
            }
        });
    }
}
