// Stand-in for androidx.activity's ComponentActivity and enableEdgeToEdge, which Google's Maven
// repository would serve: an android.app.Activity that owns a ViewModelStore and keeps the content
// that setContent hands it, for the Compose desktop host that draws it.
package androidx.activity

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class ComponentActivity : Activity(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    /** What setContent received, with this activity as its LocalViewModelStoreOwner. */
    var content: (@Composable () -> Unit)? = null
}

/** There are no system bars to draw behind here, so there is nothing to set up. */
fun ComponentActivity.enableEdgeToEdge() {}
