/*
 * Nested holders for the JSON path data.attributes.result_data[], with getters and no setters, so
 * only reflection-based parsing that writes private fields directly can fill them; a hand-made
 * instance stays all null.
 */
package com.zaltabex.module_host.bean;

import java.util.List;

/**
 * A fetched test record (JSON data.attributes.result_data[].text/description), read by
 * AnswerActivity when it is not in offline mode.
 */
public class BaoBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private AttributesDTO attributes;

        public AttributesDTO getAttributes() {
            return attributes;
        }

        public static class AttributesDTO {
            /**
             * Null when the JSON lacks the array, so a reader checks it before looping over the
             * results.
             */
            private List<ResultDataDTO> result_data;

            public List<ResultDataDTO> getResult_data() {
                return result_data;
            }

            public static class ResultDataDTO {
                private String text;
                private String description;

                public String getText() {
                    return text;
                }

                public String getDescription() {
                    return description;
                }
            }
        }
    }
}
