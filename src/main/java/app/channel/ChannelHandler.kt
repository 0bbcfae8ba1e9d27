/*
 * Dispatches incoming calls to one of four groups of operations chosen by kind: 0 covers decoder
 * status and Media3 playback, 1 display refresh-rate matching, 2 TV detection, and any other value
 * self-update and APK install. Each branch switches on call.j and reads its arguments through
 * call.o. It then answers through result in one of three ways: directly, from a background
 * StatusTask, or by leaving result on the activity while Media3 plays. Arguments are cast with as,
 * so a value of the wrong type throws instead of taking the default. Unknown method names go to
 * result.b.
 */
package app.channel

import K1.d_2
import a2.k_2
import a2.l_2
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Display
import androidx.core.content.FileProvider
import com.quavemex.MainActivity
import com.quavemex.Media3TestActivity
import java.io.File
import java.io.IOException

/** Handler de los canales de la app; `kind` elige qué canal atiende la llamada. */
class ChannelHandler(val activity: MainActivity, val kind: Int) : l_2 {

    /**
     * kind is fixed at construction, so one handler instance only ever serves one group of
     * methods.
     */
    override fun p(call: k_2, result: d_2) {
        when (kind) {
            /* Canal utilitario `status`:
             *  - hardwareDecoder: consulta el decodificador en un hilo aparte (StatusTask),
             *    que responde por `result`.
             *  - media3Play: abre Media3TestActivity con url+headers+seconds+title; `result`
             *    queda pendiente en la actividad hasta que termine la reproducción. */
            0 -> when (call.j) {
                "hardwareDecoder" -> {
                    // Missing arguments become an empty codec, profileIdc -1, zero width and
                    // height, and zero fps, and are passed to StatusTask as they are.
                    val codec = (call.o("codec") as String?).orEmpty()
                    val profileIdc = (call.o("profileIdc") as Int?) ?: -1
                    val width = (call.o("width") as Int?) ?: 0
                    val height = (call.o("height") as Int?) ?: 0
                    val fps = (call.o("fps") as Double?) ?: 0.0
                    // The decoder query runs on a new thread, so this call returns at once;
                    // StatusTask receives result and is the one that replies.
                    Thread(
                        StatusTask(codec, profileIdc, width, height, fps, activity, result)
                    ).start()
                }

                "media3Play" -> {
                    // The activity has a single slot for a pending Media3 result, so a second
                    // request while it is set gets the "busy" code.
                    if (activity.pendingMedia3Result != null) {
                        result.a("busy", "ya hay una reproducción Media3 en curso", null)
                    } else {
                        val url = call.o("url") as String?
                        if (url.isNullOrEmpty()) result.a("args", "falta url", null)
                        else {
                            // Absent headers become an empty map, which is copied into a
                            // java.util.HashMap below so the Serializable overload of putExtra
                            // accepts it.
                            val headers = (call.o("headers") as Map<Any?, Any?>?).orEmpty()
                            // Stored before the launch, so the busy check above refuses further
                            // requests while this field stays non-null.
                            activity.pendingMedia3Result = result
                            // Defaults sent to the player are an empty title, 60 seconds and
                            // softwareFallback false; playMode is always true on this path.
                            activity.startActivityForResult(
                                Intent(activity, Media3TestActivity::class.java)
                                    .putExtra("url", url)
                                    .putExtra("title", (call.o("title") as String?) ?: "")
                                    .putExtra("headers", java.util.HashMap<Any?, Any?>(headers))
                                    .putExtra("seconds", (call.o("seconds") as Int?) ?: 60)
                                    .putExtra("playMode", true)
                                    .putExtra("softwareFallback",
                                        (call.o("softwareFallback") as Boolean?) ?: false),
                                activity.media3RequestCode
                            )
                        }
                    }
                }

                else -> result.b()
            }

            /* - matchFrameRate: fija preferredDisplayModeId al modo cuyo refresco es múltiplo
             *   entero del fps del contenido; fps <= 0 vuelve al modo por defecto.
             * - activeRefreshRate: refresco actual de la pantalla. */
            1 -> when (call.j) {
                "matchFrameRate" -> {
                    val fps = (call.o("fps") as Double?) ?: 0.0
                    // outcome stays empty when the window has no display, or when no supported
                    // mode matches the fps.
                    var outcome = ""
                    val display = activity.window.decorView.display
                    if (display != null) {
                        val attrs = activity.window.attributes
                        if (fps <= 0) {
                            // A preferredDisplayModeId of 0 means no preference, and the
                            // attributes must be assigned back to the window for the change to
                            // apply.
                            attrs.preferredDisplayModeId = 0
                            activity.window.attributes = attrs
                            outcome = "default"
                        } else {
                            val mode = display.mode
                            // Entre los modos con la resolución actual, el de refresco múltiplo
                            // entero del fps (tolerancia 0,2 %); si hay varios, el más rápido.
                            var best: Display.Mode? = null
                            // Only modes with the current physical resolution qualify, so a match
                            // never changes resolution.
                            for (m in display.supportedModes) {
                                if (m.physicalWidth == mode.physicalWidth &&
                                    m.physicalHeight == mode.physicalHeight
                                ) {
                                    // Example at 23.976 fps: a 120 Hz mode gives ratio 5.005,
                                    // which rounds to 5 with deviation 0.005, within 5 × 0.002 =
                                    // 0.01, so it matches. A 60 Hz mode gives 2.5025, which rounds
                                    // to 3 with deviation 0.4975, so it does not.
                                    val ratio = m.refreshRate / fps
                                    val rn = Math.round(ratio)
                                    val dev = Math.abs(ratio - rn.toDouble())
                                    // rn >= 1 rejects modes slower than half the fps, and the
                                    // tolerance scales with rn, so it stays 0.2 % of the nearest
                                    // multiple.
                                    val isMultiple = rn >= 1 && dev <= rn.toDouble() * 0.002
                                    if (isMultiple && (best == null ||
                                                m.refreshRate > best.refreshRate)) {
                                        best = m
                                    }
                                }
                            }
                            // With no match the id falls back to 0, which clears any earlier
                            // preference.
                            val targetModeId = best?.modeId ?: 0
                            // The window attributes are reassigned only when the id actually
                            // changes.
                            if (attrs.preferredDisplayModeId != targetModeId) {
                                attrs.preferredDisplayModeId = targetModeId
                                activity.window.attributes = attrs
                            }
                            outcome = best?.let {
                                "${it.physicalWidth}x${it.physicalHeight}@${it.refreshRate}"
                            } ?: outcome
                        }
                    }
                    result.d(outcome)
                }

                "activeRefreshRate" -> {
                    val display = activity.window.decorView.display
                    // Replies null when the decor view is not attached to a display, otherwise the
                    // current refresh rate widened to Double.
                    result.d(display?.refreshRate?.toDouble())
                }

                else -> result.b()
            }

            /* isTv: FEATURE_LEANBACK || FEATURE_TELEVISION || amazon.hardware.fire_tv ||
             * modo de UI televisión. */
            2 -> when (call.j) {
                "isTv" -> {
                    val pm = activity.packageManager
                    // The UI mode type catches TV devices that report none of the three features
                    // checked below; any one of the four checks is enough.
                    val uiMode = (activity.getSystemService(Context.UI_MODE_SERVICE)
                            as UiModeManager).currentModeType
                    result.d(
                        pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
                            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
                            pm.hasSystemFeature("amazon.hardware.fire_tv") ||
                            uiMode == Configuration.UI_MODE_TYPE_TELEVISION
                    )
                }
                else -> result.b()
            }

            /* Auto-update fuera de la Play Store: canSelfUpdate es true si el APK declara
             * REQUEST_INSTALL_PACKAGES y no lo instaló Play. */
            else -> when (call.j) {
                "canSelfUpdate" -> {
                    result.d(
                        try {
                            // Any exception while reading this package's requested permissions
                            // makes the reply false.
                            val pi = activity.packageManager.getPackageInfo(
                                activity.packageName, PackageManager.GET_PERMISSIONS)
                            val declaresInstall = pi.requestedPermissions?.any {
                                it == android.Manifest.permission.REQUEST_INSTALL_PACKAGES
                            } ?: false
                            if (!declaresInstall) false
                            else {
                                // From API R the installer comes from getInstallSourceInfo, and on
                                // older versions from the deprecated getInstallerPackageName; a
                                // failed lookup yields null.
                                val installer = try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                        activity.packageManager.getInstallSourceInfo(activity.packageName)
                                            .installingPackageName
                                    else @Suppress("DEPRECATION")
                                        activity.packageManager.getInstallerPackageName(activity.packageName)
                                } catch (e: Exception) { null }
                                // A null or unrecognised installer differs from the compared
                                // package name, so when the permission is declared the reply is
                                // true.
                                installer != "com.android.vending"
                            }
                        } catch (e: Exception) { false }
                    )
                }

                "installApk" -> {
                    val path = call.o("path") as String?
                    if (path == null) result.a("args", "falta path", null)
                    else {
                        val file = File(path)
                        // Solo instalamos APKs de nuestro cache de updates (anti path-traversal).
                        val root = File(activity.cacheDir, "updates").canonicalPath
                        if (!file.canonicalPath.startsWith(root + File.separator) || !file.isFile)
                            // Rejection, missing permission and a launched installer all reply
                            // through result.d with distinct strings, not with an error code.
                            result.d("invalid_path")
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            !activity.packageManager.canRequestPackageInstalls()) {
                            // Sin permiso: abre "Orígenes desconocidos" de nuestra app.
                            activity.startActivity(
                                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:${activity.packageName}"))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            // No install is attempted here; after the user grants the permission,
                            // installApk has to be called again. Below API O this check is
                            // skipped.
                            result.d("needs_permission")
                        } else {
                            // content:// vía el FileProvider `<paquete>.updates` (nunca un file://):
                            // se usa la raíz configurada más larga que contiene el archivo.
                            val strategy = FileProvider.c(activity, "${activity.packageName}.updates")
                            // An IOException while resolving the path is rethrown as
                            // IllegalArgumentException.
                            val filePath = try {
                                file.canonicalPath
                            } catch (e: IOException) {
                                throw IllegalArgumentException("Failed to resolve canonical path for $file")
                            }
                            // Only a strictly longer root path replaces the current entry, so
                            // among equally long matches the first one found is kept.
                            var rootEntry: Map.Entry<*, *>? = null
                            for (candidate in strategy.b.entries) {
                                val rootPath = (candidate.value as File).path
                                if (n.d_2.a(filePath, rootPath) && (rootEntry == null ||
                                            rootPath.length > (rootEntry.value as File).path.length)) {
                                    rootEntry = candidate
                                }
                            }
                            // Without a matching entry the handler throws rather than replying
                            // with a status string.
                            if (rootEntry == null) {
                                throw IllegalArgumentException(
                                    "Failed to find configured root that contains $filePath")
                            }
                            val rootPath = (rootEntry.value as File).path
                            // Skips the separator after the root: root <cache>/updates and file
                            // <cache>/updates/a b.apk give "a b.apk". A root already ending in "/"
                            // is cut at its own length instead.
                            val relativePath = if (rootPath.endsWith("/")) filePath.substring(rootPath.length)
                            else filePath.substring(rootPath.length + 1)
                            // Key and relative path are percent-encoded separately, keeping "/" in
                            // the path, so key "u" with "a b.apk" gives "u/a%20b.apk".
                            val encodedPath = Uri.encode(rootEntry.key as String) + "/" +
                                    Uri.encode(relativePath, "/")
                            val uri = Uri.Builder().scheme("content").authority(strategy.a)
                                .encodedPath(encodedPath).build()
                            // FLAG_GRANT_READ_URI_PERMISSION lets the activity that receives the
                            // intent read the content URI.
                            activity.startActivity(
                                Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(uri,
                                        "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                            // "started" only means the install screen was launched, not that
                            // installation succeeded.
                            result.d("started")
                        }
                    }
                }

                else -> result.b()
            }
        }
    }
}
