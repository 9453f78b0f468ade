/*
 * Decides how ads load once the consent SDK reports the user's status for a FullPostActivity. When
 * the request location is known to be outside the EEA, personalized ads load straight away.
 * Otherwise the status chooses the path: PERSONALIZED loads personalized ads, and NON_PERSONALIZED
 * stores that status and requests ads with the "npa" extra. UNKNOWN builds a consent form with
 * both ad options, and ConsentFormCallback shows it and later loads ads. A failed update is
 * ignored, so no ad is requested in that case.
 */
package app.consent

import android.os.Bundle
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.dalralix.jsreference.Activities.FullPostActivity
import java.net.URL

class ConsentUpdateHandler(
    private val consentInformation: ConsentInformation,
    private val activity: FullPostActivity
) : ConsentInfoUpdateListener {

    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
    }

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        if (consentInformation.isRequestLocationInEeaOrUnknown) {
            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    FullPostActivity.loadPersonalizedAd(activity)
                }
                ConsentStatus.UNKNOWN -> {
                    val privacyUrl = URL("https://developer.example/JS_Reference.html")
                    // The form is stored on the activity so ConsentFormCallback can reach it and
                    // call show once loading finishes.
                    activity.consentForm = ConsentForm
                        .Builder(activity, privacyUrl)
                        .withListener(ConsentFormCallback(activity))
                        .withPersonalizedAdsOption()
                        .withNonPersonalizedAdsOption()
                        .build()
                    activity.consentForm?.load()
                }
                ConsentStatus.NON_PERSONALIZED ->  {
                    // Saves the status to the ConsentInformation singleton for this activity
                    // before the non-personalized request is built.
                    ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED)
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    val requestBuilder = AdRequest.Builder()
                    requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    val request = requestBuilder.build()
                    val adLoader = activity.adLoader ?: return
                    adLoader.loadAd(request)
                }
            }
        } else {
            FullPostActivity.loadPersonalizedAd(activity)
        }
    }
}
