/*
 * Turns incoming Firebase Cloud Messaging pushes into in-app events, direct navigation or tray
 * notifications, and reports new device tokens. Each message is checked in a fixed order. A
 * foreground bet win becomes a WinEvent. A foreground game invite that carries a game id plays an
 * alert and submits a route to the deep-link bus. Anything else with a body becomes a tray
 * notification whose launch intent carries the route from deepLinkRoute in the "deeplink_route"
 * extra, the same key MainActivity reads. Token registration and the tone cleanup share one
 * background coroutine scope.
 */
package com.solrador.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.core.app.NotificationCompat

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap

import com.solrador.app.navigation.DeepLinkBus
import com.solrador.core.ui.AssetUrls
import com.solrador.domain.repository.DashboardRepository
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class FanBetMessagingService : Hilt_FanBetMessagingService() {

    @Inject lateinit var winEventBus: WinEventBus
    @Inject lateinit var deepLinkBus: DeepLinkBus

    @Inject lateinit var dashboardRepo: DashboardRepository

    /**
     * SupervisorJob keeps one failing child, such as a thrown registration call, from cancelling
     * the scope for later launches; IO suits the network and release work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A failed registration is swallowed by runCatching and is not retried here.
        scope.launch {
            runCatching { dashboardRepo.registerDeviceToken(token, "android") }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Bet won while the app is in the foreground — no tray, banner only
        if (FanBetApplication.isForeground() && message.data["type"] == "bet_won") {
            // A missing amount is sent as an empty string rather than dropping the event.
            winEventBus.emit(WinEvent(message.data["amount"] ?: "", "You won!"))
            return
        }
        // Game invite — foreground: chime and open the game directly;
        // background/killed: fall back to the tray push.
        val invType = message.data["type"]
        // Types match by prefix, so a type such as "pingpong_invite" with game_id "42" submits
        // "pingpong/42". With a blank game id the message falls through to the tray path.
        if (FanBetApplication.isForeground() && invType != null &&
            (invType.startsWith("dice") || invType.startsWith("penalty") || invType.startsWith("pingpong"))
        ) {
            val gid = message.data["game_id"]
            if (!gid.isNullOrBlank()) {
                playJoinAlert()
                // penalty and pingpong are tested before the dice default, so any other matched
                // prefix resolves to dice.
                val engine = when {
                    invType.startsWith("penalty") -> "penalty"
                    invType.startsWith("pingpong") -> "pingpong"
                    else -> "dice"
                }
                deepLinkBus.submit("$engine/$gid")
                return
            }
        }
        // Resolve title / body / image — support both notification and data-only payloads.
        val title = message.notification?.title
            ?: message.data["title"]
            ?: "SolraDor"
        // A payload with no body anywhere is dropped silently, with no notification.
        val body = message.notification?.body
            ?: message.data["body"]
            ?: return
        // Prefer the custom image_url key (data-only FCM) then the system notification imageUrl.
        val imageUrl = message.data["image_url"]?.takeIf { it.isNotBlank() }
            ?: message.notification?.imageUrl?.toString()
        // Map the push payload to a deep-link route string. An explicit `route`
        // key in the data payload overrides the type-based mapping.
        val route = deepLinkRoute(message.data)
        showNotification(title, body, imageUrl, route)
    }

    /** Map a push payload to a deep-link route string, or null (plain open). */
    private fun deepLinkRoute(data: Map<String, String>): String? {
        // An explicit non-blank route wins even when a type is also present.
        data["route"]?.takeIf { it.isNotBlank() }?.let { return it }
        // "type" is preferred over "kind"; with neither, the tap simply opens the app.
        val type = data["type"] ?: data["kind"] ?: return null
        val gameId = data["game_id"]
        return when {
            type == "game_invite" -> "messages"
            type == "room_chat" -> {
                val roomId = data["room_id"]
                if (roomId.isNullOrBlank()) null
                else {
                    // For example, room_id "7" with room_name "Fan Zone" gives
                    // "room-chat/7/Fan%20Zone"; a blank room_id yields null.
                    val roomName = data["room_name"]?.takeIf { it.isNotBlank() } ?: "Community"
                    "room-chat/$roomId/${Uri.encode(roomName)}"
                }
            }
            // Branches are tried top to bottom; a game type with a blank game_id matches none of
            // them and yields null. tournament_match reuses the dice route.
            type.startsWith("dice") && !gameId.isNullOrBlank() -> "dice/$gameId"
            type.startsWith("penalty") && !gameId.isNullOrBlank() -> "penalty/$gameId"
            type.startsWith("pingpong") && !gameId.isNullOrBlank() -> "pingpong/$gameId"
            type == "tournament_match" && !gameId.isNullOrBlank() -> "dice/$gameId"
            type == "friend_request" -> "friends?tab=requests"
            else -> null
        }
    }

    /**
     * Short double beep plus a double buzz, played when a game invite arrives
     * while the app is in the foreground.
     */
    private fun playJoinAlert() {
        runCatching {
            // Volume 80 is on ToneGenerator's 0–100 scale. The 250 ms tone is released 500 ms
            // later on the scope, so it finishes before release. The tone and vibration blocks
            // fail independently, so a tone error still lets the buzz run.
            val tg = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80)
            tg.startTone(ToneGenerator.TONE_PROP_BEEP2, 250)
            scope.launch {
                delay(500)
                runCatching { tg.release() }
            }
        }
        runCatching {
            @Suppress("DEPRECATION")
            val vib: Vibrator? = when {
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ->
                    (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator
                else -> getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }
            if (vib != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // The waveform waits 0 ms, buzzes 180 ms, pauses 90 ms, buzzes 180 ms; -1
                    // means no repeat.
                    vib.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 180, 90, 180), -1))
                } else {
                    @Suppress("DEPRECATION") vib.vibrate(longArrayOf(0, 180, 90, 180), -1)
                }
            }
        }
    }

    /**
     * runBlocking holds the calling thread until Coil finishes the 256-pixel request. Any
     * exception or non-success result gives null, and the caller then falls back to BigTextStyle.
     */
    private fun loadBitmap(url: String): Bitmap? = runCatching {
        val req = ImageRequest.Builder(this)
            .data(AssetUrls.resolve(url))
            .size(256)
            .build()
        val result = runBlocking {
            SingletonImageLoader.get(applicationContext).execute(req)
        }
        (result as? SuccessResult)?.image?.toBitmap()
    }.getOrNull()

    private fun showNotification(title: String, body: String, imageUrl: String?, route: String? = null) {
        val channelId = "fanbet_general"
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created only when missing, so an existing channel keeps whatever
            // settings it already has.
            if (nm.getNotificationChannel(channelId) == null) {
                nm.createNotificationChannel(
                    NotificationChannel(channelId, "General", NotificationManager.IMPORTANCE_HIGH)
                )
            }
        }

        // requestCode is derived from the route, so the same route reuses one
        // PendingIntent; the notification id comes from the body string's
        // identity hash so separate pushes don't overwrite each other.
        val intent = packageManager
            .getLaunchIntentForPackage(packageName)
            ?.also { if (route != null) it.putExtra("deeplink_route", route) }
        // Requests with the same route share one PendingIntent, and FLAG_UPDATE_CURRENT replaces
        // its extras. Routeless notifications all use request code 0.
        val pi = PendingIntent.getActivity(
            this,
            route?.hashCode() ?: 0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val bitmap = imageUrl?.let { loadBitmap(it) }
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setContentIntent(pi)
        if (bitmap != null) {
            builder
                .setLargeIcon(bitmap)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as Bitmap?),
                )
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        }
        nm.notify(System.identityHashCode(body), builder.build())
    }
}
