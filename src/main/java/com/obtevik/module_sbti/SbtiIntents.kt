/*
 * Intent extra keys and the string values they carry, shared so senders and receivers of SBTI
 * screens match.
 */
package com.obtevik.module_sbti

object SbtiIntents {
    const val EXTRA_LOCAL_TEST_TYPE = "sbti_extra_local_test_type"
    const val EXTRA_TEST_MODE = "sbti_extra_test_mode"
    const val EXTRA_RESULT_PAYLOAD = "sbti_extra_result_payload"

    /**
     * Values carried by EXTRA_TEST_MODE.
     */
    const val MODE_LITE = "lite"
    const val MODE_FULL = "full"

    const val TEST_COMPREHENSIVE = "comprehensive"
    const val TEST_EMOTION = "emotion"
    const val TEST_FATIGUE = "fatigue"
}
