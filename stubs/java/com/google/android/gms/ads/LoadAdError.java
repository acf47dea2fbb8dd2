// Stand-in for Google Mobile Ads' LoadAdError: the error every load ends with here (no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
