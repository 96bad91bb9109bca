/*
 * Defines the app's Material 3 type scale, with each customised style drawn from one variable
 * Lexend font resource. The private lexend helper registers that resource once per weight,
 * AppFontFamily collects those entries, and FanBetTypography pairs the family with sizes and
 * weights in eight Typography slots.
 */
package com.solrador.core.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solrador.core.ui.R

// One variable Lexend font file registered at each weight used by the type scale.
private val AppFontFamily = FontFamily(
    lexend(400),
    lexend(500),
    lexend(600),
    lexend(700),
    lexend(800),
)

/**
 * Sets the weight twice. FontWeight lets Compose pick this entry when a style asks for that
 * weight, and the variation setting makes the variable file actually draw at it; for example,
 * lexend(600) is the entry that serves SemiBold.
 */
@OptIn(ExperimentalTextApi::class)
private fun lexend(weight: Int): Font = Font(
    resId = R.font.lexend_variable,
    weight = FontWeight(weight),
    variationSettings = FontVariation.Settings(FontVariation.weight(weight)),
)

/**
 * Each style's weight matches a registered entry: Normal 400, Medium 500, SemiBold 600, Bold 700,
 * ExtraBold 800. Typography slots not passed here keep their Material defaults and so do not use
 * Lexend.
 */
val FanBetTypography = Typography(
    headlineMedium = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.ExtraBold, fontSize = 26.sp, lineHeight = 32.sp),
    headlineSmall = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Bold, fontSize = 22.sp, lineHeight = 28.sp),
    titleLarge = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 18.sp, lineHeight = 25.sp),
    titleMedium = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 15.sp, lineHeight = 21.sp),
    bodyLarge = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Normal, fontSize = 15.sp, lineHeight = 22.sp),
    bodyMedium = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Normal, fontSize = 13.sp, lineHeight = 19.sp),
    labelMedium = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Medium, fontSize = 11.sp, lineHeight = 15.sp),
    labelSmall = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.Medium, fontSize = 10.sp, letterSpacing = 0.5.sp),
)
