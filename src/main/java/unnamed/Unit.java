package unnamed;

/**
 * Someone who walks the tile map: it stands on tile (tileX, tileY) at pixel (x, y), and its
 * mover chooses each step, after which it walks by (dx, dy) to the next tile.
 */
public class Unit {
    public int x;
    public int y;
    public int tileX;
    public int tileY;
    public int dx;
    public int dy;
    public boolean moving;
    public int[] path;
    public int pathIndex;
    public Unit target;
    public Pathfinder pathfinder;
    public Mover mover;
    public int facing;
    // Pixels walked per update.
    public int speed = 4;

    // Stands the unit in the middle of tile (col, row).
    public Unit(int col, int row) {
        tileX = col;
        tileY = row;
        // With 16-pixel tiles, tile (2, 3) puts the unit at (40, 56).
        x = col * Constants.tileSize + (Constants.tileSize >> 1);
        y = row * Constants.tileSize + (Constants.tileSize >> 1);
    }

    // 0 down, 1 up, 2 left, 3 right.
    public void face(int dir) {
        facing = dir;
    }

    // Drops the path, so the next step plans again.
    public void onBlocked() {
        path = null;
    }

    public void moveTo(int px, int py) {
        path = pathfinder.findPath(this, px, py);
        pathIndex = 0;
    }

    // Asks the mover for a step when standing, then walks up to speed pixels of it, and stands on
    // the next tile when it gets there.
    public void update(Constants map) {
        if (!moving) {
            // With no mover, or a mover that declines, the unit stays standing.
            if (mover == null || !mover.step(map)) {
                return;
            }
            moving = true;
        }
        // Each update moves at most speed pixels per axis, so dx 10 at speed 4 walks 4, 4, 2.
        int stepX = Math.max(-speed, Math.min(speed, dx));
        int stepY = Math.max(-speed, Math.min(speed, dy));
        x += stepX;
        y += stepY;
        dx -= stepX;
        dy -= stepY;
        if (dx == 0 && dy == 0) {
            moving = false;
            // The tile is taken from the pixel position, so a step must end inside the new tile.
            tileX = x / Constants.tileSize;
            tileY = y / Constants.tileSize;
        }
    }
}
