/*
 * Checks that a unit with a target, a Pathfinder and a PathMover walks to its target over a tile
 * map built from strings, where '#' is a wall and '.' is free. Units are added to the map's unit
 * list, so a placed unit blocks others. Each test plays a number of updates and compares the tiles
 * entered in order, checking that none of them is a wall or taken by another unit.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class PathMoverTest {
    // A ring of free tiles around a wall.
    private static final String[] RING = {
            "#######",
            "#.....#",
            "#.###.#",
            "#.....#",
            "#######"};
    private Constants map;

    /**
     * Adding to map.units is what makes the unit an obstacle for others.
     */
    private Unit place(int col, int row) {
        Unit unit = new Unit(col, row);
        map.units.addElement(unit);
        return unit;
    }

    private Unit chaser(int col, int row, Unit target) {
        Unit unit = place(col, row);
        unit.target = target;
        unit.pathfinder = new Pathfinder(map);
        unit.mover = new PathMover(unit);
        return unit;
    }

    // Runs the unit's updates, checking that it never stands on a wall or on another unit.
    private String walk(Unit unit, int updates) {
        StringBuffer tiles = new StringBuffer();
        for (int i = 0; i < updates; i++) {
            int col = unit.tileX;
            int row = unit.tileY;
            unit.update(map);
            // Only tile changes are recorded, as "col,row " entries.
            if (unit.tileX != col || unit.tileY != row) {
                tiles.append(unit.tileX).append(',').append(unit.tileY).append(' ');
                assertTrue(map.isWalkable(unit, unit.tileX, unit.tileY));
            }
        }
        return tiles.toString();
    }

    @Test
    public void chaserWalksTheShortestPathToTwoTilesFromItsTarget() {
        map = new Constants(RING);
        Unit unit = chaser(1, 1, place(5, 3));
        // Down the left side then right: four steps from (1,1) to (3,3), which is two tiles from
        // the target at (5,3).
        assertEquals("1,2 1,3 2,3 3,3 ", walk(unit, 40));
        // Tiles are 16 pixels, and the unit rests at the tile centre: 3 × 16 + 8 = 56.
        assertEquals(3 * 16 + 8, unit.x);
        // The last step was rightward, and facing is then 3.
        assertEquals(3, unit.facing);
        assertFalse(unit.moving);
    }

    @Test
    public void stepOntoAnotherUnitIsBlockedAndReplanned() {
        map = new Constants(RING);
        Unit unit = chaser(1, 1, place(5, 3));
        unit.update(map);
        // Path entries pack the column in the low 16 bits and the row above it; (1,2) is 1 | 2 <<
        // 16.
        assertEquals(1 | 2 << 16, unit.path[0]);
        place(1, 2);
        // The planned step now lands on a unit, so the path is dropped and the unit stops.
        unit.update(map);
        assertNull(unit.path);
        assertFalse(unit.moving);
        // The replanned route runs along the top to (5,1), two tiles from the target.
        assertEquals("2,1 3,1 4,1 5,1 ", walk(unit, 40));
    }

    @Test
    public void unitWandersWhenNoTileBesideTheTargetIsFree() {
        map = new Constants(new String[] {
                "#######",
                "#.....#",
                "#.###.#",
                "#.#.#.#",
                "#######"});
        // All four tiles beside (3,3) are walls, yet over 400 updates the unit must still change
        // tile at least once.
        Unit unit = chaser(1, 1, place(3, 3));
        String tiles = walk(unit, 400);
        assertTrue(tiles, tiles.length() > 0);
    }
}
