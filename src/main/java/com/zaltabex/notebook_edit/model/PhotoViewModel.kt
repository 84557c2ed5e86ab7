/*
 * Queries the device's external image collection on the IO dispatcher and returns a content URI
 * for each image, newest first by date added. A null cursor yields an empty list, and use closes
 * the cursor.
 */
package com.zaltabex.notebook_edit.model

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoViewModel : ViewModel() {
    suspend fun loadAlbumImages(context: Context): List<Uri> = withContext(Dispatchers.IO) {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = context.contentResolver.query(uri, projection, null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC")
        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val items = mutableListOf<Uri>()
            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                // Each URI is the collection URI with the row id appended as its last path
                // segment.
                val itemUri = Uri.withAppendedPath(uri, id.toString())
                items.add(itemUri)
            }
            items
        } ?: listOf()
    }
}
