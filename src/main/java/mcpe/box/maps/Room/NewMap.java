package mcpe.box.maps.Room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of a map that is new since the previous list download.
 */
@Entity(tableName = "new_maps")
public class NewMap {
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
    public NewMap(String mapId) {
        this.mapId = mapId;
    }

    public String getMapId() {
        return mapId;
    }
}
