package mcpe.box.maps;

/**
 * Sticky EventBus message; s says which refresh the receiver runs.
 */
public class StEvent {
    private final int s;

    public StEvent(int s) {
        this.s = s;
    }

    public int getS() {
        return s;
    }
}
