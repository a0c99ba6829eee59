// Stands in for the font library's provider query that FontsLoader.fetchFontFamilyInfo calls;
// hands on to androidx.core's FontsContractCompat.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;

import androidx.core.provider.FontsContractCompat;

final class FontProvider {
    private FontProvider() {
    }

    static FontsLoader.FontFamilyResult getFontFamilyResult(Context context, FontRequest request, CancellationSignal cancellationSignal)
            throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, cancellationSignal, request.request);
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        FontsLoader.FontInfo[] infos = new FontsLoader.FontInfo[fonts == null ? 0 : fonts.length];
        for (int i = 0; i < infos.length; i++) {
            FontsContractCompat.FontInfo font = fonts[i];
            infos[i] = FontsLoader.FontInfo.create(font.getUri(), font.getWeight(), font.getTtcIndex(), font.isItalic(), font.getResultCode());
        }
        return FontsLoader.FontFamilyResult.create(result.getStatusCode(), infos);
    }
}
