/*
 * Builds questionnaire AnswerBean objects offline from a bundled JSON asset. getTesting loads the
 * asset's "tests" array through getTests, which caches it in a static field shared by every
 * caller. It then scans for the first entry with the requested id and maps it through
 * buildAnswerBean. Each built test gets the same ten fixed statements, each with five answer
 * choices, three of them scored in reverse. A read or parse failure and an unknown id both give
 * null.
 */
package com.zaltabex.module_host.utils;

import android.content.Context;

import com.zaltabex.module_host.bean.AnswerBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalTestingDataSource {

    private static final String ASSET_PATH = "offline/testing_catalog.json";
    /**
     * Assigned only after a successful parse, so a failed load is tried again on the next call.
     */
    private static JSONArray cachedTests;

    public static AnswerBean getTesting(Context context, int id) {
        try {
            JSONArray tests = getTests(context);
            for (int i = 0; i < tests.length(); i++) {
                JSONObject item = tests.getJSONObject(i);
                // optInt gives 0 when "id" is absent or not numeric, so such entries match a
                // request for id 0.
                if (item.optInt("id") == id) {
                    return buildAnswerBean(item);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static JSONArray getTests(Context context) throws Exception {
        if (cachedTests != null) {
            return cachedTests;
        }
        InputStream inputStream = context.getAssets().open(ASSET_PATH);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        String line;
        // readLine drops line breaks, which JSON treats as whitespace between tokens, so joining
        // the lines leaves the parse unchanged.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();
        inputStream.close();
        JSONObject json = new JSONObject(builder.toString());
        // getJSONArray throws when "tests" is missing, which leaves the cache null.
        cachedTests = json.getJSONArray("tests");
        return cachedTests;
    }

    private static AnswerBean buildAnswerBean(JSONObject item) {
        AnswerBean bean = new AnswerBean();
        bean.setId(String.valueOf(item.optInt("id")));
        bean.setType("testing");

        AnswerBean.AttributesDTO attrs = new AnswerBean.AttributesDTO();
        attrs.setTitle(item.optString("title"));
        attrs.setSubtitle(item.optString("subtitle"));
        attrs.setSummary(item.optString("summary"));
        attrs.setInstruction(item.optString("instruction"));
        attrs.setNotice(item.optString("notice"));
        // Defaults apply only when a key is absent: a count of "0", ten questions and the fixed
        // duration text.
        attrs.setTesting_user_counts(item.optString("testing_user_counts", "0"));
        attrs.setTesting_questions_counts(item.optInt("testing_questions_counts", 10));
        attrs.setDuration(item.optString("duration", "约3分钟"));

        AnswerBean.AttributesDTO.ImageForIndexDTO imageForIndex = new AnswerBean.AttributesDTO.ImageForIndexDTO();
        imageForIndex.setUrl("");
        attrs.setImage_for_index(imageForIndex);

        List<AnswerBean.AttributesDTO.QuestionsDTO> questions = new ArrayList<>();
        String[] assertions = new String[]{
                "最近一周，我完成日常任务时感觉顺畅。",
                "我能在压力下保持基本稳定。",
                "我会因为小事出现明显情绪波动。",
                "我对当前的状态有掌控感。",
                "我经常出现精神不集中的情况。",
                "我的睡眠对恢复精力有明显帮助。",
                "我与他人沟通时更容易保持耐心。",
                "我能识别并调整自己的状态。",
                "最近我会觉得持续疲惫。",
                "我对接下来一周保持积极预期。"
        };
        for (int i = 0; i < 10; i++) {
            AnswerBean.AttributesDTO.QuestionsDTO question = new AnswerBean.AttributesDTO.QuestionsDTO();
            // Question ids are the test id times 100 plus the 1-based position, so test 7,
            // question 3 gets 703; ids stay distinct across tests while a test has fewer than 100
            // questions.
            question.setId(item.optInt("id") * 100 + i + 1);
            // Produces titles such as "Q1 " followed by the first statement.
            question.setTitle("Q" + (i + 1) + " " + assertions[i]);
            // Q3, Q5 and Q9 are worded negatively, so agreeing with them scores low.
            question.setAnswers(defaultAnswers(i == 2 || i == 4 || i == 8));
            questions.add(question);
        }
        attrs.setQuestions(questions);
        bean.setAttributes(attrs);
        return bean;
    }

    /**
     * Each call makes a new list, so questions never share answer objects. Values "1" to "5"
     * follow the order from strongly disagree to strongly agree, or "5" to "1" when reversed.
     */
    private static List<AnswerBean.AttributesDTO.QuestionsDTO.AnswersDTO> defaultAnswers(boolean reversed) {
        List<AnswerBean.AttributesDTO.QuestionsDTO.AnswersDTO> answers = new ArrayList<>();
        answers.add(ans("1", "非常不同意"));
        answers.add(ans("2", "不同意"));
        answers.add(ans("3", "一般"));
        answers.add(ans("4", "同意"));
        answers.add(ans("5", "非常同意"));
        if (reversed) {
            for (AnswerBean.AttributesDTO.QuestionsDTO.AnswersDTO answer : answers) {
                // Maps each value v to 6 - v: 1→5, 2→4, 3→3. The text keeps its position, so on Q3
                // the fifth answer, strongly agree, is worth "1".
                answer.setValue(String.valueOf(6 - Integer.parseInt(answer.getValue())));
            }
        }
        return answers;
    }

    /**
     * Builds one answer choice from a score value and its display text.
     */
    private static AnswerBean.AttributesDTO.QuestionsDTO.AnswersDTO ans(String value, String content) {
        AnswerBean.AttributesDTO.QuestionsDTO.AnswersDTO answer = new AnswerBean.AttributesDTO.QuestionsDTO.AnswersDTO();
        answer.setValue(value);
        answer.setContent(content);
        return answer;
    }
}
