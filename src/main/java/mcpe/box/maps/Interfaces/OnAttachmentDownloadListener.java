package mcpe.box.maps.Interfaces;

/**
 * Hears how a file download goes; the update carries the percent read so far.
 */
public interface OnAttachmentDownloadListener {
    void onAttachmentDownloadedSuccess();

    void onAttachmentDownloadedError();

    /**
     * NewAppConfig calls this only when the response's content length is known.
     */
    void onAttachmentDownloadUpdate(int percent);

    void onAttachmentDownloadedFinished();
}
