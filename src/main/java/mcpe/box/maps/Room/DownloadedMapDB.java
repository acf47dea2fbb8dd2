/*
 * Opens the downloaded_maps_db file lazily, once per process, behind a synchronized getter.
 * Callers reach rows through getInstance(context).downloadedMapDAO().
 */
package mcpe.box.maps.Room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Database of DownloadedMap rows, one per process; queries run on the calling thread.
 */
@Database(entities = {DownloadedMap.class}, version = 1, exportSchema = false)
public abstract class DownloadedMapDB extends RoomDatabase {
    private static DownloadedMapDB instance;

    public abstract DownloadedMapDAO downloadedMapDAO();

    public static synchronized DownloadedMapDB getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the passed Activity is not held by the
            // long-lived instance.
            instance = Room.databaseBuilder(context.getApplicationContext(), DownloadedMapDB.class, "downloaded_maps_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
