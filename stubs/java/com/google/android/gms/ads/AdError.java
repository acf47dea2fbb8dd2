// Stand-in for Google Mobile Ads' AdError: what a failed ad reports; the app reads none of it.
package com.google.android.gms.ads;

public class AdError {
}
