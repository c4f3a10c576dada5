// Stand-in for androidx.activity.compose.setContent: keeps the content on the activity for the
// Compose desktop host that draws it (the tests' compose host and the launcher).
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    this.content = { CompositionLocalProvider(LocalViewModelStoreOwner provides this) { content() } }
}
