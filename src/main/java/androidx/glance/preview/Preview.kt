package androidx.glance.preview

/**
 * Marks a Glance composable function to be rendered as a preview.
 */
@ExperimentalGlancePreviewApi
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Repeatable
annotation class Preview(
    /**
     * Height of the preview in dp; -1 when not set.
     */
    val heightDp: Int = -1,

    /**
     * Width of the preview in dp; -1 when not set.
     */
    val widthDp: Int = -1,
)
