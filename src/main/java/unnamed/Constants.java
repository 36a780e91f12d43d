package unnamed;

import java.util.Vector;

/**
 * The level's tile map: which tiles are solid, and the units standing on it.
 */
public final class Constants {
    public static int tileSize = 16;
    // Where a loaded save re-enters its level.
    public static int savePoint;
    public int columns;
    public int rows;
    public Vector units = new Vector();
    private final String[] map;

    // One string a row, one character a tile: '#' is solid, anything else free.
    public Constants(String[] map) {
        this.map = map;
        rows = map.length;
        // Every row is taken to be as long as the first, and an empty map array throws here.
        columns = map[0].length();
    }

    private boolean isOpen(int col, int row) {
        // Bounds are checked before charAt, so tiles off the map count as solid instead of
        // throwing.
        return col >= 0 && row >= 0 && col < columns && row < rows && map[row].charAt(col) != '#';
    }

    // True when unit may stand on the tile: inside the map, not solid and held by no other unit.
    public boolean isWalkable(Unit unit, int col, int row) {
        if (!isOpen(col, row)) {
            return false;
        }
        for (int i = 0; i < units.size(); i++) {
            Unit other = (Unit) units.elementAt(i);
            // The unit itself is skipped, so the tile it stands on stays walkable for it.
            if (other != unit && other.tileX == col && other.tileY == row) {
                return false;
            }
        }
        return true;
    }

    // True when the tile one step from (col, row) in dir (0 down, 1 up, 2 left, 3 right, -1
    // none) is inside the map and not solid.
    public boolean canMove(int col, int row, int dir) {
        switch (dir) {
            case 0: return isOpen(col, row + 1);
            case 1: return isOpen(col, row - 1);
            case 2: return isOpen(col - 1, row);
            case 3: return isOpen(col + 1, row);
        }
        return isOpen(col, row);
    }
}
