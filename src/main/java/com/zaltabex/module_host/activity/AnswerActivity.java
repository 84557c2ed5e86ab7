/*
 * Shows six text fields of a test result, taken either from intent extras or from a network
 * request. When the "offline_mode" extra is true, initView copies the extras text1 to text6 into
 * the views and returns before any request is made. Otherwise it builds a request from the "id"
 * extra, runs it on an IO thread, and fills the views on the main thread from the first three
 * result entries. The subscription is kept in a field so that onDestroy can dispose of it.
 */
package com.zaltabex.module_host.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2;
import com.zaltabex.module_host.bean.BaoBean;
import com.zaltabex.module_host.databinding.ActivityAnswerBinding;
import com.zaltabex.module_host.utils.NetTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AnswerActivity extends BaseViewModelActivity2<BaseViewModel2, ActivityAnswerBinding> {
    /**
     * Holds the only network subscription; it stays null in offline mode, which is why onDestroy
     * checks for null.
     */
    private Disposable disposable;

    @Override
    protected BaseViewModel2 createViewModel() {
        return new BaseViewModel2();
    }

    @Override
    protected ActivityAnswerBinding createViewBinding() {
        return ActivityAnswerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Offline data needs no network, so this branch wires the back button and returns early;
        // note that the "text5" extra goes into the text5e view.
        if(getIntent().getBooleanExtra("offline_mode",false)){
            binding.text1.setText(getIntent().getStringExtra("text1"));
            binding.text2.setText(getIntent().getStringExtra("text2"));
            binding.text3.setText(getIntent().getStringExtra("text3"));
            binding.text4.setText(getIntent().getStringExtra("text4"));
            binding.text5e.setText(getIntent().getStringExtra("text5"));
            binding.text6.setText(getIntent().getStringExtra("text6"));
            binding.left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            return;
        }

        // A missing id defaults to 0, and that 0 is still appended to the request path.
        int id=getIntent().getIntExtra("id",0);
        binding.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request runs on the IO scheduler, while the consumer is moved to the main thread
        // because it writes to views.
        disposable = NetTool.getInstance().request("https://www.jiandanxinli.com/api/v1/testing_logs/"+id,BaoBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaoBean>() {
                    @Override
                    public void accept(BaoBean baoBean) throws Exception {
                        // Entries 0, 1 and 2 fill the view pairs (text1, text2), (text3, text4)
                        // and (text5e, text6), text first and then description. With fewer than
                        // three entries, get throws inside the consumer, and RxJava routes that to
                        // the error consumer below.
                        if(baoBean!=null){
                            binding.text1.setText(baoBean.
                                    getData().getAttributes().getResult_data().get(0).getText());
                            binding.text2.setText(baoBean.
                                    getData().getAttributes().getResult_data().get(0).getDescription());
                            binding.text3.setText(baoBean.
                                    getData().getAttributes().getResult_data().get(1).getText());
                            binding.text4.setText(baoBean.
                                    getData().getAttributes().getResult_data().get(1).getDescription());
                            binding.text5e.setText(baoBean.
                                    getData().getAttributes().getResult_data().get(2).getText());
                            binding.text6.setText(baoBean.
                                    getData().getAttributes().getResult_data().get(2).getDescription());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The views keep whatever text the layout gave them, and a toast says the
                    // load failed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("加载失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late response from writing into the views of a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
