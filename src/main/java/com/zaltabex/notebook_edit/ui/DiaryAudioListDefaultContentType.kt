package com.zaltabex.notebook_edit.ui

/**
 *
 * @Description 音频列表默认 contentType：任意项均返回 null。
 */
internal object DiaryAudioListDefaultContentType : (Any?) -> Any? {
    /**
     * Every item maps to null, so no audio item gets its own content type.
     */
    override fun invoke(item: Any?): Any? = null
}
