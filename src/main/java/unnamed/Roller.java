package unnamed;

public final class Roller {
    // Largest bonus per level for each bonus slot; slots 4 to 7 add to max HP, max MP, attack
    // and speed.
    private static final int[] STEP = {1, 1, 1, 1, 50, 25, 10, 1};

    // A random bonus in [0, level * STEP[which]]: always 0 at level 0.
    public static int roll(int which, int level) {
        // Level 3 in slot 4 gives 0 to 150, with both ends possible.
        return Random.range(0, level * STEP[which] + 1);
    }
}
