package mcpe.box.maps;

/**
 * Sticky EventBus message; type says which refresh the receiver runs.
 */
public class StEvent {
    private final int type;

    public StEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
