// Stands in for the font library's typeface builder that FontsLoader.fetchFontFamily calls; hands
// on to androidx.core's TypefaceCompat.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

final class FontFamilyLoader {
    private FontFamilyLoader() {
    }

    static Typeface buildTypeface(Context context, CancellationSignal cancellationSignal, FontsLoader.FontInfo[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            FontsLoader.FontInfo font = fonts[i];
            infos[i] = new FontsContractCompat.FontInfo(font.getUri(), font.getTtcIndex(), font.getWeight(), font.isItalic(), font.getResultCode());
        }
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, infos, style);
    }
}
