/*
 * Stand-in for the SDK's diagnostics endpoint: it writes each event to the log, under the tag
 * SendDiagnosticEvent, instead of sending it to a server.
 */
package com.unity3d.ads.core.domain

import android.util.Log

class SendDiagnosticEvent {
    operator fun invoke(event: String, value: Double? = null, tags: Map<String, String> = emptyMap()) {
        Log.i("SendDiagnosticEvent", "$event value=$value tags=$tags")
    }
}
