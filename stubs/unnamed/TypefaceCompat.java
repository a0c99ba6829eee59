// Stands in for androidx.core's TypefaceCompat.createFromFontInfo as FontsContractCompat.buildTypeface
// calls it, with the fragment's FontInfo; hands on to androidx.core's TypefaceCompat.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;

final class TypefaceCompat {
    private TypefaceCompat() {
    }

    static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        androidx.core.provider.FontsContractCompat.FontInfo[] infos = new androidx.core.provider.FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            FontsContractCompat.FontInfo font = fonts[i];
            infos[i] = new androidx.core.provider.FontsContractCompat.FontInfo(font.getUri(), font.getTtcIndex(), font.getWeight(), font.isItalic(), font.getResultCode());
        }
        return androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, cancellationSignal, infos, style);
    }
}
