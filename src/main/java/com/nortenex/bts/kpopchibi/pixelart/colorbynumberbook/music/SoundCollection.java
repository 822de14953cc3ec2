/*
 * Value type for one group of background sounds: an id, a string resource for the name, an image
 * URL, a list of SoundItem entries and two flags. findSound looks up an entry by its sound URL.
 * equals, hashCode and toString cover all six fields, so two collections are equal only when ids,
 * name, image, sound lists and both flags all match.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class SoundCollection
{
    /**
     * SoundManager also uses this as the prefix of each per-sound volume preference key.
     */
    int id;
    int nameRes;
    private String imageUrl;

    public final ArrayList<SoundItem> sounds;

    /**
     * Defaults to true, and isDatabase defaults to false; neither constructor changes them.
     */
    private boolean isSaved = true;

    private boolean isDatabase = false;

    /**
     * Scans in list order and returns the first item whose soundUrl equals url, with a null-safe
     * comparison on both sides, or null when nothing matches.
     */
    public final SoundItem findSound(String url) {
        SoundItem sound;
        Iterator iterator = this.sounds.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                sound = null;
                break;
            }
            SoundItem next = (SoundItem) iterator.next();
            if (Intrinsics.areEqual((Object) next.soundUrl, (Object) url)) {
                sound = next;
                break;
            }
        }
        return sound;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            Object other = obj;
            if (other instanceof SoundCollection) {
                SoundCollection soundCollection = (SoundCollection) other;
                if (this.id == soundCollection.id && this.nameRes == soundCollection.nameRes
                        && Intrinsics.areEqual((Object) this.imageUrl, (Object) soundCollection.imageUrl)
                        && Intrinsics.areEqual((Object) this.sounds, (Object) soundCollection.sounds)) {
                    // The booleans are compared as 0 or 1 integers, and isSaved must match before
                    // isDatabase is checked.
                    boolean flag = this.isSaved;
                    int i = flag ? 1 : 0;
                    if (flag) {
                        i = 1;
                    }
                    if (i == (soundCollection.isSaved ? 1 : 0)) {
                        flag = this.isDatabase;
                        i = flag ? 1 : 0;
                        if (flag) {
                            i = 1;
                        }
                        return i == (soundCollection.isDatabase ? 1 : 0);
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard multiply-by-31 chain over id, nameRes, imageUrl, sounds and the two flags,
        // where a null reference adds 0. Because the sounds list is mutable, changing it after the
        // collection is stored in a hash-based set changes its hash.
        int result = ((this.id * 31) + this.nameRes) * 31;
        String es = this.imageUrl;
        int hashCode = 0;
        if (es != null) {
            hashCode = es.hashCode();
        }
        result = (result + hashCode) * 31;
        ArrayList<SoundItem> arrayList = this.sounds;
        hashCode = 0;
        if (arrayList != null) {
            hashCode = arrayList.hashCode();
        }
        int partial = (((result + hashCode) * 31) + (this.isSaved ? 1 : 0)) * 31;
        boolean database = this.isDatabase;
        int i = database ? 1 : 0;
        if (database) {
            i = 1;
        }
        return partial + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SoundCollection(id=").append(this.id).append(", nameRes=").append(this.nameRes).append(", imageUrl=").append(this.imageUrl).append(", sounds=").append(this.sounds).append(", isSaved=").append(this.isSaved).append(", isDatabase=").append(this.isDatabase).append(")");
        return sb.toString();
    }

    /**
     * A null sounds list throws, while imageUrl may be null.
     */
    private SoundCollection(int id, int nameRes, String imageUrl, ArrayList<SoundItem> sounds) {
        Intrinsics.checkParameterIsNotNull(sounds, "sounds");
        this.id = id;
        this.nameRes = nameRes;
        this.imageUrl = imageUrl;
        this.sounds = sounds;
    }

    /**
     * The marker byte is ignored and only selects this public overload.
     */
    public SoundCollection(int id, int nameRes, String imageUrl, ArrayList sounds, byte marker) {
        this(id, nameRes, imageUrl, sounds);
    }
}
