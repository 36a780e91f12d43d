package unnamed;

// Decides a unit's next step on the map; true when the unit should now walk by its dx, dy.
public interface Mover {
    /**
     * Unit calls this only while the unit is standing still.
     */
    boolean step(Constants constants);
}
