package com.unity3d.ads

import android.app.Activity
import android.content.Context
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import quasavel.v1.ErrorOuterClass.PublicErrorCode

internal const val SHOW_EXTRAS_PREFERENCES = "unityads_show_extras"

/**
 * Commits the show's extras to the shared preferences of the activity when there is one, else of
 * the context. With no configuration nothing is written.
 */
internal fun commitExtras(context: Context, activity: Activity?, showConfiguration: ShowConfiguration?) {
    val extras = showConfiguration?.extras ?: return
    val editor = (activity ?: context).getSharedPreferences(SHOW_EXTRAS_PREFERENCES, Context.MODE_PRIVATE).edit()
    extras.forEach { (key, value) -> editor.putString(key, value) }
    editor.commit()
}

/**
 * The activity that the ad shows in: the context when it is an Activity, else the current one.
 * With neither, a diagnostic event is sent and the result is null.
 */
internal fun resolveEffectiveActivity(
    context: Context,
    currentActivity: Activity?,
    adObject: AdObject,
    sendDiagnosticEvent: SendDiagnosticEvent,
    sessionRepository: SessionRepository,
): Activity? {
    val activity = context as? Activity ?: currentActivity
    if (activity == null) {
        sendDiagnosticEvent(
            "show_no_activity",
            tags = mapOf("placement" to adObject.placementId, "session" to sessionRepository.sessionId),
        )
    }
    return activity
}

internal fun getShowErrorMsg(errorCode: PublicErrorCode): String = when (errorCode) {
    PublicErrorCode.PUBLIC_ERROR_CODE_TIMEOUT -> "The show timed out"
    PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_EXPIRED -> "The ad has expired"
    PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN -> "The ad was already shown"
    else -> "The show failed with an internal error"
}
