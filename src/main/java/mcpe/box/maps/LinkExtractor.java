package mcpe.box.maps;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the http and https links in a text.
 */
public class LinkExtractor {
    private static final Pattern LINK = Pattern.compile("https?://\\S+");

    /**
     * Returns the links in the order they appear; a link runs up to the next whitespace.
     */
    public static List<String> pullLinks(String text) {
        // Empty text gives an empty list; a null text throws.
        List<String> links = new ArrayList<>();
        Matcher matcher = LINK.matcher(text);
        while (matcher.find()) {
            links.add(matcher.group());
        }
        return links;
    }
}
