/*
 * Wraps a NoteDao so callers can read, write, search and filter notes by createdAt range, mostly
 * by passing each call straight to the DAO. Only two methods add logic. save chooses between
 * insert and update by id, and stamps updatedAt on update. The per-day range method reduces the
 * rows to one per local calendar day. Flows are returned from the DAO unchanged.
 */
package com.zaltabex.lib_emo.room

import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow

class NoteRepository(private val dao: NoteDao) {

    fun getAllFlow(): Flow<List<NoteEntity>> = dao.getAllFlow()

    suspend fun getById(id: Long): NoteEntity? = dao.getById(id)

    suspend fun insert(note: NoteEntity): Long = dao.insert(note)

    suspend fun update(note: NoteEntity) {
        // Unlike save, this writes the note exactly as given and leaves updatedAt untouched.
        dao.update(note)
    }

    suspend fun getByCreatedAtRange(startMs: Long, endMs: Long): List<NoteEntity> {
        return dao.getByCreatedAtRange(startMs, endMs)
    }

    /** 每天只保留同一逻辑日内 [NoteEntity.updatedAt] 最大的一条，结果按 createdAt 倒序 */
    suspend fun getByCreatedAtRangeLatestPerDay(
        startMs: Long,
        endMs: Long,
        zone: ZoneId = ZoneId.systemDefault()
    ): List<NoteEntity> {
        val rows = dao.getByCreatedAtRange(startMs, endMs)
        // With no rows there is nothing to group, so it returns early.
        if (rows.isEmpty()) return emptyList()
        // Rows are grouped by the local date of createdAt in the given zone, and each group keeps
        // its largest updatedAt; on ties it keeps the first in DAO order. For example, two rows
        // created the same day with updatedAt 5 and 9 reduce to the one with 9. Groups are never
        // empty, so mapNotNull drops nothing.
        return rows
            .groupBy { Instant.ofEpochMilli(it.createdAt).atZone(zone).toLocalDate() }
            .values
            .mapNotNull { sameDay -> sameDay.maxByOrNull { it.updatedAt } }
            .sortedByDescending { it.createdAt }
    }

    /** id 为 0 表示新文档 */
    suspend fun save(note: NoteEntity): Long {
        // Insert keeps the caller's updatedAt and returns the id the DAO assigns. Update
        // overwrites updatedAt with the current time and returns the note's existing id.
        return if (note.id == 0L) {
            dao.insert(note)
        } else {
            dao.update(note.copy(updatedAt = System.currentTimeMillis()))
            note.id
        }
    }

    suspend fun deleteById(id: Long) {
        dao.deleteById(id)
    }
    
    // 关键词搜索 - 流式调用
    fun searchByTextFlow(keyword: String): Flow<List<NoteEntity>> { 
        return dao.searchByTextFlow(keyword) 
    } 
     
    // 直接调用获取结果 
    suspend fun searchByText(keyword: String): List<NoteEntity> { 
        return dao.searchByText(keyword) 
    }
    
    // 获取指定日期范围内的心情记录
    fun getByCreatedAtRangeFlow(startMs: Long, endMs: Long): Flow<List<NoteEntity>> {
        return dao.getByCreatedAtRangeFlow(startMs, endMs)
    }
    
    // 获取指定日期范围内的有照片的心情记录
    suspend fun getByCreatedAtRangeWithPhotos(startMs: Long, endMs: Long): List<NoteEntity> {
        return dao.getByCreatedAtRangeWithPhotos(startMs, endMs)
    }
    
    // 获取指定日期范围内的有录音的心情记录
    suspend fun getByCreatedAtRangeWithAudio(startMs: Long, endMs: Long): List<NoteEntity> {
        return dao.getByCreatedAtRangeWithAudio(startMs, endMs)
    }
}
