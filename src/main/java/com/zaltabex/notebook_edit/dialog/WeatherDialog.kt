/*
 * Shows a modal weather picker that keeps a local draft selection and reports it only when the
 * confirm image is tapped. The draft starts from type, and grid taps change it. The right image
 * sends the draft to onConfirm and then calls onDismiss. The left image and outside dismissal call
 * only onDismiss, so the caller never receives the draft.
 */
package com.zaltabex.notebook_edit.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.common.view.NonScrollGrid
import com.zaltabex.notebook_edit.common.view.noRippleClickable
import com.zaltabex.notebook_edit.data.type.WeatherType

@Composable
fun WeatherDialog(
    type: WeatherType?,
    onDismiss:()->Unit,
    onConfirm:(type:WeatherType?)->Unit
) {
    // The grid lists every WeatherType entry in declaration order, computed once per composition.
    val weatherList = remember { WeatherType.entries }
    // Keyed on type, so a new value from the caller resets the draft, while taps survive
    // recomposition. Null means nothing is selected, and tapping a cell can never set it back to
    // null.
    var selectedWeatherType:WeatherType? by remember(type) { mutableStateOf(type) }
    // Turning off the platform default width lets fillMaxWidth(0.8f) below size the dialog to 80%
    // of the window width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(Color(0xFFF5EFE9), RoundedCornerShape(24.dp))
                .padding(horizontal = 18.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title shows the selected type's label, falling back to the fixed prompt text
            // while the draft is null.
            Text(
                text = selectedWeatherType?.label ?: "选择天气",
                color = Color(0xFF42403D),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Four columns, so the grid needs two rows for five entries and three rows for nine.
            NonScrollGrid(
                columns = 4,
                dataList = weatherList,
                modifier = Modifier.fillMaxWidth(),
                horizontalSpacing = 12.dp,
                verticalSpacing = 12.dp
            ) { item ->
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .background(
                            color = if (selectedWeatherType == item) Color(
                                0xFFE7B772
                            ) else Color(0xFFEDE7E2), RoundedCornerShape(12.dp)
                        )
                        .noRippleClickable { selectedWeatherType = item }
                ) {
                    Image(
                        painter = painterResource(item.iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 14.dp)
                            .align(Alignment.Center)
                    )
                }
            }
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(R.mipmap.nb_tq_btn_qx),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .noRippleClickable {
                            // Cancelling reports nothing.
                            onDismiss()
                        }
                )
                Image(
                    painter = painterResource(R.mipmap.nb_tq_btn_qd),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .noRippleClickable {
                            // The draft goes out before dismissal, so the caller has the value
                            // when it closes the dialog. It can be null if type was null and no
                            // cell was tapped.
                            onConfirm(selectedWeatherType)
                            onDismiss()
                        }
                )
            }
        }

    }

}
