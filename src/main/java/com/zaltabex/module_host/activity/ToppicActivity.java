/*
 * Shows the intro page of one test and leads on to ToppicsActivity with the loaded AnswerBean. The
 * test is looked up by the "id" extra through LocalTestingDataSource. initView fills the title,
 * subtitle, question count, participant count, duration and HTML summary from the bean's
 * attributes. The start button first shows an instruction popup when the bean has a non-empty
 * instruction, and otherwise opens the questions screen directly. A static field exposes the live
 * instance.
 */
package com.zaltabex.module_host.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2;
import com.zaltabex.module_host.R;
import com.zaltabex.module_host.bean.AnswerBean;
import com.zaltabex.module_host.databinding.ActivityToppicBinding;
import com.zaltabex.module_host.utils.LocalTestingDataSource;

public class ToppicActivity extends BaseViewModelActivity2<BaseViewModel2, ActivityToppicBinding> {
    /**
     * Holds the most recently initialised instance until it is destroyed.
     */
    public static ToppicActivity aActivity;

    @Override
    protected BaseViewModel2 createViewModel() {
        return new BaseViewModel2();
    }

    @Override
    protected ActivityToppicBinding createViewBinding() {
        return ActivityToppicBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // A missing extra yields id 0, which is still passed to the lookup.
        int id = getIntent().getIntExtra("id", 0);

        aActivity = this;
        binding.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AnswerBean answerBean = LocalTestingDataSource.getTesting(this, id);
        // Without a bean or its attributes nothing can be shown, so the screen closes and returns
        // before any attribute is read.
        if (answerBean == null || answerBean.getAttributes() == null) {
            finish();
            return;
        }
        binding.textTitle.setText(answerBean.getAttributes().getTitle());
        binding.textsubtitle.setText(answerBean.getAttributes().getSubtitle());
        binding.textQuestion.setText(answerBean.getAttributes().getTesting_questions_counts() + "个问题");
        binding.textNum.setText(answerBean.getAttributes().getTesting_user_counts() + "人已做");
        binding.textMinute.setText(answerBean.getAttributes().getDuration());
        Glide.with(this).load(R.mipmap.banner_home).transform(new CenterCrop()).into(binding.image);
        // The summary is parsed as HTML, so its markup appears as styled text in the TextView.
        Spanned testRich = Html.fromHtml(answerBean.getAttributes().getSummary());
        binding.textCeshi.setText(testRich);
        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown only for an instruction that is neither null nor empty. The
                // bean travels as an intent extra, so AnswerBean must be Parcelable or
                // Serializable.
                if (answerBean.getAttributes().getInstruction() != null && !answerBean.getAttributes().getInstruction().equals("")) {
                    pop(answerBean.getAttributes().getInstruction(), answerBean);
                } else {
                    startActivity(new Intent(ToppicActivity.this, ToppicsActivity.class).putExtra("answer", answerBean));
                }
            }
        });
    }

    /**
     * Full-screen popup that shows the instruction as HTML; its button dismisses the popup before
     * opening the questions screen with the same bean.
     */
    private void pop(String instruction, AnswerBean testing) {
        View popView = View.inflate(this, R.layout.home_pop, null);
        final PopupWindow mPopupWindow = new PopupWindow(popView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽高
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);//设置获取焦点
        TextView text_ce = popView.findViewById(R.id.text_ce);
        Button btn_start = popView.findViewById(R.id.btn_start);
        text_ce.setText(Html.fromHtml(instruction));

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                startActivity(new Intent(ToppicActivity.this, ToppicsActivity.class).putExtra("answer", testing));
            }
        });

        mPopupWindow.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);//展示相对于父控件的位置
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this instance, so destroying an older screen never
        // wipes a newer one set by a later initView.
        if (aActivity == this) {
            aActivity = null;
        }
    }
}
