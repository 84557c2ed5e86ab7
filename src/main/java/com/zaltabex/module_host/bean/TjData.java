package com.zaltabex.module_host.bean;

import com.zaltabex.module_host.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended self-tests of the wellness tab, in the row order Fragment3 maps to catalog test
 * ids 6, 1, 10 and 40.
 */
public class TjData {
    public static List<TjBean> getData() {
        List<TjBean> list = new ArrayList<>();
        list.add(new TjBean(R.mipmap.bg1, R.mipmap.tj_tx_1, "压力状态自评"));
        list.add(new TjBean(R.mipmap.bg2, R.mipmap.tj_tx_2, "情绪稳定度自测"));
        list.add(new TjBean(R.mipmap.bg3, R.mipmap.tj_tx_3, "睡眠与精力自查"));
        list.add(new TjBean(R.mipmap.bg1, R.mipmap.tj_tx_1, "心理韧性小测试"));
        return list;
    }
}
