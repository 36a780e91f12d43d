/*
 * Advances a unit one tile per call along a path of packed tile nodes, either chasing its target
 * or wandering. When any tile beside the target is walkable, step follows the current path while
 * the target stands still; otherwise it replans to the shortest path found to a tile two steps
 * from the target. When no such tile is walkable, step walks its path and picks a random tile once
 * the path is used up. step returns true only when it has set unit.dx and unit.dy for a move and
 * advanced pathIndex; replanning, being blocked or picking a new destination all return false.
 */
package unnamed;

public final class PathMover implements Mover {
    private Unit unit;
    private Unit target;
    private Pathfinder map;
    private int pixelX;
    private int pixelY;

    /**
     * Target and pathfinder are read once here, so a later change to unit.target is not seen by
     * this mover.
     */
    public PathMover(Unit unit) {
        this.unit = unit;
        target = unit.target;
        map = unit.pathfinder;
    }

    public final boolean step(Constants constants) {

        // ========== Strategy 1: a tile next to the target is free ==========
        if (constants.isWalkable(unit, target.tileX - 1, target.tileY)
                || constants.isWalkable(unit, target.tileX + 1, target.tileY)
                || constants.isWalkable(unit, target.tileX, target.tileY - 1)
                || constants.isWalkable(unit, target.tileX, target.tileY + 1)) {

            // keep following the current path while the target stands still
            if (!target.moving && unit.path != null && unit.pathIndex < unit.path.length) {
                int[] path = unit.path;
                int cursor = unit.pathIndex;

                // A node holds the column in the low 16 bits and the row in the high 16, and both
                // are turned into tile-centre pixels. For example, with a tile size of 16 the node
                // (3 << 16) | 5 gives (88, 56).
                int nextX = (path[cursor] & 0xFFFF) * Constants.tileSize + (Constants.tileSize >> 1);
                int nextY = (path[cursor] >>> 16) * Constants.tileSize + (Constants.tileSize >> 1);
                int curX = unit.tileX * Constants.tileSize + (Constants.tileSize >> 1);
                int curY = unit.tileY * Constants.tileSize + (Constants.tileSize >> 1);

                // Facing codes are 3 for increasing x, 2 for decreasing x, 0 for increasing y and
                // 1 for decreasing y; a diagonal or same-tile step leaves the facing as it was.
                if (nextY == curY && nextX > curX)
                    unit.face(3);
                else if (nextY == curY && nextX < curX)
                    unit.face(2);
                else if (nextX == curX && nextY > curY)
                    unit.face(0);
                else if (nextX == curX && nextY < curY)
                    unit.face(1);

                // If the next node is not walkable, the unit stays put, onBlocked runs and
                // pathIndex is kept, so the same node is tried on the next call.
                if (constants.isWalkable(unit, path[cursor] & 0xFFFF, path[cursor] >>> 16)) {
                    unit.dx = nextX - curX;
                    unit.dy = nextY - curY;
                    unit.pathIndex++;
                    return true;
                }
                unit.onBlocked();
                return false;
            }

            // look for the shortest path to a tile two steps away from the target
            int destX = target.x / Constants.tileSize;
            int destY = target.y / Constants.tileSize;
            int[][] candidates = new int[4][];
            int count = 0;
            int[] leftPath;
            if (constants.isWalkable(unit, destX - 2, destY)) {
                leftPath = map.findPath(unit,
                        target.x - (Constants.tileSize << 1), target.y);
                if (leftPath != null) {
                    candidates[count++] = leftPath;
                }
            }
            int[] upPath;
            if (constants.isWalkable(unit, destX, destY - 2)) {
                upPath = map.findPath(unit,
                        target.x, target.y - (Constants.tileSize << 1));
                if (upPath != null) {
                    candidates[count++] = upPath;
                }
            }
            int[] rightPath;
            if (constants.isWalkable(unit, destX + 2, destY)) {
                rightPath = map.findPath(unit,
                        target.x + (Constants.tileSize << 1), target.y);
                if (rightPath != null) {
                    candidates[count++] = rightPath;
                }
            }
            int[] downPath;
            if (constants.isWalkable(unit, destX, destY + 2)) {
                downPath = map.findPath(unit,
                        target.x, target.y + (Constants.tileSize << 1));
                if (downPath != null) {
                    candidates[count++] = downPath;
                }
            }
            // If no candidate path was found, candidates[0] is null and the unit's path becomes null, so
            // the next step plans again.
            int[] shortestPath = candidates[0];
            for (int i = 1; i < count; i++) {
                // The strict comparison keeps the earlier candidate on a tie, so left wins over
                // up, right and down when lengths are equal.
                shortestPath = candidates[i].length < shortestPath.length ? candidates[i] : shortestPath;
            }
            unit.path = shortestPath;
            unit.pathIndex = 0;
            return false;
        }

        // ========== Strategy 2: wander ==========
        if (unit.path == null || unit.pathIndex >= unit.path.length) {
            // pick a random tile as the new destination
            pixelX = Random.range(0, constants.columns) * Constants.tileSize;
            pixelY = Random.range(0, constants.rows) * Constants.tileSize;
            unit.moveTo(pixelX, pixelY);
            return false;
        }

        // path nodes hold the column in the low 16 bits and the row in the high 16 bits
        int[] path = unit.path;
        int cursor = unit.pathIndex;

        int nextX = (path[cursor] & 0xFFFF) * Constants.tileSize + (Constants.tileSize >> 1);
        int nextY = (path[cursor] >>> 16) * Constants.tileSize + (Constants.tileSize >> 1);
        int curX = unit.tileX * Constants.tileSize + (Constants.tileSize >> 1);
        int curY = unit.tileY * Constants.tileSize + (Constants.tileSize >> 1);


        // dir stays -1 for a diagonal or same-tile node and is still passed to canMove, but in
        // that case the facing is left unchanged.
        int dir = -1;
        if (nextY == curY && nextX > curX)
            dir = 3;
        else if (nextY == curY && nextX < curX)
            dir = 2;
        else if (nextX == curX && nextY > curY)
            dir = 0;
        else if (nextX == curX && nextY < curY)
            dir = 1;

        // The blocking check uses the tile from the unit's pixel position, while the step size
        // uses unit.tileX and unit.tileY.
        if (constants.canMove(unit.x / Constants.tileSize, unit.y / Constants.tileSize, dir)) {
            if (dir != -1) {
                unit.face(dir);
            }
            unit.dx = nextX - curX;
            unit.dy = nextY - curY;

            unit.pathIndex++;
            return true;
        } else {
            unit.onBlocked();
        }

        return false;
    }
}
