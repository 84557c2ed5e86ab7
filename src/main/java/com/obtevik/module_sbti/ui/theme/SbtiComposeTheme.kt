/*
 * Wraps content in a Material 3 theme with a fixed light color scheme built around a dark green
 * primary; there is no dark variant, so system dark mode does not change these colors.
 */
package com.obtevik.module_sbti.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val ForestGreen = Color(0xFF2D4A3E)
private val ForestGreenLight = Color(0xFF3D5F52)
private val Background = Color(0xFFF5F5F5)
private val OnSurface = Color(0xFF1A1A1A)
private val OnSurfaceVariant = Color(0xFF666666)

/**
 * Color slots not named here, such as secondary and error, keep the defaults from
 * lightColorScheme.
 */
private val SbtiColors = lightColorScheme(
    primary = ForestGreen,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFE8F0ED),
    background = Background,
    onBackground = OnSurface,
    surface = Color.White,
    onSurface = OnSurface,
    onSurfaceVariant = OnSurfaceVariant,
    outline = Color(0xFFE0E0E0),
)

@Composable
fun SbtiComposeTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = SbtiColors, content = content)
}
