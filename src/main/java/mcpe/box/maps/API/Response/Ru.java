package mcpe.box.maps.API.Response;

/**
 * A help entry of the "ru" list of Helps.
 */
public class Ru extends HelpEntry {
}
