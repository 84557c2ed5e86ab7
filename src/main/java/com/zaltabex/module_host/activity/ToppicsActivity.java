/*
 * Runs a questionnaire in which each question from the launching intent's "answer" payload becomes
 * one pager page with up to five radio options. Picking an option stores that answer's numeric
 * value as the page's score, then moves to the next page, or shows the finish button on the last
 * page. The finish button sums the stored scores, turns the sum into a percentage, picks one of
 * three result texts and passes them to AnswerActivity. The selectedScores list is the state that
 * the page listeners and the finish handler share.
 */
package com.zaltabex.module_host.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2;
import com.zaltabex.module_host.R;
import com.zaltabex.module_host.bean.AnswerBean;
import com.zaltabex.module_host.databinding.ActivityToppicsBinding;

import java.util.ArrayList;
import java.util.List;

public class ToppicsActivity extends BaseViewModelActivity2<BaseViewModel2, ActivityToppicsBinding> {
    /**
     * Holds the questions in payload order, so a pager position is also a question index.
     */
    private List<AnswerBean.AttributesDTO.QuestionsDTO> topics = new ArrayList<>();
    private RadioGroup group;
    private TextView ctitle;
    /**
     * Reassigned each time a page is built, so these fields point at the most recently inflated
     * page, not always the visible one.
     */
    private RadioButton radioBtn1,radioBtn2,radioBtn3,radioBtn4,radioBtn5;
    private ViewPagerAdapter adapter;
    /**
     * Score per pager position, filled in as answers arrive; a page that was never answered counts
     * as 0 in the total.
     */
    private final List<Integer> selectedScores = new ArrayList<>();

    @Override
    protected BaseViewModel2 createViewModel() {
        return new BaseViewModel2();
    }

    @Override
    protected ActivityToppicsBinding createViewBinding() {
        return ActivityToppicsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The payload must be present, or the next line throws a NullPointerException.
        AnswerBean answerBean= (AnswerBean) getIntent().getSerializableExtra("answer");
        for(int i=0;i<answerBean.getAttributes().getQuestions().size();i++){
            topics.add(answerBean.getAttributes().getQuestions().get(i));
        }
        adapter=new ViewPagerAdapter();
        binding.viewPager.setAdapter(adapter);
        binding.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The empty-string prefix turns the notice value into text, so a null notice shows as
        // "null".
        binding.textnotice.setText(""+answerBean.getAttributes().getNotice());
        // The counter is 1-based; the page listeners advance it as answers come in.
        binding.textNum.setText("1");
        binding.textSize.setText("/"+topics.size());
        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int totalScore = 0;
                for (int score : selectedScores) {
                    totalScore += score;
                }

                // Each question counts as worth 5 points, so the maximum does not depend on the
                // answer values in the payload.
                int maxScore = topics.size() * 5;
                // Integer division truncates; for example, 10 questions with a total of 38 gives
                // 3800 / 50 = 76. Guarding against zero avoids dividing by zero when there are no
                // questions.
                int percentage = maxScore == 0 ? 0 : totalScore * 100 / maxScore;

                String level;
                String stateText;
                String suggestion;
                // The bands are 75% and up, then 45–74%, then below 45%, so 76 takes the first
                // branch.
                if (percentage >= 75) {
                    level = "状态良好";
                    stateText = "你的心理状态总体平稳，具备不错的自我调节能力。";
                    suggestion = "保持当前节奏，继续维持规律作息与适量运动。";
                } else if (percentage >= 45) {
                    level = "状态一般";
                    stateText = "你可能存在阶段性压力，建议有意识地安排恢复时间。";
                    suggestion = "减少高负荷任务并增加休息，优先保证睡眠质量。";
                } else {
                    level = "需要关注";
                    stateText = "你近期可能承受了较高压力，建议先做减法并观察状态变化。";
                    suggestion = "尝试降低任务密度，如持续不适建议寻求专业支持。";
                }

                // The extras are three heading and value pairs, text1/text2, text3/text4 and
                // text5/text6, plus offline_mode set to true.
                Intent intent = new Intent(ToppicsActivity.this, AnswerActivity.class);
                intent.putExtra("offline_mode", true);
                intent.putExtra("text1", "综合得分");
                intent.putExtra("text2", "你的总分为 " + totalScore + "/" + maxScore + "（" + percentage + "%）");
                intent.putExtra("text3", "结果等级");
                intent.putExtra("text4", level + "：" + stateText);
                intent.putExtra("text5", "建议");
                intent.putExtra("text6", suggestion);
                startActivity(intent);
                // Closes the earlier screen that ToppicActivity keeps in a static field, so going
                // back does not return to it.
                if (ToppicActivity.aActivity != null) {
                    ToppicActivity.aActivity.finish();
                }
                finish();
            }
        });
    }
    public class  ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return topics.size();
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(ToppicsActivity.this).inflate(R.layout.module_answer_layout,container,false);
             radioBtn1 = view.findViewById(R.id.radio_btn1);
             radioBtn2 = view.findViewById(R.id.radio_btn2);
             radioBtn3 = view.findViewById(R.id.radio_btn3);
             radioBtn4 = view.findViewById(R.id.radio_btn4);
             radioBtn5 = view.findViewById(R.id.radio_btn5);
             group=view.findViewById(R.id.radio);
             ctitle=view.findViewById(R.id.ctitle);
            // The listener captures this page's position, so it writes the right slot even though
            // the shared fields are later overwritten.
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // Pads with zeros so that set() below has a valid index even when later pages
                    // are answered before earlier ones.
                    while (selectedScores.size() <= position) {
                        selectedScores.add(0);
                    }

                    // radio_btn1, and any id not listed here, maps to the first answer.
                    int answerIndex = 0;
                    if (checkedId == R.id.radio_btn2) {
                        answerIndex = 1;
                    } else if (checkedId == R.id.radio_btn3) {
                        answerIndex = 2;
                    } else if (checkedId == R.id.radio_btn4) {
                        answerIndex = 3;
                    } else if (checkedId == R.id.radio_btn5) {
                        answerIndex = 4;
                    }

                    // The answer's value must be an integer string, or parseInt throws a
                    // NumberFormatException.
                    int score = Integer.parseInt(topics.get(position)
                            .getAnswers()
                            .get(answerIndex)
                            .getValue());
                    selectedScores.set(position, score);

                    // On the last page the finish button appears instead of the pager advancing.
                    // Otherwise, for example, answering position 0 sets the counter to 2 and shows
                    // position 1.
                    if (position + 1 == topics.size()) {
                        binding.btnStart.setVisibility(View.VISIBLE);
                    } else {
                        binding.textNum.setText(""+(position+2));
                        binding.viewPager.setCurrentItem(position + 1);
                    }
                }
            });
            ctitle.setText(topics.get(position).getTitle());
            // The answer count decides how many buttons stay visible; buttons beyond that count
            // are hidden.
            if(topics.get(position).getAnswers().size()==2){
                radioBtn1.setText(topics.get(position).getAnswers().get(0).getContent());
                radioBtn2.setText(topics.get(position).getAnswers().get(1).getContent());
                radioBtn3.setVisibility(View.GONE);
                radioBtn4.setVisibility(View.GONE);
                radioBtn5.setVisibility(View.GONE);
            }
            else if(topics.get(position).getAnswers().size()==3){
                radioBtn1.setText(topics.get(position).getAnswers().get(0).getContent());
                radioBtn2.setText(topics.get(position).getAnswers().get(1).getContent());
                radioBtn3.setText(topics.get(position).getAnswers().get(2).getContent());
                radioBtn4.setVisibility(View.GONE);
                radioBtn5.setVisibility(View.GONE);
            }
            else if(topics.get(position).getAnswers().size()==4){
                radioBtn1.setText(topics.get(position).getAnswers().get(0).getContent());
                radioBtn2.setText(topics.get(position).getAnswers().get(1).getContent());
                radioBtn3.setText(topics.get(position).getAnswers().get(2).getContent());
                radioBtn4.setText(topics.get(position).getAnswers().get(3).getContent());
                radioBtn5.setVisibility(View.GONE);
            }
            else{
                radioBtn1.setText(topics.get(position).getAnswers().get(0).getContent());
                radioBtn2.setText(topics.get(position).getAnswers().get(1).getContent());
                radioBtn3.setText(topics.get(position).getAnswers().get(2).getContent());
                radioBtn4.setText(topics.get(position).getAnswers().get(3).getContent());
                radioBtn5.setText(topics.get(position).getAnswers().get(4).getContent());
            }
            // The page must be added to the container before it is returned, or the pager has
            // nothing to display.
            container.addView(view);
            return view;
        }
    }
}
