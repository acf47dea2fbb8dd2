package mcpe.box.maps.Interfaces;

import mcpe.box.maps.Room.Like;

/**
 * Likes and unlikes a map, locally and on the server.
 */
public interface LikeLogic {
    void setLike(String mapId);

    /**
     * Unlike takes the stored Like, while like needs only the map id.
     */
    void setUnlike(Like like);
}
