/*
 * Submenu that passes every item change on to its parent menu, so the parent refreshes whenever
 * the submenu's items change.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.SubMenuBuilder;

public final class ParentNotifyingSubMenu extends SubMenuBuilder {
    @Override
    public final void onItemsChanged(boolean z) {
        super.onItemsChanged(z);
        // The parent is cast to MenuBuilder, so a parent of any other Menu type throws
        // ClassCastException.
        MenuBuilder menuBuilder = (MenuBuilder) getParentMenu();
        menuBuilder.onItemsChanged(z);
    }

    public ParentNotifyingSubMenu(Context context, SubMenuMenuBuilder subMenuMenuBuilder, MenuItemImpl menuItemImpl) {
        super(context, subMenuMenuBuilder, menuItemImpl);
    }
}
