package com.zaltabex.notebook_edit.ui

/**
 *
 * @Description contentType 映射函数（按 index 取项后计算 contentType）。
 */
internal class DiaryPhotoListTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * index must be within items; a null from contentType is returned as is.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
