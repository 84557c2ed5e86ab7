package com.zaltabex.notebook_edit.ui

/**
 *
 * @Description 音频列表项 key 映射（按 index 取项后计算 key）。
 */
internal class DiaryAudioListKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * index must be within items, and key must give a non-null value for every item.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
