/*
 * Names the envelope used by write calls whose result is just a string, so RotorApi and MusicApi
 * share one return type.
 */
package ru.yandex.radio.sdk.internal.network.pojo;

public class OkResponse extends RotorResponse<String> {
}
