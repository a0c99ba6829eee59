/*
 * Records every DspSetting's parameter values from VoicePresets.presets into one flat list, in
 * walk order, and restore writes them back in the same walk. restore matches values by position
 * alone, so presets and their settings must be the same in number and order as when the list was
 * filled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect panels write their values into the shared preset table (VoicePresets); a test puts
 * the table back as it found it.
 */
public final class Presets {
    private final List<float[]> values = new ArrayList<>();

    public Presets() {
        for (VoiceEffect effect : VoicePresets.presets) {
            // Presets without settings are skipped here and in restore alike, which keeps the
            // positions aligned.
            if (effect.getSettings() != null) {
                for (DspSetting setting : effect.getSettings()) {
                    values.add(setting.getParamValues());
                }
            }
        }
    }

    public void restore() {
        int i = 0;
        for (VoiceEffect effect : VoicePresets.presets) {
            if (effect.getSettings() != null) {
                for (DspSetting setting : effect.getSettings()) {
                    setting.setParams(values.get(i++));
                }
            }
        }
    }
}
