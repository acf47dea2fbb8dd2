package mcpe.box.maps.Room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of a map whose file has been downloaded.
 */
@Entity(tableName = "downloaded_maps")
public class DownloadedMap {
    /**
     * Left at 0 before insert so Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    private String mapId;

    /**
     * Room fills mapId through this constructor. mapId is not unique, so one map can have several
     * rows.
     */
    public DownloadedMap(String mapId) {
        this.mapId = mapId;
    }

    public String getMapId() {
        return mapId;
    }
}
