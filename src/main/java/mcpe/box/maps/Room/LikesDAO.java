/*
 * Room-generated reads, inserts and deletes on the likes table.
 */
package mcpe.box.maps.Room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LikesDAO {
    @Query("SELECT * FROM likes")
    List<Like> getAllLikes();

    @Insert
    void insertAll(Like... likes);

    /**
     * Matches on the generated id, so pass a Like read from getAllLikes; a new Like(mapId) has id
     * 0.
     */
    @Delete
    void delete(Like like);
}
