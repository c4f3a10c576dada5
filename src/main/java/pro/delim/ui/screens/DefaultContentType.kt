/*
 * A lambda that ignores its argument and always returns null.
 */
package pro.delim.ui.screens

private val DefaultContentType: (Any?) -> Nothing? = { null }
