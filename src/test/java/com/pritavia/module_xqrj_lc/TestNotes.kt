package com.pritavia.module_xqrj_lc

import android.os.Looper
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.NoteRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

/** Notes saved through the app's repository, in a database of this test's application. */
object TestNotes {
    fun repository(): NoteRepository {
        closeDatabase()
        return NoteRepository(NoteDatabase.getDatabase(RuntimeEnvironment.getApplication()).noteDao())
    }

    /** The database is a process-wide singleton; each Robolectric test has a new application. */
    fun closeDatabase() {
        val f = NoteDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (f.get(null) as NoteDatabase?)?.close()
        f.set(null, null)
    }

    fun millis(at: LocalDateTime): Long = at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    fun save(repo: NoteRepository, mood: String, created: LocalDateTime, updatedAt: Long = millis(created)): Long =
        runBlocking { repo.save(NoteEntity(moodName = mood, createdAt = millis(created), updatedAt = updatedAt)) }

    /** Runs the main looper until [done] holds (database reads finish on other threads). */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached")
            Thread.sleep(10)
        }
    }
}
