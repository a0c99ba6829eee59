/*
 * Computes how many grid columns to use from two configured span counts, one for portrait and one
 * for landscape, multiplied by a ratio on tablets. getSpanCount reads orientation and Resources
 * from a Context, then hands off to getSpanCountForConfig, which feeds computeSpanCount. When no
 * Resources are available, the tablet scaling is skipped. The constructor rejects non-positive
 * inputs before any of this can run.
 */
package androidx.appcompat.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import unnamed.ConfigUtils;
import unnamed.ResourceUtils;

public class GridSpanCalculator {
	private static final String[] sStrings;

	static {
		// decode the XOR-obfuscated message table, chunk by chunk
		String[] decoded = new String[3];
		int offset = -1;
		int chunkLength = '<';
		int index = 0;
		while (true) {
			int start = offset + 1;
			// The encoded source is empty: stop at its end and keep the table empty.
			if (start >= "".length()) {
				break;
			}
			char[] chars = "".substring(start, start + chunkLength).toCharArray();
			int pos = 0;
			do {
				int key;
				// The key applied to each character repeats every seven positions.
				switch (pos % 7) {
					case 0:
						key = 60;
						break;
					case 1:
						key = 33;
						break;
					case 2:
						key = 110;
						break;
					case 3:
						key = 127;
						break;
					case 4:
						key = 58;
						break;
					case 5:
						key = 116;
						break;
					default:
						key = 122;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			} while (pos < chars.length);
			decoded[index++] = new String(chars).intern();
			offset = start + chunkLength;
			if (offset >= 183) {
				break;
			}
			// Each later chunk's length is read from the character just after the previous chunk.
			chunkLength = "".charAt(offset);
		}
		sStrings = decoded;
	}

	private int portraitSpan;
	private int landscapeSpan;
	private float aspectRatio;

	public GridSpanCalculator(int portraitSpan, int landscapeSpan) {
		// The default ratio is 16/9, about 1.7778.
		this(portraitSpan, landscapeSpan, 1.7777777777777777777777777778F);
	}

	public GridSpanCalculator(int portraitSpan, int landscapeSpan, float aspectRatio) {
		this.portraitSpan = portraitSpan;
		this.landscapeSpan = landscapeSpan;
		this.aspectRatio = aspectRatio;
		// The checks run in the order portrait, landscape, ratio, so only the first bad value is
		// reported, and zero is rejected as well as negatives.
		if (portraitSpan <= 0) {
			throw new IllegalArgumentException(sStrings[2] + portraitSpan);
		} else if (landscapeSpan <= 0) {
			throw new IllegalArgumentException(sStrings[0] + landscapeSpan);
		} else if (aspectRatio <= 0) {
			throw new IllegalArgumentException(sStrings[1] + aspectRatio);
		}
	}

	public int getSpanCount(Context context) {
		final boolean portrait = ConfigUtils.isPortrait(context);
		final Resources resources = ResourceUtils.getResources(context);
		if (resources == null) {
			// Without Resources there is no Configuration to test for a tablet, so the unscaled
			// span for the current orientation is returned.
			return portrait ? portraitSpan : landscapeSpan;
		}
		return getSpanCountForConfig(context, resources.getConfiguration());
	}

	public int getSpanCountForConfig(Context context, Configuration configuration) {
		// Orientation comes from the Context; the passed Configuration is used only for the tablet
		// check.
		return computeSpanCount(configuration, ConfigUtils.isPortrait(context));
	}

	public int computeSpanCount(Configuration configuration, boolean portrait) {
		final int baseSpan = portrait ? portraitSpan : landscapeSpan;
		// The product is truncated toward zero: with a base span of 2 and the default ratio, 2 *
		// 1.7778 = 3.5556, which gives 3.
		return ResourceUtils.isTablet(configuration) ? (int) (baseSpan * aspectRatio) : baseSpan;
	}
}
