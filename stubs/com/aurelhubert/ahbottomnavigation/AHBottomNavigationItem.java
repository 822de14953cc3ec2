// Stand-in for AHBottomNavigation (only served on the old support library, not androidx).
package com.aurelhubert.ahbottomnavigation;

/**
 * One tab of the bottom bar: its title, icon and the colour it shows in while current.
 */
public final class AHBottomNavigationItem {
    final int titleRes;
    final int drawableRes;
    final int colorRes;

    public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }
}
