package com.zaltabex.notebook_edit.ui

/**
 *
 * @Description key 映射函数（按 index 取项后计算 key）。
 */
internal class DiaryPhotoListKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * index must be within items, and key must give a non-null value for every item.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
