// Stands in for the AdMob SDK's InitializationStatus: the ad service is not served here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
