// Stand-in for the ads SDK's AdMob adapter: its class name keys the network extras of a request.
package com.google.ads.mediation.admob

class AdMobAdapter
