/*
 * Shows every stored date record in a two-column vertical grid. initView reads all DateDbEntity
 * rows through MyDaoUtils in one call and passes the list to DiaryAdapter. initData does nothing,
 * so the grid shows the records as they stood when the view was built.
 */
package com.zaltabex.module_host.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zaltabex.libbasecoreui.myDb.database.MyDaoUtils;
import com.zaltabex.libbasecoreui.myDb.entity.DateDbEntity;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2;
import com.zaltabex.module_host.adapter.DiaryAdapter;
import com.zaltabex.module_host.databinding.FragmentDiaryBinding;

import java.util.List;

public class DiaryFragment extends BaseViewModelFragment2<BaseViewModel2, FragmentDiaryBinding> {
    @Override
    protected BaseViewModel2 createViewModel() {
        return new BaseViewModel2();
    }

    @Override
    protected FragmentDiaryBinding createViewBinding() {
        return FragmentDiaryBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView(View view) {
        List<DateDbEntity> list = MyDaoUtils.getDateManager().queryAll(DateDbEntity.class);
        // Span count 2 with vertical orientation, not reversed, so items fill left then right, row
        // by row from the top.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false));
        DiaryAdapter adapter = new DiaryAdapter(requireContext(), list);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }
}
