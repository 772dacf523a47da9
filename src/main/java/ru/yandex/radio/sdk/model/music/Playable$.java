/*
 * Empty serializable class that declares no fields or methods.
 */
package ru.yandex.radio.sdk.model.music;

import java.io.Serializable;

public class Playable$ implements Serializable {

}
