/*
 * Room-generated reads, inserts and deletes on the new_maps table.
 */
package mcpe.box.maps.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NewMapDAO {
    @Query("SELECT * FROM new_maps")
    List<NewMap> getAllNewMaps();

    @Insert
    void insertAll(NewMap... newMaps);

    /**
     * Matches on the generated id, so pass a row returned by getAllNewMaps.
     */
    @Delete
    void delete(NewMap newMap);
}
