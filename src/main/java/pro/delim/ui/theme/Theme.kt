/*
 * Builds one fixed light Material 3 palette around a green brand color and wraps any composable
 * content in MaterialTheme with that palette and the default type scale.
 */
package pro.delim.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val brand = Color(0xFF1AA463)
val BrandDark = Color(0xFF168B53)
/**
 * Alpha 0x1F is 31/255, about 12% opacity over brand's RGB.
 */
val BrandSoft = Color(0x1F1AA463)    // translucent brand tint

val Yellow = Color(0xFFF9D130)
val Purple = Color(0xFF7D3CB5)
/**
 * Blue and Purple fill the secondary and tertiary roles in the scheme below.
 */
val Blue = Color(0xFF0EA5E9)
val Pink = Color(0xFFE85D75)

/**
 * Roles not named here keep the defaults of lightColorScheme.
 */
private val LightColors = lightColorScheme(
    primary = brand,
    onPrimary = Color.White,
    primaryContainer = BrandSoft,
    secondary = Blue,
    tertiary = Purple,
    background = Color(0xFFF2F2F5),
    onBackground = Color(0xFF1D1D1F),
    surface = Color.White,
    onSurface = Color(0xFF1D1D1F),
    surfaceVariant = Color(0xFFEBEBEF),
    error = Color(0xFFD70015),
)

@Composable
fun DelimTheme(content: @Composable () -> Unit) {
    // LightColors is passed on every call, so this theme ignores system dark mode.
    MaterialTheme(colorScheme = LightColors, typography = Typography(), content = content)
}
