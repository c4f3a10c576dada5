package pro.delim

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Density
import java.io.File
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The start (not part of the test run): MainActivity under Robolectric, after the manifest's
 * DelimApp, against the stub backend; what it shows is drawn on a phone-sized scene and written
 * to target/screen.png.
 */
class Launcher : AppTest() {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scene = ImageComposeScene(1080, 2340, Density(3f)) { activity.content!!() }
        scene.render()
        val png = scene.render(16_000_000).encodeToData(EncodedImageFormat.PNG)!!
        File("target/screen.png").writeBytes(png.bytes)
        scene.close()
        println("Wrote target/screen.png")
    }
}
