package com.unity3d.ads.adplayer.probe

/**
 * Measures whether this device's WebView runs script, and reports it.
 */
interface WebViewProbe {
    operator fun invoke()
}
