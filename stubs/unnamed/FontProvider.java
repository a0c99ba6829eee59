// Stands in for androidx.core's package-private FontProvider that FontsContractCompat.fetchFonts calls;
// hands on to androidx.core's public FontsContractCompat.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CancellationSignal;

import androidx.core.provider.FontRequest;

final class FontProvider {
    private FontProvider() {
    }

    static FontsContractCompat.FontFamilyResult getFontFamilyResult(Context context, FontRequest request, CancellationSignal cancellationSignal)
            throws PackageManager.NameNotFoundException {
        androidx.core.provider.FontsContractCompat.FontFamilyResult result =
                androidx.core.provider.FontsContractCompat.fetchFonts(context, cancellationSignal, request);
        androidx.core.provider.FontsContractCompat.FontInfo[] fonts = result.getFonts();
        // A null font list, which androidx.core gives when the provider fails, becomes an empty
        // array here instead of staying null.
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts == null ? 0 : fonts.length];
        for (int i = 0; i < infos.length; i++) {
            androidx.core.provider.FontsContractCompat.FontInfo font = fonts[i];
            infos[i] = FontsContractCompat.FontInfo.create(font.getUri(), font.getWeight(), font.getTtcIndex(), font.isItalic(), font.getResultCode());
        }
        return FontsContractCompat.FontFamilyResult.create(result.getStatusCode(), infos);
    }
}
