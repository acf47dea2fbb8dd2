package mcpe.box.maps.API.Response;

/**
 * A help entry of the "pt" list of Helps.
 */
public class Pt extends HelpEntry {
}
