/*
 * Drives background sound playback. The constructor builds a twelve-sound catalogue, five fixed
 * collections of three sounds each and three BackgroundMusicPlayer instances; each sound's volume
 * is restored from default preferences under the collection id plus the sound URL.
 * loadLastCollection or selectCollection must run before volumes can change, because they set
 * currentCollection. Both stop every player, give the collection's sound at position i to player
 * i, and resume playback. setVolume saves the volume under the same key and applies it to the
 * collection entry and the matching player.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PreferenceHelper;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SoundManager
{
    /**
     * Null until loadLastCollection or selectCollection runs, and setVolume does nothing while it
     * is null.
     */
    public SoundCollection currentCollection;
    /**
     * True after resumeAll and false after pauseAll or stopAll; it keeps either method from
     * running its loop twice.
     */
    public boolean playing;

    private final Application application;

    /**
     * List index of the current collection, -1 until one is loaded; CollectionAdapter reads it to
     * highlight a card. It is a list index, one less than the collection's id.
     */
    int currentIndex = -1;

    /**
     * The constructor creates exactly three players, and assignSounds picks them by sound
     * position, so a collection may hold at most three sounds or get throws.
     */
    private final ArrayList<BackgroundMusicPlayer> players = new ArrayList<>();
    /**
     * Catalogue of template sounds, which the constructor picks by index when it builds each
     * collection through SoundItem.withVolume.
     */
    private final ArrayList<SoundItem> sounds = new ArrayList<>();

    public final ArrayList<SoundCollection> collections = new ArrayList<>();

    /**
     * Matches on the soundUrl a player currently holds, where an idle player counts as a null URL,
     * and returns the first match or null.
     */
    private final BackgroundMusicPlayer findPlayer(SoundItem item) {
        String url;
        for (BackgroundMusicPlayer player : this.players) {
            SoundItem currentSound = player.currentSound;
            if (currentSound != null) {
                url = currentSound.soundUrl;
            } else {
                url = null;
            }
            if (Intrinsics.areEqual((Object) url, (Object) item.soundUrl)) {
                return player;
            }
        }
        return null;
    }

    private final void assignSounds(ArrayList<SoundItem> sounds) {
        int i;
        // Releasing every player first stops the previous collection's sounds and clears playing,
        // which lets the resumeAll that follows start playback.
        stopAll();
        i = 0;
        for (Object next : sounds) {
            int index = i + 1;
            // Guards the position counter against int overflow; sound i then goes to player i, so
            // the third sound goes to the third player.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            SoundItem item = (SoundItem) next;
            this.players.get(i).playSound(item);
            i = index;
        }
    }

    private void setPlaying(boolean value) {
        if (this.playing != value) {
            this.playing = value;
        }
    }

    public final void stopAll() {
        // Playing is cleared before the players are released, so a later resumeAll is not skipped.
        setPlaying(false);
        for (BackgroundMusicPlayer player : this.players) {
            player.release();
        }
    }

    public final void setVolume(int volume, SoundItem item) {
        SoundItem sound;
        Intrinsics.checkParameterIsNotNull(item, "item");
        SoundCollection collection = this.currentCollection;
        if (collection != null) {
            // The key is the collection id followed by the URL, for example "1sound/b1.ogg", the
            // same key the constructor reads, so the volume survives a restart. It is written even
            // if applying the volume to the player fails below.
            PreferenceHelper.getDefaultPreferences(this.application).edit().putInt(collection.id + item.soundUrl, volume).apply();
            sound = collection.findSound(item.soundUrl);
            if (sound != null) {
                sound.volume = volume;
            }
            BackgroundMusicPlayer player = findPlayer(item);
            if (player != null) {
                try {
                    // Maps the 0..49 volume scale onto a 0..1 gain as 1 - ln(50 - v) / ln 50. For
                    // example, v=0 gives 0, v=25 about 0.18, v=45 about 0.59 and v=49 gives 1.
                    float volumeValue = (float) (1.0d - (((double) ((float) (Math.log((double) (50 - volume)) / Math.log(50.0d)))) * 1.0d));
                    MediaPlayer mediaPlayer = player.currentPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(volumeValue, volumeValue);
                    }
                    SoundItem soundItem = player.currentSound;
                    if (soundItem != null) {
                        soundItem.volume = volume;
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void loadLastCollection(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Falls back to the first collection when nothing was saved, and a stored index outside
        // 0..4 makes get throw.
        this.currentIndex = PreferenceHelper.getDefaultPreferences(context).getInt("sound_collection", 0);
        this.currentCollection = this.collections.get(this.currentIndex);
        SoundCollection collection = this.currentCollection;
        if (collection == null) {
            Intrinsics.throwNpe();
        }
        // assignSounds runs stopAll, which clears playing, so resumeAll always starts the new
        // sounds.
        assignSounds(collection.sounds);
        resumeAll();
    }

    public final void selectCollection(Context context, int index) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Saves the list index that loadLastCollection reads back; index must be within 0..4.
        PreferenceHelper.getDefaultPreferences(context).edit().putInt("sound_collection", index).apply();
        this.currentCollection = collections.get(index);
        this.currentIndex = index;
        SoundCollection collection = this.currentCollection;
        if (collection == null) {
            Intrinsics.throwNpe();
        }
        assignSounds(collection.sounds);
        resumeAll();
    }

    public final void resumeAll() {
        if (!this.playing) {
            for (BackgroundMusicPlayer player : this.players) {
                player.resume();
            }
            setPlaying(true);
        }
    }

    /**
     * Calls pausePlayback rather than the release that stopAll uses, and does so only when playing
     * is true.
     */
    public final void pauseAll() {
        if (this.playing) {
            for (BackgroundMusicPlayer player : this.players) {
                player.pausePlayback();
            }
            setPlaying(false);
        }
    }

    public SoundManager(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        this.application = application;

        SharedPreferences preferences = PreferenceHelper.getDefaultPreferences(this.application);

        // Creates exactly three players, which is the most sounds any collection may use.
        int i = 1;
        while (i <= 3) {
            this.players.add(new BackgroundMusicPlayer(this.application));
            i = i + 1;
        }

        // -------------------------
        // Create sound items
        // -------------------------
        this.sounds.clear();
        // Catalogue positions 0..11 follow insertion order, and the collections below refer to
        // them by position, so inserting or reordering entries changes which sounds each
        // collection plays.
        this.sounds.add(new SoundItem(R.drawable.ic_music3, "sound/b1.ogg", 0, 0, 12));
        this.sounds.add(new SoundItem(R.drawable.ic_music3, "sound/b2.ogg", 0, 0, 12));
        this.sounds.add(new SoundItem(R.drawable.ic_music3, "sound/b3.ogg", 0, 0, 12));

        this.sounds.add(new SoundItem(R.drawable.ic_sound_brook_active, "sound/brook.ogg", 0, 0, 12));
        this.sounds.add(new SoundItem(R.drawable.ic_sound_coqui_active, "sound/bird.ogg", 0, 0, 12));
        this.sounds.add(new SoundItem(R.drawable.ic_sound_car_active, "sound/car.ogg", 0, 0, 12));
        this.sounds.add(new SoundItem(R.drawable.ic_sound_fire_active, "sound/fire.ogg", 0, 0, 12));
        this.sounds.add(new SoundItem(R.drawable.ic_sound_rain_on_window_active, "sound/rain_on_window.ogg", 0, 0, 12));
        this.sounds.add(new SoundItem(R.drawable.ic_sound_seagull_active, "sound/seagull.ogg", -2000, 0, 8));
        this.sounds.add(new SoundItem(R.drawable.ic_sound_thunder_crack_active, "sound/thunder_crack.ogg", 0, 0, 12));
        this.sounds.add(new SoundItem(R.drawable.ic_sound_wind_waves_active, "sound/wave.ogg", 0, 0, 12));
        this.sounds.add(new SoundItem(R.drawable.ic_sound_heavy_rain_active, "sound/heavy_rain.ogg", 0, 0, 12))
                ;

        // -------------------------
        // (Các) background music theme / collection
        // -------------------------
        this.collections.clear();
        // 1.
        ArrayList<SoundItem> sounds = new ArrayList<>();
        // Each entry takes a catalogue sound with the volume saved under collection id plus URL,
        // falling back to the literal default. On a first run, collection 1 gets b1 at 45, brook
        // at 35 and bird at 35.
        sounds.add(SoundItem.withVolume(this.sounds.get(0), preferences.getInt("1" + ((SoundItem) this.sounds.get(0)).soundUrl, 45)));
        sounds.add(SoundItem.withVolume(this.sounds.get(3), preferences.getInt("1" + ((SoundItem) this.sounds.get(3)).soundUrl, 35)));
        sounds.add(SoundItem.withVolume(this.sounds.get(4), preferences.getInt("1" + ((SoundItem) this.sounds.get(4)).soundUrl, 35)));
        // Collection id 1 sits at list index 0: volume keys use the id, while "sound_collection"
        // stores the list index.
        collections.add(new SoundCollection(1, R.string.music_name_1, "file:///android_asset/image/nature_sound.jpg", sounds, (byte) 0));

        // 2.
        sounds = new ArrayList<>();
        sounds.add(SoundItem.withVolume(this.sounds.get(1), preferences.getInt("2" + ((SoundItem) this.sounds.get(1)).soundUrl, 45)));
        sounds.add(SoundItem.withVolume(this.sounds.get(11), preferences.getInt("2" + ((SoundItem) this.sounds.get(11)).soundUrl, 30)));
        sounds.add(SoundItem.withVolume(this.sounds.get(9), preferences.getInt("2" + ((SoundItem) this.sounds.get(9)).soundUrl, 35)));
        collections.add(new SoundCollection(2, R.string.music_name_2, "file:///android_asset/image/nature_sound.jpg", sounds, (byte) 0));

        // 3.
        sounds = new ArrayList<>();
        sounds.add(SoundItem.withVolume(this.sounds.get(2), preferences.getInt("3" + ((SoundItem) this.sounds.get(2)).soundUrl, 25)));
        // Car appears in collections 3 and 4 but keeps a separate saved volume in each, because
        // the key prefix differs.
        sounds.add(SoundItem.withVolume(this.sounds.get(5), preferences.getInt("3" + ((SoundItem) this.sounds.get(5)).soundUrl, 45)));
        sounds.add(SoundItem.withVolume(this.sounds.get(7), preferences.getInt("3" + ((SoundItem) this.sounds.get(7)).soundUrl, 35)));
        collections.add(new SoundCollection(3, R.string.music_name_3, "file:///android_asset/image/nature_sound.jpg", sounds, (byte) 0));

        // 4.
        sounds = new ArrayList<>();
        sounds.add(SoundItem.withVolume(this.sounds.get(5), preferences.getInt("4" + ((SoundItem) this.sounds.get(5)).soundUrl, 40)));
        sounds.add(SoundItem.withVolume(this.sounds.get(7), preferences.getInt("4" + ((SoundItem) this.sounds.get(7)).soundUrl, 35)));
        sounds.add(SoundItem.withVolume(this.sounds.get(9), preferences.getInt("4" + ((SoundItem) this.sounds.get(9)).soundUrl, 45)));
        collections.add(new SoundCollection(4, R.string.music_name_4, "file:///android_asset/image/nature_sound.jpg", sounds, (byte) 0));

        // 5.
        sounds = new ArrayList<>();
        sounds.add(SoundItem.withVolume(this.sounds.get(6), preferences.getInt("5" + ((SoundItem) this.sounds.get(6)).soundUrl, 45)));
        sounds.add(SoundItem.withVolume(this.sounds.get(8), preferences.getInt("5" + ((SoundItem) this.sounds.get(8)).soundUrl, 15)));
        sounds.add(SoundItem.withVolume(this.sounds.get(10), preferences.getInt("5" + ((SoundItem) this.sounds.get(10)).soundUrl, 25)));
        collections.add(new SoundCollection(5, R.string.music_name_5, "file:///android_asset/image/nature_sound.jpg", sounds, (byte) 0));
    }
}
