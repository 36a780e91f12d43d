package unnamed;

// A rectangle relative to the point that its frame is drawn at.
public final class Area {
    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * Filled from an "area X Y W H" line of a SpriteSheet file.
     */
    public Area(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
