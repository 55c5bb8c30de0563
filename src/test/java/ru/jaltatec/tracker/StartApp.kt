package ru.jaltatec.tracker

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.jaltatec.tracker.main.view.MainActivity
import ru.jaltatec.tracker.main.view.SplashActivity

/**
 * The app's start, with Robolectric as its host: TrackerApp, then SplashActivity, which opens
 * MainActivity; with -Dtracker.link=URL, MainActivity gets that link as its intent's data. Prints
 * the texts on screen and writes a picture of it to -Dtracker.screenshot (target/screen.png).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        TestServer.startApp()
        val link = System.getProperty("tracker.link")
        val intent = if (link == null) {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            shadowOf(splash).nextStartedActivity
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Two seconds for what the screen asks of the server
        val settled = System.currentTimeMillis() + 2_000
        TestServer.waitFor { System.currentTimeMillis() > settled }
        val root = activity.window.decorView
        printTexts(root)
        val file = File(System.getProperty("tracker.screenshot") ?: "target/screen.png").absoluteFile
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $file")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("Text: ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
