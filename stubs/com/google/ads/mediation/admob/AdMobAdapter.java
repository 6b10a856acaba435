/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): the AdMob network adapter, named
 * by the class whose extras a request carries.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
