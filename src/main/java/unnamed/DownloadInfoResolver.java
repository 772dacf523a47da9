package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fetches an XML descriptor for a track and builds the signed get-mp3 URL from its host, path, ts
 * and s fields.
 */
final class DownloadInfoResolver {
    private final OkHttpClient client;
    private final String baseUrl;

    public DownloadInfoResolver(OkHttpClient client,
                                String baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }

    /**
     * Returns the first direct text child, or an empty string when the node is null or has no text
     * child.
     */
    private static String getNodeText(Node node) {
        if (node != null && node.hasChildNodes()) {
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.TEXT_NODE) {
                    return child.getNodeValue();
                }
            }
        }

        return "";
    }

    public final DownloadInfo resolve(Track track,
                                      HttpUrl trackDownloadInfo) throws IOException {
        Request infoRequest = new Request.Builder().url(trackDownloadInfo).build();
        BufferedInputStream reader = null;
        try {
            reader = new BufferedInputStream(
                    client.newCall(infoRequest).execute().body().byteStream());
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            try {
                // Entity expansion and DOCTYPE declarations are refused, so the downloaded XML
                // cannot pull in external content.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // not every parser knows this feature
            }
            final Document document = factory
                    .newDocumentBuilder()
                    .parse(reader);
            final String host;
            // regional-host takes precedence over host when present.
            if (document.getElementsByTagName("regional-host").getLength() != 0) {
                host = getNodeText(document.getElementsByTagName("regional-host").item(0));
            } else {
                host = getNodeText(document.getElementsByTagName("host").item(0));
            }
            final String path = getNodeText(document.getElementsByTagName("path").item(0));
            final String timestamp = getNodeText(document.getElementsByTagName("ts").item(0));
            final String s = getNodeText(document.getElementsByTagName("s").item(0));
            // substring(1) drops the path's first character, so "/a/b" becomes "a/b"; an empty
            // path throws here.
            final String sign = Md5Hash.md5Hex(baseUrl + path.substring(1) + s);
            // The storage scheme is the setting radio.storage.scheme (https unless set); the host may carry a port.
            final HttpUrl hostUrl = HttpUrl.get(System.getProperty("radio.storage.scheme", "https") + "://" + host);
            final HttpUrl downloadUri = new HttpUrl.Builder()
                    .scheme(hostUrl.scheme())
                    .host(hostUrl.host())
                    .port(hostUrl.port())
                    .addPathSegment("get-mp3")
                    .addPathSegment(sign)
                    .addPathSegment(timestamp)
                    .addPathSegment(path)
                    .addQueryParameter("track-id", track.id)
                    .addQueryParameter("play", "true")
                    .build();
            return new DownloadInfo(downloadUri, sign);
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException(e);
        } finally {
            // The response stream is closed on every exit; reader may still be null if the request
            // failed.
            IoUtils.closeQuietly(reader);
        }
    }
}
