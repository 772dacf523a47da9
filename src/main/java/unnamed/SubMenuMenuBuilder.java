/*
 * A support-library MenuBuilder whose addSubMenu wraps each new item's submenu in a
 * ParentNotifyingSubMenu.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.SubMenu;

public final class SubMenuMenuBuilder extends MenuBuilder {

    public SubMenuMenuBuilder(Context context) {
        super(context);
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        MenuItemImpl item = (MenuItemImpl) addInternal(group, id, categoryOrder, title);
        // The submenu receives this menu as its parent together with the owning item, and
        // setSubMenu then links the item to it.
        ParentNotifyingSubMenu subMenuBuilder = new ParentNotifyingSubMenu(getContext(), this, item);
        item.setSubMenu(subMenuBuilder);
        return subMenuBuilder;
    }
}
