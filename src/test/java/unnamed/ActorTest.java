/*
 * Checks the stats an Actor derives from the shared base stats, equipment and level, and how
 * experience raises levels. The expected figures are worked out by hand from those inputs.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class ActorTest {

    @Before
    public void newGame() {
        // Actor.statBase, Actor.status and Game.equipment are static, and the tests change them,
        // so each test starts again from a new game's values.
        Game.resetGameData();
        Game.hardMode = false;
    }

    @Test
    public void heroIsBuiltFromBaseStatsAndEquipment() {
        Actor hero = new Actor();
        hero.setup(0, 1);
        assertEquals(600, hero.maxHp);
        assertEquals(600, hero.hp);
        assertEquals(300, hero.mp);
        assertEquals(300, hero.derivedStat(8));
        assertEquals(240, hero.attack);
        assertEquals(120, hero.defense);
        assertEquals(102, hero.expToNext);

        Item item = new Item();
        item.constitutionBonus = 2;
        item.maxHpBonus = 50;
        item.attackBonus = 7;
        Game.equipment[0] = item;
        assertEquals(2, Actor.equipBonus(1));
        assertEquals(0, Actor.equipBonus(0));
        // Constitution 10 plus the item's 2 gives 12; times 10, plus 500, plus the item's 50 max
        // HP, that is 670. refreshPools then makes this the hp.
        assertEquals(12 * 10 + 500 + 50, hero.derivedStat(7));
        assertEquals(100 + 10 * 10 + 40 + 7, hero.derivedStat(3));
        hero.refreshPools();
        assertEquals(670, hero.hp);
    }

    @Test
    public void enemyComesFromItsTableRowAndHardModeMultipliesHp() {
        Actor enemy = new Actor();
        enemy.setup(2, 10);
        assertEquals(2500, enemy.maxHp);
        assertEquals(2500, enemy.hp);
        assertEquals((100 + 50 + 50000 / 600) * 125 / 100, enemy.attack);
        assertEquals((50 + 25) * 50 / 100, enemy.defense);
        assertEquals(100, enemy.speed);
        assertTrue(enemy.reward >= 21 && enemy.reward <= 26);
        assertTrue(Actor.gold >= 5 && Actor.gold <= 8);

        Game.hardMode = true;
        enemy.setup(2, 10);
        // The same row and level give five times the hp in hard mode.
        assertEquals(12500, enemy.maxHp);
    }

    @Test
    public void largeGainRaisesSeveralLevelsAndKeepsTheSurplus() {
        Actor hero = new Actor();
        hero.setup(0, 1);
        // One call passes 102 to reach level 2 and 108 to reach level 3, leaving 5 toward the next
        // 118.
        hero.gainExp(102 + 108 + 5);
        assertEquals(3, hero.level);
        assertEquals(5, hero.exp);
        assertEquals(118, hero.expToNext);
        assertEquals(12, Actor.statBase[0]);
        assertTrue(hero.leveledUp);
    }

    @Test
    public void levelUpRaisesOneLevelAndTheSharedStats() {
        Actor hero = new Actor();
        hero.setup(0, 1);
        hero.levelUp();
        assertEquals(2, hero.level);
        assertEquals(108, hero.expToNext);
        assertArrayEquals(new int[] {11, 11, 11, 11}, Actor.statBase);
        assertEquals(16, Actor.status);
        assertEquals(11 * 10 + 500, hero.maxHp);
    }
}
