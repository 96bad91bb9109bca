/*
 * Shared Compose building blocks for the app's screens: the top header with its coin-balance chip
 * and badges, placeholder and loading screens, team logos and network images, small chips,
 * buttons, and three surface modifiers. Most pieces read LocalHazeState and only test it for null;
 * when a haze backdrop is present they switch to white tints, a fixed dark header or liquidGlass
 * surfaces, and otherwise paint from the Material color scheme. Image paths go through AssetUrls
 * before Coil's AsyncImage loads them. The surface modifiers return chains that callers extend, so
 * the order of shadow, clip, background and border inside them decides what gets clipped and what
 * draws on top.
 */
package com.solrador.core.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.QueryStats
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.solrador.core.ui.AssetUrls
import com.solrador.core.ui.R
import com.solrador.core.ui.theme.fanButtonGradient
import java.util.Locale

/**
 * Lays out two clusters pushed to opposite edges by SpaceBetween: navigation icon plus wordmark on
 * the left, coin chip, messages and notifications on the right. The balance and community
 * callbacks default to no-ops, so those targets stay clickable but do nothing unless wired.
 */
@Composable
fun AppHeader(
    unread: Int,
    balance: Double,
    showBack: Boolean,
    onMenu: () -> Unit,
    onBack: () -> Unit,
    onBell: () -> Unit,
    onBalanceClick: () -> Unit = {},
    onCommunity: () -> Unit = {},
    unreadMessages: Int = 0,
) {
    val cs = MaterialTheme.colorScheme
    // With a haze backdrop the header gets a fixed dark background; the header is also
    // treated as dark when the theme surface is dark, and the wordmark then renders white.
    val hasBackdrop = LocalHazeState.current != null
    val headerBg = if (hasBackdrop) Color(0xFF0C1513) else cs.surface
    // A surface with luminance 0.3 counts as dark even without a backdrop, but that only changes
    // the wordmark tint; the icons below turn white only when a backdrop exists and otherwise keep
    // the theme's onSurface colors.
    val headerDark = hasBackdrop || cs.surface.luminance() < 0.5f
    // The background is applied before statusBarsPadding, so the fill extends up behind the status
    // bar while the icons are pushed below it and then inset by the 12/10 dp padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(headerBg)
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Exactly one navigation icon is shown, so only one of onBack and onMenu can be
            // triggered for a given showBack value.
            if (showBack) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = if (hasBackdrop) Color.White else cs.onSurface,
                    modifier = Modifier.size(24.dp).clickable(onClick = onBack),
                )
            } else {
                Icon(
                    Icons.Filled.Menu,
                    contentDescription = "Menu",
                    tint = if (hasBackdrop) Color.White else cs.onSurface,
                    modifier = Modifier.size(24.dp).clickable(onClick = onMenu),
                )
            }
            Image(
                painter = painterResource(R.drawable.fanbet_wordmark),
                contentDescription = "SolraDor",
                modifier = Modifier.height(20.dp).width(88.dp),
                contentScale = ContentScale.Fit,
                // On a dark header the wordmark is tinted white; otherwise it is drawn untinted.
                colorFilter = if (headerDark) ColorFilter.tint(Color.White) else null,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            // The caller's click handler is handed in as the chip's base modifier, so the whole
            // pill, border included, is the touch target.
            FanCoinChip(balance, modifier = Modifier.clickable(onClick = onBalanceClick))
            Box(modifier = Modifier.clickable(onClick = onCommunity)) {
                Icon(
                    Icons.AutoMirrored.Filled.Chat,
                    contentDescription = "Messages",
                    tint = if (hasBackdrop) Color.White else cs.onSurfaceVariant,
                )
                // Messages get a plain 9 dp dot with no number; any positive count looks the same,
                // and zero or negative shows nothing.
                if (unreadMessages > 0) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(9.dp)
                            .background(cs.error, CircleShape),
                    )
                }
            }
            Box(modifier = Modifier.clickable(onClick = onBell)) {
                Icon(
                    Icons.Filled.Notifications,
                    contentDescription = "Notifications",
                    tint = if (hasBackdrop) Color.White else cs.onSurfaceVariant,
                )
                // The badge shows the count up to 99; larger values are capped, so 150 displays as
                // "99". Zero or negative counts hide the badge entirely.
                if (unread > 0) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(16.dp)
                            .background(cs.error, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            if (unread > 99) "99" else unread.toString(),
                            color = Color.White,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }
}

/**
 * FanCoin balance chip.
 *
 * - amount: 2 decimals, thousands-separated, followed by "FC"
 * - dark header: white amount with "FC" in the primary color; otherwise the whole label is primary
 * - border: fanButtonGradient() rim (1.5 dp, fully rounded)
 * - background: faint white fill on a dark header, faint primary fill otherwise
 */
@Composable
private fun FanCoinChip(balance: Double, modifier: Modifier = Modifier) {
    val cs = MaterialTheme.colorScheme
    val hasBackdrop = LocalHazeState.current != null
    // Repeats the header's dark test so the chip's text colors match whatever background AppHeader
    // chose.
    val headerIsDark = hasBackdrop || cs.surface.luminance() < 0.5f
    // Locale.US fixes the separators regardless of device locale: 1234567.891 becomes
    // "1,234,567.89" and 0.5 becomes "0.50".
    val balanceStr = String.format(Locale.US, "%,.2f", balance)
    val annotated = buildAnnotatedString {
        if (headerIsDark) {
            withStyle(SpanStyle(color = Color.White)) { append(balanceStr) }
            append(" ")
            withStyle(SpanStyle(color = cs.primary)) { append("FC") }
        } else {
            withStyle(SpanStyle(color = cs.primary)) { append("$balanceStr FC") }
        }
    }
    val chipFill = if (headerIsDark) Color.White.copy(alpha = 0.06f) else cs.primary.copy(alpha = 0.08f)
    // Padding comes last in the chain, so the 10/4 dp inset sits inside the gradient border and
    // clipped fill rather than outside them.
    Text(
        text = annotated,
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(chipFill)
            .border(BorderStroke(1.5.dp, fanButtonGradient()), RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
    )
}

/**
 * Fills all available space with the theme background and centers the given title above a fixed
 * "Coming soon" line.
 */
@Composable
fun PlaceholderScreen(title: String) {
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineMedium)
            Text("Coming soon", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
fun LoadingSpinner(modifier: Modifier = Modifier) {
    // fillMaxSize is added to the caller's modifier, so the spinner centers itself in whatever
    // space the parent offers.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * The size is taken as plain dp and also drives the initials font: the default 44 gives 44 / 3.2 =
 * 13.75 sp.
 */
@Composable
fun TeamLogo(logoPath: String?, name: String, modifier: Modifier = Modifier, size: Int = 44) {
    val cs = MaterialTheme.colorScheme
    Box(
        modifier = modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(cs.surfaceVariant)
            .border(2.dp, cs.surface, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Initials sit beneath the logo and show through when the image doesn't load
        val initials = name.filter(Char::isLetter).take(2).uppercase()
        // A name such as "FC Barcelona" yields "FC"; digits, spaces and punctuation are dropped
        // first, so a name with no letters yields no initials and only the tinted circle shows.
        Text(
            initials,
            color = cs.primary,
            fontWeight = FontWeight.Bold,
            fontSize = (size / 3.2).sp,
        )
        // Declared after the Text so it draws on top, inset 4 dp inside the circle so the logo
        // does not touch the 2 dp surface-colored ring.
        AsyncImage(
            model = AssetUrls.teamLogo(logoPath),
            contentDescription = name,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxSize().padding(4.dp),
        )
    }
}

/** Loads an asset, resolving relative paths. */
@Composable
fun NetworkImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // Defaults to Crop, unlike TeamLogo's Fit, so callers get edge-to-edge fills unless they pass
    // another scale.
    AsyncImage(
        model = AssetUrls.resolve(url),
        contentDescription = contentDescription,
        contentScale = contentScale,
        modifier = modifier,
    )
}

/** Small rounded status chip. */
@Composable
fun StatusPill(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    filled: Boolean = false,
) {
    // Filled pills use the solid color with white text; unfilled ones use the color at 15% alpha
    // behind text in the full color. The default color is read from the theme at the call site's
    // composition.
    Box(
        modifier = Modifier
            .background(if (filled) color else color.copy(alpha = 0.15f), RoundedCornerShape(50))
            .padding(horizontal = 9.dp, vertical = 3.dp),
    ) {
        Text(text, color = if (filled) Color.White else color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Circular "Match details" chip with the query-stats icon: translucent primary fill,
 * primary rim and a primary glyph.
 */
@Composable
fun MatchCenterButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String = "Match details",
) {
    val cs = MaterialTheme.colorScheme
    // Clickable comes after clip, so the ripple stays inside the pill; 7 dp padding around the 18
    // dp icon gives a 32 dp control, and the 1 dp border is drawn inside that size.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(cs.primary.copy(alpha = 0.14f))
            .border(1.dp, cs.primary.copy(alpha = 0.55f), RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(7.dp),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.Filled.QueryStats,
            contentDescription = label,
            tint = cs.primary,
            modifier = Modifier.size(18.dp),
        )
    }
}

@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier, onViewAll: (() -> Unit)? = null) {
    // Bottom alignment keeps the title and the optional button sitting on a common lower edge; the
    // "View All" button appears only when a callback is supplied.
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Bottom) {
        Text(
            title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        if (onViewAll != null) {
            TextButton(
                onClick = onViewAll,
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            ) {
                Text("View All", color = MaterialTheme.colorScheme.secondary)
            }
        }
    }
}

/**
 * Filled brand-gradient pill, primary CTA, with a soft glow shadow while enabled.
 */
@Composable
fun FanGradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val cs = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(20.dp)
    // Shadow is applied before clip so the glow falls outside the rounded shape instead of being
    // cut off. When disabled, the shadow is dropped, the fill becomes surfaceVariant, clicks are
    // ignored and the text switches to onSurfaceVariant.
    Box(
        modifier = modifier
            .then(
                if (enabled) {
                    Modifier.shadow(10.dp, shape, ambientColor = Color(0x2614B84B), spotColor = Color(0x4D14B84B))
                } else {
                    Modifier
                },
            )
            .clip(shape)
            .then(
                if (enabled) {
                    Modifier.background(fanButtonGradient())
                } else {
                    Modifier.background(cs.surfaceVariant)
                },
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 15.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Kept to one unwrapped line, so long labels are ellipsized instead of growing the
        // button's height.
        Text(
            text,
            color = if (enabled) Color.White else cs.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
            softWrap = false,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Bet-placement CTA. */
@Composable
fun FanBetButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Relies on Material3 Button default colors and padding; only the 14 dp corner radius and
    // semibold text are set here.
    Button(onClick = onClick, shape = RoundedCornerShape(14.dp), modifier = modifier) {
        Text(text, fontWeight = FontWeight.SemiBold)
    }
}

// 3D surfaces

/**
 * Hero surface. With a haze backdrop this is a translucent liquid-glass card tinted
 * with the primary color; otherwise the brand gradient with a soft shadow and a faint rim.
 */
@Composable
fun Modifier.heroCard(shape: Shape = RoundedCornerShape(20.dp)): Modifier {
    val hazeState = LocalHazeState.current
    // Only the presence of a haze state is checked, not its contents, to pick between the glass
    // and gradient looks.
    return if (hazeState != null) {
        this.liquidGlass(shape, tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.14f))
    } else {
        // Shadow first, then clip, so the shadow stays visible outside the shape; the translucent
        // white border is drawn last, over the gradient.
        this
            .shadow(14.dp, shape, ambientColor = Color(0x33000000), spotColor = Color(0x66000000))
            .clip(shape)
            .background(brushGreen())
            .border(1.dp, Color(0x1FFFFFFF), shape)
    }
}

/**
 * Delegates to the theme's button gradient, so hero cards and FanGradientButton share one brush.
 */
private fun brushGreen() = fanButtonGradient()

/** Content card: liquid glass with a haze backdrop, accent-tinted fill otherwise. */
@Composable
fun Modifier.card3d(shape: Shape = RoundedCornerShape(16.dp), accent: Color? = null): Modifier {
    val cs = MaterialTheme.colorScheme
    val hazeState = LocalHazeState.current
    return if (hazeState != null) {
        // Glass tinted with the accent when given, a faint white otherwise.
        val glassTint = if (accent != null) accent.copy(alpha = 0.11f) else Color.White.copy(alpha = 0.06f)
        // Rim in the accent color, or the primary color for default cards.
        val rim = (accent ?: cs.primary).copy(alpha = 0.30f)
        this.liquidGlass(shape, tint = glassTint, rim = rim)
    } else {
        // Without a backdrop, the accent, or primary when none is given, tints the shadow, the
        // fill gradient and the rim together.
        val base = accent ?: cs.primary
        val rim = base.copy(alpha = 0.30f)
        this
            .shadow(6.dp, shape, ambientColor = base.copy(alpha = 0.25f), spotColor = base.copy(alpha = 0.50f))
            .clip(shape)
            .background(cs.surface)
            .background(
                Brush.verticalGradient(listOf(base.copy(alpha = 0.16f), base.copy(alpha = 0.07f))),
            )
            .border(1.dp, rim, shape)
    }
}

/** Simple panel surface: liquid glass with a haze backdrop, outlined surface otherwise. */
@Composable
fun Modifier.panelCard(shape: Shape = RoundedCornerShape(20.dp)): Modifier {
    val cs = MaterialTheme.colorScheme
    val hazeState = LocalHazeState.current
    // Unlike heroCard and card3d, neither branch adds a shadow; without a backdrop this is just a
    // clipped surface with a 1 dp outline border.
    return if (hazeState != null) {
        this.liquidGlass(shape, tint = Color.White.copy(alpha = 0.05f))
    } else {
        this
            .clip(shape)
            .background(cs.surface)
            .border(1.dp, cs.outline, shape)
    }
}

@Composable
fun FadedDivider(modifier: Modifier = Modifier) {
    // The Box has no content or size of its own, so callers must give it a height or width through
    // the modifier or it measures to zero and shows nothing.
    Box(modifier.background(MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)))
}
