package app.ui

/** The filter ResourceHelper.toComposeModifier builds a page's composed modifier from; no caller reads a member of it. */
interface PageFilter
