/*
 * Two stateless Compose pieces for a photo grid screen: a top bar with a back icon, a title and a
 * complete button, and a square thumbnail cell showing a photo with a selection badge. Neither
 * keeps any state of its own. Callers pass in the title, the active and selected flags and the
 * click callbacks, and recompose with new values when these change. All taps are routed through
 * noRippleClickable to the given lambdas.
 */
package com.zaltabex.notebook_edit.common.view

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.zaltabex.notebook_edit.R

/**
 * isActive only switches the complete button's background color; onComplete is still invoked on
 * tap when it is false.
 */
@Composable
fun PhotoTopBar(
    title: String,
    isActive: Boolean,
    completeText: String,
    onBack: () -> Unit,
    onComplete: () -> Unit,
) {
    // statusBarsPadding comes first, so the bar sits below the status bar before the 20dp/8dp
    // inner padding is added.
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.mipmap.nb_icon_fh),
            contentDescription = null,
            modifier = Modifier.noRippleClickable { onBack() }
        )
        // weight(1f) gives the title all width left over after the icon and the button, which
        // pushes the button to the right edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color(0xFF42403D),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // Background comes before padding, so the rounded fill covers the 9dp/4dp padding;
        // clickable comes after it, so the tap area is only the text inside.
        Text(
            text = completeText,
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier
                .background(
                    if (isActive) Color(0xFF42403D) else Color(0xFFADA9A9),
                    RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 9.dp, vertical = 4.dp)
                .noRippleClickable { onComplete() },
        )
    }
}

/**
 * aspectRatio(1f) makes the cell as tall as the width its parent gives it.
 */
@Composable
fun GridThumbnail(uri: Uri, isSelected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .noRippleClickable { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
       val context = LocalContext.current
        // Coil loads the Uri asynchronously at a requested size of 400 px, and Crop fills the
        // square by trimming the longer side.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(uri)
                    .size(400)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The badge is drawn after the photo so it stays on top, and it is aligned TopEnd,
        // overriding the box's TopStart default.
        Image(
            painter = painterResource(
                if (isSelected) R.mipmap.nb_icon_xz_sel else R.mipmap.nb_icon_xz_nor
            ),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp),
        )
    }
}
