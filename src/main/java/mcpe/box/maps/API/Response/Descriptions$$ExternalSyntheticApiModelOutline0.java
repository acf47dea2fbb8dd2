/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package mcpe.box.maps.API.Response;

public final class Descriptions$$ExternalSyntheticApiModelOutline0 {
}
