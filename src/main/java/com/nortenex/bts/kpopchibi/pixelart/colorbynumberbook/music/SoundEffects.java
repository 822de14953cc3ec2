/*
 * Plays three short raw-resource effects through static, lazily created MediaPlayer instances on
 * the music stream. Nothing plays until setEnabled(true), because enabled starts false. Each
 * player is built on its first play while enabled and is reused afterwards. releaseAll frees the
 * players and nulls their fields, so the next play recreates them.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;

public final class SoundEffects {
	
	private static MediaPlayer completePlayer;
	private static boolean enabled;
	private static MediaPlayer successPlayer;
	private static MediaPlayer touchPlayer;
	public static final SoundEffects INSTANCE = new SoundEffects();
	private static int volumeDb = -36;

	private SoundEffects() {
	}

	public static void playTouch(Context context) {
		if (enabled) {
			if (touchPlayer == null) {
				// MediaPlayer.create returns null on failure; then nothing plays and creation is
				// retried on the next call.
				touchPlayer = MediaPlayer.create(context, R.raw.touch);
				if (touchPlayer != null) {
					MediaPlayer mediaPlayer = touchPlayer;
					if (mediaPlayer != null) {
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					}
				}
			}
			MediaPlayer player = touchPlayer;
			if (player != null) {
				// Rewinding first makes rapid taps restart the click from its beginning each time.
				player.seekTo(0);
			}
			player = touchPlayer;
			if (player != null) {
				player.start();
			}
		}
	}

	public static void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}

	public static void playSuccess(Context context) {
		if (enabled) {
			if (successPlayer == null) {
				successPlayer = MediaPlayer.create(context, R.raw.success);
				if (successPlayer != null) {
					MediaPlayer mediaPlayer = successPlayer;
					if (mediaPlayer != null) {
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					}
				}
			}
			MediaPlayer player = successPlayer;
			if (player != null) {
				// Unlike playTouch there is no seek, so a call while the sound is still playing
				// does not restart it.
				player.start();
			}
		}
	}

	public static void playComplete(Context context) {
		if (enabled) {
			if (completePlayer == null) {
				completePlayer = MediaPlayer.create(context, R.raw.complete);
				if (completePlayer != null) {
					MediaPlayer mediaPlayer = completePlayer;
					if (mediaPlayer != null) {
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					}
				}
			}
			MediaPlayer player = completePlayer;
			if (player != null) {
				player.start();
			}
		}
	}

	public static void releaseAll() {
		MediaPlayer mediaPlayer = successPlayer;
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		successPlayer = null;
		mediaPlayer = touchPlayer;
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		touchPlayer = null;
		mediaPlayer = completePlayer;
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// The enabled flag keeps its value, so a later play still honours the last setEnabled
		// call.
		completePlayer = null;
	}
}
