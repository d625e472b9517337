/*
 * Holds the app's Compose colors as named constants, each built from a 0xAARRGGBB literal whose
 * top byte is alpha. Many names repeat the same value as separate literals, so editing one leaves
 * its twins unchanged. The background and surface names at the end read four earlier constants, so
 * changing those four changes both names.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val blue = Color(0xFF3B65A5)
    /**
     * gray, gray500 and gray2 share one value, as do darkGray and gray600.
     */
    val gray = Color(0xFF9E9E9E)
    val darkGray = Color(0xFF757575)
    val purple500 = Color(0xFF6200EE)
    val lime = Color(0xFFBACE32)
    val purple200 = Color(0xFFBB86FC)
    val purple700 = Color(0xFF3700B3)
    val teal200 = Color(0xFF03DAC5)
    val teal700 = Color(0xFF018786)
    /**
     * black and black2 to black7 hold the same literal; each is separate, so editing one leaves
     * the others.
     */
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)

    /**
     * Light blues ordered from lightest (50) to darkest (900).
     */
    val lightBlue50 = Color(0xFFE1F5FE)
    val lightBlue200 = Color(0xFF81D4FA)
    val lightBlue600 = Color(0xFF039BE5)
    val lightBlue900 = Color(0xFF01579B)
    val yellow = Color(0xFFFED248)
    val black2 = Color(0xFF000000)
    val yellowGreen = Color(0xFFC1D82F)
    /**
     * Alpha 0x45 is 69 of 255, about 27% opaque black.
     */
    val translucentBlack = Color(0x45000000)
    /**
     * Alpha 0x99 is 153 of 255, 60% opaque black.
     */
    val semiTransparentBlack = Color(0x99000000)
    val darkTeal = Color(0xFF0B4C5F)
    val grayF1F1F1 = Color(0xFFF1F1F1)
    val grayC2C2C2 = Color(0xFFC2C2C2)
    val mediumGray = Color(0xFF666666)
    val gray6E6E6E = Color(0xFF6E6E6E)
    val mediumGray2 = Color(0xFF666666)
    val darkSlate = Color(0xFF333D4A)
    val grayA4A4A4 = Color(0xFFA4A4A4)
    val red = Color(0xFFED1C24)
    val redD00000 = Color(0xFFD00000)
    val grayDEDEDE = Color(0xFFDEDEDE)
    val charcoal = Color(0xFF333333)
    val redAB0000 = Color(0xFFAB0000)

    /**
     * A gray ramp from lightest (50) to darkest (900); gray900 equals nearBlack.
     */
    val gray50 = Color(0xFFFAFAFA)
    val gray100 = Color(0xFFF5F5F5)
    val gray200 = Color(0xFFEEEEEE)
    val gray300 = Color(0xFFE0E0E0)
    val gray400 = Color(0xFFBDBDBD)
    val gray500 = Color(0xFF9E9E9E)
    val gray600 = Color(0xFF757575)
    val gray700 = Color(0xFF616161)
    val gray800 = Color(0xFF424242)
    val gray900 = Color(0xFF212121)
    val nearBlack = Color(0xFF212121)
    val gray2 = Color(0xFF9E9E9E)
    val indigo500 = Color(0xFF3F51B5)
    val indigo = Color(0xFF3F51B5)
    val paleCyan = Color(0xFFEFFFFF)
    val darkCharcoal = Color(0xFF2A2A2A)
    val grayF2F2F2 = Color(0xFFF2F2F2)
    val black3 = Color(0xFF000000)
    val grayBBBBBB = Color(0xFFBBBBBB)
    val darkBlue = Color(0xFF0055AF)
    val black4 = Color(0xFF000000)
    val blue2 = Color(0xFF3B65A5)

    /**
     * lightGray and lightGray2 equal gray200.
     */
    val lightGray = Color(0xFFEEEEEE)
    /**
     * labelColor and quoteBar repeat this value as their own literals, so changing mutedBlue
     * leaves them alone.
     */
    val mutedBlue = Color(0xFF37609C)
    val grayC8C8C8 = Color(0xFFC8C8C8)
    val grayD3D3D3 = Color(0xFFD3D3D3)
    val lightGray2 = Color(0xFFEEEEEE)
    val white2 = Color(0xFFFFFFFF)
    val black5 = Color(0xFF000000)
    val black6 = Color(0xFF000000)
    val white3 = Color(0xFFFFFFFF)
    val black7 = Color(0xFF000000)
    val gray4D4D4E = Color(0xFF4D4D4E)
    val white4 = Color(0xFFFFFFFF)
    val white5 = Color(0xFFFFFFFF)
    val navy = Color(0xFF002542)
    val gray444444 = Color(0xFF444444)
    val redCC0000 = Color(0xFFCC0000)
    val green = Color(0xFF009900)
    val grayD1D5DB = Color(0xFFD1D5DB)

    /**
     * These four feed the background and surface names below, which must stay after them since
     * object properties initialise top to bottom.
     */
    val grayECEBF0 = Color(0xFFECEBF0)
    val gray242426 = Color(0xFF242426)
    val white6 = Color(0xFFFFFFFF)
    val gray363838 = Color(0xFF363838)

    /** The puzzles screen's background and its card surface, light and dark. */
    val backgroundLight = grayECEBF0
    val backgroundDark = gray242426
    val surfaceLight = white6
    val surfaceDark = gray363838

    /** The section label over an article's headline. */
    val labelColor = Color(0xFF37609C)

    /** The bar beside a quote in an article. */
    val quoteBar = Color(0xFF37609C)
}
