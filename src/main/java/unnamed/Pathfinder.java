/*
 * Finds a shortest path of 4-way steps for a unit to a target pixel, by breadth-first search over
 * tile indices col + row * columns. It records each tile's predecessor, then walks those links
 * back from the goal to build the path.
 */
package unnamed;

/**
 * Shortest 4-way paths over a map's walkable tiles, by breadth-first search.
 */
public final class Pathfinder {
    private final Constants map;

    public Pathfinder(Constants map) {
        this.map = map;
    }

    // The path from unit's tile to the tile holding pixel (px, py), without the start node, as
    // nodes col | row << 16; null when that tile cannot be reached.
    public int[] findPath(Unit unit, int px, int py) {
        int columns = map.columns;
        int goalX = px / Constants.tileSize;
        int goalY = py / Constants.tileSize;
        // The explicit px < 0 and py < 0 tests matter because integer division rounds toward zero:
        // px = -5 would otherwise give column 0 and pass. A goal that is outside the map, solid or
        // held by another unit returns null.
        if (px < 0 || py < 0 || !map.isWalkable(unit, goalX, goalY)) {
            return null;
        }
        int goal = goalX + goalY * columns;
        int start = unit.tileX + unit.tileY * columns;
        // previous is both the visited mark (-1 means unseen) and the back-link. The start links
        // to itself, so the walk-back loops below stop there.
        int[] previous = new int[columns * map.rows];
        for (int i = 0; i < previous.length; i++) {
            previous[i] = -1;
        }
        int[] queue = new int[previous.length];
        int head = 0;
        int tail = 0;
        queue[tail++] = start;
        previous[start] = start;
        int[] steps = {1, -1, columns, -columns};
        // Stops once the goal is marked. When the goal is the unit's own tile, it is marked from
        // the start and the result is an empty path.
        while (head < tail && previous[goal] == -1) {
            int tile = queue[head++];
            for (int i = 0; i < 4; i++) {
                int next = tile + steps[i];
                int col = next % columns;
                // Left and right steps must stay on the row. With 10 columns, tile 9 plus 1 is
                // tile 10, which is column 0: a difference of 9, so the step is rejected instead
                // of wrapping.
                boolean sameLine = i >= 2 || Math.abs(col - tile % columns) == 1;
                if (next >= 0 && next < previous.length && sameLine && previous[next] == -1
                        && map.isWalkable(unit, col, next / columns)) {
                    previous[next] = tile;
                    queue[tail++] = next;
                }
            }
        }
        if (previous[goal] == -1) {
            return null;
        }
        int length = 0;
        for (int tile = goal; tile != start; tile = previous[tile]) {
            length++;
        }
        int[] path = new int[length];
        for (int tile = goal; tile != start; tile = previous[tile]) {
            // Packs the column into the low 16 bits and the row above them. Filling from the end
            // puts the node next to the start at index 0.
            path[--length] = tile % columns | tile / columns << 16;
        }
        return path;
    }
}
