package unnamed;

public class DownloadInfo3
{
	public DownloadUri downloadUri;
	public TrackFormat format;

	/**
	 * Fails in checkNotNull when DownloadUri.parse returns null.
	 */
	DownloadInfo3(TrackFormat format, String rawDownloadInfoUrl)
	{
		this.format = format;
		this.downloadUri =
			Preconditions2.checkNotNull(DownloadUri.parse(rawDownloadInfoUrl));
	}
}
