/*
 * Turns a per-item content-type function into an index-based one by looking items up in the list.
 */
package pro.delim.ui.screens

import androidx.compose.foundation.lazy.LazyListScope

private fun LazyListScope.ItemContentTypeAt(
    contentType: (Any?) -> Any?,
    items: List<Any?>,
): (Int) -> Any? = { index -> contentType(items[index]) }
