/*
 * Wraps support menu items and submenus in wrapper objects, caching one wrapper per source object
 * so that repeated calls return the same wrapper. Objects of any other type pass through unwrapped
 * and uncached. The caches are created on first use when they are null.
 */
package ui.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import d0.b_2;
import d0.c_2;

import d6.i_2;

import p.h_2;

public abstract class MenuWrapper {
    public Object context;
    public Object menuItemCache;
    public Object subMenuCache;

    /**
     * Fills context and both caches with fixed objects from d6. The wrap methods cast these to
     * Context and h_2, so they rely on the fields holding those types.
     */
    public MenuWrapper() {
        this.context = i_2.j;
        this.subMenuCache = this.menuItemCache = d6.h_2.j;
    }

    /**
     * Both caches start null here, and each is created on its first wrap.
     */
    public MenuWrapper(Context context) {
        this.context = context;
    }

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof b_2) {
            b_2 supportMenuItem = (b_2) menuItem;
            if (this.menuItemCache == null) {
                this.menuItemCache = new h_2();
            }
            // A null result means this item has no wrapper yet.
            MenuItem menuItem2 = (MenuItem) ((h_2) this.menuItemCache).getOrDefault(menuItem, null);
            if (menuItem2 != null) {
                return menuItem2;
            }
            // The new wrapper is stored under the source item, so the next call with the same item
            // returns this same wrapper.
            MenuItem menuItemWrapper = new MenuItemWrapper((Context) this.context, supportMenuItem);
            ((h_2) this.menuItemCache).put(supportMenuItem, menuItemWrapper);
            return menuItemWrapper;
        }
        // A plain MenuItem is returned as it is, without wrapping or caching.
        return menuItem;
    }

    public SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof c_2) {
            c_2 supportSubMenu = (c_2) subMenu;
            if (this.subMenuCache == null) {
                this.subMenuCache = new h_2();
            }
            // A null result means this submenu has no wrapper yet.
            SubMenu subMenu2 = (SubMenu) ((h_2) this.subMenuCache).get(supportSubMenu);
            if (subMenu2 != null) {
                return subMenu2;
            }
            // Stored under the source submenu, so the next call with it returns this same wrapper.
            SubMenu subMenuWrapper = new SubMenuWrapper((Context) this.context, supportSubMenu);
            ((h_2) this.subMenuCache).put(supportSubMenu, subMenuWrapper);
            return subMenuWrapper;
        }
        return subMenu;
    }
}
