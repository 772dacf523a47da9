/*
 * RadioStation subtype whose class gives the favorites list its own registered table.
 */
package ru.yandex.radio.persistence;

import ru.yandex.radio.model.RadioStation;

public final class Favorites extends RadioStation {
}
