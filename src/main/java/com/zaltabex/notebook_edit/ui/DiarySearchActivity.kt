/*
 * Shows a full-screen diary search. The query is trimmed and run against the note repository as a
 * flow, and the latest results feed the shared diary list. The query, results, loading flag, note
 * picked for deletion and sharing flag are remembered Compose state. They are written by the
 * search effect and by the callbacks of the list and top bar. Deleting removes the note's audio
 * file and then its database row on the IO dispatcher. Sharing only toggles a loading dialog,
 * while the work itself runs inside the list.
 */
package com.zaltabex.notebook_edit.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.audio.AudioFileHelper
import com.zaltabex.notebook_edit.common.view.CusTextField
import com.zaltabex.notebook_edit.common.view.DiaryListView
import com.zaltabex.notebook_edit.common.view.noRippleClickable
import com.zaltabex.notebook_edit.dialog.DeleteNoteDialog
import com.zaltabex.notebook_edit.dialog.LoadingDialog
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * Registered with ARouter under this path, so navigation by that string reaches this activity.
 */
@Route(path = "/notebook_edit/route/DiarySearchActivity")
class DiarySearchActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // The top bar's back icon closes the activity through this callback.
            DiarySearchScreen(onBack = { finish() })
        }
    }
}

/**
 * Search screen that shows notes matching the typed text, with delete and sharing from the result
 * list.
 */
@Composable
fun DiarySearchScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The system zone is captured once and passed to the list, so recompositions reuse the same
    // value.
    val zoneId = remember { ZoneId.systemDefault() }
    // Remembered so recompositions reuse one repository instead of building a new one around the
    // DAO each time.
    val repository = remember {
        NoteRepository(NoteDatabase.getDatabase(context).noteDao())
    }
    // Kept as a TextFieldValue so cursor and selection live alongside the text, but only the text
    // drives the search below.
    val searchQuery = remember { mutableStateOf(TextFieldValue("")) }
    val notes = remember { mutableStateOf<List<NoteEntity>>(emptyList()) }
    val isLoading = remember { mutableStateOf(false) }
    // Non-null while the delete dialog should show; the list's delete callback sets it to the
    // chosen note.
    val selectedNote = remember { mutableStateOf<NoteEntity?>(null) }
    val isSharing = remember { mutableStateOf(false) }

    // Keyed on the text alone, so cursor or selection moves do not restart the search. Each text
    // change cancels the running effect, including the flow collection below, before the new one
    // starts.
    LaunchedEffect(searchQuery.value.text) {
        val query = searchQuery.value.text.trim()
        // Whitespace-only input counts as empty: for example "  " trims to "" and clears the
        // results without querying. This matches the isBlank check that shows the keyword hint in
        // the list.
        if (query.isEmpty()) {
            notes.value = emptyList()
            isLoading.value = false
            return@LaunchedEffect
        }

        isLoading.value = true
        // collectLatest keeps listening after the first result, so later emissions of the search
        // flow update the list while the query stays unchanged. The loading flag drops on the
        // first emission.
        repository.searchByTextFlow(query).collectLatest { results ->
            notes.value = results
            isLoading.value = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(id = com.zaltabex.lib_emo.R.mipmap.nb_bg_page),
                contentScale = ContentScale.Crop
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DiarySearchTopBar(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            onBack = onBack
        )
        // showNotFound is always true here, while the keyword hint appears only for a blank query.
        // The list is driven by the results and loading flag held in this screen's state.
        DiaryListView(
            notes = notes.value,
            isLoading = isLoading.value,
            zone = zoneId,
            onDeleteTarget = { selectedNote.value = it },
            onShowShareLoading = { isSharing.value = it },
            showKeywordHint = searchQuery.value.text.isBlank(),
            showNotFound = true,
            loadingText = "搜索中..."
        )
    }

    if (selectedNote.value != null) {
        DeleteNoteDialog(
            onDismiss = { selectedNote.value = null },
            onConfirm = {
                selectedNote.value?.let { note ->
                    coroutineScope.launch {
                        // File removal and row deletion run in this order off the main thread. If
                        // deleteFile throws, the exception leaves withContext and deleteById is
                        // not reached.
                        withContext(Dispatchers.IO) {
                            AudioFileHelper.deleteFile(note.audioFilePath)
                            repository.deleteById(note.id)
                        }
                    }
                }
            }
        )
    }

    // Shown while the list reports through onShowShareLoading that a share image is being
    // generated.
    if (isSharing.value) {
        LoadingDialog(message = "生成分享图中")
    }
}

/**
 * Stateless bar: the field shows the value it is given and reports each edit upward, so the
 * caller's state is the only copy of the query.
 */
@Composable
private fun DiarySearchTopBar(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CusTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 40.dp)
                .background(Color(0xFFF5EFE9), CircleShape)
                .padding(horizontal = 12.dp),
            placeholder = {
                Text(
                    text = "搜索日记",
                    fontSize = 12.sp,
                    color = Color(0xFF7C8485)
                )
            },
            rightContent = {},
            singleLine = true,
            contentPadding = PaddingValues(horizontal = 12.dp),
            textStyle = TextStyle(
                color = Color(0xFF42403D),
                fontSize = 12.sp
            ),
            cursorBrush = SolidColor(Color(0xFF42403D))
        )
        // The icon to the right of the field acts as the back button through onBack, with no
        // ripple on tap.
        Image(
            painter = painterResource(R.mipmap.nb_icon_qx),
            contentDescription = null,
            modifier = Modifier.noRippleClickable(onClick = onBack)
        )
    }
}
