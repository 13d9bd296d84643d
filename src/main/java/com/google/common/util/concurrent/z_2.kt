/*
 * Collects unrelated top-level helpers: argument and text checks, log formatting,
 * drawable-to-bitmap conversion, component registry builders, reading class annotations into a
 * loaded-class header, duration formatting, message field access, Kotlin-type-to-JVM-type mapping,
 * name prefix rewriting, numeric layout groups, and response body replacement. The functions share
 * no state. The type mapper m calls d to build slash-separated class names and calls itself
 * recursively for derived types. The layout builder o builds its pieces through p. Everything else
 * stands alone.
 */
@file:JvmName("z_2")

package com.google.common.util.concurrent

import aliases.TypeAliasClassifier
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import boxing.Boxing
import builtins.BuiltIns
import builtins.BuiltinFqNames
import builtins.ContinuationTypes
import builtins.PrimitiveKind
import callbacks.Callbacks
import chars.StringUtils
import app.adapters.ErrorReporter
import classheaders.KotlinClassHeaderBuilder
import classheaders.KotlinClassKind
import classheaders.KotlinClassMarker
import classmaps.ClassMap
import classmaps.MutabilityMapping
import com.google.android.gms.internal.ads.s30
import components.ComponentRegistry
import components.Dependency
import connections.ConnectionProvider
import decode.SizeCalculator
import descriptor.DeclareContainer
import descriptor.ScopedDescriptor
import descriptor.TypeParameterDescriptor
import descriptorimpl.ClassDescriptor
import descriptorimpl.PackageFragmentImpl
import drawables.DrawableSizes
import errortypes.ErrorUtils
import failures.Unreachable
import formats.LayoutInfo
import formats.LayoutInfoGroup
import formats.LayoutInfoRange
import formats.LayoutInfoRepeat
import formats.LayoutInfoText
import kotlin.jvm.functions.Function3
import http.Response
import httpbodies.ContentBody
import instruments.InstrumentHolder
import jvmannotations.BuiltinNames
import jvmprimitives.JvmClassName
import jvmprimitives.JvmPrimitives
import jvmtypes.ObjectJvmType
import jvmtypes.TypeKinds
import jvmtypes.TypeMapperConfig
import jvmtypes.TypeMappingSettings
import lists.Lists
import lookup.ClassLookup
import maths.Rounding
import messages.FieldDescriptor
import messages.Message
import metadata.MetadataVersion
import metadata.StringArrayUtils
import names.FqName
import names.Name
import names.SpecialNames
import ranges.IntStepIterator
import ranges.IntStepRange
import reflection.LoadedKotlinClass
import resolve.DescriptorNames
import resolve.InlineClasses
import size.ScaleStrategy
import size.SizeStrategy
import tasks.LogEntry
import tasks.LogPrefix
import text.PrefixText
import text.TextUtils
import types.IntersectionConstructor
import types.ProjectionImpl
import types.SimpleType
import types.TypeAttributes
import types.TypeFactory
import types.TypeInfo
import types.TypeNullability
import types.TypeProjection
import typesystem.TypeSystem
import util.EmptyList
import util.Helpers
import util.ListOps
import util.Sizes
import versions.LibraryVersion
import java.util.logging.Logger

/**
 * Passes silently only for strictly positive values, so zero and negatives both reach the
 * illegal-argument report.
 */
fun a(px: Int) {
  if (px > 0) return
  ErrorReporter.illegalArgument("px must be > 0.")
}

/**
 * True when any character is outside 7-bit ASCII or is a letter, so "123-4" gives false, "12a"
 * gives true, and an empty string gives false.
 */
fun String.b(): Boolean = any { it.code >= 128 || it.isLetter() }

fun Logger.c(entry: LogEntry, prefix: LogPrefix, name: String) {
  // Logs at FINE level; the name is right-padded to 22 characters so values line up, and longer
  // names are kept whole, not cut.
  fine("${prefix.prefix} ${name.padEnd(22)}: ${entry.value}")
}

/**
 * Builds a slash-separated internal name by walking containers upward: class C in package a.b
 * gives "a/b/C", class D nested in C gives "a/b/C$D", and a class in the root package gives just
 * its name.
 */
fun d(x: ClassDescriptor, e: TypeMapperConfig): String? {
  val container: DeclareContainer = x.containingDeclaration
  // A missing or special name is replaced by SpecialNames.NO_NAME before being turned into text.
  val name: String = (x.name?.takeUnless { it.isSpecial } ?: SpecialNames.NO_NAME).asString()

  return when (container) {
    is ScopedDescriptor -> {
      // The cast assumes every ScopedDescriptor container here is a PackageFragmentImpl; any other
      // kind throws ClassCastException.
      val packageFqName: FqName = (container as PackageFragmentImpl).fqName
      if (packageFqName.isRoot()) {
        name
      } else {
        "${packageFqName.asString().replace('.', '/')}/${name}"
      }
    }
    is ClassDescriptor -> "${d(container, e)}\$${name}"
    else -> {
      // Any container that is neither a package scope nor a class is reported and yields null.
      Unreachable.reportUnexpected("Unexpected container: ", container, " for ", x)
      null
    }
  }
}

/**
 * Returns the existing bitmap of a BitmapDrawable when its config already matches and either reuse
 * is allowed or the computed scale is exactly 1.0. Otherwise it draws the drawable into a newly
 * created bitmap of the scaled size.
 */
fun Drawable.e(
  config: Bitmap.Config?,
  widthHeightSizeStrategy: SizeStrategy,
  scaleStrategy: ScaleStrategy,
  useExistingBitmapIfPossible: Boolean
): Bitmap {
  if (this is BitmapDrawable) {
    val bm = bitmap
    // A null or HARDWARE request is treated as ARGB_8888, because a HARDWARE bitmap cannot be
    // drawn into through a Canvas.
    val expectedConfig = if (config == null || config == Bitmap.Config.HARDWARE) {
      Bitmap.Config.ARGB_8888
    } else {
      config
    }
    if (bm.config == expectedConfig) {
      if (useExistingBitmapIfPossible) {
        return bm
      }
      // Width and height come back packed into one long: width in the high 32 bits, height in the low 32 bits.
      val packedSize = SizeCalculator.computeSteps(
          bm.width, bm.height,
          widthHeightSizeStrategy, scaleStrategy, SizeStrategy.DEFAULT
      )
      // The scale factor is derived from the source size and the target width and height unpacked
      // from the long.
      val scale = SizeCalculator.computeScale(
          bm.width, bm.height,
          (packedSize shr 32).toInt(), (packedSize and 0xffffffffL).toInt(), scaleStrategy
      )
      // Only an exact 1.0 reuses the bitmap; any other scale, however close, falls through to
      // redrawing.
      if (scale == 1.0) {
        return bm
      }
    }
  }

  // mutate() is called first so the temporary bounds change below acts on this drawable's own
  // state.
  val drawable = mutate()
  val intrinsicWidth = DrawableSizes.width(drawable)
  // A drawable with no intrinsic size, such as a color drawable reporting -1, is rendered at 512
  // pixels on that side.
  val width: Int = if (intrinsicWidth <= 0) 512 else intrinsicWidth
  val intrinsicHeight = DrawableSizes.height(drawable)
  val height: Int = if (intrinsicHeight > 0) intrinsicHeight else 512

  val packedSize = SizeCalculator.computeSteps(
      width, height,
      widthHeightSizeStrategy, scaleStrategy, SizeStrategy.DEFAULT
  )
  val scale = SizeCalculator.computeScale(
      width, height,
      (packedSize shr 32).toInt(), (packedSize and 0xffffffffL).toInt(), scaleStrategy
  )

  // Sizes are rounded, not truncated: a width of 100 at scale 1.25 gives 125, and a width of 3 at
  // scale 0.5 gives 2 (1.5 rounded).
  val scaledWidth = Rounding.roundToInt(width * scale)
  val scaledHeight = Rounding.roundToInt(scale * height)

  val bitmap = Bitmap.createBitmap(
      scaledWidth,
      scaledHeight,
      if (config == null || config == Bitmap.Config.HARDWARE) {
        Bitmap.Config.ARGB_8888
      } else {
        config
      }
  )

  drawable.run {
    // The current bounds are saved so they can be restored after drawing into the full bitmap
    // area; the caller's layout stays unchanged.
    val bounds = bounds
    val left = bounds.left
    val top = bounds.top
    val right = bounds.right
    val bottom = bounds.bottom
    setBounds(0, 0, scaledWidth, scaledHeight)
    draw(Canvas(bitmap))
    setBounds(left, top, right, bottom)
  }

  return bitmap
}

/**
 * Registers a component keyed by LibraryVersion whose factory wraps a value built from the given
 * name and version; both builder fields must be set before c() builds the registry.
 */
fun f(name: String, version: String): ComponentRegistry {
  val libraryVersion = LibraryVersion(name, version)
  val builder = ComponentRegistry.builder(LibraryVersion::class.java)
  builder.f = 1
  builder.i_2 = androidx.lifecycle.viewmodel.compose.b_2(libraryVersion)
  return builder.c()
}

/**
 * Scans the class's annotations to fill a header builder, then turns that builder into a
 * LoadedKotlinClass. It returns null when no kind or no data was found, or when the compatible
 * case lacks its strings.
 */
fun g(klass: Class<*>): LoadedKotlinClass? {
  val builder = KotlinClassHeaderBuilder()

  for (annotation in klass.declaredAnnotations) {
    val annotationClass =
      com.bumptech.glide.f.j(com.bumptech.glide.f.i(annotation))
    val classId =
      ClassLookup.classIdOf(annotationClass)
    val fqNameToMatch = classId.asSingleFqName()
    val visitor = when {
      fqNameToMatch == BuiltinNames.TARGET ->
        KotlinClassMarker(builder, 0)
      fqNameToMatch == BuiltinNames.RETENTION ->
        KotlinClassMarker(builder, 1)
      // Once the header is locked or a kind has been recorded, further annotations are ignored, so
      // only the first annotation with a known kind sets the kind.
      KotlinClassHeaderBuilder.locked || builder.kind != null -> null
      else -> {
        (KotlinClassHeaderBuilder.kinds.get(classId) as KotlinClassKind?)?.let {
          builder.kind = it
          KotlinClassMarker(builder, 2)
        }
      }
    }
    if (visitor != null) {
      y_2.C(visitor, annotation, annotationClass)
    }
  }

  val metadataVersion = MetadataVersion.INVALID
  val result: InstrumentHolder? = run {
    val kindValue = builder.kind ?: return@run null
    val data = builder.data ?: return@run null
    // The data array builds the version, and flag bit 8 is passed along to the version.
    val dataVersion = MetadataVersion(data, (builder.flags and 8) != 0)

    // An incompatible version moves the strings into extra and clears them, so the holder is still
    // built. The compatible class, file-facade and multifile-part kinds must have strings, or the
    // result is null.
    if (!dataVersion.isCompatible(metadataVersion)) {
      builder.extra = builder.strings
      builder.strings = null
    } else if (kindValue == KotlinClassKind.CLASS || kindValue == KotlinClassKind.FILE_FACADE || kindValue == KotlinClassKind.MULTIFILE_CLASS_PART) {
      if (builder.strings == null) return@run null
    }
    builder.extraStrings?.let { StringArrayUtils.check(it) }
    InstrumentHolder(
        builder.kind, dataVersion,
        builder.strings, builder.extra, builder.pending, builder.packageName, builder.flags
    )
  }
  return result?.let { LoadedKotlinClass(klass, it) }
}

/**
 * Returns the first non-null argument: h(null, 5) gives 5. When both are null it reports the
 * message and returns null.
 */
fun h(first: Any?, second: Any?): Any? {
  if (first != null) return first
  if (second != null) return second
  Unreachable.reportMessage("Both parameters are null")
  return null
}

/**
 * Formats a nanosecond count in s, ms or µs, rounded half away from zero and right-aligned to
 * width 6. Each boundary sits at 999.5 of the smaller unit, so a value that would round up to 1000
 * moves to the next unit: 999_499 gives "999 µs", 999_500 gives "1 ms", and -1_500 gives "-2 µs".
 */
fun i(ns: Long): String {
  val text = when {
    ns <= -999_500_000L -> {
      "${(ns - 500_000_000) / 1_000_000_000} s "
    }
    ns <= -999_500L -> {
      "${(ns - 500_000) / 1_000_000} ms"
    }
    ns <= 0L -> {
      "${(ns - 500) / 1_000} \u00b5s"
    }
    ns < 999_500L -> {
      "${(ns + 500) / 1_000} \u00b5s"
    }
    ns < 999_500_000L -> {
      "${(ns + 500_000) / 1_000_000} ms"
    }
    else -> {
      "${(ns + 500_000_000) / 1_000_000_000} s "
    }
  }
  // "%6s" pads on the left, so "1 ms" becomes "  1 ms".
  return "%6s".format(text)
}

/**
 * Like f, but the component also declares a required Context dependency, and its factory is built
 * from the name and provider.
 */
fun j(name: String, provider: ConnectionProvider): ComponentRegistry {
  val builder = ComponentRegistry.builder(LibraryVersion::class.java)
  builder.f = 1
  builder.a(Dependency.required(Context::class.java))
  builder.i_2 = androidx.media3.exoplayer.analytics.a_2(name, provider, 26)
  return builder.c()
}

fun Message.k(field: FieldDescriptor): Any? {
  // Unset fields give null instead of whatever default getField would return.
  return if (hasField(field)) {
    getField(field)
  } else null
}

/**
 * Reads one element of a repeated field and converts it through the field descriptor. An index at
 * or past the current size returns null, and a field that is not repeated is reported as an
 * illegal argument.
 */
fun Message.l(field: FieldDescriptor, index: Int): Any? {
  syncField(field)
  val fields = fieldSet.fields
  val info = field.info
  if (info.isRepeated) {
    val current = fields.get(info)
    // A field with no stored list counts as size 0, so every non-negative index returns null; a
    // negative index passes this test and the later list access throws IndexOutOfBoundsException.
    if (index < (if (current == null) 0 else (current as List<*>).size)) {
      syncField(field)
      if (info.isRepeated) {
        val list = fields.get(info) ?: throw IndexOutOfBoundsException()
        return field.convert((list as List<*>)[index])
      }
      ErrorReporter.illegalArgument("getRepeatedField() can only be called on repeated fields.")
      return null
    }
    return null
  }
  ErrorReporter.illegalArgument("getRepeatedField() can only be called on repeated fields.")
  return null
}

/**
 * Maps a Kotlin type to a JVM type, recursing on derived types. It rewrites the type when the
 * first check passes, then tries the built-in and primitive fast path. Otherwise it handles
 * intersections, error classes, arrays, inline classes, ordinary classes, type parameters and type
 * aliases in that order. The mapper callback is invoked only on the fast path and the
 * ordinary-class path.
 */
fun m(
  type: TypeInfo, settings: TypeMappingSettings,
  mapper: Function3<TypeInfo, Any?, TypeMappingSettings, Unit>
): Any? {
  val factory = TypeMapperConfig.INSTANCE
  val forAnnotationParameter = settings.forAnnotationParameter
  if (com.bumptech.glide.g_2.s(type)) {
    com.bumptech.glide.g_2.s(type)
    val builtIns = Helpers.builtIns(type)
    val annotations = type.annotations
    val receiverType = com.bumptech.glide.g_2.m(type)
    val contextReceivers = com.bumptech.glide.g_2.k(type)
    @Suppress("UNCHECKED_CAST")
    val parameterProjections = com.bumptech.glide.g_2.n(type) as Iterable<TypeProjection>
    val parameterTypes = ArrayList<TypeInfo>(Sizes.collectionSizeOrDefault(parameterProjections, 10))
    for (projection in parameterProjections) {
      parameterTypes.add(projection.type)
    }
    val attributes = TypeAttributes.EMPTY
    val continuationConstructor = ContinuationTypes.classDescriptor.typeConstructor
    com.bumptech.glide.g_2.q(type)
    // The last type argument is taken as the return type; the other parameter projections supply
    // the parameter types.
    val returnType = (ListOps.last(type.arguments) as TypeProjection).type
    // The type is rebuilt with Continuation<R> appended to its parameters and nullable Any as its
    // return, keeping the original nullability. Parameters (A, B) returning R become (A, B,
    // Continuation<R>) returning Any?, and that new type is then mapped.
    return m(
        com.bumptech.glide.g_2.f(
            builtIns, annotations, receiverType, contextReceivers,
            ListOps.plus(
                parameterTypes,
                TypeFactory.simpleType(
                    attributes, continuationConstructor,
                    Lists.singletonList(ProjectionImpl(1, returnType)), false
                )
            ),
            Helpers.builtIns(type).nullableAnyType(), false
        ).makeNullableAsSpecified(type.isMarkedNullable), settings, mapper
    )
  }

  // A type that is not simple falls back to the lower bound of its flexible form.
  var simpleType: SimpleType? = TypeSystem.asSimpleType(type)
  if (simpleType == null) {
    val flexibleType = TypeSystem.asFlexibleType(type)
    if (flexibleType != null) {
      simpleType = TypeSystem.lowerBound(flexibleType)
      if (simpleType == null) {
        simpleType = TypeSystem.asSimpleType(type)!!
      }
    } else {
      simpleType = TypeSystem.asSimpleType(type)!!
    }
  }
  val simpleConstructor = TypeSystem.typeConstructor(simpleType)

  val mapped: Any? = run {
    // Only class type constructors can take the fast path; everything else goes to the
    // descriptor-based handling below.
    if (!TypeSystem.isClassTypeConstructor(simpleConstructor)) return@run null

    // Constructors that are not a types.TypeConstructor are reported as unhandled and treated as
    // not primitive; the same pattern repeats in the three checks below.
    val primitiveKind: PrimitiveKind? = if (simpleConstructor is types.TypeConstructor) {
      BuiltIns.primitiveKindOf(simpleConstructor.declarationDescriptor as ClassDescriptor)
    } else {
      val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(simpleConstructor)
          .append(", ")
      Unreachable.reportUnhandled(s30.p(kotlin.jvm.internal.i0_2.a, simpleConstructor.javaClass, builder))
      null
    }
    if (primitiveKind != null) {
      val kind = when (primitiveKind.ordinal) {
        0 -> TypeKinds.BOOLEAN
        1 -> TypeKinds.CHAR
        2 -> TypeKinds.BYTE
        3 -> TypeKinds.SHORT
        4 -> TypeKinds.INT
        5 -> TypeKinds.FLOAT
        6 -> TypeKinds.LONG
        7 -> TypeKinds.DOUBLE
        else -> {
          Unreachable.reportIllegalState()
          return null
        }
      }
      // A primitive stays unboxed only when the type is neither nullable nor carries the
      // nullability annotation.
      val nullable = TypeSystem.isNullableType(type) ||
          TypeSystem.hasAnnotation(type, BuiltinNames.NULLABILITY_ANNOTATION)
      return@run Boxing.boxIfNeeded(kind, nullable)
    }

    val arrayKind: PrimitiveKind? = if (simpleConstructor is types.TypeConstructor) {
      BuiltIns.primitiveArrayKindOf(simpleConstructor.declarationDescriptor as ClassDescriptor)
    } else {
      val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(simpleConstructor)
          .append(", ")
      Unreachable.reportUnhandled(s30.p(kotlin.jvm.internal.i0_2.a, simpleConstructor.javaClass, builder))
      null
    }
    if (arrayKind != null) {
      // A primitive array kind missing from the table is reported and then throws
      // NullPointerException.
      val jvmPrimitive = JvmPrimitives.BY_KIND.get(arrayKind) as JvmPrimitives?
      if (jvmPrimitive == null) {
        JvmPrimitives.reportNull(4)
        throw NullPointerException()
      }
      return@run TypeMapperConfig.createFromString("[" + jvmPrimitive.descriptor)
    }

    val builtInClassifier: Boolean = if (simpleConstructor is types.TypeConstructor) {
      val classifier = simpleConstructor.declarationDescriptor
      classifier != null && BuiltIns.isBuiltInClassifier(classifier)
    } else {
      val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(simpleConstructor)
          .append(", ")
      Unreachable.reportUnhandled(s30.p(kotlin.jvm.internal.i0_2.a, simpleConstructor.javaClass, builder))
      false
    }
    if (!builtInClassifier) return@run null

    val fqName = if (simpleConstructor is types.TypeConstructor) {
      val classDescriptor = simpleConstructor.declarationDescriptor as ClassDescriptor
      DescriptorNames.fqNameUnsafe(classDescriptor)
    } else {
      val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(simpleConstructor)
          .append(", ")
      Unreachable.reportUnhandled(s30.p(kotlin.jvm.internal.i0_2.a, simpleConstructor.javaClass, builder))
      null
    }
    // A built-in with no Java counterpart leaves the fast path and is mapped through its
    // classifier below.
    val classId = ClassMap.mapKotlinToJava(fqName) ?: return@run null
    if (!settings.mapCollectionsToJava) {
      val mappings = ClassMap.mutabilityMappings as Iterable<*>
      // The Collection check lets an empty collection skip the loop; any other iterable is always
      // walked.
      if (mappings !is Collection<*> || !mappings.isEmpty()) {
        // Mutable collection classes are left for the caller to map.
        for (mapping in mappings) {
          // When collections are not being mapped to Java, a class id on the Java side of any
          // mutability mapping is declined here.
          if ((mapping as MutabilityMapping).javaClassId == classId) return@run null
        }
      }
    }
    ObjectJvmType(JvmClassName.byClassId(classId).internalName)
  }

  if (mapped != null) {
    // Only fast-path results go through the boxPrimitives setting before the mapper is told about
    // them.
    val boxed = Boxing.boxIfNeeded(mapped, settings.boxPrimitives)
    mapper.invoke(type, boxed, settings)
    return boxed
  }

  val constructorOfType = type.typeConstructor
  if (constructorOfType is IntersectionConstructor) {
    val alternative = constructorOfType.alternativeType
    if (alternative != null) {
      // An intersection with an alternative type is mapped as that type; without one, its
      // supertypes are listed in the illegal-state report.
      return m(Helpers.toMappableType(alternative), settings, mapper)
    }
    val supertypes = constructorOfType.supertypes
    ErrorReporter.illegalState(
        "There should be no intersection type in existing descriptors, but found: " +
            ListOps.joinToString(supertypes, null, null, null, null, 63)
    )
    return null
  }

  val classifier = constructorOfType.declarationDescriptor
  if (classifier == null) {
    com.google.firebase.messaging.k.v(type, "no descriptor for type constructor of ")
    return null
  }
  // Error classes map to the placeholder "error/NonExistentClass" instead of failing.
  if (ErrorUtils.isError(classifier)) {
    val jvmType = ObjectJvmType("error/NonExistentClass")
    classifier as ClassDescriptor
    return jvmType
  }
  val isClass = classifier is ClassDescriptor
  if (isClass && BuiltIns.isArray(type)) {
    // Arrays need exactly one type argument; any other count is reported as invalid and gives
    // null.
    if (type.arguments.size == 1) {
      val projection = type.arguments.get(0) as TypeProjection
      val elementType = projection.type
      val elementJvmType: Any?
      if (projection.projectionKind == 2) {
        elementJvmType = ObjectJvmType("java/lang/Object")
      } else {
        val variance = projection.projectionKind
        if (variance == 0) {
          throw NullPointerException()
        }
        val argumentSettings: TypeMappingSettings
        if (!forAnnotationParameter) {
          val varianceIndex = com.bumptech.glide.j.c(variance)
          // Outside annotation parameters, the variance index picks the settings for the element:
          // 0 uses invariantArgumentMode, 1 uses contravariantArgumentMode, anything else uses
          // argumentMode, and each falls back to the current settings when null.
          argumentSettings = if (varianceIndex != 0) {
            if (varianceIndex != 1) {
              settings.argumentMode ?: settings
            } else {
              settings.contravariantArgumentMode ?: settings
            }
          } else {
            settings.invariantArgumentMode ?: settings
          }
        } else {
          argumentSettings = settings
        }
        elementJvmType = m(elementType, argumentSettings, mapper)
      }
      // The element result is cast to TypeKinds and prefixed with "[", so an element descriptor
      // Ljava/lang/String; gives [Ljava/lang/String;.
      return TypeMapperConfig.createFromString("[" + TypeMapperConfig.toDescriptor(elementJvmType as TypeKinds))
    }
    Unreachable.reportInvalid("arrays must have one type argument")
    return null
  }
  if (isClass) {
    if (InlineClasses.isInlineClass(classifier) && !settings.skipInlineClassMapping) {
      // An inline class is mapped as its underlying type, using a copy of the settings whose
      // second argument is forced to true.
      val underlying = TypeFactory.underlyingType(type, HashSet<Any>()) as TypeInfo?
      if (underlying != null) {
        return m(
            underlying,
            TypeMappingSettings(
                settings.boxPrimitives, true, settings.forAnnotationParameter, settings.skipWildcards,
                settings.skipWildcardsIfPossible, settings.argumentMode, settings.mapCollectionsToJava,
                settings.contravariantArgumentMode, settings.invariantArgumentMode, 512
            ),
            mapper
        )
      }
    }
    val jvmType: ObjectJvmType
    // Within annotation parameters, a type constructed from KClass maps to java/lang/Class.
    if (forAnnotationParameter && BuiltIns.isConstructedFrom(classifier as ClassDescriptor, BuiltinFqNames.KCLASS)) {
      jvmType = ObjectJvmType("java/lang/Class")
    } else {
      var descriptor = classifier as ClassDescriptor
      // A descriptor whose kindId is 4 is replaced by its containing class before being named.
      if (descriptor.kindId() == 4) {
        descriptor = descriptor.containingDeclaration as ClassDescriptor
      }
      val original = descriptor.original
      // The name comes from d on the original descriptor, so nested classes get "$" separators.
      jvmType = ObjectJvmType(d(original, factory))
    }
    mapper.invoke(type, jvmType, settings)
    return jvmType
  }
  if (classifier is TypeParameterDescriptor) {
    // A type parameter maps as its representative upper bound, made nullable when the use site is
    // marked nullable. The recursion uses Callbacks.DEFAULT_MAPPER, so the caller's mapper is not
    // told about the bound.
    var upperBound = Helpers.representativeUpperBound(classifier)
    if (type.isMarkedNullable) {
      upperBound = TypeNullability.makeNullable(upperBound, true)
    }
    return m(upperBound, settings, Callbacks.DEFAULT_MAPPER)
  }
  // Type aliases are expanded only when the setting asks for it; otherwise they fall through to
  // the unknown-type report.
  if (classifier is TypeAliasClassifier && settings.expandTypeAliases) {
    return m(classifier.expandedType(), settings, mapper)
  }
  com.google.firebase.messaging.k.v(type, "Unknown type ")
  return null
}

/**
 * Rewrites an accessor-like name by its prefix. It returns null for special names, names not
 * starting with the prefix, names equal to the prefix, and names whose next character is an ASCII
 * lowercase letter. It can swap in newPrefix, keep the name as is, or strip the prefix and lower
 * the leading capitals.
 */
fun Name.n(
  prefix: String,
  newPrefix: String?,
  flags: Int
): Name? {
  val removePrefix = (flags and 4) != 0
  // Bit 8 drops newPrefix, and bit 4 asks for the prefix to be removed.
  val addPrefix = if ((flags and 8) != 0) null else newPrefix

  if (isSpecial) return null

  val identifier = asString()
  if (!TextUtils.startsWith(identifier, prefix, false) || identifier.length == prefix.length) return null

  val firstCharAfterPrefix = identifier[prefix.length]
  // '{' follows 'z', so this test matches ASCII lowercase only: with prefix "get", "getter" gives
  // null while "getName" continues.
  if ('a' <= firstCharAfterPrefix && firstCharAfterPrefix < '{') return null
  if (addPrefix != null) return Name.identifier(addPrefix + PrefixText.afterPrefix(prefix, identifier))
  if (!removePrefix) return this
  var s = PrefixText.afterPrefix(prefix, identifier)

  // Only text starting with an uppercase letter is lowered; "get_x" keeps "_x" as it is.
  if (s.length != 0 && StringUtils.isUpperCaseAt(0, s)) {
    if (s.length != 1 && StringUtils.isUpperCaseAt(1, s)) {
      // Find the first position that is not upper case.
      val iterator = IntStepRange(0, s.length - 1, 1).iterator()
      var firstLowerCase: Any?
      do {
        if (!(iterator as IntStepIterator).hasMore) {
          firstLowerCase = null
          break
        }
        firstLowerCase = iterator.next()
      } while (StringUtils.isUpperCaseAt((firstLowerCase as Number).toInt(), s))

      val indexOfFirstLowerCase = firstLowerCase as Int?
      s = if (indexOfFirstLowerCase != null) {
        // Stepping back one keeps the last capital for the next word. "URLValue" stops at 'a'
        // (index 4), so index 3 splits it into "URL", passed to decapitalize, and "Value", kept as
        // is.
        val index = indexOfFirstLowerCase - 1
        StringUtils.decapitalize(s.substring(0, index)) + s.substring(index)
      } else {
        StringUtils.decapitalize(s)
      }
    } else if (s.length != 0) {
      val first = s[0]
      // '[' follows 'Z', so a single leading capital is lowered only for ASCII A to Z: "Name"
      // becomes "name".
      if ('A' <= first && first < '[') {
        s = Character.toLowerCase(first) + s.substring(1)
      }
    }
  }

  // A rewritten name that is not a valid identifier gives null.
  return if (Name.isValidIdentifier(s)) {
    Name.identifier(s)
  } else null
}

/**
 * Builds a layout group for a number from min to max characters wide, with an optional leading
 * sign. Min defaults to 1, max to Integer.MAX_VALUE, and step to 0. A sign adds one to both
 * bounds. Widths below min(end, step) are built one at a time, each nesting the previous group
 * after a single space.
 */
fun o(
  min: Int?, max: Int?, step: Int?,
  source: LayoutInfo,
  label: String,
  withSign: Boolean
): LayoutInfoGroup? {
  var start = (min ?: 1) + (if (withSign) 1 else 0)
  val end: Int = if (max != null) {
    if (withSign) max + 1 else max
  } else {
    Integer.MAX_VALUE
  }
  val sep = step ?: 0

  val minGroup = Math.min(end, sep)

  // When the start already reaches the smaller bound, one range group from start to end is enough,
  // left-padded by step minus end spaces when step exceeds end.
  if (start >= minGroup) {
    val group = p(withSign, source, label, start, end)
    if (sep > end) {
      val padding = LayoutInfoText(TextUtils.repeat(sep - end, " "))
      return y_2.i(Lists.listFrom(LayoutInfoGroup(Lists.singletonList(padding), EmptyList.INSTANCE), group))
    }
    return group
  }

  var xGroup = p(withSign, source, label, start, start)
  val whiteSpace = EmptyList.INSTANCE

  // Example: min 1, step 3, no max, no sign. xGroup starts as width 1, then becomes width 2 or a
  // space plus width 1, then width 3 or a space plus that group.
  while (start < minGroup) {
    start++
    xGroup = LayoutInfoGroup(
        whiteSpace, Lists.listFrom(
        p(withSign, source, label, start, start),
        y_2.i(Lists.listFrom(LayoutInfoGroup(Lists.singletonList(LayoutInfoText(" ")), whiteSpace), xGroup))
    ))
  }

  return when {
    sep > end -> {
      val whiteSpaces = LayoutInfoText(TextUtils.repeat(sep - end, " "))
      y_2.i(Lists.listFrom(LayoutInfoGroup(Lists.singletonList(whiteSpaces), whiteSpace), xGroup))
    }

    // When step equals end, the nested group already covers every width; when step is below end, a
    // range group from step + 1 to end is placed in front of it.
    sep == end -> xGroup
    else -> {
      LayoutInfoGroup(
          whiteSpace, Lists.listFrom(
          p(withSign, source, label, sep + 1, end), xGroup
      ))
    }
  }
}

/**
 * Builds one range group: an optional "-" text, then a repeated range whose bounds are shifted
 * down by one when signed. With a sign, start 2 and end 3 give a range from 1 to 2 after the
 * minus.
 */
fun p(
  withSign: Boolean,
  source: LayoutInfo,
  label: String,
  start: Int,
  end: Int
): LayoutInfoGroup? {
  // End must be at least 1 unsigned or 2 signed, so at least one digit remains after the sign;
  // otherwise the check failure is reported and null returned.
  if (end >= (if (withSign) 1 else 0) + 1) {
    val entsBuilder = Lists.newBuilder()
    if (withSign) {
      entsBuilder.add(LayoutInfoText("-"))
    }
    entsBuilder.add(
        LayoutInfoRepeat(
            Lists.singletonList(
                LayoutInfoRange(
                    start - (if (withSign) 1 else 0), end - (if (withSign) 1 else 0),
                    source, label, withSign
                )
            )
        )
    )
    val ents = Lists.build(entsBuilder)
    return LayoutInfoGroup(ents, EmptyList.INSTANCE)
  }
  ErrorReporter.checkFailed("Check failed.")
  return null
}

fun Response.q(): Response {
  // Copies the response but swaps in a ContentBody that carries only the original body's content
  // type and length, not its content.
  val responseBuilder = this.newBuilder()
  val responseBody = body
  val createBody = ContentBody(
      responseBody.contentType(),
      responseBody.contentLength()
  )
  responseBuilder.body = createBody
  return responseBuilder.build()
}
