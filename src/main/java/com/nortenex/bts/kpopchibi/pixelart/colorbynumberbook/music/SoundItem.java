/*
 * Holds one background sound: a thumbnail drawable, an asset path that BackgroundMusicPlayer
 * opens, a crossfade lead time in milliseconds, and a volume in the seek bar's 0..50 range. Only
 * volume is mutable, and withVolume builds a copy that carries a new volume.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import kotlin.jvm.internal.Intrinsics;

public final class SoundItem {

	final int imageRes;

	final String soundUrl;

	final int crossFadeTime;

	/**
	 * Because equals and hashCode include volume, changing it changes the item's hash, so it must
	 * not change while the item is a key in a hash set or map.
	 */
	int volume;

	private SoundItem(int imageRes, String soundUrl, int crossFadeTime, int volume) {
		this.imageRes = imageRes;
		this.soundUrl = soundUrl;
		this.crossFadeTime = crossFadeTime;
		this.volume = volume;
	}

	// Bits of defaultsMask select the default crossFadeTime (4) and volume (8)
	public SoundItem(int imageRes, String soundUrl, int crossFadeTime, int volume, int defaultsMask) {
		// Example: mask 12 sets both bits and gives crossFadeTime 2000 and volume 40 whatever was
		// passed; mask 0 keeps the given values.
		this(imageRes, soundUrl, (defaultsMask & 4) != 0 ? 2000 : crossFadeTime, (defaultsMask & 8) != 0 ? 40 : volume);
	}

	private static SoundItem create(int imageRes, String soundUrl, int crossFadeTime, int volume) {
		return new SoundItem(imageRes, soundUrl, crossFadeTime, volume);
	}

	public static SoundItem withVolume(SoundItem soundItem, int volume) {
		return create(soundItem.imageRes, soundItem.soundUrl, soundItem.crossFadeTime, volume);
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof SoundItem) {
				SoundItem soundItem = (SoundItem) other;
				if ((this.imageRes == soundItem.imageRes) && Intrinsics.areEqual(this.soundUrl, soundItem.soundUrl) && (this.crossFadeTime == soundItem.crossFadeTime) && (this.volume == soundItem.volume)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int hashCode;
		int i = this.imageRes * 31;
		String str = this.soundUrl;
		hashCode = (str != null ? str.hashCode() : 0);
		// Example: imageRes 1, null soundUrl, crossFadeTime 2000 and volume 40 give ((31 + 0) * 31
		// + 2000) * 31 + 40 = 91831.
		return (((i + hashCode) * 31) + this.crossFadeTime) * 31 + this.volume;
	}

	@Override
	public final String toString() {
		StringBuilder stringBuilder = new StringBuilder("SoundItem(imageRes=");
		stringBuilder.append(this.imageRes);
		stringBuilder.append(", soundUrl=");
		stringBuilder.append(this.soundUrl);
		stringBuilder.append(", crossFadeTime=");
		stringBuilder.append(this.crossFadeTime);
		stringBuilder.append(", volume=");
		stringBuilder.append(this.volume);
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	
}
