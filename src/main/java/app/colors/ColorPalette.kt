/*
 * Defines one fixed set of Compose colors for anything that consumes the ColorScheme interface.
 * The set is a singleton whose members are all constants built once, when the object is first
 * initialized. Each override reads a backing val through a custom getter, so the interface sees a
 * stable value and the literal can be edited without touching the override. Interface roles come
 * in families (filled, outlined, brand, text variant, underline) with default, hovered, focused,
 * pressed, disabled and loading variants, and within a family several variants share a literal.
 * Two internal constants also get public getter functions for callers outside the module.
 */
package app.colors

import androidx.compose.ui.graphics.Color
import app.theme2.ColorScheme

/**
 * As a Kotlin object there is exactly one instance, created on first access; every val below is
 * initialized then, in declaration order, and never changes afterwards. Color(Long) reads the low
 * 32 bits of its argument as alpha, red, green and blue, eight bits each, so each literal here is
 * a packed 32-bit value, and the L suffix appears once a literal exceeds Int.MAX_VALUE
 * (2147483647).
 */
object ColorPalette : ColorScheme {
    private val paletteColor1: Color = Color(4278190080L)
    /**
     * A getter-only override with no backing field of its own: each read returns paletteColor1, so
     * editing paletteColor1 changes indicatorColor and nothing else that reads it in this object.
     */
    override val indicatorColor: Color get() = paletteColor1

    /**
     * Internal, so it is readable anywhere in the same module but not outside it; unlike
     * paletteColor7 and paletteColor270 it has no public getter function.
     */
    internal val paletteColor2: Color = Color(4294967295L)

    private val paletteColor3: Color = Color(4294967295L)
    /**
     * Backed by paletteColor3 rather than paletteColor1, and the two literals differ, so
     * indicatorContainer and indicatorColor resolve to different colors.
     */
    override val indicatorContainer: Color get() = paletteColor3

    private val paletteColor4: Color = Color(4280953386L)

    private val paletteColor5: Color = Color(4292203989L)

    private val paletteColor6: Color = Color(4292203989L)

    /**
     * The val is internal while getPaletteColor7 is public, so code outside this module can read
     * the value only through the function; both return the same stored Color. On the JVM an
     * internal property's getter gets a mangled name, so it does not clash with this function's
     * name.
     */
    internal val paletteColor7: Color = Color(4283782485L)
    fun getPaletteColor7(): Color = paletteColor7

    private val paletteColor8: Color = Color(4289374890L)

    private val paletteColor9: Color = Color(4289374890L)

    private val paletteColor10: Color = Color(4278221330L)

    private val paletteColor11: Color = Color(4286971809L)

    private val paletteColor12: Color = Color(4292149297L)

    private val paletteColor13: Color = Color(4294936483L)

    private val paletteColor14: Color = Color(4278190080L)

    private val paletteColor15: Color = Color(4278190080L)

    private val paletteColor16: Color = Color(4290576397L)

    private val paletteColor17: Color = Color(4290576397L)

    private val paletteColor18: Color = Color(4285953654L)

    private val paletteColor19: Color = Color(4278190080L)

    private val paletteColor20: Color = Color(4278190080L)

    private val paletteColor21: Color = Color(4278190080L)

    private val paletteColor22: Color = Color(4278190080L)

    private val paletteColor23: Color = Color(4294967295L)

    private val paletteColor24: Color = Color(4294309365L)

    /**
     * Literals without the L suffix fit in Int and resolve to the Color(Int) overload; for
     * non-negative values that overload packs the bits the same way as Color(Long), so adding or
     * dropping the suffix on such a literal does not change the resulting color.
     */
    private val paletteColor25: Color = Color(1291845632)

    private val paletteColor26: Color = Color(4279571733L)

    private val paletteColor27: Color = Color(4293068307L)

    private val paletteColor28: Color = Color(0)

    private val paletteColor29: Color = Color(0)

    private val paletteColor30: Color = Color(0)

    private val paletteColor31: Color = Color(0)

    private val paletteColor32: Color = Color(0)

    private val paletteColor33: Color = Color(0)

    private val paletteColor34: Color = Color(0)

    private val paletteColor35: Color = Color(0)

    private val paletteColor36: Color = Color(0)

    private val paletteColor37: Color = Color(4278190080L)

    private val paletteColor38: Color = Color(855638016)

    private val paletteColor39: Color = Color(4293585642L)

    private val paletteColor40: Color = Color(4278221330L)

    private val paletteColor41: Color = Color(4292149297L)

    private val paletteColor42: Color = Color(2147483648L)

    private val paletteColor43: Color = Color(436207616)

    private val paletteColor44: Color = Color(855638016)

    private val paletteColor45: Color = Color(4294086549L)

    private val paletteColor46: Color = Color(4293068307L)

    private val paletteColor47: Color = Color(4278226892L)
    /**
     * focusOutline reads paletteColor47, whose literal also appears in paletteColor297; the two
     * are separate vals, so editing one copy of a repeated literal anywhere in this object leaves
     * every other copy unchanged.
     */
    override val focusOutline: Color get() = paletteColor47

    private val paletteColor48: Color = Color(4278190080L)

    private val paletteColor49: Color = Color(4294967295L)

    private val paletteColor50: Color = Color(436207616)

    private val paletteColor51: Color = Color(452984831)

    private val paletteColor52: Color = Color(4280953386L)

    private val paletteColor53: Color = Color(4293585642L)

    private val paletteColor54: Color = Color(4294967295L)

    private val paletteColor55: Color = Color(4293068307L)

    private val paletteColor56: Color = Color(4293915899L)

    private val paletteColor57: Color = Color(4294114293L)

    private val paletteColor58: Color = Color(4294637035L)

    private val paletteColor59: Color = Color(4294832369L)

    private val paletteColor60: Color = Color(4294965736L)

    private val paletteColor61: Color = Color(4278190080L)

    private val paletteColor62: Color = Color(4278190080L)

    private val paletteColor63: Color = Color(4290576397L)

    private val paletteColor64: Color = Color(4290576397L)

    private val paletteColor65: Color = Color(855638016)

    private val paletteColor66: Color = Color(4278190080L)

    private val paletteColor67: Color = Color(4278190080L)

    private val paletteColor68: Color = Color(4278190080L)

    private val paletteColor69: Color = Color(4278190080L)

    private val paletteColor70: Color = Color(4293585642L)

    private val paletteColor71: Color = Color(855638016)

    private val paletteColor72: Color = Color(4278190080L)

    private val paletteColor73: Color = Color(4278221330L)

    private val paletteColor74: Color = Color(4292149297L)

    private val paletteColor75: Color = Color(4278190080L)

    private val paletteColor76: Color = Color(4290576397L)

    private val paletteColor77: Color = Color(4290576397L)

    private val paletteColor78: Color = Color(4278190080L)

    private val paletteColor79: Color = Color(4293884928L)

    private val paletteColor80: Color = Color(4294763980L)

    private val paletteColor81: Color = Color(4294967295L)

    private val paletteColor82: Color = Color(4293068307L)

    private val paletteColor83: Color = Color(4294967295L)
    /**
     * In the filled content family, default, hovered, focused, pressed and loading all hold the
     * same literal and only disabled (paletteColor87) differs, so filled content changes with
     * state only when it is disabled.
     */
    override val filledContent: Color get() = paletteColor83

    private val paletteColor84: Color = Color(4294967295L)
    override val filledContentHovered: Color get() = paletteColor84

    private val paletteColor85: Color = Color(4294967295L)
    override val filledContentFocused: Color get() = paletteColor85

    private val paletteColor86: Color = Color(4294967295L)
    override val filledContentPressed: Color get() = paletteColor86

    private val paletteColor87: Color = Color(4285953654L)
    /**
     * The disabled literal 4285953654 is repeated in outlinedContentDisabled,
     * brandContentDisabled, textVariantContentDisabled and underlineBorderDisabled; each is its
     * own val, so restyling disabled content across families means editing each one.
     */
    override val filledContentDisabled: Color get() = paletteColor87

    private val paletteColor88: Color = Color(4294967295L)
    override val filledContentLoading: Color get() = paletteColor88

    private val paletteColor89: Color = Color(4278190080L)
    /**
     * filledContainer and filledContainerLoading share one literal, focused and pressed share
     * 4290576397, and disabled uses 855638016, giving three distinct container colors across the
     * states this object overrides.
     */
    override val filledContainer: Color get() = paletteColor89

    private val paletteColor90: Color = Color(4278190080L)

    private val paletteColor91: Color = Color(4290576397L)
    override val filledContainerFocused: Color get() = paletteColor91

    private val paletteColor92: Color = Color(4290576397L)
    override val filledContainerPressed: Color get() = paletteColor92

    private val paletteColor93: Color = Color(855638016)
    /**
     * 855638016 is written without a suffix and goes through Color(Int); the same literal backs
     * outlinedBorderDisabled and brandContainerDisabled.
     */
    override val filledContainerDisabled: Color get() = paletteColor93

    private val paletteColor94: Color = Color(4278190080L)
    override val filledContainerLoading: Color get() = paletteColor94

    private val paletteColor95: Color = Color(4278190080L)
    /**
     * Outlined border follows the filled container pattern: default, hovered and loading share
     * 4278190080, focused and pressed share 4290576397, and disabled uses 855638016.
     */
    override val outlinedBorder: Color get() = paletteColor95

    private val paletteColor96: Color = Color(4278190080L)
    override val outlinedBorderHovered: Color get() = paletteColor96

    private val paletteColor97: Color = Color(4290576397L)
    override val outlinedBorderFocused: Color get() = paletteColor97

    private val paletteColor98: Color = Color(4290576397L)
    override val outlinedBorderPressed: Color get() = paletteColor98

    private val paletteColor99: Color = Color(855638016)
    override val outlinedBorderDisabled: Color get() = paletteColor99

    private val paletteColor100: Color = Color(4278190080L)
    override val outlinedBorderLoading: Color get() = paletteColor100

    private val paletteColor101: Color = Color(4278190080L)
    /**
     * Outlined content matches the outlined border literal for literal except in the disabled
     * state, which reads 4285953654 instead of 855638016.
     */
    override val outlinedContent: Color get() = paletteColor101

    private val paletteColor102: Color = Color(4278190080L)
    override val outlinedContentHovered: Color get() = paletteColor102

    private val paletteColor103: Color = Color(4290576397L)
    override val outlinedContentFocused: Color get() = paletteColor103

    private val paletteColor104: Color = Color(4290576397L)
    override val outlinedContentPressed: Color get() = paletteColor104

    private val paletteColor105: Color = Color(4285953654L)
    override val outlinedContentDisabled: Color get() = paletteColor105

    private val paletteColor106: Color = Color(4278190080L)
    override val outlinedContentLoading: Color get() = paletteColor106

    private val paletteColor107: Color = Color(0)
    /**
     * All six outlined container states hold the same literal, so a change of interaction state
     * never changes the outlined container color; altering one state means editing only that
     * state's val.
     */
    override val outlinedContainer: Color get() = paletteColor107

    private val paletteColor108: Color = Color(0)
    override val outlinedContainerHovered: Color get() = paletteColor108

    private val paletteColor109: Color = Color(0)
    override val outlinedContainerFocused: Color get() = paletteColor109

    private val paletteColor110: Color = Color(0)
    override val outlinedContainerPressed: Color get() = paletteColor110

    private val paletteColor111: Color = Color(0)
    override val outlinedContainerDisabled: Color get() = paletteColor111

    private val paletteColor112: Color = Color(0)
    override val outlinedContainerLoading: Color get() = paletteColor112

    private val paletteColor113: Color = Color(4294967295L)
    /**
     * Brand content repeats the filled content pattern: five states share 4294967295 and only
     * brandContentDisabled (paletteColor117) reads 4285953654.
     */
    override val brandContent: Color get() = paletteColor113

    private val paletteColor114: Color = Color(4294967295L)
    override val brandContentHovered: Color get() = paletteColor114

    private val paletteColor115: Color = Color(4294967295L)
    override val brandContentFocused: Color get() = paletteColor115

    private val paletteColor116: Color = Color(4294967295L)
    override val brandContentPressed: Color get() = paletteColor116

    private val paletteColor117: Color = Color(4285953654L)
    override val brandContentDisabled: Color get() = paletteColor117

    private val paletteColor118: Color = Color(4294967295L)
    override val brandContentLoading: Color get() = paletteColor118

    private val paletteColor119: Color = Color(4293068307L)
    /**
     * brandContainer and brandContainerLoading share 4293068307, while focused and pressed switch
     * to 4290576397, the same literal used by the focused and pressed filled container and
     * outlined border.
     */
    override val brandContainer: Color get() = paletteColor119

    private val paletteColor120: Color = Color(4293068307L)

    private val paletteColor121: Color = Color(4290576397L)
    override val brandContainerFocused: Color get() = paletteColor121

    private val paletteColor122: Color = Color(4290576397L)
    override val brandContainerPressed: Color get() = paletteColor122

    private val paletteColor123: Color = Color(855638016)
    override val brandContainerDisabled: Color get() = paletteColor123

    private val paletteColor124: Color = Color(4293068307L)
    override val brandContainerLoading: Color get() = paletteColor124

    private val paletteColor125: Color = Color(0)

    /**
     * Both constants here are Int literals and use the Color(Int) overload; the result is the same
     * as with an L suffix because the values are non-negative.
     */
    private val paletteColor126: Color = Color(436207616)

    private val paletteColor127: Color = Color(436207616)

    private val paletteColor128: Color = Color(0)

    private val paletteColor129: Color = Color(0)

    private val paletteColor130: Color = Color(0)

    private val paletteColor131: Color = Color(4294967295L)

    private val paletteColor132: Color = Color(4294967295L)

    private val paletteColor133: Color = Color(4294967295L)

    private val paletteColor134: Color = Color(4294967295L)

    private val paletteColor135: Color = Color(4285953654L)

    private val paletteColor136: Color = Color(4294967295L)

    private val paletteColor137: Color = Color(4283782485L)

    private val paletteColor138: Color = Color(4278190080L)

    private val paletteColor139: Color = Color(4278190080L)

    private val paletteColor140: Color = Color(855638016)

    private val paletteColor141: Color = Color(4292149297L)

    private val paletteColor142: Color = Color(4283782485L)

    private val paletteColor143: Color = Color(4278190080L)

    private val paletteColor144: Color = Color(4278190080L)

    private val paletteColor145: Color = Color(4285953654L)

    private val paletteColor146: Color = Color(4283782485L)

    private val paletteColor147: Color = Color(4278190080L)

    private val paletteColor148: Color = Color(4278190080L)

    private val paletteColor149: Color = Color(4278190080L)

    private val paletteColor150: Color = Color(4285953654L)

    private val paletteColor151: Color = Color(4278190080L)

    private val paletteColor152: Color = Color(4283782485L)

    private val paletteColor153: Color = Color(4292149297L)

    private val paletteColor154: Color = Color(4285953654L)

    private val paletteColor155: Color = Color(4283782485L)

    private val paletteColor156: Color = Color(4278190080L)

    private val paletteColor157: Color = Color(4278190080L)

    private val paletteColor158: Color = Color(4278190080L)

    private val paletteColor159: Color = Color(4285953654L)

    private val paletteColor160: Color = Color(4278190080L)

    private val paletteColor161: Color = Color(4278190080L)

    private val paletteColor162: Color = Color(4293068307L)

    private val paletteColor163: Color = Color(4293884928L)

    private val paletteColor164: Color = Color(4294967295L)

    private val paletteColor165: Color = Color(4293884928L)

    private val paletteColor166: Color = Color(4278190080L)

    private val paletteColor167: Color = Color(0)

    private val paletteColor168: Color = Color(0)

    private val paletteColor169: Color = Color(0)

    private val paletteColor170: Color = Color(0)

    private val paletteColor171: Color = Color(0)

    private val paletteColor172: Color = Color(4278190080L)

    private val paletteColor173: Color = Color(4285953654L)

    private val paletteColor174: Color = Color(4278190080L)

    private val paletteColor175: Color = Color(4290576397L)

    private val paletteColor176: Color = Color(4290576397L)

    private val paletteColor177: Color = Color(4278190080L)
    /**
     * Text variant content holds the same six literals, in the same order, as the outlined content
     * family: default and hovered 4278190080, focused and pressed 4290576397, disabled 4285953654,
     * loading 4278190080.
     */
    override val textVariantContent: Color get() = paletteColor177

    private val paletteColor178: Color = Color(4278190080L)
    override val textVariantContentHovered: Color get() = paletteColor178

    private val paletteColor179: Color = Color(4290576397L)
    override val textVariantContentFocused: Color get() = paletteColor179

    private val paletteColor180: Color = Color(4290576397L)
    override val textVariantContentPressed: Color get() = paletteColor180

    private val paletteColor181: Color = Color(4285953654L)
    override val textVariantContentDisabled: Color get() = paletteColor181

    private val paletteColor182: Color = Color(4278190080L)
    override val textVariantContentLoading: Color get() = paletteColor182

    private val paletteColor183: Color = Color(0)

    private val paletteColor184: Color = Color(0)

    private val paletteColor185: Color = Color(0)
    /**
     * Focused and pressed text variant containers both read a zero literal, the same value as
     * every outlined container state, so focus and press do not change this container's color
     * here.
     */
    override val textVariantContainerFocused: Color get() = paletteColor185

    private val paletteColor186: Color = Color(0)
    override val textVariantContainerPressed: Color get() = paletteColor186

    private val paletteColor187: Color = Color(0)

    private val paletteColor188: Color = Color(0)

    private val paletteColor189: Color = Color(4278190080L)
    /**
     * Underline border repeats the text variant content literals state for state; the families do
     * not share vals, so editing one family leaves the others as they are.
     */
    override val underlineBorder: Color get() = paletteColor189

    private val paletteColor190: Color = Color(4278190080L)
    override val underlineBorderHovered: Color get() = paletteColor190

    private val paletteColor191: Color = Color(4290576397L)
    override val underlineBorderFocused: Color get() = paletteColor191

    private val paletteColor192: Color = Color(4290576397L)
    override val underlineBorderPressed: Color get() = paletteColor192

    private val paletteColor193: Color = Color(4285953654L)
    override val underlineBorderDisabled: Color get() = paletteColor193

    private val paletteColor194: Color = Color(4278190080L)
    override val underlineBorderLoading: Color get() = paletteColor194

    private val paletteColor195: Color = Color(4294967295L)

    private val paletteColor196: Color = Color(4294967295L)

    private val paletteColor197: Color = Color(4294967295L)

    private val paletteColor198: Color = Color(4285953654L)

    private val paletteColor199: Color = Color(4294967295L)

    private val paletteColor200: Color = Color(4294967295L)

    private val paletteColor201: Color = Color(4294967295L)

    private val paletteColor202: Color = Color(4283782485L)

    private val paletteColor203: Color = Color(4283782485L)

    private val paletteColor204: Color = Color(4278190080L)

    private val paletteColor205: Color = Color(4285953654L)

    private val paletteColor206: Color = Color(4283782485L)

    private val paletteColor207: Color = Color(4278190080L)

    private val paletteColor208: Color = Color(4283782485L)

    private val paletteColor209: Color = Color(0)

    private val paletteColor210: Color = Color(0)

    private val paletteColor211: Color = Color(0)

    private val paletteColor212: Color = Color(0)

    private val paletteColor213: Color = Color(0)

    private val paletteColor214: Color = Color(0)

    private val paletteColor215: Color = Color(0)

    private val paletteColor216: Color = Color(4283782485L)

    private val paletteColor217: Color = Color(4283782485L)

    private val paletteColor218: Color = Color(4278190080L)

    private val paletteColor219: Color = Color(855638016)

    private val paletteColor220: Color = Color(4283782485L)

    private val paletteColor221: Color = Color(4278190080L)

    private val paletteColor222: Color = Color(4283782485L)

    private val paletteColor223: Color = Color(4283782485L)

    private val paletteColor224: Color = Color(4283782485L)

    private val paletteColor225: Color = Color(4278190080L)

    private val paletteColor226: Color = Color(4278190080L)

    private val paletteColor227: Color = Color(855638016)

    private val paletteColor228: Color = Color(4283782485L)

    private val paletteColor229: Color = Color(4292149297L)

    private val paletteColor230: Color = Color(4278190080L)

    private val paletteColor231: Color = Color(4278190080L)

    private val paletteColor232: Color = Color(4290576397L)

    private val paletteColor233: Color = Color(4290576397L)

    private val paletteColor234: Color = Color(4285953654L)

    private val paletteColor235: Color = Color(0)

    private val paletteColor236: Color = Color(0)

    private val paletteColor237: Color = Color(0)

    private val paletteColor238: Color = Color(0)

    private val paletteColor239: Color = Color(0)

    private val paletteColor240: Color = Color(2147483648L)

    private val paletteColor241: Color = Color(855638016)

    private val paletteColor242: Color = Color(3003121664L)

    private val paletteColor243: Color = Color(0)

    private val paletteColor244: Color = Color(4290379965L)

    private val paletteColor245: Color = Color(4282319037L)

    /**
     * This run of constants uses Int literals, all non-negative, so each goes through Color(Int)
     * and packs exactly as the same number with an L suffix would.
     */
    private val paletteColor246: Color = Color(16777215)

    private val paletteColor247: Color = Color(16119285)

    private val paletteColor248: Color = Color(15725819)

    private val paletteColor249: Color = Color(15924213)

    private val paletteColor250: Color = Color(16446955)

    private val paletteColor251: Color = Color(16642289)

    private val paletteColor252: Color = Color(16775656)

    private val paletteColor253: Color = Color(15395562)

    private val paletteColor254: Color = Color(16777215)

    private val paletteColor255: Color = Color(2763306)

    private val paletteColor256: Color = Color(4286971809L)

    private val paletteColor257: Color = Color(4278221330L)

    private val paletteColor258: Color = Color(4294936483L)

    private val paletteColor259: Color = Color(4292149297L)

    private val paletteColor260: Color = Color(4281558783L)

    private val paletteColor261: Color = Color(4294967295L)

    private val paletteColor262: Color = Color(4294309365L)

    private val paletteColor263: Color = Color(4293585642L)

    private val paletteColor264: Color = Color(4292203989L)

    private val paletteColor265: Color = Color(4289374890L)

    private val paletteColor266: Color = Color(4285953654L)

    private val paletteColor267: Color = Color(4283782485L)

    private val paletteColor268: Color = Color(4280953386L)

    private val paletteColor269: Color = Color(4279571733L)

    /**
     * Same arrangement as paletteColor7: an internal val plus a public getter function returning
     * it. Its literal equals paletteColor1, which backs indicatorColor, but the two vals are
     * independent.
     */
    internal val paletteColor270: Color = Color(4278190080L)
    fun getPaletteColor270(): Color = paletteColor270

    private val paletteColor271: Color = Color(16777215)

    private val paletteColor272: Color = Color(452984831)

    private val paletteColor273: Color = Color(872415231)

    private val paletteColor274: Color = Color(1308622847)

    /**
     * 2164260863 is larger than Int.MAX_VALUE, so unlike its neighbours it carries the L suffix
     * and is built through Color(Long).
     */
    private val paletteColor275: Color = Color(2164260863L)

    private val paletteColor276: Color = Color(16119285)

    private val paletteColor277: Color = Color(15395562)

    private val paletteColor278: Color = Color(14013909)

    private val paletteColor279: Color = Color(11184810)

    private val paletteColor280: Color = Color(7763574)

    private val paletteColor281: Color = Color(5592405)

    private val paletteColor282: Color = Color(2763306)

    private val paletteColor283: Color = Color(0)

    private val paletteColor284: Color = Color(436207616)

    private val paletteColor285: Color = Color(855638016)

    private val paletteColor286: Color = Color(1291845632)

    private val paletteColor287: Color = Color(1711276032)

    private val paletteColor288: Color = Color(2147483648L)

    private val paletteColor289: Color = Color(1381653)

    /**
     * 2583691263L needs the Long form, while the next literal, 1728053247, still fits in Int; the
     * two lines call different overloads but follow the same packing rule.
     */
    private val paletteColor290: Color = Color(2583691263L)

    private val paletteColor291: Color = Color(2566914048L)

    private val paletteColor292: Color = Color(1728053247)

    private val paletteColor293: Color = Color(218103808)

    private val paletteColor294: Color = Color(3019898879L)

    private val paletteColor295: Color = Color(3003121664L)

    private val paletteColor296: Color = Color(4278228694L)

    /**
     * This literal is the same one that paletteColor47 holds for focusOutline; changing it here
     * does not affect focusOutline.
     */
    private val paletteColor297: Color = Color(4278226892L)

    private val paletteColor298: Color = Color(4294801663L)

    private val paletteColor299: Color = Color(4290379965L)

    private val paletteColor300: Color = Color(4290484735L)

    /**
     * paletteColor301 shares its literal with paletteColor245, just as paletteColor299 shares one
     * with paletteColor244; each pair stays equal only while both lines are edited together.
     */
    private val paletteColor301: Color = Color(4282319037L)
}
