// Stand-in for the ads SDK's ad loader: there is no ad server here, so sending a request logs its
// test devices and network extras, and no ad is shown.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import c.b.b.d.g.a.ss

class AdLoader(val b: Context) {
    val a = Requests()
    val c_4 = Sender()

    class Requests {
        /** Makes what is sent for the request. */
        fun a(context: Context, request: ss) = request
    }

    class Sender {
        fun F1(request: ss) {
            Log.i("Ads", "Ad request: test devices ${request.testDevices}, extras ${request.networkExtras}")
        }
    }
}
