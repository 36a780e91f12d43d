package unnamed;

/**
 * A piece of equipment: what it adds to the hero's base stats and figures while worn.
 */
public final class Item {
    /**
     * All bonuses start at 0, so an item adds only what is set.
     */
    public int strengthBonus;
    public int constitutionBonus;
    public int agilityBonus;
    public int spiritBonus;
    public int attackBonus;
    public int defenseBonus;
    public int speedBonus;
    public int maxHpBonus;
    public int maxMpBonus;
}
