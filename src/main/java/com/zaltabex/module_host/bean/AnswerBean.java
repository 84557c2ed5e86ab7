/*
 * Holds one self-test as a tree of Serializable classes: the outer bean has an id, a type and its
 * attributes; AttributesDTO has the display texts, two counts, an index image and the list of
 * questions; each QuestionsDTO has a title and a list of AnswersDTO. Every nested class implements
 * Serializable as well, because putting the bean in an Intent extra serializes the whole tree, and
 * any reachable field of a non-Serializable type would throw NotSerializableException. All fields
 * start null or 0 and are filled through setters.
 */
package com.zaltabex.module_host.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A self-test: its texts and its questions, each with its scored answers. Passed between the test
 * screens as a Serializable extra.
 */
public class AnswerBean implements Serializable {
    private String id;
    private String type;
    /**
     * Null until setAttributes is called, so getAttributes can return null for a bean that was
     * only given an id and type.
     */
    private AttributesDTO attributes;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AttributesDTO getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesDTO attributes) {
        this.attributes = attributes;
    }

    public static class AttributesDTO implements Serializable {
        private String title;
        private String subtitle;
        private String summary;
        private String instruction;
        private String notice;
        private String duration;
        /**
         * The user count is kept as text exactly as given, while the question count below is an
         * int that reads 0 when never set.
         */
        private String testing_user_counts;
        private int testing_questions_counts;
        private ImageForIndexDTO image_for_index;
        /**
         * Null until setQuestions is called; the list is stored as passed, not copied, so later
         * changes to the caller's list show through getQuestions.
         */
        private List<QuestionsDTO> questions;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getTesting_user_counts() {
            return testing_user_counts;
        }

        public void setTesting_user_counts(String testing_user_counts) {
            this.testing_user_counts = testing_user_counts;
        }

        public int getTesting_questions_counts() {
            return testing_questions_counts;
        }

        public void setTesting_questions_counts(int testing_questions_counts) {
            this.testing_questions_counts = testing_questions_counts;
        }

        public void setImage_for_index(ImageForIndexDTO image_for_index) {
            this.image_for_index = image_for_index;
        }

        public List<QuestionsDTO> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsDTO> questions) {
            this.questions = questions;
        }

        public static class ImageForIndexDTO implements Serializable {
            private String url;

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class QuestionsDTO implements Serializable {
            private int id;
            private String title;
            /**
             * Answers in the order of the list passed to setAnswers; null until then.
             */
            private List<AnswersDTO> answers;

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<AnswersDTO> getAnswers() {
                return answers;
            }

            public void setAnswers(List<AnswersDTO> answers) {
                this.answers = answers;
            }

            /**
             * One answer: value is its score as a decimal string, content the text shown.
             */
            public static class AnswersDTO implements Serializable {
                /**
                 * The score as text; a caller adding up a test must parse each chosen value, e.g.
                 * picks of "1", "2" and "4" total 7, and text that is not a number fails to parse.
                 */
                private String value;
                private String content;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
