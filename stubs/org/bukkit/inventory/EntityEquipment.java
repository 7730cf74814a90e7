package org.bukkit.inventory;

/** Stand-in for the server API. */
public class EntityEquipment {

    /**
     * Holds only the hands and the helmet.
     */
    private ItemStack itemInMainHand, itemInOffHand, helmet;

    public void setItemInMainHand(ItemStack item){ this.itemInMainHand = item; }
    public void setItemInOffHand(ItemStack item){ this.itemInOffHand = item; }
    public ItemStack getHelmet(){ return this.helmet; }
    public void setHelmet(ItemStack item){ this.helmet = item; }
}
