package com.zaltabex.notebook_edit.ui

/**
 *
 * @Description 照片列表默认 contentType：任意项均返回 null。
 */
internal object DiaryPhotoListDefaultContentType : (Any?) -> Any? {
    /**
     * Every item maps to null, so no photo item gets its own content type.
     */
    override fun invoke(item: Any?): Any? = null
}
