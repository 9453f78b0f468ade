package app.consent

import android.os.Bundle
import android.os.RemoteException
import c.b.b.d.a.v.b.g1
import c.b.b.d.g.a.rs
import c.b.b.d.g.a.ss
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.dalralix.jsreference.Activities.FullPostActivity
import java.net.URL

class ConsentUpdateHandler(
    private val consentInformation: ConsentInformation,
    private val activity: FullPostActivity
) : ConsentInfoUpdateListener {

    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
    }

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        // Only when this check passes does the status pick the ad type; otherwise a personalized
        // ad loads whatever the status.
        if (consentInformation.g().g()) {
            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    FullPostActivity.loadPersonalizedAd(activity)
                }
                ConsentStatus.UNKNOWN -> {
                    val privacyUrl = URL("https://developer.example/JS_Reference.html")
                    // The form is stored on the activity before use, because ConsentFormCallback
                    // reaches it through activity.consentForm.
                    activity.consentForm = ConsentForm
                        .Builder(activity, privacyUrl)
                        .withListener(ConsentFormCallback(activity))
                        .i()
                        .h()
                        .build()
                    activity.consentForm?.g()
                }
                ConsentStatus.NON_PERSONALIZED ->  {
                    // The status is recorded on the shared ConsentInformation instance before any
                    // ad is requested.
                    ConsentInformation.getInstance(activity).i(ConsentStatus.NON_PERSONALIZED, "programmatic")
                    val extras = Bundle()
                    // AdMob reads npa set to "1" in the adapter's extras bundle as a request for
                    // non-personalized ads.
                    extras.putString("npa", "1")
                    val requestBuilder = rs()
                    requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
                    requestBuilder.b.putBundle(AdMobAdapter::class.java.name, extras)
                    // Live ads on an emulator drop the test device again
                    if (AdMobAdapter::class.java == AdMobAdapter::class.java && extras.getBoolean("_emulatorLiveAds")) {
                        requestBuilder.d.remove("B3EEABB8EE11C2BE770B684D95219ECB")
                    }
                    val request = ss(requestBuilder)
                    val adLoader = activity.adLoader ?: return
                    // A RemoteException from the load is logged rather than thrown, so this
                    // callback returns normally.
                    try {
                        adLoader.c_4.F1(adLoader.a.a(adLoader.b, request))
                    } catch (e: RemoteException) {
                        g1.g("Failed to load ad.", e)
                    }
                }
            }
        } else {
            FullPostActivity.loadPersonalizedAd(activity)
        }
    }
}
