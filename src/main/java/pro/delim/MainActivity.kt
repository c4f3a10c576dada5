/*
 * A single activity that draws edge to edge and then hands its whole window to the DelimNavigation
 * Compose content.
 */
package pro.delim

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent { DelimNavigation() }
    }
}
