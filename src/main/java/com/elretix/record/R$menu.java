/*
 * Holds a single int identifier, for the menu_main_bottom_navigation menu resource.
 */
package com.elretix.record;

public final class R$menu {
    private R$menu() {
    }

    public static final int menu_main_bottom_navigation = 2131492864;
}
