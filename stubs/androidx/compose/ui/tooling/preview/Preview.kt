// Stand-in for Jetpack Compose ui-tooling-preview's @Preview annotation (androidx.compose.ui:ui-tooling-preview),
// which no registry serves here. It only marks a composable for the IDE's preview pane; nothing in the app
// reads it, and the build has no preview tooling, so it carries none of the real annotation's options.
package androidx.compose.ui.tooling.preview

/** Marks a composable function (or an annotation class) as an IDE preview. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
@Repeatable
@MustBeDocumented
annotation class Preview
