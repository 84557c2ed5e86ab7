package com.zaltabex.notebook_edit.ui

/**
 *
 * @Description 音频列表 contentType 映射（按 index 取项后计算 contentType）。
 */
internal class DiaryAudioListTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * index must be within items; a null from contentType is returned as is.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
