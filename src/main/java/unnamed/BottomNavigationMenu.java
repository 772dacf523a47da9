/*
 * Restricts a support-library menu for a bottom navigation view. Adding an item beyond the fifth
 * throws, each added item is made exclusively checkable, and adding a submenu always throws.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Menu for a bottom navigation view. It holds at most five exclusively checkable items
 * and does not support submenus.
 */
public final class BottomNavigationMenu extends MenuBuilder {
    public BottomNavigationMenu(Context context) {
        super(context);
    }

    @Override
    public final MenuItem addInternal(int group, int id, int categoryOrder, CharSequence title) {
        // size() counts the items already added, so with five present the next add fails because 5
        // + 1 > 5.
        if (size() + 1 > 5) {
            throw new IllegalArgumentException(
                    "Maximum number of items supported by BottomNavigationView is 5. Limit can be checked with BottomNavigationView#getMaxItemCount()");
        }

        // Item-change notifications are held until startDispatchingItemsChanged, so observers
        // react only after the exclusive-checkable flag is set.
        stopDispatchingItemsChanged();
        MenuItem item = super.addInternal(group, id, categoryOrder, title);
        if (item instanceof MenuItemImpl) {
            MenuItemImpl menuItem = ((MenuItemImpl) item);
            menuItem.setExclusiveCheckable(true);
        }
        startDispatchingItemsChanged();
        return item;
    }

    @Override
    public final SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        throw new UnsupportedOperationException(
                "BottomNavigationView does not support submenus");

    }
}
