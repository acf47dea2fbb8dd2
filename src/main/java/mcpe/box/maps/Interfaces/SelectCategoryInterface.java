package mcpe.box.maps.Interfaces;

/**
 * Called with the id of the category the user picked.
 */
public interface SelectCategoryInterface {
    /**
     * Implementations receive only the id and must look up the category themselves.
     */
    void select(String categoryId);
}
