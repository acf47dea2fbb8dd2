package mcpe.box.maps.API.Response;

/**
 * A help entry of the "hi" list of Helps.
 */
public class Hi extends HelpEntry {
}
