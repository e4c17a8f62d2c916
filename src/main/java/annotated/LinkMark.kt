package annotated

/**
 * An annotation that marks a range of an AnnotatedText as a link.
 */
abstract class LinkMark
