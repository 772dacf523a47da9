/*
 * Holds one parsed response, which JsonDeserializer2 builds, with its timestamp and parts. The
 * constructor takes cursor and payload before count and size, unlike the field order. Because
 * count and size are both int, passing them in swapped order still compiles.
 */
package unnamed;

public final class Snapshot {
    public final long timestamp;
    public final Header header;
    public final Body body;
    public final Footer footer;
    public final Info info;
    public final int count;
    public final int size;
    public final Cursor2 cursor;
    public final Payload payload;

    public Snapshot(long timestamp, Header header, Body body, Footer footer, Info info, Cursor2 cursor, Payload payload, int count, int size) {
        this.timestamp = timestamp;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.info = info;
        this.count = count;
        this.size = size;
        this.cursor = cursor;
        this.payload = payload;
    }
}
