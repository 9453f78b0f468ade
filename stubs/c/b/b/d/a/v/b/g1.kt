// Stand-in for the ads SDK's logger.
package c.b.b.d.a.v.b

import android.util.Log

object g1 {
    fun g(message: String, throwable: Throwable) {
        Log.w("Ads", message, throwable)
    }
}
