package app.consent

import android.os.Bundle
import android.os.RemoteException
import c.b.b.d.a.v.b.g1
import c.b.b.d.g.a.rs
import c.b.b.d.g.a.ss
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.dalralix.jsreference.Activities.FullPostActivity

/**
 * Reacts to the consent form closing by loading an ad whose type depends on the chosen status.
 */
class ConsentFormCallback(private val activity: FullPostActivity) : ConsentFormListener() {

    override fun onConsentFormError(errorDescription: String?) {}

    override fun c() {
        // The safe call does nothing until the activity holds a consent form.
        activity.consentForm?.h()
    }

    override fun d() {}

    override fun onConsentFormClosed(status: ConsentStatus?, userPrefersAdFree: Boolean?) {
        val request: ss
        // Any status other than NON_PERSONALIZED, including null or UNKNOWN, takes the else branch
        // and gets a request without the npa extras.
        if (status == ConsentStatus.NON_PERSONALIZED) {
            // Request non-personalized ads only
            val extras = Bundle()
            extras.putString("npa", "1")
            val requestBuilder = rs()
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
            requestBuilder.b.putBundle(AdMobAdapter::class.java.name, extras)
            // Live ads on an emulator drop the test device again
            if (AdMobAdapter::class.java == AdMobAdapter::class.java && extras.getBoolean("_emulatorLiveAds")) {
                requestBuilder.d.remove("B3EEABB8EE11C2BE770B684D95219ECB")
            }
            request = ss(requestBuilder)
        } else {
            val requestBuilder = rs()
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
            request = ss(requestBuilder)
        }
        // The request is built first, but with no ad loader on the activity nothing loads and
        // nothing is logged.
        val adLoader = activity.adLoader ?: return
        try {
            adLoader.c_4.F1(adLoader.a.a(adLoader.b, request))
        } catch (e: RemoteException) {
            g1.g("Failed to load ad.", e)
        }
    }
}
