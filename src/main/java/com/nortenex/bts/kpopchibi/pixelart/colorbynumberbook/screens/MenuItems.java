/*
 * Holds the menu entries as two parallel arrays of resource ids: index i of the title array pairs
 * with index i of the icon array. Both getters return the arrays themselves, not copies, so a
 * write by a caller changes what every later caller sees.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;

public final class MenuItems {

    private static final Integer[] menuTitleIds = new Integer[] {
            (R.string.sound), R.string.music,
            (R.string.privacy_policy), (R.string.how_to_play)};

    private static final Integer[] menuIconIds = new Integer[] {
            (R.drawable.ic_sound_on), R.drawable.ic_music3,
            (R.drawable.ic_privacy), (R.drawable.ic_howtoplay)};

    public static Integer[] getMenuTitleIds() {
        return menuTitleIds;
    }

    public static Integer[] getMenuIconIds() {
        return menuIconIds;
    }

    private MenuItems() {
    }

    public static final MenuItems INSTANCE = new MenuItems();
}
