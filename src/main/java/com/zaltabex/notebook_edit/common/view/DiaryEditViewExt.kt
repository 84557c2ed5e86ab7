/*
 * Composable building blocks for a diary edit screen and its share card: a title bar, a mood
 * badge, a date-and-weather header, a formatting toolbar, a sticker picker and a photo frame. Each
 * one draws the values it is given and reports taps through lambdas from the caller.
 * StickerToolbar is the only one that keeps state of its own, which is its selected tab.
 * DiaryShareContent takes one DiaryShareData and stacks WeekAndWeather, EmotionalDisplay,
 * RichTextDisplay and a column of EditNotePhotos into one rounded card, passing no click or delete
 * handlers.
 */
package com.zaltabex.notebook_edit.common.view

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zaltabex.lib_emo.common.ScreenshotHelper
import com.zaltabex.lib_emo.config.FontConfig
import com.zaltabex.lib_emo.config.MoodConfig
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.data.type.StickerType
import com.zaltabex.notebook_edit.data.type.ToolbarType
import com.zaltabex.notebook_edit.data.type.WeatherType

/**
 * The back icon, the yearMonth title and the finish icon are each aligned inside one full-width
 * Box rather than placed in a Row, so the title stays centred on the whole bar whatever the icon
 * widths are; statusBarsPadding comes first so the bar starts below the system status bar.
 */
@Composable
fun EditNoteTitleBar(onBack: () -> Unit, onFinish: () -> Unit, yearMonth: String) {
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.mipmap.nb_icon_qx),
            null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .noRippleClickable {
                    onBack()
                })
        Text(
            yearMonth,
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFF42403D),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Image(
            painter = painterResource(R.mipmap.nb_icon_qd),
            null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .noRippleClickable {
                    onFinish()
                })
    }
}

@Composable
fun EmotionalDisplay(mood: String?, onClick: (() -> Unit)? = null) {
    // MoodConfig.getMood receives the nullable mood name unchanged and supplies both the icon and
    // the label text shown below.
    val moodData = MoodConfig.getMood(mood)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Image(
            painter = painterResource(moodData.iconRes),
            null,
            modifier = Modifier
                .size(102.dp)
                .noRippleClickable { onClick?.invoke() })
        Text(
            moodData.value,
            modifier = Modifier.drawBehind {
                // Draws a pill-shaped stripe behind the label: it starts 20px left of the text,
                // its top sits 10dp above the text's bottom, and it is 40px wider than the text
                // and 70% of its height; for a 20px-high label at density 1 the stripe spans y 10
                // to 24, covering the lower half and running 4px below. The offsets of 20 and 40
                // are raw pixels, while the 10 is in dp.
                drawRoundRect(
                    color = Color(0xFFCFC8BF),
                    topLeft = Offset(-20f, size.height - 10.dp.toPx()),
                    size = Size(size.width + 40f, size.height * 0.7f),
                    cornerRadius = CornerRadius(size.height * 0.7f)
                )
            },
            color = Color(0xFF42403D),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(FontConfig.maoKenFont)),
        )
    }
}

@Composable
fun WeekAndWeather(dayWeek: String, type: WeatherType?, onClick: (() -> Unit)? = null) {
    // Both parts are left empty unless the text has at least two "/"-separated parts
    val (day, week) = remember(dayWeek) {
        val dateArray = dayWeek.split("/")
        if (dateArray.size >= 2) Pair(dateArray[0], dateArray[1]) else Pair("", "")
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(day)
            }
            withStyle(style = SpanStyle(fontSize = 12.sp)) {
                // The week span is appended even when it is empty, so the empty case still shows "
                // / ".
                append(" / $week")
            }
        }, modifier = Modifier.align(Alignment.CenterStart), color = Color(0xFF42403D))
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .noRippleClickable {
                    onClick?.invoke()
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Image(
                painterResource(type?.iconRes ?: R.mipmap.nb_icon_wh),
                contentDescription = null
            )
            Box(modifier = Modifier
                .size(24.dp, 2.dp)
                .background(Color(0xFF42403D)))
        }
    }
}

/**
 * Shows one icon per ToolbarType entry in declaration order, spread by SpaceBetween, and draws any
 * caller content above the top divider. The toolbar keeps no selection itself: the entry passed as
 * type gets the amber underline, and every other entry gets a transparent bar of the same size so
 * all columns keep equal height.
 */
@Composable
fun EditNoteToolbar(
    modifier: Modifier = Modifier,
    type: ToolbarType? = null,
    align: TextAlign? = null,
    content: @Composable () -> Unit = {},
    onTypeClick: (type: ToolbarType) -> Unit = {},
) {
    val list = remember { ToolbarType.entries }
    // Only the ALIGN entry's icon follows the current alignment: Left and Right have their own
    // icons, while null, Center or any other TextAlign use the ALIGN entry's default icon.
    val alignIcon = when (align) {
        TextAlign.Left -> R.mipmap.nb_tjrj_icon_zdq
        TextAlign.Right -> R.mipmap.nb_tjrj_icon_ydq
        else -> ToolbarType.ALIGN.iconRes
    }
    Column(modifier = modifier.fillMaxWidth()) {
        content()
        HorizontalDivider(color = Color(0xFFD8CFC1))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF5EFE9))
                .padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            list.forEach {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painterResource(if (it == ToolbarType.ALIGN) alignIcon else it.iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 12.dp, bottom = 10.dp)
                            .size(32.dp)
                            .noRippleClickable {
                                // Each tap only reports the entry; the caller must pass the new
                                // type back for the underline to move.
                                onTypeClick(it)
                            }
                    )
                    Box(
                        modifier = Modifier
                            .size(16.dp, 2.dp)
                            .background(
                                if (type == it) Color(0xFFE7B772) else Color.Transparent,
                                shape = CircleShape
                            )
                    )
                }
            }
        }
        HorizontalDivider(color = Color(0xFFD8CFC1))
    }
}

/**
 * Shows one tab per StickerType entry and, below it, a grid of the selected tab's stickers; only
 * the tapped sticker's resource id leaves this composable.
 */
@Composable
fun StickerToolbar(
    modifier: Modifier = Modifier,
    onClick: (icon: Int) -> Unit = {}
) {
    val list = remember { StickerType.entries }
    // The selected tab survives recomposition but not removal from composition, so the picker
    // shows TAB1 again each time it is added back.
    var state by remember { mutableStateOf(StickerType.TAB1) }
    Column(modifier = modifier.fillMaxWidth()) {
        HorizontalDivider(color = Color(0xFFD8CFC1))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF5EFE9))
                .padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            list.forEach {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painterResource(it.iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 12.dp, bottom = 10.dp)
                            .size(32.dp)
                            .noRippleClickable {
                                // Tapping a tab only changes local state, which recomposes the
                                // underline and swaps the list fed to the grid below.
                                state = it
                            }
                    )
                    Box(
                        modifier = Modifier
                            .size(16.dp, 2.dp)
                            .background(
                                if (state == it) Color(0xFFE7B772) else Color.Transparent,
                                shape = CircleShape
                            )
                    )
                }
            }
        }
        HorizontalDivider(color = Color(0xFFD8CFC1))
        // The grid receives state.list of the current tab with 4 as its first argument; each cell
        // draws the resource id it is given and passes that same id to onClick.
        NonScrollGridWithIndex(
            4,
            state.list,
            Modifier
                .fillMaxWidth()
                .background(Color(0xFFE6E0DB))
                .padding(20.dp),
            12.dp,
            20.dp,
        ) { _, icon ->
            Image(
                painterResource(icon),
                contentDescription = null,
                modifier = Modifier.noRippleClickable {
                    onClick(icon)
                }
            )
        }
    }
}

/**
 * Draws a 127x170dp framed photo slot that shows only the first Uri of list; a null or empty list
 * gives a null model, leaving just the frame painted from nb_bg_tp.
 */
@Composable
fun EditNotePhotos(
    modifier: Modifier = Modifier,
    list: List<Uri>?,
    asImage: Boolean = false,
    onDelete: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier
            .size(127.dp, 170.dp)
            .paint(painterResource(R.mipmap.nb_bg_tp))
            .noRippleClickable {
                onClick?.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The delete icon appears only when onDelete is supplied, so callers turn deletion on or
        // off by passing a handler or null.
        if (onDelete != null) {
            Image(
                painterResource(R.mipmap.nb_icon_del_photo),
                null,
                modifier = Modifier
                    .padding(top = 5.dp)
                    .align(Alignment.TopEnd)
                    .noRippleClickable {
                        onDelete.invoke()
                    }
            )
        }
        // The 8dp side and 26dp top and bottom padding keep the image inside the painted frame,
        // and Crop fills that inset area. With asImage, the Uri and the current context go to
        // ScreenshotHelper.convertToBitmap and its result becomes the model; otherwise AsyncImage
        // loads the Uri directly.
        AsyncImage(
            model = if (asImage) {
                val context = LocalContext.current
                ScreenshotHelper.convertToBitmap(context, list?.firstOrNull())
            } else {
                list?.firstOrNull()
            },
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 8.dp, top = 26.dp, end = 8.dp, bottom = 26.dp),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun DiaryShareContent(data: DiaryShareData) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF5EFE9), shape = RoundedCornerShape(16.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        WeekAndWeather(data.dayWeek, data.weatherType)
        EmotionalDisplay(data.moodName)
        RichTextDisplay(
            data.text,
            data.styleRanges,
            data.textAlignType
        )
        // Each Uri gets its own frame with a one-element list, because EditNotePhotos shows only
        // the first entry. asImage routes every photo through convertToBitmap, and since no
        // onDelete is passed the frames have no delete icon.
        if (data.selectedUris.isNotEmpty()) {
            data.selectedUris.forEach {
                EditNotePhotos(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    list = listOf(it),
                    asImage = true,
                )
            }
        }
    }
}
