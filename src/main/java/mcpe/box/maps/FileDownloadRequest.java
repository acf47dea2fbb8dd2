package mcpe.box.maps;

/**
 * One queued file download: where it comes from, the name it is saved under, and how far it got.
 */
public class FileDownloadRequest {
    private final String fileUrl;
    private final String fileName;
    private int progress;
    private boolean isFinish;

    /**
     * Progress starts at 0 and isFinish at false until the setters change them.
     */
    public FileDownloadRequest(String fileUrl, String fileName) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The value is stored as given, with no range check.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
