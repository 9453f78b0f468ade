/*
 * Handles consent form events for a FullPostActivity. Once the form has loaded, it is shown. When
 * the form closes, an ad request is built from the chosen status and passed to the activity's
 * adLoader. A NON_PERSONALIZED choice adds the AdMob "npa" extra set to "1", while any other
 * status, including null, gets a plain request.
 */
package app.consent

import android.os.Bundle
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.dalralix.jsreference.Activities.FullPostActivity

class ConsentFormCallback(private val activity: FullPostActivity) : ConsentFormListener() {

    override fun onConsentFormError(errorDescription: String?) {}

    override fun onConsentFormLoaded() {
        // The form is built and loaded in ConsentUpdateHandler and can only be shown after this
        // load callback.
        activity.consentForm?.show()
    }

    override fun onConsentFormOpened() {}

    override fun onConsentFormClosed(status: ConsentStatus?, userPrefersAdFree: Boolean?) {
        val request: AdRequest
        if (status == ConsentStatus.NON_PERSONALIZED) {
            // Request non-personalized ads only
            val extras = Bundle()
            extras.putString("npa", "1")
            val requestBuilder = AdRequest.Builder()
            requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            request = requestBuilder.build()
        } else {
            val requestBuilder = AdRequest.Builder()
            requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            request = requestBuilder.build()
        }
        // With no adLoader on the activity, the built request is dropped.
        val adLoader = activity.adLoader ?: return
        adLoader.loadAd(request)
    }
}
