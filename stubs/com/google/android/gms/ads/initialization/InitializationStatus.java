// Stand-in for the ad service: not the real library, only the members this game calls.
package com.google.android.gms.ads.initialization;

/**
 * Empty, unlike the real adapter statuses.
 */
public final class InitializationStatus
{
}
