package in.peldatra.pgdca.Model;

import com.google.android.gms.ads.AdLoader;

/**
 * Holds the AdLoader so the ad callback can ask whether it is still loading.
 */
public class AdClass {

    /**
     * Null until setAdLoader is called, so a caller asking whether it is loading must check for
     * null first.
     */
    private AdLoader adLoader;

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
