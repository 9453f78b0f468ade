// Stand-in for the ads consent SDK, which no registry here serves: it keeps the app's consent status
// on the device, has no location service, and shows a plain dialog in place of the hosted form.
package com.google.ads.consent

import android.app.AlertDialog
import android.content.Context
import java.net.URL

enum class ConsentStatus { PERSONALIZED, NON_PERSONALIZED, UNKNOWN }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

abstract class ConsentFormListener {
    abstract fun onConsentFormLoaded()
    abstract fun onConsentFormOpened()
    abstract fun onConsentFormError(errorDescription: String?)
    abstract fun onConsentFormClosed(status: ConsentStatus?, userPrefersAdFree: Boolean?)
}

class ConsentInformation private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE)

    /** Keeps the status; the source names who set it. */
    fun setConsentStatus(status: ConsentStatus, source: String = "programmatic") {
        preferences.edit().putString("status", status.name).putString("source", source).apply()
    }

    /** Whether the request comes from the EEA or from an unknown place: with no location service, always unknown. */
    val isRequestLocationInEeaOrUnknown get() = true

    /** Answers with the kept status, UNKNOWN until one is set. */
    fun requestConsentInfoUpdate(listener: ConsentInfoUpdateListener) {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(preferences.getString("status", null) ?: "UNKNOWN"))
    }

    companion object {
        fun getInstance(context: Context) = ConsentInformation(context.applicationContext)
    }
}

class ConsentForm private constructor(private val builder: Builder) {
    /** Loads the form: this one is ready at once. */
    fun load() {
        builder.listener?.onConsentFormLoaded()
    }

    /** Shows the form: one button per offered option; the choice is kept and the form closes. */
    fun show() {
        builder.listener?.onConsentFormOpened()
        val dialog = AlertDialog.Builder(builder.context)
            .setMessage("May ads be chosen for you? Privacy policy: ${builder.privacyUrl}")
            .setCancelable(false)
        if (builder.personalized) dialog.setPositiveButton("Personalized ads") { _, _ -> close(ConsentStatus.PERSONALIZED) }
        if (builder.nonPersonalized) dialog.setNegativeButton("Non-personalized ads") { _, _ -> close(ConsentStatus.NON_PERSONALIZED) }
        dialog.show()
    }

    private fun close(status: ConsentStatus) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status, "form")
        builder.listener?.onConsentFormClosed(status, false)
    }

    class Builder(val context: Context, val privacyUrl: URL) {
        var listener: ConsentFormListener? = null
        var personalized = false
        var nonPersonalized = false

        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }

        fun withPersonalizedAdsOption() = apply { personalized = true }

        fun withNonPersonalizedAdsOption() = apply { nonPersonalized = true }

        fun build() = ConsentForm(this)
    }
}
