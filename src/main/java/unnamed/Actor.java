/*
 * Builds and updates the combat stats of one fighter, either the hero or a table-driven enemy.
 * setup computes everything. For the hero it uses the shared static base stats plus the bonuses of
 * every item in Game.equipment. For an enemy it uses level formulas scaled by the percentage
 * columns of one enemyTable row. gainExp and levelUp raise the static base stats and then call
 * setup again with the stored side and the new level, so setup must have run first. derivedStat
 * recomputes a single stat on demand and writes the matching field as it goes; refreshPools uses
 * it to refill hp and mp.
 */
package unnamed;

public final class Actor {
    public static int expCap = 1000;
    /**
     * Static, so it is shared by all actors; every level gained through gainExp or levelUp adds
     * 50.
     */
    public static int expScale = 200;
    private int side;                         // 0 = hero, -1 = enemy
    private int enemyIndex;
    public int level;
    public int hp;
    public int mp;
    public int exp;
    public int maxHp;
    private int maxMp;
    public int expToNext;
    public int attack;
    public int defense;
    public int speed;

    /**
     * Static counter; every level gained adds 6 to it.
     */
    public static int status = 10;

    /**
     * Base stats shared by all actors, indexed as equipBonus reads them: 0 strength, 1
     * constitution, 2 agility, 3 spirit. Each level gained adds 1 to all four.
     */
    public static int[] statBase = {10, 10, 10, 10};

    /**
     * Static, and each enemy setup overwrites it rather than adding to it.
     */
    public static int gold = 0;
    public int reward;
    public boolean leveledUp = false;

    // Enemy rows: id, name, then percentages for HP, attack, defense and the speed stat; the last three columns are not read here
    private static String[][] enemyTable = {
            {"\tE0\t", "\t青衣人\t", "\t150%\t", "\t100%\t", "\t100%\t", "\t100%\t", "\t80像素\t", "\t4像素/帧\t", "\t24帧\t"},
            {"\tE1\t", "\t黑衣刺客\t", "\t100%\t", "\t125%\t", "\t50%\t", "\t100%\t", "\t160像素\t", "\t6像素/帧\t", "\t36帧\t"},
            {"\tE2\t", "\t王府守卫\t", "\t200%\t", "\t100%\t", "\t150%\t", "\t80%\t", "\t120像素\t", "\t4像素/帧\t", "\t24帧\t"},
            {"\tE3\t", "\t铁面判官1\t", "\t200%\t", "\t125%\t", "\t150%\t", "\t90%\t", "\t160像素\t", "\t6像素/帧\t", "\t24帧\t"},
            {"\tE4\t", "\t铁面判官2\t", "\t1800%\t", "\t150%\t", "\t200%\t", "\t90%\t", "\t160像素\t", "\t6像素/帧\t", "\t24帧\t"},
            {"\tE5\t", "\t机关柱\t", "\t2400%\t", "\t125%\t", "\t0%\t", "\t100%\t", "\t200像素\t", "\t0像素/帧\t", "\t0帧\t"},
            {"\tE6\t", "\t长鞭女\t", "\t2800%\t", "\t150%\t", "\t150%\t", "\t80%\t", "\t200像素\t", "\t8像素/帧\t", "\t0帧\t"},
            {"\tE7\t", "\t公孙大娘1\t", "\t2400%\t", "\t150%\t", "\t200%\t", "\t80%\t", "\t200像素\t", "\t6像素/帧\t", "\t0帧\t"},
            {"\tE8\t", "\t公孙大娘2\t", "\t4000%\t", "\t175%\t", "\t200%\t", "\t70%\t", "\t200像素\t", "\t12像素/帧\t", "\t0帧\t"},
            {"\tE9\t", "\t金九龄\t", "\t5000%\t", "\t150%\t", "\t200%\t", "\t60%\t", "\t200像素\t", "\t8像素/帧\t", "\t0帧\t"},
            {"\tE10\t", "\t秦傲风\t", "\t2000%\t", "\t200%\t", "\t200%\t", "\t50%\t", "\t200像素\t", "\t12像素/帧\t", "\t0帧\t"},
    };

    // side 0 sets up the hero; any other value selects enemy table row side - 1
    public final void setup(int side, int level) {
        if (side == 0) {
            // Player
            this.side = side;
            this.level = level;
            this.maxHp = getStat(1) * 10 + 500;
            this.maxMp = getStat(3) * 5 + 250;
            // The shift applies after the product, so this is 2·level²+100: level 5 needs 150.
            this.expToNext = (level * level << 1) + 100;
            // hp and mp come from derivedStat, which adds item and rolled bonuses, so they can
            // start above the maxHp and maxMp just set.
            this.hp = derivedStat(7);
            this.mp = derivedStat(8);
            // Every hero setup zeroes exp; gainExp restores the surplus it carries afterwards.
            exp = 0;
            System.out.println("hero" + this.side + ":" + hp + " " + mp + " " + expToNext);
            // With all base stats at 10 and no items: 10·10+100+(10<<2) = 240 attack, 10·5+50+20 =
            // 120 defense, 10/10+5 = 6 speed.
            attack = getStat(0) * 10 + 100 + (getStat(2) << 2);
            defense = getStat(1) * 5 + 50 + (getStat(3) << 1);
            speed = (getStat(2) / 10) + 5;
            if (DebugFlags.verbose) {
                System.out.println("hero" + this.side + ":" + hp + " " + mp + " " + expToNext);
            }
        } else {
            // Enemy: 敌人数据表 index = side - 1
            this.side = -1;
            this.enemyIndex = side - 1;
            this.level = level;
            stripTabs(enemyTable[this.enemyIndex][1]);
            // Level 10 gives 5+20+1000/200 = 30. The fraction matters mostly at low levels: level
            // 0 gives 5+0+10 = 15.
            this.exp = 5 + (this.level << 1) + 1000 / (this.level * this.level + 100);
            // The level/5, /10 and /20 terms add a step at each multiple of 5, 10 and 20. Level 10
            // on a 150% row gives (500+500+500+1000+0)·150/100 = 3750, times 5 in hard mode.
            this.maxHp = (500 + this.level * 50 + (this.level / 5) * 250 + (this.level / 10) * 1000 + (this.level / 20) * 3000) * parseDigits(enemyTable[this.enemyIndex][2]) / 100;
            if (Game.hardMode) {
                this.maxHp *= 5;
            }
            this.maxMp = 0;
            hp = maxHp;
            mp = maxMp;

            // Level 10 on a 125% row gives (100+50+83)·125/100 = 291, where 50000/600 truncates to
            // 83. Defense on a 50% row gives (50+25)·50/100 = 37.
            attack = (100 + (this.level * this.level) / 2 + 50000 / (this.level * this.level + 500)) * parseDigits(enemyTable[this.enemyIndex][3]) / 100;
            defense = (50 + (this.level * this.level) / 4) * parseDigits(enemyTable[this.enemyIndex][4]) / 100;
            // Speed is the percentage column read as a plain number, with no level term: 100%
            // gives 100.
            speed = parseDigits(enemyTable[this.enemyIndex][5]);
            System.out.println(this.level + " enemyid=" + this.enemyIndex + "fangyu=" + this.defense + " mianshang=" + this.speed);
            // Level 10 gives 12+4+5 = 21 plus Random.next(6). Gold for the same level is 4+1 = 5
            // plus Random.next(4).
            reward = (((this.level + 2) + ((this.level / 5) << 1)) + (this.level / 10) * 5) + Random.next(6);
            gold = ((this.level / 5) << 1) + 1 + Random.next(4);
        }
    }

    // 基础属性 + 装备加成
    private int getStat(int index) {
        // Only indices 0 to 3 exist in statBase.
        return statBase[index] + equipBonus(index);
    }

    // 返回装备对指定基础属性的总和加成
    public static int equipBonus(int stat) {
        // Sums one bonus field over the non-null equipment slots; a stat index outside 0-3 adds
        // nothing and returns 0.
        int sum = 0;
        for (int i = 0; i < Game.equipment.length; i++) {
            if (Game.equipment[i] != null) {
                switch (stat) {
                    case 0: sum += Game.equipment[i].strengthBonus; break;
                    case 1: sum += Game.equipment[i].constitutionBonus; break;
                    case 2: sum += Game.equipment[i].agilityBonus; break;
                    case 3: sum += Game.equipment[i].spiritBonus; break;
                }
            }
        }
        return sum;
    }

    // 加经验，够数则升级
    public final void gainExp(int amount) {
        // Cleared first so that it reports only whether this call gained a level.
        leveledUp = false;
        exp += amount;
        // This is a loop, so one large gain can raise several levels. At level 1 (needs 102),
        // gaining 250 leaves 148; at level 2 (needs 108) that leaves 40, ending at level 3 with 40
        // exp.
        while (exp >= expToNext) {
            int overflow = exp - expToNext;
            level++;
            if (level > 99) {
                level = 99;
            }
            exp = overflow;
            System.out.println("exp = " + exp);
            int i = 0;
            while (i < statBase.length) {
                statBase[i]++;
                i++;
            }
            status += 6;
            // setup recomputes expToNext for the new level and, for the hero, resets exp to 0, so
            // the carried overflow is put back after it.
            setup(side, level);
            exp = overflow;
            expScale += 50;
            leveledUp = true;
        }
    }

    // 直接升一级（跳过经验判定）
    public final void levelUp() {
        // Raises the level and stats exactly as one pass of the gainExp loop does, but exp ends as
        // setup leaves it.
        leveledUp = false;
        level++;
        if (level > 99) {
            level = 99;
        }
        System.out.println("exp = " + exp);
        int i = 0;
        while (i < statBase.length) {
            statBase[i]++;
            i++;
        }
        status += 6;
        // Same rebuild as in gainExp, but with no surplus to carry: the hero's exp is reset to 0.
        setup(side, level);
        expScale += 50;
        leveledUp = true;
    }

    // Recomputes and returns the stat with the given index; equipment only counts for the hero
    public final int derivedStat(int which) {
        // Cases 3, 4, 5, 7 and 8 overwrite the attack, defense, speed, maxHp or maxMp field with
        // the hero formula before adding bonuses, for enemies too. Indices outside 0-9 return 0.
        int equipTotal;
        int i;
        switch (which) {
            case 0:  // level
                return level;
            case 1:  // hp
                return hp;
            case 2:  // mp
                return mp;
            case 3:  // attack
                attack = 100 + getStat(0) * 10 + (getStat(2) << 2);
                equipTotal = 0;
                if (side != -1) {
                    for (i = 0; i < Game.equipment.length; i++) {
                        if (Game.equipment[i] != null) {
                            equipTotal += Game.equipment[i].attackBonus;
                        }
                    }
                }
                // The field holds only the base-stat part; the returned value also adds item
                // attack and a rolled bonus.
                return attack + equipTotal + rollBonus(2);
            case 4:  // defense
                defense = 50 + getStat(1) * 3 + (getStat(3) << 1);
                equipTotal = 0;
                if (side != -1) {
                    for (i = 0; i < Game.equipment.length; i++) {
                        if (Game.equipment[i] != null) {
                            equipTotal += Game.equipment[i].defenseBonus;
                        }
                    }
                }
                return defense + equipTotal;
            case 5:  // speed
                // Base 10 agility gives 5+1 = 6 before bonuses, and the sum below is capped at 90.
                speed = 5 + getStat(2) / 10;
                equipTotal = 0;
                if (side != -1) {
                    for (i = 0; i < Game.equipment.length; i++) {
                        if (Game.equipment[i] != null) {
                            equipTotal += Game.equipment[i].speedBonus;
                        }
                    }
                }
                int spVal = speed + equipTotal + rollBonus(3);
                if (spVal > 90) {
                    spVal = 90;
                }
                return spVal;
            case 6:  // exp
                return exp;
            case 7:  // maxHp
                maxHp = getStat(1) * 10 + 500;
                equipTotal = 0;
                if (side != -1) {
                    for (i = 0; i < Game.equipment.length; i++) {
                        if (Game.equipment[i] != null) {
                            equipTotal += Game.equipment[i].maxHpBonus;
                        }
                    }
                }
                return maxHp + equipTotal + rollBonus(0);
            case 8:  // maxMp
                maxMp = getStat(3) * 5 + 250;
                equipTotal = 0;
                if (side != -1) {
                    for (i = 0; i < Game.equipment.length; i++) {
                        if (Game.equipment[i] != null) {
                            equipTotal += Game.equipment[i].maxMpBonus;
                        }
                    }
                }
                return maxMp + equipTotal + rollBonus(1);
            case 9:  // expToNext
                return expToNext;
        }
        return 0;
    }

    public final void refreshPools() {
        // Refills both pools to the recomputed maxima, including bonuses and new rolls.
        hp = derivedStat(7);
        mp = derivedStat(8);
    }

    /**
     * Maps bonus kinds 0-3 (max hp, max mp, attack, speed, as derivedStat uses them) to Roller
     * slots 4-7 and to the Game.bonusLevels entry at the same index; any other kind gives 0.
     */
    private static int rollBonus(int which) {
        switch (which) {
            case 0: return Roller.roll(4, Game.bonusLevels[4]);
            case 1: return Roller.roll(5, Game.bonusLevels[5]);
            case 2: return Roller.roll(6, Game.bonusLevels[6]);
            case 3: return Roller.roll(7, Game.bonusLevels[7]);
        }
        return 0;
    }

    // Keeps only the digits of s and parses them
    private static int parseDigits(String s) {
        // Example: a tab-wrapped "150%" keeps "150" and yields 150. A string with no digits makes
        // Integer.parseInt throw NumberFormatException.
        char[] arr = s.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] >= '0' && arr[i] <= '9') {
                sb.append(arr[i]);
            }
        }

        return Integer.parseInt(sb.toString());
    }

    private static String stripTabs(String s) {
        // Returns s with every tab removed and all other characters kept in order.
        char[] arr = s.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != '\t') {
                sb.append(arr[i]);
            }
        }
        return sb.toString();
    }
}
