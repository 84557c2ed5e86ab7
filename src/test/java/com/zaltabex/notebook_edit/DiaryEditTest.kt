/*
 * Tests the diary editor, started each time through a `DiaryRouteUtils` route and launched with
 * `ActivityScenario` by `open`. Buttons are found by their position among clickable nodes: fixed
 * indexes near the top, and the toolbar as the last entries. So `tool`, `save` and the sticker
 * indexes depend on the order of nodes on screen. `TestBilling.setPaid` and shadow permission
 * grants unlock stickers, photos and recording. Unpaid use instead starts `OpenVipActivity`. Audio
 * is faked with registered durations and a session file written by hand, and the nested provider
 * supplies three gallery rows behind a latch.
 */
package com.zaltabex.notebook_edit

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ActivityScenario
import com.github.piasy.rxandroidaudio.AudioRecorder
import com.pritavia.module_xqrj_lc.TestNotes
import com.pritavia.module_xqrj_lc.ui.BqLibraryActivity
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.lib_emo.room.TextAlignType
import com.zaltabex.libbasecoreui.pay.OpenVipActivity
import com.zaltabex.libbasecoreui.pay.TestBilling
import com.zaltabex.notebook_edit.common.view.StickerState
import com.zaltabex.notebook_edit.common.view.StyleRange
import com.zaltabex.notebook_edit.common.view.colorForSlider
import com.zaltabex.notebook_edit.common.view.isSelectionAllBold
import com.zaltabex.notebook_edit.data.NoteMapper
import com.zaltabex.notebook_edit.data.type.ToolbarType
import com.zaltabex.notebook_edit.data.type.WeatherType
import com.zaltabex.notebook_edit.ui.DiaryEditActivity
import com.zaltabex.notebook_edit.ui.PhotoPreviewActivity
import com.zaltabex.notebook_edit.ui.PhotoSelectActivity
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * A fixed screen size keeps the list of clickable nodes, which the index-based helpers count on,
 * the same in every run.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class DiaryEditTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A getter, so every use reads the current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the database is first opened when a test reads notes. That lets a test write a raw
     * version-one database file before then.
     */
    private val repo by lazy { NoteRepository(NoteDatabase.getDatabase(app).noteDao()) }
    private lateinit var scenario: ActivityScenario<DiaryEditActivity>

    @After
    fun closeEditorAndDatabase() {
        // Some tests never open the editor, so the scenario may be unset.
        if (::scenario.isInitialized) scenario.close()
        TestNotes.closeDatabase()
    }

    /**
     * Closes any editor still open. The route only records an intent, which has to target the
     * editor before it is launched.
     */
    private fun open(route: () -> Unit) {
        if (::scenario.isInitialized) scenario.close()
        route()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DiaryEditActivity::class.java.name, intent.component!!.className)
        scenario = ActivityScenario.launch(intent)
    }

    /**
     * `onActivity` runs the block on the main thread before returning, so the captured activity is
     * set when it returns.
     */
    private fun editor(): Activity { lateinit var a: Activity; scenario.onActivity { a = it }; return a }
    private fun text() = compose.onNode(hasSetTextAction())
    /**
     * Excludes the text field, so indexes count only buttons and other clickable nodes, in
     * semantics tree order.
     */
    private fun clickables() = compose.onAllNodes(hasClickAction() and !hasSetTextAction())
    private fun count() = clickables().fetchSemanticsNodes().size
    /** The words of the last toast (ToastUtils puts them in a view of its own). */
    private fun toast(): String? {
        // Waits for idle first, so a toast posted from the UI has been shown.
        compose.waitForIdle()
        val t = ShadowToast.getLatestToast() ?: return null
        // Tries the message view inside a custom toast view, then the view itself as a TextView,
        // then the shadow's plain toast text.
        return (t.view?.findViewById<TextView>(android.R.id.message) ?: t.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /**
     * Polls up to 20 s, long enough for database and file work off the main thread.
     */
    private fun waitFor(m: SemanticsMatcher) = compose.waitUntil(20_000) { compose.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The flow's first emission is the table as it stands now.
     */
    private fun notes(): List<NoteEntity> = runBlocking { repo.getAllFlow().first() }

    /** The keyboard's inset, as the window reports it when the keyboard shows or hides. */
    private fun keyboard(shown: Boolean = true) {
        scenario.onActivity {
            // Reports a 200 px keyboard at the bottom when shown, and 0 when hidden. `tool` shows
            // the keyboard before pressing.
            ViewCompat.dispatchApplyWindowInsets(it.window.decorView, WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, if (shown) 200 else 0))
                .setVisible(WindowInsetsCompat.Type.ime(), shown).build())
        }
        compose.waitForIdle()
    }

    private fun tool(type: ToolbarType) {
        keyboard()
        // The toolbar is taken to be the last entries of the clickable list, in enum order. For
        // example, with 20 clickables and 6 toolbar types, ordinal 2 is index 20 - 6 + 2 = 16.
        clickables()[count() - ToolbarType.entries.size + type.ordinal].performClick()
    }

    private fun save() {
        // Index 1 is the save control. Index 0 leads to the leave dialog instead.
        clickables()[1].performClick()
        closed()
    }

    private fun closed() {
        val a = editor()
        // Saving finishes the editor when its work is done, so the test waits up to 20 s for that.
        compose.waitUntil(20_000) { a.isFinishing }
    }

    private fun audioFile(name: String) = File(app.getExternalFilesDir(null), "audio/$name").apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(64))
        // Every audio file made here reports 5 seconds to the player and the metadata reader.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(absolutePath), ShadowMediaPlayer.MediaInfo(5000, 0))
        ShadowMediaMetadataRetriever.addMetadata(absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
    }

    private fun startRecording() {
        tool(ToolbarType.RECORD)
        // Recording has started once a node whose text contains 录音中 appears.
        waitFor(hasText("录音中", substring = true))
    }

    /** Stops the take, whose file holds what the microphone would have written; the session file. */
    private fun stopRecording(ms: Int = 5000): File {
        // Robolectric records no sound, so the session file is written and given a duration before
        // stop is pressed. The play button then appears once the take has loaded.
        val session = File(app.getExternalFilesDir(null), "audio/audio_editing_session.mp3")
        session.writeBytes(ByteArray(64))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(session.absolutePath), ShadowMediaPlayer.MediaInfo(ms, 0))
        compose.onNodeWithContentDescription("停止录音").performClick()
        waitFor(hasContentDescription("播放"))
        return session
    }

    @Test
    fun newNoteIsSavedOnTheRoutedDay() {
        // Routed two days back, so the saved date cannot match today by chance.
        val day = LocalDate.now().minusDays(2)
        open { DiaryRouteUtils.routeToDiaryAdd("开心", day) }
        // Surrounding spaces are typed in; the stored text is the trimmed "今天很好".
        text().performTextInput("  今天很好 ")
        save()
        val note = notes().single()
        assertEquals("今天很好", note.text)
        assertEquals("开心", note.moodName)
        assertEquals(day, Instant.ofEpochMilli(note.createdAt).atZone(ZoneId.systemDefault()).toLocalDate())
    }

    @Test
    fun noDateKeepsToday() {
        // With no date in the route, the note is dated today.
        open { DiaryRouteUtils.routeToDiaryAdd("开心") }
        save()
        assertEquals(LocalDate.now(), Instant.ofEpochMilli(notes().single().createdAt).atZone(ZoneId.systemDefault()).toLocalDate())
    }

    @Test
    fun aVersionOneDatabaseIsRecreatedAndTakesTheNote() {
        // Writes a version-one `note_database` with a reduced table before the editor opens it.
        // The note is still expected to save, so the app has to replace that database.
        app.openOrCreateDatabase("note_database", 0, null).use {
            it.execSQL("CREATE TABLE note_entity (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT NOT NULL)")
            it.version = 1
        }
        open { DiaryRouteUtils.routeToDiaryAdd("开心") }
        text().performTextInput("升级后")
        save()
        assertEquals("升级后", notes().single().text)
    }

    @Test
    fun editLoadsTheNoteAndUpdatesItsRow() {
        // A note with every field set, including style, sticker, audio and photo, is saved
        // directly so the editor has all of them to load.
        val old = NoteMapper.toEntity(
            0, 1_000L, WeatherType.FOG, "生气", 5000L, TextAlignType.RIGHT, TextFieldValue("旧日记"),
            listOf(StyleRange(0, 1, true, null)), listOf(StickerState(0, resId = R.mipmap.nb_tz_bq_3)),
            audioFile("record_1.mp3"), listOf(Uri.parse("content://media/external/images/media/7"))
        )
        val id = runBlocking { repo.save(old) }
        open { DiaryRouteUtils.routeToDiaryEdit(id) }
        waitFor(hasText("旧日记"))
        compose.onNodeWithText("生气").assertExists()
        compose.onNodeWithContentDescription("播放").assertExists()
        text().performTextReplacement("新日记")
        save()
        val note = notes().single()
        // The whole row is compared after editing only the text. Every other field has to survive
        // the load and save unchanged, with `updatedAt` later than before.
        assertEquals(old.copy(id = id, text = "新日记", updatedAt = note.updatedAt), note)
        assertTrue(note.updatedAt > old.updatedAt)
    }

    @Test
    fun leavingAsksWhetherToSave() {
        TestBilling.setPaid()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        text().performTextInput("不要了")
        startRecording()
        val session = stopRecording()
        // Back after typing and recording asks whether to save. The cancel choice closes without a
        // row and deletes the session file.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("是否保存修改？").assertExists()
        compose.onNodeWithText("取消").performClick()
        closed()
        assertTrue(notes().isEmpty())
        assertFalse(session.exists())

        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        text().performTextInput("留着")
        // The first clickable brings up the same question, and its save choice keeps the typed
        // text.
        clickables()[0].performClick()
        compose.onNodeWithText("保存").performClick()
        closed()
        assertEquals("留着", notes().single().text)
    }

    @Test
    fun weatherDialogSetsTheWeather() {
        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        // Index 2 opens the weather dialog. Its cells are in `WeatherType` order, so a cell's
        // index is its enum ordinal.
        clickables()[2].performClick()
        val cells = compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))
        cells[WeatherType.LIGHT_RAIN.ordinal].performClick()
        compose.onNodeWithText("小雨").assertExists()
        // The second clickable after the last weather cell. The weather stays LIGHT_RAIN and is
        // stored as the enum's name.
        cells[WeatherType.entries.size + 1].performClick()
        save()
        assertEquals("LIGHT_RAIN", notes().single().weatherType)
    }

    @Test
    fun moodChosenInTheLibraryReachesTheEditor() {
        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        // Opens the mood library, which is checked and launched on its own below.
        clickables()[3].performClick() // the mood face
        val library = shadowOf(app).nextStartedActivity
        assertEquals(BqLibraryActivity::class.java.name, library.component!!.className)
        ActivityScenario.launch<BqLibraryActivity>(library).use { lib ->
            lib.onActivity { a ->
                val found = ArrayList<View>()
                a.window.decorView.findViewsWithText(found, "生气", View.FIND_VIEWS_WITH_TEXT)
                // Walks up from the view showing 生气 to the first ancestor with a click listener,
                // because the text view itself may not take clicks. `first` throws if none has
                // one.
                generateSequence(found.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            }
        }
        // After the library closes, its choice has to show in the editor.
        compose.onNodeWithText("生气").assertExists()
        save()
        assertEquals("生气", notes().single().moodName)
    }

    @Test
    fun boldColourAlignmentAndTimestampAreKept() {
        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        text().performTextInput("abcdef")
        // A backward selection from 3 to 0 still covers the first three characters, so bold and
        // colour must land on 0 to 3.
        text().performTextInputSelection(TextRange(3, 0))
        tool(ToolbarType.BOLD)
        tool(ToolbarType.COLOR)
        // The colour tool shows a slider. Setting it to 0.5 picks `colorForSlider(0.5f)`.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        // One press of the align tool; the saved note has to be right-aligned.
        tool(ToolbarType.ALIGN)
        val layouts = mutableListOf<TextLayoutResult>()
        // The text layout exposes the styled text, whose span styles hold the bold and colour
        // ranges.
        text().performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        val spans = layouts[0].layoutInput.text.spanStyles
        assertTrue(spans.any { it.item.fontWeight == FontWeight.Bold && it.start == 0 && it.end == 3 })
        assertTrue(spans.any { it.item.color == colorForSlider(0.5f) && it.start == 0 && it.end == 3 })
        // A cursor at the end (6) makes the timestamp tool append "hh:mm am" or "pm" after the
        // text.
        text().performTextInputSelection(TextRange(6))
        tool(ToolbarType.TIMESTAMP)
        save()
        val note = notes().single()
        assertTrue(note.text, note.text.matches(Regex("abcdef\\d\\d:\\d\\d [ap]m")))
        assertEquals(TextAlignType.RIGHT, note.textAlignType)
        val ranges = NoteMapper.fromEntity(note).styleRanges
        // Exactly one range sets bold, covering 0 to 3. The colour is stored as a separate range.
        assertEquals(listOf(StyleRange(0, 3, true, null)), ranges.filter { it.bold != null })
        assertEquals(colorForSlider(0.5f).toArgb(), ranges.single { it.color != null }.color!!.toArgb())
    }

    @Test
    fun boldDetectionFollowsTheLastRangeOfEachCharacter() {
        // Characters 0 to 2 get one bold range and then a colour-only range, whose null bold
        // leaves them bold.
        val bold = listOf(StyleRange(0, 3, true, null), StyleRange(0, 3, null, colorForSlider(1f)))
        // A backward selection over 0 to 3 is all bold. 0 to 4 takes in character 3, which has no
        // range.
        assertTrue(isSelectionAllBold(TextRange(3, 0), bold))
        assertFalse(isSelectionAllBold(TextRange(0, 4), bold))
        // A later range setting bold to false on character 1 overrides the earlier bold, so the
        // last range that covers a character decides.
        assertFalse(isSelectionAllBold(TextRange(0, 3), bold + StyleRange(1, 2, false, null)))
        // An empty selection at 2 does not count as all bold.
        assertFalse(isSelectionAllBold(TextRange(2), bold))
    }

    @Test
    fun unpaidStickersPhotosAndRecordingAreRefused() {
        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        for (type in listOf(ToolbarType.IMAGE, ToolbarType.RECORD)) {
            tool(type)
            // Without payment, the photo and record tools each start `OpenVipActivity` instead.
            assertEquals(OpenVipActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        tool(ToolbarType.STICKER)
        keyboard(false)
        val before = count()
        // The twelfth clickable from the end is the first sticker of the first tab while the
        // keyboard is hidden.
        clickables()[count() - 12].performClick()
        assertEquals(OpenVipActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // No node was added and only one activity started, so the unpaid sticker was not placed.
        assertEquals(before, count())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun paidStickersAreAddedArrangedAndSaved() {
        TestBilling.setPaid()
        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        tool(ToolbarType.STICKER)
        keyboard(false)
        clickables()[count() - 12].performClick() // A: first sticker of tab 1
        clickables()[4].performClick() // select A: handles delete, front, back, scale follow it
        clickables()[8].performClick() // scale x1.1
        // A press held for a second before moving (30, 40) drags the selected sticker. The saved
        // offset must be positive on both axes.
        compose.onNode(hasScrollAction()).performTouchInput {
            down(center); advanceEventTime(1_000); moveBy(Offset(30f, 40f)); up()
        }
        tool(ToolbarType.STICKER)
        keyboard(false)
        clickables()[count() - 16].performClick() // tab 2
        clickables()[count() - 12].performClick() // B
        clickables()[count() - 11].performClick() // C, on top of B
        clickables()[10].performClick() // select C (after A, A's handles and B)
        clickables()[7].performClick() // delete C
        clickables()[4].performClick() // select A
        clickables()[6].performClick() // bring A in front of B
        save()
        // Stickers are saved back to front: A, brought in front of B, comes second.
        val (b, a) = NoteMapper.fromEntity(notes().single()).stickers
        assertEquals(R.mipmap.nb_tz_cj_1, b.resId)
        assertEquals(R.mipmap.nb_tz_bq_1, a.resId)
        // One scale step multiplies by 1.1.
        assertEquals(1.1f, a.scale, 0.001f)
        assertTrue(a.offset.toString(), a.offset.x > 0f && a.offset.y > 0f)
    }

    @Test
    fun paidPhotosArePickedPreviewedAndSaved() {
        TestBilling.setPaid()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        tool(ToolbarType.IMAGE)
        // The photo tool starts the picker for a result from the editor.
        val pick = shadowOf(editor()).nextStartedActivityForResult
        // Holds the gallery query until the gate is counted down.
        FakeMedia.gate = CountDownLatch(1)
        val picker = ActivityScenario.launchActivityForResult<PhotoSelectActivity>(pick.intent)
        compose.waitForIdle()
        // The gallery answers once the picker has drawn; the test then holds still while the
        // picker's background load stores it (the test runner resumes effects off the main thread).
        FakeMedia.gate.countDown()
        Thread.sleep(300)
        // Thumbnails are the clickable nodes inside the grid, which supports scroll-to-index. The
        // provider returns three rows (11, 12, 13).
        val thumbs = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))
        compose.waitUntil(20_000) { thumbs.fetchSemanticsNodes().size == 3 }
        // Selects the first two thumbnails, rows 11 and 12.
        thumbs[0].performClick()
        thumbs[1].performClick()
        compose.onNodeWithText("预览").performClick()
        lateinit var pickerActivity: Activity
        picker.onActivity { pickerActivity = it }
        val preview = shadowOf(pickerActivity).nextStartedActivityForResult
        val previewer = ActivityScenario.launchActivityForResult<PhotoPreviewActivity>(preview.intent)
        // The preview opens on row 11. Deselecting it leaves one of at most eight photos chosen,
        // as the done button shows.
        compose.onNodeWithText("选择").performClick() // deselects the photo shown
        compose.onNodeWithText("完成(1/8)").performClick()
        // Separately launched scenarios do not hand results back to their starter, so each result
        // is passed on by hand: preview to picker, then picker to editor.
        shadowOf(pickerActivity).receiveResult(preview.intent, Activity.RESULT_OK, previewer.result.resultData)
        previewer.close()
        shadowOf(editor()).receiveResult(pick.intent, Activity.RESULT_OK, picker.result.resultData)
        picker.close()
        save()
        assertEquals(listOf(Uri.parse("content://media/external/images/media/12")), NoteMapper.fromEntity(notes().single()).selectedUris)
    }

    @Test
    fun paidRecordingBecomesTheNotesAudio() {
        TestBilling.setPaid()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        startRecording()
        // Saving while recording is refused with a toast, and no row is written.
        clickables()[1].performClick()
        assertEquals("请先停止录制", toast())
        assertTrue(notes().isEmpty())
        stopRecording()
        compose.onNodeWithText("00:00:00/00:00:05").assertExists()
        startRecording() // a second take replaces the first in the player too
        val session = stopRecording(9000)
        compose.onNodeWithText("00:00:00/00:00:09").assertExists()
        save()
        val audio = File(notes().single().audioFilePath!!)
        // The saved audio is a file named record_ followed by digits and .mp3, and the session
        // file is gone.
        assertTrue(audio.name, audio.exists() && audio.name.matches(Regex("record_\\d+\\.mp3")))
        assertFalse(session.exists())
    }

    @Test
    fun closingTheEditorWhileRecordingStopsTheRecorder() {
        TestBilling.setPaid()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open { DiaryRouteUtils.routeToDiaryAdd("开心", LocalDate.now()) }
        startRecording()
        scenario.close()
        // The test expects `stopRecord` on the shared recorder to return -1 after the editor has
        // closed.
        assertEquals(-1, AudioRecorder.getInstance().stopRecord())
    }

    @Test
    fun voiceNotePlaysSharesCopiesAndDeletes() {
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        val file = audioFile("record_2.mp3")
        // A note with only text and an audio path, so the editor opens with the player.
        val id = runBlocking { repo.save(NoteEntity(text = "有声", audioFilePath = file.absolutePath)) }
        open { DiaryRouteUtils.routeToDiaryEdit(id) }
        waitFor(hasContentDescription("播放"))
        compose.onNodeWithContentDescription("播放").performClick()
        compose.onNodeWithContentDescription("暂停").performClick()
        compose.onNodeWithContentDescription("播放").assertExists()
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        // Half of 5000 ms is 2500 ms, shown as 00:00:02 because the seconds are truncated.
        compose.onNodeWithText("00:00:02/00:00:05").assertExists()

        compose.onNodeWithContentDescription("更多").performClick()
        compose.onNodeWithText("分享").performClick()
        // Sharing starts a chooser whose wrapped intent carries the audio as a stream through the
        // app's file provider.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("com.choafij.asncoqa.fileprovider", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)

        val copy = ByteArrayOutputStream()
        // The fake provider's insert appends row 1 to the audio collection URI, so the download's
        // bytes land in `copy`, all 64 of them.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external_primary/audio/media/1"), copy)
        compose.onNodeWithContentDescription("更多").performClick()
        compose.onNodeWithText("下载").performClick()
        assertEquals("已保存到手机", toast())
        assertEquals(64, copy.size())

        compose.onNodeWithContentDescription("更多").performClick()
        compose.onNodeWithText("删除").performClick()
        compose.onNodeWithText("删除").performClick() // DeleteRecordDialog
        save()
        // After deleting the recording and saving, the note has no audio path and the file is
        // removed.
        assertEquals(null, notes().single().audioFilePath)
        assertFalse(file.exists())
    }

    /** The phone's media store: three gallery images; an inserted song gets row 1. */
    class FakeMedia : ContentProvider() {
        override fun onCreate() = true
        companion object {
            /**
             * Count 0 by default, so queries run at once unless a test puts in a closed latch.
             */
            var gate = CountDownLatch(0)
        }
        /**
         * Waits at most 9 s and then answers anyway, because the await result is ignored. Every
         * query returns rows 11 to 13, whatever the URI or selection.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = gate.await(9, TimeUnit.SECONDS).let {
            MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(11L)); addRow(arrayOf(12L)); addRow(arrayOf(13L)) } }
        /**
         * Every insert gets row 1 under the given URI.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1")
        override fun getType(uri: Uri) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
