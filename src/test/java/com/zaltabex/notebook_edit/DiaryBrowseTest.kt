/*
 * Tests the diary's browsing screens: the month list, search, the read-only view, the photo/audio
 * file tabs and the photo viewer. Each test writes notes straight through `NoteMapper` and the
 * repository, then calls a `DiaryRouteUtils` route. The route only records an intent on the
 * application shadow, and `follow` launches it with `ActivityScenario`. Audio durations come from
 * `ShadowMediaPlayer` and `ShadowMediaMetadataRetriever`, and photos are small blank PNGs in the
 * cache directory. After each test every scenario is closed, then the database.
 */
package com.zaltabex.notebook_edit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ActivityScenario
import com.pritavia.module_xqrj_lc.TestNotes
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.notebook_edit.data.NoteMapper
import com.zaltabex.notebook_edit.data.type.WeatherType
import com.zaltabex.notebook_edit.ui.*
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Diary browsing (issue 9): notes saved through NoteMapper + NoteRepository, screens started by their routes. */
@RunWith(RobolectricTestRunner::class)
class DiaryBrowseTest {
    /**
     * An empty compose rule, because screens are started through `ActivityScenario` rather than by
     * the rule itself.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built on the same application database the screens read, so rows saved here show up in them.
     */
    private val repo = NoteRepository(NoteDatabase.getDatabase(app).noteDao())

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    @After fun closeDb() {
        // Screens are closed first, while the database they read is still open.
        scenarios.forEach { it.close() }
        TestNotes.closeDatabase()
    }

    /**
     * Local date and time in the system zone to epoch milliseconds. For example, nano 999_000_000
     * at 23:59:59 on 31 March is the last millisecond of March.
     */
    private fun ms(y: Int, m: Int, d: Int, h: Int = 12, min: Int = 0, s: Int = 0, nano: Int = 0) =
        LocalDateTime.of(y, m, d, h, min, s, nano).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * Writes a blank 40 x 60 PNG. The same name overwrites the earlier file, so every default
     * photo is one file.
     */
    private fun photo(name: String): Uri = File(app.cacheDir, "$name.png").let { f ->
        f.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Uri.fromFile(f)
    }

    /**
     * Each note gets the first weather type and, unless `photos` says otherwise, one photo. The
     * value returned by `repo.save` is used as the note id.
     */
    private fun save(text: String, at: Long, photos: List<Uri> = listOf(photo("p")), audio: File? = null, mood: String? = null) =
        runBlocking {
            repo.save(NoteMapper.toEntity(createdAt = at, weatherType = WeatherType.entries.first(), moodName = mood,
                textFieldValue = TextFieldValue(text), styleRanges = emptyList(), stickers = emptyList(),
                currentAudioFile = audio, selectedUris = photos))
        }

    /**
     * 64 filler bytes stand in for audio. The duration is registered with both shadows, so the
     * player and the metadata reader agree on `ms`.
     */
    private fun audioFile(name: String = "record_1.mp3", ms: Int = 5000) = File(app.getExternalFilesDir(null), "audio/$name").apply {
        parentFile!!.mkdirs(); writeBytes(ByteArray(64))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(absolutePath), ShadowMediaPlayer.MediaInfo(ms, 0))
        ShadowMediaMetadataRetriever.addMetadata(absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "$ms")
    }

    /**
     * Takes the intent off the application shadow, so each started intent can be read only once.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity ?: error("nothing started")

    /** Follows the activity the last route started, as the system would. */
    private fun follow() = ActivityScenario.launch<android.app.Activity>(started()).also { scenarios += it }

    /** `Modifier.click` drops a tap within 100 ms of the last one. */
    private fun SemanticsNodeInteraction.tap() { Thread.sleep(120); performClick() }

    /**
     * Polls up to 5 s until some node shows exactly this text, because screens load notes
     * asynchronously.
     */
    private fun waitText(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun monthListShowsTheMonthToItsLastMillisecondAndMovesBetweenMonths() {
        // One note sits on March's last millisecond and one on April's first, so the month bounds
        // are checked at both ends.
        val last = save("三月最后一刻", ms(2024, 3, 31, 23, 59, 59, 999_000_000))
        save("四月第一刻", ms(2024, 4, 1, 0))
        // The first argument picks the month shown, here through 10 March. The second picks the
        // note to scroll to.
        DiaryRouteUtils.routeToDiaryList(ms(2024, 3, 10), last)
        follow()
        waitText("三月最后一刻")
        rule.onNodeWithText("2024-03").assertExists()
        // The April note must be absent from the March list.
        rule.onNodeWithText("四月第一刻").assertDoesNotExist()
        rule.onNodeWithContentDescription("下一月").tap()
        waitText("四月第一刻")
        rule.onNodeWithText("三月最后一刻").assertDoesNotExist()
        rule.onNodeWithContentDescription("上一月").tap()
        // Two steps back from April reach February, which holds no note.
        rule.onNodeWithContentDescription("上一月").tap()
        rule.onNodeWithText("2024-02").assertExists()
        rule.onNodeWithText("三月最后一刻").assertDoesNotExist()
    }

    @Test fun nextMonthStopsAtTheCurrentMonth() {
        // With zero for both arguments, the test expects the list to open on the current month.
        DiaryRouteUtils.routeToDiaryList(0L, 0L)
        follow()
        val now = YearMonth.now().toString()
        rule.onNodeWithText(now).assertExists()
        rule.onNodeWithContentDescription("下一月").tap()
        // Next from the current month leaves the month label unchanged.
        rule.onNodeWithText(now).assertExists()
    }

    @Test fun monthListScrollsToTheRoutedNote() {
        // Eight notes at noon on 1 to 8 May.
        val ids = (1..8).map { save("第${it}篇", ms(2024, 5, it)) }
        DiaryRouteUtils.routeToDiaryList(ms(2024, 5, 1), ids.first())
        follow()
        waitText("第1篇")
        rule.onNodeWithText("第1篇").assertIsDisplayed()
        // Only the first note is on screen. The eighth is never composed, because the list scrolls
        // to the routed note, not to the end.
        rule.onNodeWithText("第8篇").assertDoesNotExist()
    }

    @Test fun itemActionsEditViewPhotoShareAndDelete() {
        val audio = audioFile()
        val id = save("要删的日记", ms(2024, 6, 2), photos = List(4) { photo("p$it") }, audio = audio)
        // The fake media provider answers under authority "media", so the share image is inserted
        // there. Its insert returns row 1, whose output stream the next line captures.
        Robolectric.setupContentProvider(DiaryEditTest.FakeMedia::class.java, "media")
        val png = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), png)
        DiaryRouteUtils.routeToDiaryList(ms(2024, 6, 2), id)
        follow()
        waitText("要删的日记")
        act("编辑")
        // The edit action starts the editor with the note's id as `note_id`.
        started().let { assertEquals(DiaryEditActivity::class.java.name, it.component!!.className); assertEquals(id, it.getLongExtra("note_id", 0)) }
        act("查看")
        started().let { assertEquals(DiaryViewActivity::class.java.name, it.component!!.className); assertEquals(id, it.getLongExtra("note_id", 0)) }
        photoFrame().performClick()
        assertEquals(ImageViewActivity::class.java.name, started().component!!.className)

        act("分享")
        rule.onNodeWithText("生成分享图中").assertExists()
        // Lets a second of main-looper time pass, so the share image is built and the chooser
        // intent, which wraps `ACTION_SEND`, is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Intent.ACTION_SEND, started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        rule.onNodeWithText("生成分享图中").assertDoesNotExist()
        val shared = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())
        // For example, at density 1 the image must be taller than 680 px, so all four photos were
        // drawn into it.
        assertTrue("the image holds all four 170dp photo frames", shared.height > 4 * 170 * app.resources.displayMetrics.density)

        act("删除")
        rule.onNodeWithText("是否删除该日记？").assertExists()
        // This click is on the dialog's button text. The earlier `act("删除")` matched a content
        // description.
        rule.onNodeWithText("删除").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("要删的日记").fetchSemanticsNodes().isEmpty() }
        assertNull(runBlocking { repo.getById(id) })
        // Deleting a note has to remove its row and its audio file.
        assertFalse(audio.exists())
    }

    /**
     * A tall screen, so both notes and their sliders are on screen together.
     */
    @Test @Config(qualifiers = "w360dp-h1400dp")
    fun aSliderSeeksOnlyItsOwnItemsRecording() {
        val id = save("甲", ms(2024, 4, 1), audio = audioFile("a.mp3", 5000))
        save("乙", ms(2024, 4, 2), audio = audioFile("b.mp3", 8000))
        DiaryRouteUtils.routeToDiaryList(ms(2024, 4, 1), id)
        follow()
        // Waits for the second note's 8 s label, which means both players are shown.
        waitText("00:00:00/00:00:08")
        rule.onAllNodesWithContentDescription("播放")[0].performClick()
        rule.onNodeWithContentDescription("暂停").performClick()
        // Index 1 is the second slider, which belongs to the second note. The first note's player
        // was started and paused just before.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1].performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        // Both labels still read zero afterwards. The seek on the second slider did not move the
        // first note's paused player.
        rule.onNodeWithText("00:00:00/00:00:05").assertExists()
        rule.onNodeWithText("00:00:00/00:00:08").assertExists()
    }

    /**
     * Scrolls the node into view before clicking, since item actions can lie below the visible
     * area.
     */
    private fun act(desc: String) = rule.onNodeWithContentDescription(desc).performScrollTo().performClick()

    /** The photo frame of EditNotePhotos: the clickable node 127 x 170 dp. */
    private fun photoFrame() = rule.onAllNodes(hasClickAction()).let { all ->
        val i = all.fetchSemanticsNodes().indexOfFirst { n -> with(n.layoutInfo.density) { n.size.width.toDp().value.toInt() == 127 } }
        // If no clickable node is 127 dp wide, `indexOfFirst` gives -1 and this lookup fails.
        // Widths are truncated to whole dp.
        all[i].performScrollTo()
    }

    @Test fun searchFindsByTrimmedWordAndSaysWhenNothingMatches() {
        save("今天天气晴朗", ms(2024, 7, 1), photos = emptyList())
        save("下雨了", ms(2024, 7, 2), photos = emptyList())
        DiaryRouteUtils.routeToDiarySearch()
        follow()
        rule.onNodeWithText("输入关键词搜索日记").assertExists()
        // The query is padded with spaces. The note containing 晴朗 still has to match and the other
        // must not.
        rule.onNode(hasSetTextAction()).performTextInput("  晴朗 ")
        waitText("今天天气晴朗")
        rule.onNodeWithText("下雨了").assertDoesNotExist()
        rule.onNode(hasSetTextAction()).performTextReplacement("没写过的词")
        // A word no note contains brings up the empty-result text.
        waitText("未找到相关日记")
    }

    @Test fun viewShowsTheNote() {
        val id = save("只读的日记", ms(2024, 8, 9), mood = "心动")
        DiaryRouteUtils.routeToDiaryView(id)
        follow()
        waitText("只读的日记")
        rule.onNodeWithText("2024-08").assertExists()
        // The mood saved on the note has to be shown by the read-only view.
        rule.onNodeWithText("心动").assertExists()
        photoFrame().performClick()
        assertEquals(ImageViewActivity::class.java.name, started().component!!.className)
    }

    @Test fun fileTabsListPhotoAndAudioNotesAndOpenTheMonthList() {
        save("有照片", ms(2024, 3, 5))
        val audioId = save("有录音", ms(2024, 3, 6), photos = emptyList(), audio = audioFile())
        // The month is given as a "yyyy-MM" string. Dates in the list are shown as "yyyy.MM.dd".
        DiaryRouteUtils.routeToDiaryFileList("2024-03")
        follow()
        waitText("2024.03.05")
        rule.onNodeWithText("2024.03.05").assertIsDisplayed()
        // The audio note's date exists in the tree but is not displayed while the photo tab is
        // shown.
        rule.onNodeWithText("2024.03.06").assertIsNotDisplayed()
        rule.onNodeWithText("录音").performClick()
        // `assertIsDisplayed` throws until the audio tab has settled, so it is wrapped in
        // `runCatching` and polled.
        rule.waitUntil(5000) { runCatching { rule.onNodeWithText("2024.03.06").assertIsDisplayed() }.isSuccess }
        rule.onNodeWithText("2024.03.05").assertIsNotDisplayed()
        rule.onNodeWithText("2024.03.06").performClick()
        // Tapping a date opens the month list with that note's id as `note_id`.
        started().let { assertEquals(DiaryListActivity::class.java.name, it.component!!.className); assertEquals(audioId, it.getLongExtra("note_id", 0)) }
    }

    @Test fun photoViewerPagesAndSharesOneMergedImage() {
        // A bare activity serves only as the context for `start`, which records the viewer's
        // intent on the application shadow.
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().let { ImageViewActivity.start(it, listOf(photo("a"), photo("b"))) }
        follow()
        rule.onNodeWithText("1/2").assertExists()
        rule.onRoot().performTouchInput { swipeLeft() }
        rule.waitUntil(5000) { rule.onAllNodesWithText("2/2").fetchSemanticsNodes().isNotEmpty() }
        // Clicks the second clickable node. The lines below expect it to start a chooser that
        // wraps `ACTION_SEND` with a stream.
        rule.onAllNodes(hasClickAction())[1].performClick()
        // `peek` leaves the intent in place, so `started()` can still take it once it appears.
        rule.waitUntil(5000) { shadowOf(app).peekNextStartedActivity() != null }
        val send = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
