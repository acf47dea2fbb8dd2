/*
 * Receives a file's download progress and whether it has finished.
 */
package mcpe.box.maps;

public interface DownloadProgressCallback {
    void onProgressUpdate(String fileName,int progress,boolean isFinish);
}
