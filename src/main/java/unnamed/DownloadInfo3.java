/*
 * Pairs a track format with its download-info URL, parsed by HttpUrl.parse, which yields null when
 * the URL is malformed.
 */
package unnamed;

import okhttp3.HttpUrl;

public class DownloadInfo3
{
	public HttpUrl downloadUri;
	public TrackFormat format;

	DownloadInfo3(TrackFormat format, String rawDownloadInfoUrl)
	{
		this.format = format;
		this.downloadUri =
			Preconditions2.checkNotNull(HttpUrl.parse(rawDownloadInfoUrl));
	}
}
