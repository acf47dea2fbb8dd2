/*
 * Room implements these three operations on the downloaded_maps table.
 */
package mcpe.box.maps.Room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DownloadedMapDAO {
    @Query("SELECT * FROM downloaded_maps")
    List<DownloadedMap> getAllDowloaded();

    @Insert
    void insertAll(DownloadedMap... downloadedMaps);

    /**
     * Removes every row with that mapId, duplicates included; when no row matches, nothing
     * changes.
     */
    @Query("DELETE FROM downloaded_maps WHERE mapId = :mapId")
    void deleteByMapId(String mapId);
}
