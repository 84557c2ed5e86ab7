package com.zaltabex.lib_emo.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * 笔记数据访问对象
 * 提供对笔记数据的增删改查操作
 */
@Dao
interface NoteDao {
    /**
     * 插入笔记，如果主键冲突则替换
     * @param note 笔记实体
     * @return 插入后的笔记ID
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(note: NoteEntity): Long

    /**
     * 根据ID删除笔记
     * @param id 笔记ID
     */
    @Query("DELETE FROM note_entity WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * 根据ID查询笔记
     * @param id 笔记ID
     * @return 笔记实体，不存在则返回null
     */
    @Query("SELECT * FROM note_entity WHERE id = :id")
    suspend fun getById(id: Long): NoteEntity?

    /**
     * 获取所有笔记，按创建时间倒序排列
     * @return 笔记列表
     */
    @Query("SELECT * FROM note_entity ORDER BY createdAt DESC")
    suspend fun getAll(): List<NoteEntity>

    /**
     * 更新笔记
     * @param note 笔记实体
     */
    @Update
    suspend fun update(note: NoteEntity)

    /**
     * 获取所有笔记，按创建时间倒序排列（响应式）
     * @return 笔记列表的Flow
     */
    @Query("SELECT * FROM note_entity ORDER BY createdAt DESC")
    fun getAllFlow(): Flow<List<NoteEntity>>

    /**
     * 按内容关键字模糊查询，按创建时间倒序排列（响应式）
     * @param keyword 搜索关键字
     * @return 笔记列表的Flow
     */
    @Query("SELECT * FROM note_entity WHERE text LIKE '%' || :keyword || '%' ORDER BY createdAt DESC")
    fun searchByTextFlow(keyword: String): Flow<List<NoteEntity>>

    /**
     * 根据创建时间范围查询有照片的笔记（响应式）
     * @param startMs 开始时间（毫秒时间戳）
     * @param endMs 结束时间（毫秒时间戳）
     * @return 笔记列表的Flow
     */
    @Query("SELECT * FROM note_entity WHERE createdAt BETWEEN :startMs AND :endMs AND photoUrisJson != '[]' ORDER BY createdAt DESC")
    fun getByCreatedAtRangeFlow(startMs: Long, endMs: Long): Flow<List<NoteEntity>>

    // 留言统计相关方法
    /**
     * 根据创建时间范围查询笔记
     * @param startMs 开始时间（毫秒时间戳）
     * @param endMs 结束时间（毫秒时间戳）
     * @return 笔记列表
     */
    @Query("SELECT * FROM note_entity WHERE createdAt BETWEEN :startMs AND :endMs")
    suspend fun getByCreatedAtRange(startMs: Long, endMs: Long): List<NoteEntity>

    /**
     * 根据创建时间范围查询有照片的笔记
     * @param startMs 开始时间（毫秒时间戳）
     * @param endMs 结束时间（毫秒时间戳）
     * @return 笔记列表
     */
    @Query("SELECT * FROM note_entity WHERE createdAt BETWEEN :startMs AND :endMs AND photoUrisJson != '[]'")
    suspend fun getByCreatedAtRangeWithPhotos(startMs: Long, endMs: Long): List<NoteEntity>

    /**
     * 根据创建时间范围查询有录音的笔记
     * @param startMs 开始时间（毫秒时间戳）
     * @param endMs 结束时间（毫秒时间戳）
     * @return 笔记列表
     */
    @Query("SELECT * FROM note_entity WHERE createdAt BETWEEN :startMs AND :endMs AND audioFilePath IS NOT NULL")
    suspend fun getByCreatedAtRangeWithAudio(startMs: Long, endMs: Long): List<NoteEntity>

    /**
     * 按内容关键字模糊查询，按创建时间倒序排列
     * @param keyword 搜索关键字
     * @return 笔记列表
     */
    @Query("SELECT * FROM note_entity WHERE text LIKE '%' || :keyword || '%' ORDER BY createdAt DESC")
    suspend fun searchByText(keyword: String): List<NoteEntity>
}
