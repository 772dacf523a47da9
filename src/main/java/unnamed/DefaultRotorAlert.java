/*
 * Supplies the content layout for a RotorAlert and adds no behaviour of its own.
 */
package unnamed;

import ru.yandex.radio.ui.common.RotorAlert;

public final class DefaultRotorAlert extends RotorAlert {
    @Override
    public final int getContentLayoutId() {
        return 2131624023;
    }
}
