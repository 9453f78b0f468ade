// Stand-in for the ads SDK's ad request builder (rs) and ad request (ss).
package c.b.b.d.g.a

import android.os.Bundle

class rs {
    /** Test device ids. */
    val d = HashSet<String>()

    /** Network extras, a Bundle per adapter class name. */
    val b = Bundle()
}

class ss(builder: rs) {
    val testDevices: Set<String> = builder.d.toSet()
    val networkExtras = Bundle(builder.b)
}
