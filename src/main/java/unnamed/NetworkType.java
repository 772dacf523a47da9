/*
 * Connection kinds emitted by NetworkStateOnSubscribe; NONE means no connected network.
 */
package unnamed;

public enum NetworkType {
    NONE,
    MOBILE,
    WIFI,
    OTHER
}
