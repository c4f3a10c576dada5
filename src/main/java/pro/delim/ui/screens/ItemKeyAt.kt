/*
 * Turns a per-item key function into an index-based one, and an out-of-range index throws.
 */
package pro.delim.ui.screens

import androidx.compose.foundation.lazy.LazyListScope

private fun LazyListScope.ItemKeyAt(key: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? =
    { index -> key(items[index]) }
