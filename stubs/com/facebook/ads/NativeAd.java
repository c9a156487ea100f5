// Stand-in for the Audience Network SDK's native ad (the app only declares a field of it).
package com.facebook.ads;

public class NativeAd implements Ad {
}
