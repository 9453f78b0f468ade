// Stand-in for the ads SDK's ad loader: there is no ad server here, so sending a request logs its
// test devices and network extras, and no ad is shown.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

class AdLoader(context: Context) {
    fun loadAd(request: AdRequest) {
        Log.i("Ads", "Ad request: test devices ${request.testDevices}, extras ${request.networkExtras}")
    }
}
