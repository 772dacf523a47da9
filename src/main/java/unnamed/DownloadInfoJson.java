/*
 * Raw JSON shape of a download-info entry, as read by DownloadInfoAdapter.
 */
package unnamed;

import com.squareup.moshi.Json;

class DownloadInfoJson
{
	@Json(name = "codec")
	TrackFormat.Codec codec;
	@Json(name = "bitrateInKbps")
	int bitrateInKbps;
	@Json(name = "downloadInfoUrl")
	String downloadInfoUrl;
}
