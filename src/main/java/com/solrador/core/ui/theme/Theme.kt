package com.solrador.core.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val LightColors = lightColorScheme(
    primary = FanGreen,
    onPrimary = White,
    primaryContainer = FanGreenContainer,
    onPrimaryContainer = OnPrimaryContainer,
    secondary = AccentBlue,
    onSecondary = White,
    tertiary = FanGreenDeep,
    background = LightBg,
    onBackground = LightOnSurface,
    surface = LightSurface,
    onSurface = LightOnSurface,
    surfaceVariant = LightSurfaceVariant,
    onSurfaceVariant = LightOnSurfaceMuted,
    error = ErrorRed,
    onError = White,

    outline = LightBorder,
    outlineVariant = LightBorder,
    surfaceContainer = LightSurfaceVariant,
    surfaceContainerLow = LightSurfaceLow,
)

private val DarkColors = darkColorScheme(
    primary = FanGreen,
    onPrimary = Color(0xFF000000),
    primaryContainer = FanGreen700,
    onPrimaryContainer = FanGreenContainer,
    secondary = AccentBlue,
    onSecondary = White,
    tertiary = FanGreenBright,
    background = DarkBg,
    onBackground = DarkOnSurface,
    surface = DarkSurface,
    onSurface = DarkOnSurface,
    surfaceVariant = DarkSurfaceHigh,
    onSurfaceVariant = DarkOnSurfaceMuted,
    error = ErrorRed,
    onError = White,

    outline = DarkBorder,
    outlineVariant = DarkBorder,
    surfaceContainer = DarkSurface,
    surfaceContainerLow = DarkSurfaceLow,
)

// Glass colors — reuses dark palette, forces status bar light icons like Dark.
private val GlassColors = darkColorScheme(
    primary = FanGreen,
    onPrimary = Color(0xFF000000),
    primaryContainer = FanGreen700,
    onPrimaryContainer = FanGreenContainer,
    secondary = AccentBlue,
    onSecondary = White,
    tertiary = FanGreenBright,
    background = Color.Transparent,
    onBackground = GlassOnSurface,
    surface = GlassSurface,
    onSurface = GlassOnSurface,
    surfaceVariant = GlassSurfaceLow,
    onSurfaceVariant = GlassOnSurfaceMuted,
    error = ErrorRed,
    onError = White,

    outline = GlassBorder,
    outlineVariant = GlassBorder,
    surfaceContainer = GlassSurfaceHigh,
    surfaceContainerLow = GlassSurfaceLow,
)

/** Linear gradient for the frosted-glass backdrop. */
fun glassBackdrop(): Brush = Brush.linearGradient(
    colors = listOf(
        Color(0xFF0C1513), // green-tinted dark
        Color(0xFF0A0F14), // navy-tinted dark
        Color(0xFF0E141A), // deep blue-steel
        Color(0xFF0B1016),
    ),
    start = Offset(0f, 0f),
    end = Offset(900f, 1700f),
)

/** Reusable hero gradient. */
fun fanHeroGradient(): Brush = Brush.linearGradient(
    colors = listOf(FanGreenDeep, FanGreen, FanGreenBright),
    start = Offset(0f, 0f),
    end = Offset(1000f, 600f),
)

/**
 * Reusable button gradient derived from the live brand primary held in
 * [BrandColors], which `FanBetTheme` updates via its SideEffect block.
 */
fun fanButtonGradient(): Brush {
    // Reads the primary most recently published by FanBetTheme's SideEffect, so a call made before
    // that effect runs gets the earlier value.
    val primary = BrandColors.primary
    return Brush.linearGradient(
        colors = listOf(primary.darken(0.28f), primary, primary.darken(0.28f)),
    )
}

@Composable
fun FanBetTheme(
    themeMode: ThemeMode = ThemeMode.SYSTEM,
    primaryHex: String? = null,
    content: @Composable () -> Unit,
) {
    val baseColors = when (themeMode) {
        ThemeMode.LIGHT  -> LightColors
        ThemeMode.DARK   -> DarkColors
        ThemeMode.GLASS  -> GlassColors
        ThemeMode.SYSTEM -> if (isSystemInDarkTheme()) DarkColors else LightColors
    }
    val colorScheme = baseColors

    // Apply backend-supplied primary override if the hex parses cleanly.
    val override = parseHexColor(primaryHex)

    // Publish the resolved brand primary to the global holder after each
    // composition so helpers such as fanButtonGradient read the current colour.
    SideEffect {
        // A null or unparseable primaryHex resets the shared primary to fanGreen, so dropping the
        // override also reverts gradients built afterwards.
        BrandColors.primary = override ?: FanGreen
    }

    // Dark and Glass use light status bar icons, Light uses dark icons,
    // System follows the device setting.
    val useDarkIcons = when (themeMode) {
        ThemeMode.DARK  -> false
        ThemeMode.GLASS -> false
        ThemeMode.LIGHT -> true
        // Matches the SYSTEM branch of baseColors, so icon contrast follows the chosen scheme.
        ThemeMode.SYSTEM -> !isSystemInDarkTheme()
    }
    val view = LocalView.current
    // Previews run without a hosting Activity, so the window cast below is skipped there.
    if (!view.isInEditMode) {
        SideEffect {
            // The view's context must itself be an Activity; otherwise this cast throws.
            val window = (view.context as Activity).window
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = useDarkIcons
        }
    }

    // The override applies in every mode, Glass included, and replaces both primary and tertiary.
    // onPrimary keeps the base value, so it may contrast poorly with a custom hex.
    val tunedScheme = if (override != null) {
        colorScheme.copy(
            primary = override,
            // primaryContainer is a darkened variant of the override.
            primaryContainer = override.darken(0.15f),
            tertiary = override,
        )
    } else {
        colorScheme
    }

    MaterialTheme(
        colorScheme = tunedScheme,
        shapes = FanBetShapes,
        typography = FanBetTypography,
        content = content,
    )
}

/**
 * Overload that accepts a simple [darkTheme] Boolean.
 * Delegates to the [ThemeMode]-based signature.
 */
@Composable
fun FanBetTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit,
) {
    // This overload never passes primaryHex, so BrandColors.primary is reset to fanGreen. It also
    // never selects SYSTEM or GLASS.
    FanBetTheme(
        themeMode = if (darkTheme) ThemeMode.DARK else ThemeMode.LIGHT,
        content = content,
    )
}
