/*
 * Opens the likes_db file lazily, once per process, behind a synchronized getter. Its table comes
 * from Like and its queries from LikesDAO.
 */
package mcpe.box.maps.Room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Database of Like rows, one per process; queries run on the calling thread.
 */
@Database(entities = {Like.class}, version = 1, exportSchema = false)
public abstract class LikeDB extends RoomDatabase {
    private static LikeDB instance;

    public abstract LikesDAO likesDAO();

    public static synchronized LikeDB getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the instance holds no Activity.
            instance = Room.databaseBuilder(context.getApplicationContext(), LikeDB.class, "likes_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
