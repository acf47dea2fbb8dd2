package mcpe.box.maps.API.Response;

/**
 * A help entry of the "ar" list of Helps.
 */
public class Ar extends HelpEntry {
}
