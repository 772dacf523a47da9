package unnamed;

/**
 * Base of the menus the screens open over their content (a track's menu in the player).
 */
public abstract class BaseMenuFragment extends BaseFragment {
}
