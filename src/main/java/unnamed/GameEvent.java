package unnamed;

// An event handed to a screen; only its type is kept.
public final class GameEvent {
    public int type;

    /**
     * Any int is accepted, and no range is checked here.
     */
    public GameEvent(int type) {
        this.type = type;
    }
}
