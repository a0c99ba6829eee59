/*
 * Holds one effect's icon, name resource, filters, frequency, volume and code, set only through
 * the constructors and read through getters. Every constructor except the empty one stores its
 * arguments and then calls updateSpecialFlag, which reads effectCode, so the code must be assigned
 * before that call. isLocked reports the resulting flag, and the static effectName maps a code to
 * a label without needing an instance.
 */
package unnamed;

/**
 * Preset that pairs an icon and a name with DSP filters, a frequency and a volume factor. The
 * special flag is derived from effectCode once, in the constructors.
 */
public class VoiceEffect {
	
	private String iconUrl;
	private int nameRes;
	/**
	 * Stored and returned as the same array reference, so changes a caller makes to the array are
	 * seen through getSettings.
	 */
	private DspSetting[] filters;
	/**
	 * Frequency and volume stay at 1.0 when a constructor does not take them.
	 */
	private float frequency = 1.0f;
	private float volume = 1.0f;	
	private int effectCode;	
	private boolean special;	
	
	/**
	 * Skips updateSpecialFlag, leaving effectCode 0, special false, frequency and volume 1.0 and
	 * the other fields unset.
	 */
	public VoiceEffect() {}
	
	/**
	 * Filters stay null here, so getSettings can return null.
	 */
	public VoiceEffect(String iconUrl, int nameRes, float frequency, int effectCode) {
		this.iconUrl = iconUrl;
		this.nameRes = nameRes;
		this.frequency = frequency;
		this.effectCode = effectCode;
		updateSpecialFlag();
	}

	/**
	 * The only constructor that sets volume.
	 */
	public VoiceEffect(String iconUrl, int nameRes, DspSetting[] filters, float frequency, float volume, int effectCode) {
		this.iconUrl = iconUrl;
		this.nameRes = nameRes;
		this.filters = filters;
		this.frequency = frequency;
		this.volume = volume;
		this.effectCode = effectCode;
		updateSpecialFlag();
	}
	
	/**
	 * Volume keeps its 1.0 default here even though filters are given.
	 */
	public VoiceEffect(String iconUrl, int nameRes, DspSetting[] filters, float frequency, int effectCode) {
		this.iconUrl = iconUrl;
		this.nameRes = nameRes;
		this.filters = filters;
		this.frequency = frequency;
		this.effectCode = effectCode;		
		updateSpecialFlag();
	}
	
	public VoiceEffect(String iconUrl, int nameRes, DspSetting[] filters, int effectCode) {
		this.iconUrl = iconUrl;
		this.nameRes = nameRes;
		this.filters = filters;
		this.effectCode = effectCode;
		updateSpecialFlag();
	}
	
	/**
	 * Checks each code in turn; 1 to 56 each have a name, for example 14 gives ECHO, and every
	 * other value, including 0 and negatives, gives NONE.
	 */
	public static String effectName(int effect) {
		if(effect == 1) return "GIRL";
		if(effect == 2) return "WOMAN";
		if(effect == 3) return "BOY";
		if(effect == 4) return "MAN";
		if(effect == 5) return "OLD_MAN";
		if(effect == 6) return "BABY";
		if(effect == 7) return "FAST";
		if(effect == 8) return "SLOW";
		if(effect == 9) return "CALL_PHONE";
		if(effect == 10) return "TWISTED_TONGUE";
		if(effect == 11) return "FAN";
		if(effect == 12) return "TREMOLO";
		if(effect == 13) return "TREMOLO2";
		if(effect == 14) return "ECHO";
		if(effect == 15) return "CHORUS";
		if(effect == 16) return "NOISE";
		if(effect == 17) return "NERVOUS";
		if(effect == 18) return "BEE";
		if(effect == 19) return "CHIPMUK";
		if(effect == 20) return "HELIUM";
		if(effect == 21) return "HEXAFLUORIRE";
		if(effect == 22) return "GIANT";
		if(effect == 23) return "GIANT_2";
		if(effect == 24) return "ALIENT";
		if(effect == 25) return "ALIENT_2";
		if(effect == 26) return "UNDER_WATER";
		if(effect == 27) return "CANYON";
		if(effect == 28) return "CAVE";
		if(effect == 29) return "BATTERY_LOW";
		if(effect == 30) return "ACCELERATE";
		if(effect == 31) return "DEEP";
		if(effect == 32) return "FOREIGNER";
		if(effect == 33) return "ZOMBIE";
		if(effect == 34) return "HALLWAY";
		if(effect == 35) return "MUSIC";
		if(effect == 36) return "BASS_BOOSTER";
		if(effect == 37) return "LION";
		if(effect == 38) return "SHEEP";
		if(effect == 39) return "MONSTER";
		if(effect == 40) return "GHOST";
		if(effect == 41) return "DEATH";
		if(effect == 42) return "DEVIL";
		if(effect == 43) return "DRUNK";
		if(effect == 44) return "DIZZY";
		if(effect == 45) return "PHONOGRAPH";
		if(effect == 46) return "KARAOKE";
		if(effect == 47) return "OLD_RADIO";
		if(effect == 48) return "MEGA_PHONE";
		if(effect == 49) return "DISTANCES";
		if(effect == 50) return "CATHEDRAL";
		if(effect == 51) return "STUDIO";		
		if(effect == 52) return "ROBOT_2";
		if(effect == 53) return "ROBOT";
		if(effect == 54) return "BASS_BOOSTER_2";
		if(effect == 55) return "COP_CHASE";		
		if(effect == 56) return "PARTY";		
		return "NONE";
		
	}
	
	/**
	 * True for the 18 codes listed and false for any other, so 56 gives true and 14 gives false.
	 */
	private void updateSpecialFlag() {
		special = effectCode == 46       // KARAOKE
				|| effectCode == 13      // TREMOLO2
				|| effectCode == 36      // BASS_BOOSTER
				|| effectCode == 54      // BASS_BOOSTER_2
				|| effectCode == 23      // GIANT_2
				|| effectCode == 51      // STUDIO
				|| effectCode == 45      // PHONOGRAPH
				|| effectCode == 52      // ROBOT_2
				|| effectCode == 25      // ALIENT_2
				|| effectCode == 50      // CATHEDRAL
				|| effectCode == 42      // DEVIL
				|| effectCode == 40      // GHOST
				|| effectCode == 39      // MONSTER
				|| effectCode == 38      // SHEEP
				|| effectCode == 18      // BEE
				|| effectCode == 37      // LION
				|| effectCode == 17      // NERVOUS
				|| effectCode == 56;     // PARTY
	}
	
	public float getFrequency() { return frequency; }
	public String getIconUrl() { return iconUrl; }
	public DspSetting[] getSettings() {
		return filters;
	}
	public int getNameRes() { return nameRes; }
	/**
	 * Returns the raw code, which effectName turns into a label.
	 */
	public int getType() { return effectCode; }	
	public float getVolume() {
		return volume;
	}
	/**
	 * Reports the flag computed at construction; nothing in the class changes it afterwards.
	 */
	public boolean isLocked() { return special; }	

}
