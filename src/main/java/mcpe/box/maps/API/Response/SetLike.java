package mcpe.box.maps.API.Response;

/**
 * Gson model of the like / unlike answer; callers ignore its content.
 */
public class SetLike {
}
