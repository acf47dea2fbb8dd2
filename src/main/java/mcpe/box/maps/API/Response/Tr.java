package mcpe.box.maps.API.Response;

/**
 * A help entry of the "tr" list of Helps.
 */
public class Tr extends HelpEntry {
}
