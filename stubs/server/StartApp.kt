// Stand-in of the phone for the README's start command: starts the backend stand-in, launches the
// app's MainActivity under Robolectric pointed at it, prints the texts of the first screen and writes
// a screenshot to target/start.png. It does the host's part and no more, with the phone's credential
// service stand-in (stubs/server/GoogleCredentialService.kt) for Sign in with Google.
package stubs.server

import android.content.Context
import android.credentials.ICredentialManager
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import com.solrador.app.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        val server = StandInServer().start()
        System.setProperty("solrador.api.base", server.baseUrl)
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager::class.java, GoogleCredentialService())
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitUntil(20_000) { compose.onAllNodesWithText("Log In").fetchSemanticsNodes().isNotEmpty() }
                val texts = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
                    generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }
                        .flatten().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }.toList()
                }
                println("First screen:\n" + texts.joinToString("\n") { "  $it" })
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                println("Screenshot: target/start.png")
            }
        } finally {
            server.stop()
        }
    }
}
