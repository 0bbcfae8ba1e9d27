/*
 * Receives player callbacks and turns each one into updates on the fields of the
 * Media3TestActivity passed in, plus a live log entry through logEvent. State changes drive stall
 * counting, which depends on firstFrameMs being set by the first-frame callback. Load callbacks
 * add up download totals, and the track and error callbacks build JSON that is stored in the
 * activity's report and in lastError. Player errors also post PlayerCommand runnables on the
 * activity's handler, choosing between a delayed retry and an immediate rediscovery. The listener
 * keeps no state of its own, so every counter lives on the activity.
 */
package app.channel

import analytics.PlaybackEventTime
import analytics.PlaybackListener

import codec.DecoderError
import codec.DecoderInitError

import media.PlaybackError
import media.StreamFormat
import media.TrackList
import media.VideoDimensions

import player.PlayerError

import source.LoadData
import source.LoadInfo

import util.MediaUtil

import android.view.Gravity
import android.widget.FrameLayout

import com.quavemex.Media3TestActivity

import java.io.IOException

import org.json.JSONArray
import org.json.JSONObject

/**
 * Receptor de eventos del reproductor. Traduce cada evento en una entrada del registro en vivo y
 * actualiza los contadores y el informe JSON de la actividad.
 */
class PlaybackEventListener(private val activity: Media3TestActivity) : PlaybackListener {

    /**
     * Maps the numeric state to a label stored in activity.state before logging; unknown values
     * fall back to the number as text, so a state of 5 is stored as "5".
     */
    override fun onPlaybackStateChanged(eventTime: PlaybackEventTime, state: Int) {
        activity.state = when (state) {
            1 -> "IDLE"
            2 -> "BUFFERING"
            3 -> "READY"
            4 -> "ENDED"
            else -> state.toString()
        }
        // Un BUFFERING antes de la primera imagen no cuenta como interrupción; la duración de la
        // interrupción se acumula al salir de BUFFERING.
        if (state == 2 && activity.firstFrameMs >= 0) {
            // A stall is counted only when firstFrameMs is non-negative, which means
            // onRenderedFirstFrame has already run. The start time stays in stallStartMs until a
            // later event closes it.
            activity.stallCount++
            activity.stallStartMs = activity.elapsedMs()
        } else if (activity.stallStartMs >= 0) {
            // Any other state, or a BUFFERING that arrives before the first frame, closes an open
            // stall. For example, stallStartMs 3000 and elapsedMs() 4200 add 1200 to stallMs.
            activity.stallMs += activity.elapsedMs() - activity.stallStartMs
            // Resetting to -1 keeps the same interval from being added again on the next state
            // change.
            activity.stallStartMs = -1
        }
        activity.logEvent("estado", activity.state)
    }

    override fun onRenderedFirstFrame(eventTime: PlaybackEventTime, output: Any) {
        // A negative firstFrameMs means no frame has been seen yet, so this is measured only once.
        // The same check gates stall counting and the recovery choice in onPlayerError.
        if (activity.firstFrameMs < 0) {
            activity.firstFrameMs = activity.elapsedMs()
            activity.logEvent("primeraImagen", "${activity.firstFrameMs} ms desde prepare()")
        }
    }

    override fun onAudioInputFormatChanged(eventTime: PlaybackEventTime, format: StreamFormat) {
        // Only the latest audio format is kept; each change replaces the previous one.
        activity.audioFormat = format
        activity.logEvent("formatoAudio", Media3TestActivity.describeFormat(format))
    }

    override fun onVideoInputFormatChanged(eventTime: PlaybackEventTime, format: StreamFormat) {
        activity.videoFormat = format
        activity.logEvent("formatoVideo", Media3TestActivity.describeFormat(format))
    }

    override fun onDecoderInitialized(
        eventTime: PlaybackEventTime,
        decoderName: String,
        initializedTimestampMs: Long,
    ) {
        // The name and timestamp overwrite earlier values, so when several decoders initialize,
        // the activity holds whichever reported last.
        activity.decoderName = decoderName
        activity.decoderStartMs = initializedTimestampMs
        activity.logEvent("decodificador", "$decoderName (${initializedTimestampMs} ms)")
    }

    override fun onCodecError(eventTime: PlaybackEventTime, decoderException: Exception) {
        // Codec errors are only logged; unlike onPlayerError, they change no counters and schedule
        // no recovery.
        activity.logEvent("errorCodec", Media3TestActivity.formatException(decoderException))
    }

    override fun onVideoSizeChanged(eventTime: PlaybackEventTime, videoSize: VideoDimensions) {
        // Ajustar la superficie a la relación de aspecto del vídeo dentro del contenedor, para que
        // un vídeo 4:3 no se estire a pantalla completa.

        // Los tamaños 0x0 se ignoran.

        val width = videoSize.width
        val height = videoSize.height
        if (width <= 0 || height <= 0) return
        // The surface's parent is cast to FrameLayout. If the container has not been measured yet
        // (width or height 0), the method returns and the current layout params stay as they are.
        val container = activity.surfaceView.parent as FrameLayout
        val containerWidth = container.width
        val containerHeight = container.height
        if (containerWidth <= 0 || containerHeight <= 0) return

        // Se compara ancho:alto (corregido por la relación de píxel) con la del contenedor y se
        // ajusta un eje.

        val videoRatio = (width.toFloat() * videoSize.pixelWidthHeightRatio) / height
        val containerRatio = containerWidth.toFloat() / containerHeight
        // Example: a 640x480 video with pixel ratio 1 gives videoRatio 1.333. In a 1920x1080
        // container (1.778) the container is wider, so the surface becomes 1440x1080, centered
        // with empty sides.
        val params =
            if (containerRatio > videoRatio) {
                FrameLayout.LayoutParams(
                    (containerHeight * videoRatio).toInt(), containerHeight, Gravity.CENTER)
            } else {
                // When the container is narrower or equal, the width is kept and the height is
                // derived. For example, a 1920x1080 video (1.778) in a 1080x1920 container gives
                // 1080x607 after toInt truncates 607.5.
                FrameLayout.LayoutParams(
                    containerWidth, (containerWidth / videoRatio).toInt(), Gravity.CENTER)
            }
        activity.surfaceView.layoutParams = params
    }

    override fun onDroppedVideoFrames(eventTime: PlaybackEventTime, droppedFrames: Int, elapsedMs: Long) {
        // droppedFrames accumulates across callbacks; the log shows this batch, its reporting
        // window and the running total.
        activity.droppedFrames += droppedFrames
        activity.logEvent(
            "fotogramasPerdidos", "+$droppedFrames en $elapsedMs ms (total ${activity.droppedFrames})")
    }

    override fun onTracksChanged(eventTime: PlaybackEventTime, tracks: TrackList) {
        // The array is rebuilt on every call and then replaces the "pistas" key, so the report
        // holds only the latest track set.
        val list = JSONArray()
        for (group in tracks.groups) {
            // trackIndex reads formats and trackSupport in parallel, so both need at least
            // group.length entries for the group.
            for (trackIndex in 0 until group.length) {
                val format = group.trackGroup.formats[trackIndex]
                val descriptor =
                    "${Media3TestActivity.describeFormat(format)} -> ${MediaUtil.formatSupportString(group.trackSupport[trackIndex])}"
                list.put(descriptor)
                activity.logEvent("pista", descriptor)
            }
        }
        activity.report.put("pistas", list)
    }

    override fun onBandwidthEstimate(eventTime: PlaybackEventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        // Only the latest bitrate estimate is kept; this callback's load time and byte totals are
        // not used.
        activity.estimatedBitrate = bitrateEstimate
    }

    override fun onLoadCompleted(eventTime: PlaybackEventTime, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        // Only loads whose dataType is 1 count as segments; every other load returns before any
        // counter changes.
        if (mediaLoadData.dataType != 1) return
        activity.segmentCount++
        activity.bytesDownloaded += loadEventInfo.bytesLoaded
        // downloadMs is a sum, while maxSegmentMs keeps the longest single load. Loads of 300, 800
        // and 500 ms give downloadMs 1600 and maxSegmentMs 800.
        activity.downloadMs += loadEventInfo.loadDurationMs
        if (loadEventInfo.loadDurationMs > activity.maxSegmentMs) activity.maxSegmentMs = loadEventInfo.loadDurationMs
        // -9223372036854775807 marca un tiempo sin definir.
        val segmentDurationMs =
            if (
                mediaLoadData.mediaEndTimeMs != -9223372036854775807L &&
                    mediaLoadData.mediaStartTimeMs != -9223372036854775807L
            ) {
                // When either bound is undefined, the log shows -1 instead of a difference.
                mediaLoadData.mediaEndTimeMs - mediaLoadData.mediaStartTimeMs
            } else {
                -1
            }
        activity.logEvent(
            "segmento",
            "${loadEventInfo.bytesLoaded} B en ${loadEventInfo.loadDurationMs} ms (contenido $segmentDurationMs ms)")
    }

    override fun onLoadError(
        eventTime: PlaybackEventTime,
        loadEventInfo: LoadInfo,
        mediaLoadData: LoadData,
        error: IOException,
    ) {
        // Download errors only raise the counter and log the exception class and message; no
        // recovery is scheduled here.
        activity.downloadErrors++
        activity.logEvent("errorDescarga", "${error.javaClass.simpleName}: ${error.message}")
    }

    override fun onPlayerError(eventTime: PlaybackEventTime, error: PlaybackError) {
        val detail = JSONObject()
        // Turns the numeric code into its constant name. Codes not listed map by range: 1000001
        // gives "custom error code", while 9999 gives "invalid error code".
        val codeName = when (val code = error.errorCode) {
            -100 -> "ERROR_CODE_DISCONNECTED"
            -6 -> "ERROR_CODE_NOT_SUPPORTED"
            -4 -> "ERROR_CODE_PERMISSION_DENIED"
            -3 -> "ERROR_CODE_BAD_VALUE"
            -2 -> "ERROR_CODE_INVALID_STATE"
            7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
            7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
            -110 -> "ERROR_CODE_CONTENT_ALREADY_PLAYING"
            -109 -> "ERROR_CODE_END_OF_PLAYLIST"
            -108 -> "ERROR_CODE_SETUP_REQUIRED"
            -107 -> "ERROR_CODE_SKIP_LIMIT_REACHED"
            -106 -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION"
            -105 -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"
            -104 -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT"
            -103 -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"
            -102 -> "ERROR_CODE_AUTHENTICATION_EXPIRED"
            1000 -> "ERROR_CODE_UNSPECIFIED"
            1001 -> "ERROR_CODE_REMOTE_ERROR"
            1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
            1003 -> "ERROR_CODE_TIMEOUT"
            1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
            2000 -> "ERROR_CODE_IO_UNSPECIFIED"
            2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
            2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
            2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
            2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
            2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
            2006 -> "ERROR_CODE_IO_NO_PERMISSION"
            2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
            2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
            3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
            3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
            3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
            3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
            4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
            4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
            4003 -> "ERROR_CODE_DECODING_FAILED"
            4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
            4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
            4006 -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"
            5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
            5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
            5003 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"
            5004 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"
            6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
            6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
            6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
            6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
            6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
            6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
            6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
            6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
            6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
            else -> if (code >= 1000000) "custom error code" else "invalid error code"
        }
        detail.put("codigo", codeName)
        // messageText stores a null message as JSONObject.NULL, so the key is still present in the
        // JSON.
        detail.put("mensaje", messageText(error.message))
        detail.put("cadena", Media3TestActivity.formatException(error))
        // Renderer details are added only for a PlayerError whose type is 1. A null rendererFormat
        // is stored as JSONObject.NULL rather than dropping the key.
        if (error is PlayerError && error.type == 1) {
            detail.put("renderer", error.rendererName)
            detail.put(
                "formatoRenderer",
                error.rendererFormat?.let { Media3TestActivity.describeFormat(it) } ?: JSONObject.NULL)
            detail.put("soporte", MediaUtil.formatSupportString(error.rendererFormatSupport))
        }
        // Detalles del decodificador tomados de las excepciones encadenadas: la de inicio (MIME,
        // nombre del decodificador y diagnóstico) y la de fallo en ejecución (decodificador,
        // diagnóstico y mensaje).
        var cause: Throwable? = error.cause
        // The loop walks the whole cause chain, not only the direct cause. If two causes of the
        // same kind appear, put overwrites the key, so the deeper one is kept.
        while (cause != null) {
            when (cause) {
                is DecoderInitError ->
                    detail.put("inicioDecodificador", JSONObject().apply {
                        put("mime", cause.mimeType)
                        put("decodificador", cause.codecInfo?.name ?: JSONObject.NULL)
                        put("diagnostico", cause.diagnosticInfo ?: JSONObject.NULL)
                        put("seguro", cause.secureDecoderRequired)
                    })
                is DecoderError ->
                    detail.put("errorDecodificador", JSONObject().apply {
                        put("decodificador", cause.codecInfo?.name ?: JSONObject.NULL)
                        put("diagnostico", cause.diagnosticInfo ?: JSONObject.NULL)
                        put("mensaje", messageText(cause.message))
                    })
            }
            cause = cause.cause
        }
        // lastError is replaced on every player error, and the same JSON text goes to the live
        // log.
        activity.lastError = detail
        activity.logEvent("errorReproductor", detail.toString())

        // Sin modo reproducción solo se registra el error.
        if (!activity.playMode) return
        // Autorrecuperación salvo errores de decodificador (código 4xxx) o antes de la primera
        // imagen: reconectar tras 2 s, 4 s, 6 s… hasta 5 reintentos; después, redescubrir la URL.
        val handler = activity.handler
        // The 4000 to 4999 range covers the decoder codes 4001 to 4006 in the table above.
        val isDecoderError = error.errorCode in 4000..4999
        // Rediscovery is posted with no delay when the error comes from a decoder, when no frame
        // has rendered, or when five retries are used up. retryCount is not reset on this path.
        if (isDecoderError || activity.firstFrameMs < 0 || activity.retryCount >= 5) {
            handler.post(PlayerCommand(activity, 1)) // redescubrir
            return
        }
        // The counter rises before the delay is computed, so the first retry waits 2000 ms rather
        // than 0. After the fifth retry, the next error takes the rediscovery branch.
        activity.retryCount++
        handler.postDelayed(PlayerCommand(activity, 2), 2000L * activity.retryCount) // recuperar
    }

    /**
     * The return type is Any so that put receives either JSONObject.NULL or the sanitized string.
     */
    private fun messageText(message: String?): Any =
        if (message == null) JSONObject.NULL else CompatUtils.sanitize(message)
}
