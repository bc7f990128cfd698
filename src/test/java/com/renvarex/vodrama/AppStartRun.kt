package com.renvarex.vodrama

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.FontListParser
import android.os.Looper
import android.provider.Settings
import android.text.FontConfig
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.res.ViewIds
import com.renvarex.vodrama.net.ApiManager
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import server.FastAppServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The app started as a user starts it: the Application, the launcher intent from the manifest, then each activity
 * that the one before starts, with the server stand-in running. Prints what each screen shows and writes a
 * screenshot of it to screens/ in the build dir. Not part of `mvn test` (surefire excludes *Run); see the README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi", shadows = [AppStartRun.MachineFonts::class])
class AppStartRun {
    private val screens = generateSequence(File(ClassLoader.getSystemResource("com/renvarex/vodrama/AppStartRun.class").toURI())) { it.parentFile }
        .first { it.name == "test-classes" }.resolveSibling("screens")
    private var shot = 0

    @Test
    fun start() {
        val server = FastAppServer.start(0)
        System.setProperty("vodrama.api.base", server.baseUrl())
        ApiManager.rebuild()
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2e9a7c31d04b68")
        screens.mkdirs()
        println("server stand-in at ${server.baseUrl()}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null && shot < 10) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            settle()
            show(activity.javaClass.simpleName, activity.window.decorView)
            // The first launch stops at the privacy dialog: the user reads it and agrees.
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { dialog ->
                val root = dialog.dialog?.window?.decorView ?: return@forEach
                show("${activity.javaClass.simpleName} + ${dialog.javaClass.simpleName}", root)
                root.findViewById<TextView>(ViewIds.tv_enter_agree)?.let { println("  [taps ${it.text}]"); it.performClick() }
            }
            for (i in 0 until 60) {
                intent = shadowOf(activity).nextStartedActivity
                if (intent != null) break
                settle(1)
            }
            intent?.let { println("  [starts ${it.component?.className}]") }
        }
        server.stop()
        stopKoin()
    }

    /**
     * The system fonts: android-all 15 brings none, and the loader's copy of the class path's "fonts/" is the app's own
     * `fonts` package, so native graphics gets the machine's fonts (/usr/share/fonts) in a font list of its own.
     */
    @Implements(className = "android.graphics.fonts.SystemFonts", isInAndroidSdk = false)
    class MachineFonts {
        companion object {
            @JvmStatic @Implementation
            fun getSystemFontConfigInternal(
                xml: String?, fontDir: String?, oemXml: String?, productDir: String?, updatable: Map<String, File>?, modified: Long, version: Int,
            ): FontConfig {
                val dir = Files.createTempDirectory("fonts")
                val fonts = File("/usr/share/fonts").walk().filter { it.extension in setOf("ttf", "ttc", "otf") }
                    .sortedBy { it.name != "DejaVuSans.ttf" }.distinctBy { it.name }.toList()
                val families = fonts.mapIndexed { i, font ->
                    Files.createSymbolicLink(dir.resolve(font.name), font.toPath())
                    "<family${if (i == 0) " name=\"sans-serif\"" else ""}><font weight=\"400\" style=\"normal\">${font.name}</font></family>"
                }
                File(dir.toFile(), "fonts.xml").writeText("<familyset>${families.joinToString("")}</familyset>")
                return FontListParser.parse("$dir/fonts.xml", "$dir/", null, null, updatable, modified, version)
            }
        }
    }

    /** Runs the main looper and its clock [times] x 100 ms, giving the server's answers time to come back. */
    private fun settle(times: Int = 30) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(30)
    }

    private fun show(name: String, root: View) {
        val file = File(screens, "${++shot}-${name.replace(Regex("[^A-Za-z0-9]+"), "_")}.png")
        println("== screen $shot: $name -> $file")
        texts(root).forEach { println("  $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
