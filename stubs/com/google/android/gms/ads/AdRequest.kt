// Stand-in for the ads SDK's ad request and its builder.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest(builder: Builder) {
    val testDevices: Set<String> = builder.testDevices.toSet()
    val networkExtras = Bundle(builder.networkExtras)

    class Builder {
        internal val testDevices = HashSet<String>()

        /** Network extras, a Bundle per adapter class name. */
        internal val networkExtras = Bundle()

        fun addTestDevice(deviceId: String) = apply { testDevices.add(deviceId) }

        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle) = apply {
            networkExtras.putBundle(adapterClass.name, extras)
        }

        fun build() = AdRequest(this)
    }
}
