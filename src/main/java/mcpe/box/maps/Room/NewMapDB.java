/*
 * Opens the new_maps_db file lazily, once per process, behind a synchronized getter. Its table
 * comes from NewMap and its queries from NewMapDAO.
 */
package mcpe.box.maps.Room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Database of NewMap rows, one per process; queries run on the calling thread.
 */
@Database(entities = {NewMap.class}, version = 1, exportSchema = false)
public abstract class NewMapDB extends RoomDatabase {
    private static NewMapDB instance;

    public abstract NewMapDAO newMapDAO();

    public static synchronized NewMapDB getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the instance holds no Activity.
            instance = Room.databaseBuilder(context.getApplicationContext(), NewMapDB.class, "new_maps_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
