/*
 * Moshi adapter that builds a DownloadInfo3 from the raw DownloadInfoJson fields. toJson always
 * throws, so serializing is unsupported.
 */
package unnamed;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class DownloadInfoAdapter
{
	@FromJson
	public DownloadInfo3 fromJson(DownloadInfoJson json)
	{
		final TrackFormat.Codec codec = Preconditions2.checkNotNull(json.codec);
		final String downloadInfoUrl = Preconditions2.checkNotNull(json.downloadInfoUrl);
		// bitrateInKbps is a primitive, so a missing JSON field leaves it 0.
		final int bitrateInKbps = json.bitrateInKbps;
		final TrackFormat format = new TrackFormat(codec, bitrateInKbps);

		return new DownloadInfo3(format, downloadInfoUrl);
	}

	@ToJson
	public DownloadInfo3 toJson(final QueueItem item)
	{
		throw new UnsupportedOperationException();
	}
}
