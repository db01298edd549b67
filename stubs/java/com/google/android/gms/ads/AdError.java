// Stand-in for the ads SDK's AdError: an ad error; this stand-in never fails to show an ad.
package com.google.android.gms.ads;

/**
 * No code, message or domain, unlike the SDK's.
 */
public class AdError {
}
