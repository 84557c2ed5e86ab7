/*
 * Room database for note entities. It converts custom column types through RoomConverters, and
 * getDatabase hands out one shared instance.
 */
package com.zaltabex.lib_emo.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [NoteEntity::class], version = 2, exportSchema = false)
@TypeConverters(RoomConverters::class)
abstract class NoteDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao

    companion object {
        /**
         * Volatile makes an instance assigned inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var INSTANCE: NoteDatabase? = null
        fun getDatabase(context: Context): NoteDatabase {
            // The unlocked read returns quickly once the database exists. The second check inside
            // the lock stops two threads that both saw null from each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val instance = Room.databaseBuilder(
                        context,
                        NoteDatabase::class.java,
                        "note_database"
                    )
                        // A version 1 database has no migration here, so it is recreated empty
                        // instead of failing to open.
                        .fallbackToDestructiveMigrationFrom(true, 1)
                        .build()
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
