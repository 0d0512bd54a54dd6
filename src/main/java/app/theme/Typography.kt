/*
 * Defines a set of named text styles that share one font family and one color, with each style
 * fixing its own size, line height, letter spacing and weight. The family and the color are
 * constructor parameters that every style's default reads, so building the class with other values
 * restyles every style not passed in explicitly. Sizes run from 60sp in display1 down to 11sp in
 * caption2.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each style's default reads fontFamily and color, which works only because those two parameters
 * come first, since a default may refer only to earlier parameters. Calling copy(color = x) does
 * not rebuild the styles, because copy passes along the current style values, so the text keeps
 * its old color; construct a new Typography instead. For example, Typography(color = c) gives
 * header, body and every other default style the color c. Line heights are set per style: body is
 * 16sp with a 22sp line height, while bodyBold16 is 16sp with a 20sp line height.
 */
data class Typography(
    val fontFamily: FontFamily = appFontFamily,
    val color: Color = ColorType.LIGHT.value,

    val header: TextStyle = TextStyle(
        color = color,
        fontSize = 50.sp,
        lineHeight = 50.sp,
        fontFamily = fontFamily,
        fontWeight = FontWeight.Bold,
    ),

    val display1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 64.sp,
        fontSize = 60.sp,
        letterSpacing = 0.82.sp,
        fontWeight = FontWeight.Bold,
        color = color
    ),

    val display2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 52.sp,
        fontSize = 48.sp,
        fontWeight = FontWeight.Bold,
        color = color
    ),

    val title1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 40.sp,
        fontSize = 34.sp,
        fontWeight = FontWeight.Bold,
        color = color
    ),

    val title2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 28.sp,
        fontSize = 25.sp,
        letterSpacing = 0.36.sp,
        fontWeight = FontWeight.Bold,
        color = color
    ),

    val title3: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 24.sp,
        fontSize = 19.sp,
        letterSpacing = 0.38.sp,
        fontWeight = FontWeight.Bold,
        color = color
    ),

    val headline1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 18.sp,
        fontSize = 13.sp,
        letterSpacing = 0.2.sp,
        fontWeight = FontWeight.Bold,
        color = color
    ),

    val headline2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 16.sp,
        fontSize = 12.sp,
        letterSpacing = 0.4.sp,
        fontWeight = FontWeight.Normal,
        color = color
    ),

    val body: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 22.sp,
        fontSize = 16.sp,
        letterSpacing = 0.2.sp,
        fontWeight = FontWeight.Normal,
        color = color
    ),

    val bodyMedium: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 22.sp,
        fontSize = 16.sp,
        letterSpacing = 0.2.sp,
        fontWeight = FontWeight.Medium,
        color = color
    ),

    val bodyBold16: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 20.sp,
        fontSize = 16.sp,
        letterSpacing = 0.2.sp,
        fontWeight = FontWeight.Bold,
        color = color
    ),

    val caption1: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 16.sp,
        fontSize = 13.sp,
        letterSpacing = (-0.08).sp,
        fontWeight = FontWeight.Normal,
        color = color
    ),

    val caption1Medium: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 16.sp,
        fontSize = 13.sp,
        letterSpacing = (-0.08).sp,
        fontWeight = FontWeight.Medium,
        color = color
    ),

    val caption2: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 13.sp,
        fontSize = 11.sp,
        letterSpacing = 0.07.sp,
        fontWeight = FontWeight.Normal,
        color = color
    ),

    val captionBar: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 16.sp,
        fontSize = 12.sp,
        letterSpacing = (-0.08).sp,
        fontWeight = FontWeight.Medium,
        color = color
    ),

    val caption14: TextStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeight = 20.sp,
        fontSize = 14.sp,
        letterSpacing = 0.2.sp,
        fontWeight = FontWeight.Normal,
        color = color
    )
)
