/*
 * Room stores each Like as a likes row with a generated id; mapId is not unique, so one map can
 * have several rows.
 */
package mcpe.box.maps.Room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of a map the user liked.
 */
@Entity(tableName = "likes")
public class Like {
    @PrimaryKey(autoGenerate = true)
    public int id;
    private String mapId;

    public Like(String mapId) {
        this.mapId = mapId;
    }

    public String getMapId() {
        return mapId;
    }
}
