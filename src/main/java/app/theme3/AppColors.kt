/*
 * Holds a fixed palette of Compose colors as private vals and exposes them through ColorScheme
 * overrides, plus a public textColor and a paleGray() function. Each override names a component
 * style (filled, outlined, brand, textVariant, underline) plus a part and an interaction state,
 * and its getter returns exactly one private val. There is no mutable state and no call order to
 * keep: the object is initialized once, and every val is set before any getter can read it. In the
 * mapped roles, content and borders are mostly white or black. Containers range from opaque white
 * or gray to low-alpha white or fully transparent.
 */
package app.theme3

import androidx.compose.ui.graphics.Color
import app.theme2.ColorScheme

/**
 * A Kotlin object is a single instance, so every caller of AppColors reads the same Color values.
 * Because the vals are private, any val that none of the getters below returns cannot be reached
 * from outside.
 */
object AppColors : ColorScheme {
    /**
     * Compose reads Color(Long) as 0xAARRGGBB, with the top byte as alpha. For example, 0xFFFFFFFF
     * is opaque white and 0x33FFFFFF is white at 0x33/0xFF, about 20 percent opacity.
     */
    private val color1 = Color(0xFFFFFFFF)
    private val color2 = Color(0xFFFFFFFF)
    private val color3 = Color(0xFF000000)
    private val color4 = Color(0xFFD5D5D5)
    private val color5 = Color(0xFFD5D5D5)
    private val color6 = Color(0xFF2A2A2A)
    private val color7 = Color(0xFFAAAAAA)
    private val color8 = Color(0xFFAAAAAA)
    private val color9 = Color(0xFF555555)
    /**
     * Vals holding the same hex are still independent: 0xFF85FFA1 also appears in color11,
     * color40, color73 and color256. Changing this line leaves those untouched.
     */
    private val color10 = Color(0xFF85FFA1)
    private val color11 = Color(0xFF85FFA1)
    private val color12 = Color(0xFFFF87A3)
    private val color13 = Color(0xFFFF87A3)
    private val color14 = Color(0xFFFFFFFF)
    private val color15 = Color(0xFFFFFFFF)
    private val color16 = Color(0xFFFFFFFF)
    private val color17 = Color(0xFFFFFFFF)
    private val color18 = Color(0xFF767676)
    private val color19 = Color(0xFFFFFFFF)
    private val color20 = Color(0xFFFFFFFF)
    private val color21 = Color(0xFFFFFFFF)
    private val color22 = Color(0xFFFFFFFF)
    private val color23 = Color(0xFF151515)
    private val color24 = Color(0xFF000000)
    /**
     * Alpha 0x4D is 77 of 255, so this is black at about 30 percent opacity over whatever is drawn
     * beneath.
     */
    private val color25 = Color(0x4D000000)
    private val color26 = Color(0xFF151515)
    private val color27 = Color(0xFFEF7C00)
    /**
     * Alpha 0x00 makes this fully transparent whatever its RGB part. If a caller animates or
     * interpolates toward it, the white RGB can still tint the in-between frames, unlike
     * 0x00000000.
     */
    private val color28 = Color(0x00FFFFFF)
    private val color29 = Color(0x00FFFFFF)
    /**
     * Alpha 0x1A is 26 of 255, about 10 percent, so this adds only a faint white wash over the
     * surface below.
     */
    private val color30 = Color(0x1AFFFFFF)
    private val color31 = Color(0x1AFFFFFF)
    private val color32 = Color(0x00FFFFFF)
    private val color33 = Color(0x00FFFFFF)
    private val color34 = Color(0x00FFFFFF)
    private val color35 = Color(0x00FFFFFF)
    private val color36 = Color(0x00FFFFFF)
    private val color37 = Color(0xFFFFFFFF)
    private val color38 = Color(0x33FFFFFF)
    private val color39 = Color(0xFF555555)
    private val color40 = Color(0xFF85FFA1)
    private val color41 = Color(0xFFFF87A3)
    /**
     * Alpha 0x80 is 128 of 255, about 50 percent black.
     */
    private val color42 = Color(0x80000000)
    private val color43 = Color(0x1AFFFFFF)
    private val color44 = Color(0x33FFFFFF)
    private val color45 = Color(0xFF3E270E)
    private val color46 = Color(0xFFEF7C00)
    private val color47 = Color(0xFF0096D6)
    private val color48 = Color(0x1AFFFFFF)
    private val color49 = Color(0x1AFFFFFF)
    private val color50 = Color(0x1AFFFFFF)
    private val color51 = Color(0x1AFFFFFF)
    private val color52 = Color(0xFF2A2A2A)
    private val color53 = Color(0xFF2A2A2A)
    private val color54 = Color(0xFF2A2A2A)
    private val color55 = Color(0xFFEF7C00)
    /**
     * color56 through color60 are opaque tones. color248 through color252 repeat the same RGB with
     * alpha 0x00, so a change to one of these should be mirrored there if they are meant to match.
     */
    private val color56 = Color(0xFF324047)
    private val color57 = Color(0xFF324229)
    private val color58 = Color(0xFF473D2C)
    private val color59 = Color(0xFF4F3A35)
    private val color60 = Color(0xFF473D2E)
    private val color61 = Color(0xFFFFFFFF)
    private val color62 = Color(0xFFFFFFFF)
    private val color63 = Color(0xFFFFFFFF)
    private val color64 = Color(0xFFFFFFFF)
    private val color65 = Color(0x33FFFFFF)
    private val color66 = Color(0xFFFFFFFF)
    private val color67 = Color(0xFFFFFFFF)
    private val color68 = Color(0xFFFFFFFF)
    private val color69 = Color(0xFFFFFFFF)
    private val color70 = Color(0xFF2A2A2A)
    private val color71 = Color(0x33FFFFFF)
    private val color72 = Color(0xFFFFFFFF)
    private val color73 = Color(0xFF85FFA1)
    private val color74 = Color(0xFFFF87A3)
    private val color75 = Color(0xFFFFFFFF)
    private val color76 = Color(0xFFFFFFFF)
    private val color77 = Color(0xFFFFFFFF)
    private val color78 = Color(0xFFD5D5D5)
    private val color79 = Color(0xFFEF7C00)
    private val color80 = Color(0xFF3E270E)
    private val color81 = Color(0xFFFFFFFF)
    private val color82 = Color(0xFFE30613)
    /**
     * color83 to color88 back the filled content states in the order base, hovered, focused,
     * pressed, disabled, loading. All are opaque black except disabled, color87, which is
     * 0xFF767676.
     */
    private val color83 = Color(0xFF000000)
    private val color84 = Color(0xFF000000)
    private val color85 = Color(0xFF000000)
    private val color86 = Color(0xFF000000)
    private val color87 = Color(0xFF767676)
    private val color88 = Color(0xFF000000)
    /**
     * color89 to color94 back the filled container states. Base and loading are white, focused and
     * pressed (color91, color92) are 0xFFAAAAAA, and disabled (color93) is the translucent
     * 0x33FFFFFF. color90 is not returned by any getter here.
     */
    private val color89 = Color(0xFFFFFFFF)
    private val color90 = Color(0xFFFFFFFF)
    private val color91 = Color(0xFFAAAAAA)
    private val color92 = Color(0xFFAAAAAA)
    private val color93 = Color(0x33FFFFFF)
    private val color94 = Color(0xFFFFFFFF)
    /**
     * color95 to color100 back the outlined border states in the order base, hovered, focused,
     * pressed, disabled, loading. Only disabled, color99, differs: 0x33FFFFFF, about 20 percent
     * white.
     */
    private val color95 = Color(0xFFFFFFFF)
    private val color96 = Color(0xFFFFFFFF)
    private val color97 = Color(0xFFFFFFFF)
    private val color98 = Color(0xFFFFFFFF)
    private val color99 = Color(0x33FFFFFF)
    private val color100 = Color(0xFFFFFFFF)
    /**
     * color101 to color106 back the outlined content states. All are white except disabled,
     * color105, which is opaque 0xFF767676, unlike the translucent disabled border in color99.
     */
    private val color101 = Color(0xFFFFFFFF)
    private val color102 = Color(0xFFFFFFFF)
    private val color103 = Color(0xFFFFFFFF)
    private val color104 = Color(0xFFFFFFFF)
    private val color105 = Color(0xFF767676)
    private val color106 = Color(0xFFFFFFFF)
    /**
     * color107 to color112 back the outlined container states. Base, hovered, disabled and loading
     * are fully transparent, while focused and pressed (color109, color110) are 0x1AFFFFFF. The
     * container therefore shows only during focus or press, at about 10 percent white.
     */
    private val color107 = Color(0x00FFFFFF)
    private val color108 = Color(0x00FFFFFF)
    private val color109 = Color(0x1AFFFFFF)
    private val color110 = Color(0x1AFFFFFF)
    private val color111 = Color(0x00FFFFFF)
    private val color112 = Color(0x00FFFFFF)
    /**
     * color113 to color118 back the brand content states. They are black except disabled,
     * color117, which is 0xFF767676.
     */
    private val color113 = Color(0xFF000000)
    private val color114 = Color(0xFF000000)
    private val color115 = Color(0xFF000000)
    private val color116 = Color(0xFF000000)
    private val color117 = Color(0xFF767676)
    private val color118 = Color(0xFF000000)
    /**
     * color119, color121, color122, color123 and color124 back the brand container base, focused,
     * pressed, disabled and loading states, with the same values as the filled container vals
     * color89, color91, color92, color93 and color94.
     */
    private val color119 = Color(0xFFFFFFFF)
    private val color120 = Color(0xFFFFFFFF)
    private val color121 = Color(0xFFAAAAAA)
    private val color122 = Color(0xFFAAAAAA)
    private val color123 = Color(0x33FFFFFF)
    private val color124 = Color(0xFFFFFFFF)
    private val color125 = Color(0x00000000)
    private val color126 = Color(0x1A000000)
    private val color127 = Color(0x1A000000)
    private val color128 = Color(0x00000000)
    private val color129 = Color(0x00000000)
    private val color130 = Color(0x00000000)
    private val color131 = Color(0xFFFFFFFF)
    private val color132 = Color(0xFFFFFFFF)
    private val color133 = Color(0xFFFFFFFF)
    private val color134 = Color(0xFFFFFFFF)
    private val color135 = Color(0xFF767676)
    private val color136 = Color(0xFFFFFFFF)
    private val color137 = Color(0xFFAAAAAA)
    private val color138 = Color(0xFFFFFFFF)
    private val color139 = Color(0xFFFFFFFF)
    private val color140 = Color(0x33FFFFFF)
    private val color141 = Color(0xFFFF87A3)
    private val color142 = Color(0xFFAAAAAA)
    private val color143 = Color(0xFFFFFFFF)
    private val color144 = Color(0xFFFFFFFF)
    private val color145 = Color(0xFF767676)
    private val color146 = Color(0xFFAAAAAA)
    private val color147 = Color(0xFFFFFFFF)
    private val color148 = Color(0xFFFFFFFF)
    private val color149 = Color(0xFFFFFFFF)
    private val color150 = Color(0xFF767676)
    private val color151 = Color(0xFFFFFFFF)
    private val color152 = Color(0xFFAAAAAA)
    private val color153 = Color(0xFFFF87A3)
    private val color154 = Color(0xFF767676)
    private val color155 = Color(0xFFAAAAAA)
    private val color156 = Color(0xFFFFFFFF)
    private val color157 = Color(0xFFFFFFFF)
    private val color158 = Color(0xFFFFFFFF)
    private val color159 = Color(0xFF767676)
    private val color160 = Color(0xFFFFFFFF)
    private val color161 = Color(0xFFFFFFFF)
    private val color162 = Color(0xFFE30613)
    private val color163 = Color(0xFFEF7C00)
    private val color164 = Color(0xFFFFFFFF)
    private val color165 = Color(0xFFEF7C00)
    private val color166 = Color(0xFFFFFFFF)
    private val color167 = Color(0x00FFFFFF)
    private val color168 = Color(0x00FFFFFF)
    private val color169 = Color(0x1AFFFFFF)
    private val color170 = Color(0x1AFFFFFF)
    private val color171 = Color(0x00FFFFFF)
    private val color172 = Color(0xFFFFFFFF)
    private val color173 = Color(0xFF767676)
    private val color174 = Color(0xFFFFFFFF)
    private val color175 = Color(0xFFFFFFFF)
    private val color176 = Color(0xFFFFFFFF)
    /**
     * color177 to color182 back the textVariant content states base, hovered, focused, pressed,
     * disabled and loading. They are white except disabled, color181, which is 0xFF767676.
     */
    private val color177 = Color(0xFFFFFFFF)
    private val color178 = Color(0xFFFFFFFF)
    private val color179 = Color(0xFFFFFFFF)
    private val color180 = Color(0xFFFFFFFF)
    private val color181 = Color(0xFF767676)
    private val color182 = Color(0xFFFFFFFF)
    private val color183 = Color(0x00FFFFFF)
    private val color184 = Color(0x00FFFFFF)
    /**
     * color185 and color186 are the only textVariant container vals returned here, for focused and
     * pressed. Both are 0x1AFFFFFF.
     */
    private val color185 = Color(0x1AFFFFFF)
    private val color186 = Color(0x1AFFFFFF)
    private val color187 = Color(0x00FFFFFF)
    private val color188 = Color(0x00FFFFFF)
    /**
     * color189 to color194 back the underline border states in the same six-state order. They are
     * white except disabled, color193, which is 0xFF767676 rather than a translucent white.
     */
    private val color189 = Color(0xFFFFFFFF)
    private val color190 = Color(0xFFFFFFFF)
    private val color191 = Color(0xFFFFFFFF)
    private val color192 = Color(0xFFFFFFFF)
    private val color193 = Color(0xFF767676)
    private val color194 = Color(0xFFFFFFFF)
    private val color195 = Color(0xFF000000)
    private val color196 = Color(0xFF000000)
    private val color197 = Color(0xFF000000)
    private val color198 = Color(0xFF767676)
    private val color199 = Color(0xFF000000)
    private val color200 = Color(0xFF000000)
    private val color201 = Color(0xFF000000)
    private val color202 = Color(0xFFAAAAAA)
    private val color203 = Color(0xFFAAAAAA)
    private val color204 = Color(0xFFFFFFFF)
    private val color205 = Color(0xFF767676)
    private val color206 = Color(0xFFAAAAAA)
    private val color207 = Color(0xFFFFFFFF)
    private val color208 = Color(0xFFAAAAAA)
    private val color209 = Color(0x00FFFFFF)
    private val color210 = Color(0x00FFFFFF)
    private val color211 = Color(0x1AFFFFFF)
    private val color212 = Color(0x1AFFFFFF)
    private val color213 = Color(0x00FFFFFF)
    private val color214 = Color(0x00FFFFFF)
    private val color215 = Color(0x00FFFFFF)
    private val color216 = Color(0xFFAAAAAA)
    private val color217 = Color(0xFFAAAAAA)
    private val color218 = Color(0xFFFFFFFF)
    private val color219 = Color(0x33FFFFFF)
    private val color220 = Color(0xFFAAAAAA)
    private val color221 = Color(0xFFFFFFFF)
    private val color222 = Color(0xFFAAAAAA)
    private val color223 = Color(0xFFAAAAAA)
    private val color224 = Color(0xFFAAAAAA)
    private val color225 = Color(0xFFFFFFFF)
    private val color226 = Color(0xFFFFFFFF)
    private val color227 = Color(0x33FFFFFF)
    private val color228 = Color(0xFFAAAAAA)
    private val color229 = Color(0xFFFF87A3)
    private val color230 = Color(0xFFFFFFFF)
    private val color231 = Color(0xFFFFFFFF)
    private val color232 = Color(0xFFFFFFFF)
    private val color233 = Color(0xFFFFFFFF)
    private val color234 = Color(0xFF767676)
    private val color235 = Color(0x00FFFFFF)
    private val color236 = Color(0x00FFFFFF)
    private val color237 = Color(0x1AFFFFFF)
    private val color238 = Color(0x1AFFFFFF)
    private val color239 = Color(0x00FFFFFF)
    private val color240 = Color(0x80000000)
    private val color241 = Color(0x33000000)
    private val color242 = Color(0xB3000000)
    private val color243 = Color(0x00000000)
    private val color244 = Color(0xFFFD78FF)
    private val color245 = Color(0xFFBB99FF)
    private val color246 = Color(0x00151515)
    private val color247 = Color(0x00000000)
    private val color248 = Color(0x00324047)
    private val color249 = Color(0x00324229)
    private val color250 = Color(0x00473D2C)
    private val color251 = Color(0x004F3A35)
    private val color252 = Color(0x00473D2E)
    private val color253 = Color(0x002A2A2A)
    private val color254 = Color(0x002A2A2A)
    private val color255 = Color(0x002A2A2A)
    private val color256 = Color(0xFF85FFA1)
    private val color257 = Color(0xFF007A12)
    private val color258 = Color(0xFFFF87A3)
    private val color259 = Color(0xFFD50031)
    private val color260 = Color(0xFF3366FF)
    /**
     * color261 to color270 form an opaque gray ramp that darkens step by step from 0xFFFFFFFF to
     * 0xFF000000. paleGray() returns the fourth step, color264, which is 0xFFD5D5D5.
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
     * color271 to color275 keep white RGB and raise alpha through 0x00, 0x1A, 0x33, 0x4D and 0x80,
     * roughly 0, 10, 20, 30 and 50 percent. color283 to color288 follow the same steps for black,
     * up to 0x80.
     */
    private val color271 = Color(0x00FFFFFF)
    private val color272 = Color(0x1AFFFFFF)
    private val color273 = Color(0x33FFFFFF)
    private val color274 = Color(0x4DFFFFFF)
    private val color275 = Color(0x80FFFFFF)
    private val color276 = Color(0x00F5F5F5)
    private val color277 = Color(0x00EAEAEA)
    private val color278 = Color(0x00D5D5D5)
    private val color279 = Color(0x00AAAAAA)
    private val color280 = Color(0x00767676)
    private val color281 = Color(0x00555555)
    private val color282 = Color(0x002A2A2A)
    private val color283 = Color(0x00000000)
    private val color284 = Color(0x1A000000)
    private val color285 = Color(0x33000000)
    private val color286 = Color(0x4D000000)
    private val color287 = Color(0x66000000)
    private val color288 = Color(0x80000000)
    private val color289 = Color(0x00151515)
    private val color290 = Color(0x99FFFFFF)
    private val color291 = Color(0x99000000)
    private val color292 = Color(0x66FFFFFF)
    private val color293 = Color(0x0D000000)
    private val color294 = Color(0xB3FFFFFF)
    private val color295 = Color(0xB3000000)
    /**
     * color296 to color301 come in three pairs of an opaque tone followed by a darker one.
     * color296 repeats color47's 0xFF0096D6, but focusOutline reads color47, so editing color296
     * leaves the focus outline unchanged.
     */
    private val color296 = Color(0xFF0096D6)
    private val color297 = Color(0xFF008FCC)
    private val color298 = Color(0xFFFD78FF)
    private val color299 = Color(0xFFBA00BD)
    private val color300 = Color(0xFFBB99FF)
    private val color301 = Color(0xFF3F00BD)

    /**
     * Each accessor returns its own private val, even where several vals hold the same value.
     * Editing one val, for example color94, changes only the accessors that return it, here
     * filledContainerLoading. To recolor a role, change the val it returns, not every val that happens to share
     * the hex.
     */
    override val underlineBorderLoading: Color get() = color194

    override val brandContentHovered: Color get() = color114

    override val filledContainerLoading: Color get() = color94

    override val outlinedBorderHovered: Color get() = color96

    override val textVariantContentPressed: Color get() = color180

    override val underlineBorder: Color get() = color189

    /**
     * This returns color109, 0x1AFFFFFF. Together with color110 for pressed, it is what makes the
     * otherwise transparent outlined container visible.
     */
    override val outlinedContainerFocused: Color get() = color109

    override val outlinedContentFocused: Color get() = color103

    override val outlinedBorder: Color get() = color95

    /**
     * The focus outline is the only role here that returns 0xFF0096D6. Every other getter returns
     * white, black, gray or a translucent variant of those.
     */
    override val focusOutline: Color get() = color47

    override val filledContainer: Color get() = color89

    override val outlinedBorderLoading: Color get() = color100

    override val filledContentLoading: Color get() = color88

    override val brandContentFocused: Color get() = color115

    override val brandContentLoading: Color get() = color118

    override val outlinedBorderPressed: Color get() = color98

    /**
     * Disabled outlined borders fade to 20 percent white (color99), while disabled outlined
     * content uses opaque gray (color105). Each needs its own edit.
     */
    override val outlinedBorderDisabled: Color get() = color99

    override val underlineBorderPressed: Color get() = color192

    override val underlineBorderDisabled: Color get() = color193

    override val filledContainerFocused: Color get() = color91

    override val brandContainerLoading: Color get() = color124

    override val outlinedContainerHovered: Color get() = color108

    override val textVariantContainerPressed: Color get() = color186

    override val textVariantContentLoading: Color get() = color182

    /**
     * This returns color3, 0xFF000000. brandContentHovered returns color114, which holds the same value but
     * is a separate val.
     */
    override val indicatorContainer: Color get() = color3

    override val outlinedContainerPressed: Color get() = color110

    /**
     * This shares the hex of brandContainerDisabled (color123) but reads color93, so the filled
     * and brand disabled containers can be recolored separately.
     */
    override val filledContainerDisabled: Color get() = color93

    override val filledContentHovered: Color get() = color84

    override val outlinedContent: Color get() = color101

    override val brandContainerFocused: Color get() = color121

    /**
     * This returns fully transparent color107, so an outlined component at rest shows the
     * background beneath it, with only the white border and content drawn.
     */
    override val outlinedContainer: Color get() = color107

    override val filledContentDisabled: Color get() = color87

    override val outlinedContentHovered: Color get() = color102

    override val underlineBorderHovered: Color get() = color190

    override val textVariantContentFocused: Color get() = color179

    override val filledContentPressed: Color get() = color86

    override val textVariantContentDisabled: Color get() = color181

    /**
     * Unlike the surrounding members, this is a plain function rather than a ColorScheme override.
     * It returns the 0xFFD5D5D5 gray-ramp step, which color4, color5 and color78 also hold in
     * separate vals.
     */
    fun paleGray(): Color = color264

    // The dark twin of app.ui.theme.AppColors.textColor, for AppTypographyDark: the field that is black in the light set
    val textColor: Color get() = color1

    override val outlinedContainerLoading: Color get() = color112

    override val outlinedContentLoading: Color get() = color106

    override val textVariantContentHovered: Color get() = color178

    /**
     * indicatorColor and textColor both return color1, so editing color1 changes both roles at
     * once. indicatorContainer reads a different val, color3, which is black.
     */
    override val indicatorColor: Color get() = color1

    /**
     * This returns black color83, drawn against the white filledContainer from color89. If one of
     * these is changed, the other may also need changing to keep the text readable.
     */
    override val filledContent: Color get() = color83

    override val outlinedBorderFocused: Color get() = color97

    override val brandContentPressed: Color get() = color116

    override val brandContent: Color get() = color113

    override val brandContainerPressed: Color get() = color122

    override val textVariantContainerFocused: Color get() = color185

    override val brandContainerDisabled: Color get() = color123

    override val outlinedContainerDisabled: Color get() = color111

    /**
     * As with the other styles' disabled content, this returns opaque gray 0xFF767676 rather than
     * lowering the alpha of the black used for the other brand content states.
     */
    override val brandContentDisabled: Color get() = color117

    override val outlinedContentPressed: Color get() = color104

    override val filledContentFocused: Color get() = color85

    override val outlinedContentDisabled: Color get() = color105

    override val filledContainerPressed: Color get() = color92

    override val underlineBorderFocused: Color get() = color191

    override val brandContainer: Color get() = color119

    /**
     * This returns color177, which is white. It sits over the transparent-at-rest textVariant
     * container, of which only the focused and pressed 0x1AFFFFFF states are mapped here.
     */
    override val textVariantContent: Color get() = color177
}
