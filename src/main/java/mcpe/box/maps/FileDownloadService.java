/*
 * Downloads files one at a time from a first-in, first-out queue into the app's files directory
 * and reports each file's progress as a local broadcast named onProgressUpdate. Start intents add
 * requests, and enqueueFileDownload starts a transfer only when no call is active. Each finished,
 * failed or rejected transfer calls startNextDownload, which polls the next request or, once the
 * queue is empty, clears all state and stops the service. The disk copy runs in an AsyncTask,
 * which posts its result back to the main looper.
 */
package mcpe.box.maps;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import mcpe.box.maps.API.NewApiConfig;
import mcpe.box.maps.API.NewAppConfig;
import mcpe.box.maps.Interfaces.OnAttachmentDownloadListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileDownloadService extends Service {
    private static final String TAG = "FileDownloadService";
    /**
     * Gates the broadcast in updateProgress: with no callback set, progress is still stored on the
     * request but nothing is broadcast.
     */
    private DownloadProgressCallback progressCallback;
    /**
     * Null only before the first transfer and after startNextDownload finds the queue empty;
     * enqueueFileDownload starts a transfer only while it is null.
     */
    private Call<ResponseBody> currentDownloadCall;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Queue<FileDownloadRequest> downloadQueue;
    /**
     * Keyed by file name. A second request with the same name replaces the earlier entry here,
     * while both stay in the queue.
     */
    private Map<String, FileDownloadRequest> downloadMap;
    /**
     * The request most recently polled for download; progress ticks from the API listener are
     * reported under its file name.
     */
    FileDownloadRequest curentFile;
    private final IBinder binder = new LocalBinder();
    public void setProgressCallback(DownloadProgressCallback callback) {
        progressCallback = callback;
    }

    int prev = 0;
    /**
     * Only the percentage update from this listener is acted on; completion and errors are handled
     * by the Call callback in startFileDownload.
     */
    NewApiConfig apiService = NewAppConfig.getRetrofit(new OnAttachmentDownloadListener() {
        @Override
        public void onAttachmentDownloadedSuccess() {

        }

        @Override
        public void onAttachmentDownloadedError() {

        }

        @Override
        public void onAttachmentDownloadUpdate(int percent) {
            if (prev != percent) {
                prev = percent;
            }
            // Runs even when percent is unchanged, so every listener tick reaches updateProgress,
            // on the main thread, where the map is used.
            String fileName = curentFile.getFileName();
            handler.post(() -> updateProgress(fileName, percent));
        }

        @Override
        public void onAttachmentDownloadedFinished() {

        }
    }).create(NewApiConfig.class);

    /**
     * Given to clients that bind in the same process, so they can call this instance's public
     * methods such as cancelDownload or getRequestByFileName.
     */
    public class LocalBinder extends Binder {
        public FileDownloadService getService() {
            return FileDownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadQueue = new LinkedList<>();
        downloadMap = new HashMap<>();
        Log.d("Vasya", "Create");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String fileUrl = intent.getStringExtra("fileUrl");
            String fileName = intent.getStringExtra("fileName");
            Log.d("Vasya", "Прийшов файл:" + fileUrl);
            enqueueFileDownload(fileUrl, fileName);
        }
        return START_STICKY;
    }

    /**
     * Drops the map entry and any queued copy, but neither cancels a running call nor deletes a
     * file. If it names the running file, that transfer goes on, but its progress finds no map
     * entry, so no broadcasts follow.
     */
    public void clearDownloadedFile(String fileName) {
        Log.d("Vasya", "хочуть видалити:" + fileName + " " + downloadMap.size());
        if (downloadMap.containsKey(fileName)) {
            Log.d("Vasya", "Видаляю з карти");
            FileDownloadRequest request = downloadMap.get(fileName);
            downloadMap.remove(fileName);
            if (request != null) {
                Log.d("Vasya", "Видаляю з черги");
                downloadQueue.remove(request);
            }

        }
    }

    /**
     * Example: queuing A then B with nothing running starts A at once. B waits because
     * currentDownloadCall is now non-null, and it starts when A's callback calls
     * startNextDownload.
     */
    private void enqueueFileDownload(String fileUrl, String fileName) {
        FileDownloadRequest request = new FileDownloadRequest(fileUrl, fileName);
        downloadQueue.offer(request);
        downloadMap.put(fileName, request);
        Log.d("Vasya", "Добавив файл:" + fileName);
        if (currentDownloadCall == null) {
            Log.d("Vasya", "Починаю enqueueFileDownload " + downloadQueue.size());
            startNextDownload();
        } else {
            Log.d("Vasya", "Бо жопа");
        }
    }

    private void startNextDownload() {
        Log.d("Vasya", "startNextDownload " + downloadQueue.size());

        // Clearing the map here means getRequestByFileName returns null, even for files that
        // already finished, once the last download ends.
        if (downloadQueue.isEmpty()) {
            downloadQueue.clear();
            downloadMap.clear();
            stopForeground(true);
            stopSelf();
            Log.d("Vasya", "Черга пуста");
            currentDownloadCall = null;
            return;
        }

        // The polled request stays in downloadMap, so its progress and finish state can still be
        // looked up while it downloads, until the queue runs empty.
        FileDownloadRequest request = downloadQueue.poll();
        curentFile = request;
        if (request != null) {
            startFileDownload(request.getFileUrl(), request.getFileName());
        }

    }

    /**
     * Cancels the running call if fileName names it, else only drops the queued request, and
     * deletes any partial or completed file with that name.
     */
    public void cancelDownload(String fileName) {
        if (downloadMap.containsKey(fileName)) {
            FileDownloadRequest request = downloadMap.get(fileName);
            if (request != null) {
                // Only the current request has a live call to cancel. Its failure callback then
                // finds no map entry, broadcasts nothing and moves on to the next queued file.
                if (request == curentFile && currentDownloadCall != null && currentDownloadCall.isExecuted()) {
                    currentDownloadCall.cancel();
                }

                downloadQueue.remove(request);
                downloadMap.remove(fileName);

                // The file is deleted whether the request was running, still queued or already
                // written.
                File directory = getFilesDir();
                File file = new File(directory, fileName);

                if (file.exists()) {
                    file.delete();
                }
                Log.d("Vasya", "Скасував загрузку");
            }
        }
    }

    private void startFileDownload(String fileUrl, String fileName) {
        Log.d("Vasya", "Починаю загрузку");
        // A new call is made for each file; assigning the field is what marks a transfer as
        // active.
        currentDownloadCall = apiService.downloadFileWithDynamicUrlSync(fileUrl);
        currentDownloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    Log.d("Vasya", "Загрузка успішна:" + fileName);
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), fileName);
                            // The queue and map are used on the main thread only, as by every
                            // other caller, so the rest runs there.
                            handler.post(() -> {
                                setFinish(fileName, writtenToDisk);
                                Log.d("Vasya", "Done:" + fileName);
                                if (writtenToDisk) {
                                    updateProgress(fileName, 100);
                                    startNextDownload();
                                } else {
                                    updateProgress(fileName, -1);
                                    startNextDownload();
                                }
                            });
                            return null;
                        }
                    }.execute();
                } else {
                    // An unsuccessful HTTP status reports -1 and moves on without touching the
                    // finish flag.
                    updateProgress(fileName, -1);
                    startNextDownload();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and cancellation land here. Like an HTTP error, they report -1
                // and continue with the queue, so one failure does not hold up later files.
                Log.d("Vasya", "Error:" + t.getLocalizedMessage());
                updateProgress(fileName, -1);
                startNextDownload();

            }
        });
    }

    /**
     * Only the successful-response path calls this, so the failure paths leave the flag as it was.
     */
    void setFinish(String fileName, boolean isFinish) {
        if (downloadMap.containsKey(fileName)) {
            FileDownloadRequest request = downloadMap.get(fileName);

            if (request != null) {
                request.setFinish(isFinish);
            }
        }
    }

    /**
     * Progress is a listener percentage, 100 for a written file and -1 for any failure. Files no
     * longer in the map, after a cancel or clear, get no broadcast.
     */
    private void updateProgress(String fileName, int progress) {
        FileDownloadRequest request = null;
        if (downloadMap.containsKey(fileName)) {
            request = downloadMap.get(fileName);

            if (request != null) {
                request.setProgress(progress);
            }
        }

        if (progressCallback != null && request != null) {
            FileDownloadRequest finalRequest = request;
            // Posted to the main looper. Every caller already runs there, so this only sends the
            // broadcast on the loop's next turn.
            handler.post(() -> {
                Intent intent = new Intent("onProgressUpdate");
                intent.putExtra("fileName", fileName);
                intent.putExtra("progress", progress);
                intent.putExtra("isFinish", finalRequest.isFinish());

                LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
            });
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * True while the name is queued or running, or finished while other files are still queued,
     * because the map is emptied only when the queue runs out.
     */
    public boolean isFileAre(String fileName) {
        if (downloadMap.containsKey(fileName)) {
            return true;
        } else {
            return false;
        }
    }

    public FileDownloadRequest getRequestByFileName(String fileName) {
        // The null check covers calls made before onCreate builds the map.
        if (downloadMap != null && downloadMap.containsKey(fileName)) {
            return downloadMap.get(fileName);
        }
        return null;
    }

    /**
     * Streams the body to filesDir/fileName in 4096-byte chunks, overwriting any existing file.
     * Any IOException makes the result false, including one thrown by close after a full copy,
     * because an exception from finally replaces the pending return and is caught by the outer
     * catch.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        try {
            File directory = this.getFilesDir(); // get filesDir instance of the Android app.
            File file = new File(directory, fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
