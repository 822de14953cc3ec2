/*
 * Loops one asset sound with two MediaPlayer instances that take turns, so each new pass starts
 * before the previous one ends. playSound prepares the sound into mainPlayer without starting it.
 * resume starts currentPlayer and posts CrossfadeRunnable to fire crossFadeTime ms before the end.
 * The runnable prepares the other player, makes it currentPlayer and calls resume again, so the
 * cycle repeats. pausePlayback and release cancel the pending post, and the runnable shares every
 * field with the outer class.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

public final class BackgroundMusicPlayer {

	/**
	 * The player that resume starts and whose remaining time sets the next delay; it refers to
	 * either mainPlayer or secondaryPlayer.
	 */
	MediaPlayer currentPlayer;
	MediaPlayer mainPlayer;
	MediaPlayer secondaryPlayer;
	SoundItem currentSound;
	final Application application;
	private final Handler handler;
	private final CrossfadeRunnable crossfadeRunnable;

	public BackgroundMusicPlayer(Application application) {
		this.application = application;
		// The no-argument Handler binds to the constructing thread's Looper, so the player must be
		// built on a thread that has one, and the runnable runs there.
		this.handler = new Handler();
		this.crossfadeRunnable = new CrossfadeRunnable();
	}

	// Starts the next loop crossFadeTime ms before the current one ends
	private void scheduleCrossfade() {
		if (this.currentSound != null) {
			cancelScheduled();
			long duration = (long) this.currentPlayer.getDuration();
			long currentPosition = (long) this.currentPlayer.getCurrentPosition();
			SoundItem soundItem = this.currentSound;
			// Example: duration 60000, position 10000 and crossFadeTime 2000 give a delay of 48000
			// ms; if less than crossFadeTime remains, the result is negative and the fallback
			// below applies.
			currentPosition = (duration - currentPosition) - ((long) soundItem.crossFadeTime);
			if (currentPosition < 0) {
				currentPosition = 2000;
			}
			this.handler.postDelayed((Runnable) this.crossfadeRunnable, currentPosition);
		}
	}

	private void cancelScheduled() {
		// A null token removes every callback and message posted to this handler, so at most one
		// crossfade stays pending.
		this.handler.removeCallbacksAndMessages(null);
	}

	final void loadCurrentSound() throws IOException {
		SoundItem soundItem = this.currentSound;
		if (soundItem != null) {
			if (this.mainPlayer != null) {
				this.mainPlayer.release();
			}
			this.mainPlayer = new MediaPlayer();
			AssetFileDescriptor openFd = this.application.getAssets().openFd(soundItem.soundUrl);
			if (this.mainPlayer != null) {
				this.mainPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
				// Logarithmic curve over the 0..50 volume range
				float volume = 1.0F - (float) (Math.log(50 - soundItem.volume) / Math.log(50.0));
				if (this.mainPlayer != null) {
					this.mainPlayer.setVolume(volume, volume);
					if (this.mainPlayer != null) {
						this.mainPlayer.prepare();
						this.currentPlayer = this.mainPlayer;
						openFd.close();
					}
				}
			}
		}
	}

	public final void playSound(SoundItem soundItem) {
		try {
			this.currentSound = soundItem;
			// This loads and prepares the sound without starting it, so the caller must call
			// resume to hear it; exceptions are printed and swallowed.
			loadCurrentSound();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void resume() {
		try {
			if (this.currentSound != null) {
				MediaPlayer mediaPlayer = this.currentPlayer;
				if (mediaPlayer != null) {
					mediaPlayer.start();
				}
				scheduleCrossfade();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void pausePlayback() {
		try {
			if (this.currentSound != null) {
				MediaPlayer mediaPlayer = this.currentPlayer;
				if (mediaPlayer != null) {
					mediaPlayer.pause();
				}
				// Releases whichever player is not current, so after a pause only the paused one
				// is kept and resume continues from its position.
				if (this.currentPlayer == this.mainPlayer) {
					mediaPlayer = this.secondaryPlayer;
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					this.secondaryPlayer = null;
				} else {
					mediaPlayer = this.mainPlayer;
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					this.mainPlayer = null;
				}
				cancelScheduled();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean release() {
		try {
			cancelScheduled();
			MediaPlayer mediaPlayer = this.mainPlayer;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			mediaPlayer = this.secondaryPlayer;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			mediaPlayer = this.mainPlayer;
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = this.secondaryPlayer;
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			this.mainPlayer = null;
			this.secondaryPlayer = null;
			// Clearing currentSound turns resume, pausePlayback and scheduling into no-ops until
			// playSound runs again; false is returned if any stop or release throws.
			this.currentSound = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	
	
	public final class CrossfadeRunnable implements Runnable {
		
		@Override
		public final void run() {
			try {
				// Alternates players: from mainPlayer it switches to a freshly prepared
				// secondaryPlayer; otherwise loadCurrentSound recreates mainPlayer, releasing the
				// one that played before.
				if (currentPlayer == mainPlayer) {
					
					SoundItem soundItem = currentSound;
					if (soundItem != null) {
						MediaPlayer mediaPlayer = secondaryPlayer;
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						secondaryPlayer = new MediaPlayer();
						AssetFileDescriptor openFd = application.getAssets().openFd(soundItem.soundUrl);
						MediaPlayer nextPlayer = secondaryPlayer;
						if (nextPlayer != null) {
							nextPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
							float volume = 1.0F - (float) (Math.log(50 - soundItem.volume) / Math.log(50.0));
							nextPlayer = secondaryPlayer;
							if (nextPlayer != null) {
								nextPlayer.setVolume(volume, volume);
								nextPlayer = secondaryPlayer;
								if (nextPlayer != null) {
									nextPlayer.prepare();
									currentPlayer = secondaryPlayer;
									openFd.close();
								}
							}
						}
					}
				} else {
					loadCurrentSound();
				}
				// The outgoing player is not stopped here; its tail keeps playing while resume
				// starts the new one and schedules the next switch.
				resume();
			} catch (Throwable throwable) {
				throw rethrow(throwable);
			}
		}

		// Passes checked exceptions on unchanged
		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// The unchecked cast is not checked at runtime, so the original throwable leaves run
			// and reaches the handler's Looper unwrapped.
			throw (T) thrown;
		}
		
	}

}
