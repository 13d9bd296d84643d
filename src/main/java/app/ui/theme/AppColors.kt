/*
 * Supplies one fixed colour scheme: AppColors is a singleton ColorScheme that holds a long table
 * of private Color constants. It answers each property with a getter that ends in reading exactly
 * one of those constants. Nothing is computed at call time and nothing is mutable, so every call
 * returns the same value. The constants are built once, when the object is first initialised, from
 * ARGB literals whose top byte is alpha. Many entries share a value yet stay separate, so an
 * accessor changes only when the exact entry it reads is edited; the accessors map onto the table
 * in fixed runs.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import app.theme2.ColorScheme

object AppColors : ColorScheme {
    /**
     * Compose reads a Long literal like 0xFF000000 as ARGB: the top byte is alpha, 0xFF being
     * opaque, followed by red, green and blue. So color1 is opaque black and color2 is opaque
     * white.
     */
    private val color1 = Color(0xFF000000)
    private val color2 = Color(0xFFFFFFFF)
    private val color3 = Color(0xFFFFFFFF)
    private val color4 = Color(0xFF2A2A2A)
    private val color5 = Color(0xFFD5D5D5)
    private val color6 = Color(0xFFD5D5D5)
    private val color7 = Color(0xFF555555)
    private val color8 = Color(0xFFAAAAAA)
    private val color9 = Color(0xFFAAAAAA)
    /**
     * color10 to color13 are two pairs of a dark and a light value. The same pairs come back as
     * color256 to color259 with each pair's order swapped. The dark values appear again as
     * color40, color41, color73 and color74, all separate entries.
     */
    private val color10 = Color(0xFF007A12)
    private val color11 = Color(0xFF85FFA1)
    private val color12 = Color(0xFFD50031)
    private val color13 = Color(0xFFFF87A3)
    private val color14 = Color(0xFF000000)
    private val color15 = Color(0xFF000000)
    private val color16 = Color(0xFF000000)
    private val color17 = Color(0xFF000000)
    private val color18 = Color(0xFF767676)
    private val color19 = Color(0xFF000000)
    private val color20 = Color(0xFF000000)
    private val color21 = Color(0xFF000000)
    private val color22 = Color(0xFF000000)
    private val color23 = Color(0xFFFFFFFF)
    private val color24 = Color(0xFFF5F5F5)
    private val color25 = Color(0x4D000000)
    private val color26 = Color(0xFF151515)
    private val color27 = Color(0xFFEF7C00)
    /**
     * Color(0) takes the Int overload, which is also read as ARGB, so alpha and every colour byte
     * are zero and it draws nothing.
     */
    private val color28 = Color(0)
    private val color29 = Color(0)
    /**
     * Alpha 0x0D = 13 of 255, about 5%. outlinedContainerFocused,
     * textVariantContainerPressed, outlinedContainerPressed and textVariantContainerFocused
     * return separate entries with this same
     * value, so they do not follow changes made here.
     */
    private val color30 = Color(0x0D000000)
    private val color31 = Color(0x0D000000)
    private val color32 = Color(0)
    private val color33 = Color(0)
    private val color34 = Color(0)
    private val color35 = Color(0)
    private val color36 = Color(0)
    private val color37 = Color(0xFF000000)
    /**
     * Alpha 0x33 = 51 of 255, exactly 20%. outlinedBorderDisabled, filledContainerDisabled
     * and brandContainerDisabled return other entries with this value.
     */
    private val color38 = Color(0x33000000)
    private val color39 = Color(0xFFEAEAEA)
    private val color40 = Color(0xFF007A12)
    private val color41 = Color(0xFFD50031)
    private val color42 = Color(0x80000000)
    /**
     * Alpha 0x1A = 26 of 255, about 10%. color48 and color50 repeat it over black, while color49
     * and color51 apply the same alpha to white.
     */
    private val color43 = Color(0x1A000000)
    private val color44 = Color(0x33000000)
    private val color45 = Color(0xFFFFD2A3)
    private val color46 = Color(0xFFEF7C00)
    private val color47 = Color(0xFF008FCC)
    private val color48 = Color(0x1A000000)
    private val color49 = Color(0x1AFFFFFF)
    private val color50 = Color(0x1A000000)
    private val color51 = Color(0x1AFFFFFF)
    private val color52 = Color(0xFF2A2A2A)
    private val color53 = Color(0xFFEAEAEA)
    private val color54 = Color(0xFFFFFFFF)
    private val color55 = Color(0xFFEF7C00)
    /**
     * color56 to color60 are opaque tints. color248 to color252 repeat the same colour bytes in
     * the same order with alpha 00, so each pair differs only in opacity.
     */
    private val color56 = Color(0xFFE6F5FC)
    private val color57 = Color(0xFFF0FCE6)
    private val color58 = Color(0xFFFDF2E5)
    private val color59 = Color(0xFFFCECE6)
    private val color60 = Color(0xFFFFF9E9)
    private val color61 = Color(0xFF000000)
    private val color62 = Color(0xFF000000)
    private val color63 = Color(0xFF000000)
    private val color64 = Color(0xFF000000)
    private val color65 = Color(0x33000000)
    /**
     * From here the entries the accessors read fall into runs of six slots in a fixed order:
     * default, hovered, focused, pressed, disabled, loading. filledContent reads color83,
     * filledContentHovered reads color84, and so on up to filledContentLoading at color88.
     * filledContainer, outlinedBorder, outlinedContent, outlinedContainer, brandContent and
     * brandContainer start their runs at color89, color95, color101, color107, color113 and
     * color119. To restyle one state, edit the entry in that slot.
     */
    private val color66 = Color(0xFF000000)
    private val color67 = Color(0xFF000000)
    private val color68 = Color(0xFF000000)
    private val color69 = Color(0xFF000000)
    /**
     * The disabled slot of every content run, here and at color105, color117 and color181, is
     * 0xFF767676. They are separate entries, so each family's disabled colour is changed on its
     * own.
     */
    private val color70 = Color(0xFFEAEAEA)
    private val color71 = Color(0x33000000)
    /**
     * In the filledContainer run the default and loading slots are opaque black, focused and
     * pressed (color91 and color92) are 0xFF555555, and disabled is black at 20%.
     */
    private val color72 = Color(0xFF000000)
    private val color73 = Color(0xFF007A12)
    private val color74 = Color(0xFFD50031)
    private val color75 = Color(0xFF000000)
    private val color76 = Color(0xFF000000)
    private val color77 = Color(0xFF000000)
    private val color78 = Color(0xFF2A2A2A)
    private val color79 = Color(0xFFEF7C00)
    private val color80 = Color(0xFFFCE5CC)
    private val color81 = Color(0xFFFFFFFF)
    private val color82 = Color(0xFFE30613)
    private val color83 = Color(0xFFFFFFFF)
    private val color84 = Color(0xFFFFFFFF)
    private val color85 = Color(0xFFFFFFFF)
    private val color86 = Color(0xFFFFFFFF)
    private val color87 = Color(0xFF767676)
    private val color88 = Color(0xFFFFFFFF)
    private val color89 = Color(0xFF000000)
    private val color90 = Color(0xFF000000)
    private val color91 = Color(0xFF555555)
    private val color92 = Color(0xFF555555)
    private val color93 = Color(0x33000000)
    private val color94 = Color(0xFF000000)
    private val color95 = Color(0xFF000000)
    /**
     * The brandContent run matches filledContent slot for slot: white, with 0xFF767676 when
     * disabled. The brandContainer run likewise matches filledContainer. Because they are distinct
     * entries, the two families drift apart as soon as one is edited.
     */
    private val color96 = Color(0xFF000000)
    private val color97 = Color(0xFF000000)
    private val color98 = Color(0xFF000000)
    private val color99 = Color(0x33000000)
    private val color100 = Color(0xFF000000)
    private val color101 = Color(0xFF000000)
    private val color102 = Color(0xFF000000)
    private val color103 = Color(0xFF000000)
    private val color104 = Color(0xFF000000)
    private val color105 = Color(0xFF767676)
    private val color106 = Color(0xFF000000)
    private val color107 = Color(0)
    private val color108 = Color(0)
    private val color109 = Color(0x0D000000)
    private val color110 = Color(0x0D000000)
    private val color111 = Color(0)
    private val color112 = Color(0)
    private val color113 = Color(0xFFFFFFFF)
    private val color114 = Color(0xFFFFFFFF)
    private val color115 = Color(0xFFFFFFFF)
    private val color116 = Color(0xFFFFFFFF)
    private val color117 = Color(0xFF767676)
    private val color118 = Color(0xFFFFFFFF)
    private val color119 = Color(0xFF000000)
    private val color120 = Color(0xFF000000)
    private val color121 = Color(0xFF555555)
    private val color122 = Color(0xFF555555)
    private val color123 = Color(0x33000000)
    private val color124 = Color(0xFF000000)
    private val color125 = Color(0)
    private val color126 = Color(0x1A000000)
    private val color127 = Color(0x1A000000)
    private val color128 = Color(0)
    private val color129 = Color(0)
    private val color130 = Color(0)
    private val color131 = Color(0xFFFFFFFF)
    private val color132 = Color(0xFFFFFFFF)
    private val color133 = Color(0xFFFFFFFF)
    private val color134 = Color(0xFFFFFFFF)
    private val color135 = Color(0xFF767676)
    private val color136 = Color(0xFFFFFFFF)
    private val color137 = Color(0xFF555555)
    private val color138 = Color(0xFF000000)
    private val color139 = Color(0xFF000000)
    private val color140 = Color(0x33000000)
    private val color141 = Color(0xFFD50031)
    private val color142 = Color(0xFF555555)
    private val color143 = Color(0xFF000000)
    private val color144 = Color(0xFF000000)
    private val color145 = Color(0xFF767676)
    private val color146 = Color(0xFF555555)
    private val color147 = Color(0xFF000000)
    private val color148 = Color(0xFF000000)
    private val color149 = Color(0xFF000000)
    private val color150 = Color(0xFF767676)
    private val color151 = Color(0xFF000000)
    private val color152 = Color(0xFF555555)
    private val color153 = Color(0xFFD50031)
    private val color154 = Color(0xFF767676)
    private val color155 = Color(0xFF555555)
    private val color156 = Color(0xFF000000)
    private val color157 = Color(0xFF000000)
    private val color158 = Color(0xFF000000)
    private val color159 = Color(0xFF767676)
    /**
     * A second block of runs keeps the same six-slot order. textVariantContent reads color177 to
     * color182. The textVariantContainer slots begin at color183, so its focused and pressed reads
     * land on color185 and color186. underlineBorder takes color189 to color194.
     */
    private val color160 = Color(0xFF000000)
    private val color161 = Color(0xFF000000)
    private val color162 = Color(0xFFE30613)
    private val color163 = Color(0xFFEF7C00)
    private val color164 = Color(0xFFFFFFFF)
    private val color165 = Color(0xFFEF7C00)
    private val color166 = Color(0xFF000000)
    private val color167 = Color(0)
    private val color168 = Color(0)
    private val color169 = Color(0x0D000000)
    private val color170 = Color(0x0D000000)
    private val color171 = Color(0)
    /**
     * Every slot of the underlineBorder run is opaque black except disabled, color193, which is
     * 0xFF767676. So hover, focus, press and loading leave an underline's colour unchanged.
     */
    private val color172 = Color(0xFF000000)
    private val color173 = Color(0xFF767676)
    private val color174 = Color(0xFF000000)
    private val color175 = Color(0xFF000000)
    private val color176 = Color(0xFF000000)
    private val color177 = Color(0xFF000000)
    private val color178 = Color(0xFF000000)
    private val color179 = Color(0xFF000000)
    private val color180 = Color(0xFF000000)
    private val color181 = Color(0xFF767676)
    private val color182 = Color(0xFF000000)
    private val color183 = Color(0)
    private val color184 = Color(0)
    private val color185 = Color(0x0D000000)
    private val color186 = Color(0x0D000000)
    private val color187 = Color(0)
    private val color188 = Color(0)
    private val color189 = Color(0xFF000000)
    private val color190 = Color(0xFF000000)
    private val color191 = Color(0xFF000000)
    private val color192 = Color(0xFF000000)
    private val color193 = Color(0xFF767676)
    private val color194 = Color(0xFF000000)
    private val color195 = Color(0xFFFFFFFF)
    private val color196 = Color(0xFFFFFFFF)
    private val color197 = Color(0xFFFFFFFF)
    private val color198 = Color(0xFF767676)
    private val color199 = Color(0xFFFFFFFF)
    private val color200 = Color(0xFFFFFFFF)
    private val color201 = Color(0xFFFFFFFF)
    private val color202 = Color(0xFF555555)
    private val color203 = Color(0xFF555555)
    private val color204 = Color(0xFF000000)
    private val color205 = Color(0xFF767676)
    private val color206 = Color(0xFF555555)
    private val color207 = Color(0xFF000000)
    private val color208 = Color(0xFF555555)
    private val color209 = Color(0)
    private val color210 = Color(0)
    private val color211 = Color(0x0D000000)
    private val color212 = Color(0x0D000000)
    private val color213 = Color(0)
    private val color214 = Color(0)
    private val color215 = Color(0)
    private val color216 = Color(0xFF555555)
    private val color217 = Color(0xFF555555)
    private val color218 = Color(0xFF000000)
    private val color219 = Color(0x33000000)
    private val color220 = Color(0xFF555555)
    private val color221 = Color(0xFF000000)
    private val color222 = Color(0xFF555555)
    private val color223 = Color(0xFF555555)
    private val color224 = Color(0xFF555555)
    private val color225 = Color(0xFF000000)
    private val color226 = Color(0xFF000000)
    private val color227 = Color(0x33000000)
    private val color228 = Color(0xFF555555)
    private val color229 = Color(0xFFD50031)
    private val color230 = Color(0xFF000000)
    private val color231 = Color(0xFF000000)
    private val color232 = Color(0xFF000000)
    private val color233 = Color(0xFF000000)
    private val color234 = Color(0xFF767676)
    private val color235 = Color(0)
    private val color236 = Color(0)
    private val color237 = Color(0x0D000000)
    private val color238 = Color(0x0D000000)
    private val color239 = Color(0)
    private val color240 = Color(0x80000000)
    private val color241 = Color(0x33000000)
    private val color242 = Color(0xB3000000)
    private val color243 = Color(0)
    private val color244 = Color(0xFFBA00BD)
    private val color245 = Color(0xFF3F00BD)
    /**
     * color246 to color255 have alpha 00, so they draw nothing, but unlike Color(0) they keep
     * their colour bytes. Compose compares Color by its packed value, so color246 is not equal to
     * Color(0) even though neither is visible, and it differs from the opaque color2 only in
     * alpha.
     */
    private val color246 = Color(0x00FFFFFF)
    private val color247 = Color(0x00F5F5F5)
    private val color248 = Color(0x00E6F5FC)
    private val color249 = Color(0x00F0FCE6)
    private val color250 = Color(0x00FDF2E5)
    private val color251 = Color(0x00FCECE6)
    private val color252 = Color(0x00FFF9E9)
    private val color253 = Color(0x00EAEAEA)
    private val color254 = Color(0x00FFFFFF)
    private val color255 = Color(0x002A2A2A)
    private val color256 = Color(0xFF85FFA1)
    private val color257 = Color(0xFF007A12)
    private val color258 = Color(0xFFFF87A3)
    private val color259 = Color(0xFFD50031)
    private val color260 = Color(0xFF3366FF)
    /**
     * color261 to color270 form an opaque grey ramp with equal red, green and blue bytes, stepping
     * FF, F5, EA, D5, AA, 76, 55, 2A, 15 and 00. Its last entry is the one textColor reaches
     * through g0.
     */
    private val color261 = Color(0xFFFFFFFF)
    private val color262 = Color(0xFFF5F5F5)
    private val color263 = Color(0xFFEAEAEA)
    private val color264 = Color(0xFFD5D5D5)
    private val color265 = Color(0xFFAAAAAA)
    private val color266 = Color(0xFF767676)
    private val color267 = Color(0xFF555555)
    private val color268 = Color(0xFF2A2A2A)
    private val color269 = Color(0xFF151515)
    private val color270 = Color(0xFF000000)
    /**
     * White at alpha 0x00, 0x1A, 0x33, 0x4D and 0x80, that is 0, 26, 51, 77 and 128 of 255,
     * roughly 0, 10, 20, 30 and 50%.
     */
    private val color271 = Color(0x00FFFFFF)
    private val color272 = Color(0x1AFFFFFF)
    private val color273 = Color(0x33FFFFFF)
    private val color274 = Color(0x4DFFFFFF)
    private val color275 = Color(0x80FFFFFF)
    /**
     * color276 to color282 repeat the grey ramp's colour bytes from F5 down to 2A with alpha 00,
     * and color289 does the same for 15.
     */
    private val color276 = Color(0x00F5F5F5)
    private val color277 = Color(0x00EAEAEA)
    private val color278 = Color(0x00D5D5D5)
    private val color279 = Color(0x00AAAAAA)
    private val color280 = Color(0x00767676)
    private val color281 = Color(0x00555555)
    private val color282 = Color(0x002A2A2A)
    /**
     * color283 to color288 step black's alpha through 0x00, 0x1A, 0x33, 0x4D, 0x66 and 0x80. 0x66
     * = 102 of 255, which is exactly 40%.
     */
    private val color283 = Color(0)
    private val color284 = Color(0x1A000000)
    private val color285 = Color(0x33000000)
    private val color286 = Color(0x4D000000)
    private val color287 = Color(0x66000000)
    private val color288 = Color(0x80000000)
    private val color289 = Color(0x00151515)
    /**
     * 0x99 = 153 of 255 is exactly 60% and 0xB3 = 179 is about 70%; each is given over white and
     * over black. color292 is 40% white, and color293 repeats the 5% black of color109.
     */
    private val color290 = Color(0x99FFFFFF)
    private val color291 = Color(0x99000000)
    private val color292 = Color(0x66FFFFFF)
    private val color293 = Color(0x0D000000)
    private val color294 = Color(0xB3FFFFFF)
    private val color295 = Color(0xB3000000)
    /**
     * color296 to color301 are three pairs of opaque colours. color299 and color301 also appear
     * earlier as the separate entries color244 and color245.
     */
    private val color296 = Color(0xFF0096D6)
    private val color297 = Color(0xFF008FCC)
    private val color298 = Color(0xFFFD78FF)
    private val color299 = Color(0xFFBA00BD)
    private val color300 = Color(0xFFBB99FF)
    private val color301 = Color(0xFF3F00BD)

    /**
     * underlineBorderLoading returns color194 (0xFF000000), while brandContentHovered
     * returns color114 (0xFFFFFFFF). These are
     * independent entries, so swapping the values of the two entries also swaps what the two
     * accessors return.
     */
    override val underlineBorderLoading get() = color194

    /**
     * White like brandContent, so hovering leaves brand content unchanged; in that run only the
     * disabled slot, color117, differs.
     */
    override val brandContentHovered get() = color114

    /**
     * color94 is opaque black like the default color89, so a loading filled control cannot be told
     * apart by container colour alone.
     */
    override val filledContainerLoading get() = color94

    override val outlinedBorderHovered get() = color96

    override val textVariantContentPressed get() = color180

    override val underlineBorder get() = color189

    override val outlinedContainerFocused get() = color109

    override val outlinedContentFocused get() = color103

    override val outlinedBorder get() = color95

    /**
     * Holds the same value as color297, but it is a separate entry. Changing color297 leaves focusOutline as
     * it is.
     */
    override val focusOutline get() = color47

    override val filledContainer get() = color89

    override val outlinedBorderLoading get() = color100

    override val filledContentLoading get() = color88

    override val brandContentFocused get() = color115

    override val brandContentLoading get() = color118

    override val outlinedBorderPressed get() = color98

    override val outlinedBorderDisabled get() = color99

    override val underlineBorderPressed get() = color192

    override val underlineBorderDisabled get() = color193

    /**
     * Focused and pressed share 0xFF555555 (color91 and color92), so focus and press look the same
     * on a filled container. brandContainerFocused and brandContainerPressed repeat this through
     * color121 and color122.
     */
    override val filledContainerFocused get() = color91

    override val brandContainerLoading get() = color124

    /**
     * outlinedContainerHovered, outlinedContainer, outlinedContainerDisabled,
     * outlinedContainerLoading and underlineBorderHovered all return entries built from
     * Color(0). Drawing with any of them has no
     * visible effect.
     */
    override val outlinedContainerHovered get() = color108

    override val textVariantContainerPressed get() = color186

    override val textVariantContentLoading get() = color182

    /**
     * indicatorContainer returns color3, opaque white, not color2, color23 or color261, even though those hold the
     * same value.
     */
    override val indicatorContainer get() = color3

    override val outlinedContainerPressed get() = color110

    override val filledContainerDisabled get() = color93

    override val filledContentHovered get() = color84

    override val outlinedContent get() = color101

    override val brandContainerFocused get() = color121

    override val outlinedContainer get() = color107

    override val filledContentDisabled get() = color87

    override val outlinedContentHovered get() = color102

    /**
     * Reads color190, which is opaque black, the same as underlineBorder, so hovering does not
     * change the underline.
     */
    override val underlineBorderHovered get() = color190

    override val textVariantContentFocused get() = color179

    override val filledContentPressed get() = color86

    override val textVariantContentDisabled get() = color181

    // Not part of ColorScheme
    fun f0() = color27

    override val outlinedContainerLoading get() = color112

    // Not part of ColorScheme
    fun g0() = color270

    // The text colours AppTypography reads: g0 and f0 are the getters outside ColorScheme; color7 as ColorPalette.paletteColor7
    val textColor get() = g0()
    /**
     * Reads color7 directly, 0xFF555555, not the ramp entry color267 that holds the same value.
     */
    val secondaryTextColor get() = color7
    /**
     * Goes through f0 to color27, 0xFFEF7C00. color46, color55, color79, color163 and color165
     * hold the same value as separate entries, so editing them leaves this colour as it is.
     */
    val appBarTextColor get() = f0()

    override val outlinedContentLoading get() = color106

    override val textVariantContentHovered get() = color178

    /**
     * indicatorColor returns color1, opaque black. Most other accessors that yield 0xFF000000 read later
     * entries, so changing color1 affects indicatorColor alone.
     */
    override val indicatorColor get() = color1

    /**
     * Opaque white, as is every filledContent slot except disabled. The filled default thus pairs
     * white content with the black filledContainer.
     */
    override val filledContent get() = color83

    /**
     * Focus leaves the outlined border opaque black; focusOutline returns a different colour,
     * 0xFF008FCC.
     */
    override val outlinedBorderFocused get() = color97

    override val brandContentPressed get() = color116

    override val brandContent get() = color113

    override val brandContainerPressed get() = color122

    override val textVariantContainerFocused get() = color185

    override val brandContainerDisabled get() = color123

    override val outlinedContainerDisabled get() = color111

    override val brandContentDisabled get() = color117

    override val outlinedContentPressed get() = color104

    override val filledContentFocused get() = color85

    /**
     * Fifth slot of the outlinedContent run, 0xFF767676, the only outlined content state that is
     * not opaque black.
     */
    override val outlinedContentDisabled get() = color105

    override val filledContainerPressed get() = color92

    override val underlineBorderFocused get() = color191

    /**
     * Opaque black, equal to filledContainer's default, but read from the brand run's own first
     * slot.
     */
    override val brandContainer get() = color119

    /**
     * Opaque black in every state except disabled, matching the outlinedContent run value for
     * value, though each family reads its own entries.
     */
    override val textVariantContent get() = color177
}
