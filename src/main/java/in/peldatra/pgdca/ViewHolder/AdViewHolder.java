package in.peldatra.pgdca.ViewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import in.peldatra.pgdca.R;
import in.peldatra.pgdca.TemplateView;

/**
 * A list row over my_ad_card_view that shows a native ad in its template.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    private TemplateView templateView;

    public AdViewHolder(@NonNull View itemView) {
        super(itemView);
        // The row layout must contain id_ad_template_view, or templateView is null.
        templateView = itemView.findViewById(R.id.id_ad_template_view);
    }

    /**
     * The template shows whichever ad it was given last, so a recycled row needs a fresh call.
     */
    public void setNativeAd(NativeAd nativeAd) {
        templateView.setNativeAd(nativeAd);
    }
}
