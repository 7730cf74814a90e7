package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.util.EulerAngle;

/** Stand-in for the server API; what only a client draws isn't kept. */
public class ArmorStand extends Entity {

    private final EntityEquipment equipment = new EntityEquipment();
    private boolean visible = true, small;

    public ArmorStand(Location location){ super(EntityType.ARMOR_STAND, location); }

    public EntityEquipment getEquipment(){ return this.equipment; }
    public boolean isVisible(){ return this.visible; }
    public void setVisible(boolean visible){ this.visible = visible; }
    public boolean isSmall(){ return this.small; }
    public void setSmall(boolean small){ this.small = small; }
    public void setCustomNameVisible(boolean visible){ }
    /**
     * These are ignored too, though on a server they stop damage and falling.
     */
    public void setInvulnerable(boolean invulnerable){ }
    public void setGravity(boolean gravity){ }
    public void setBasePlate(boolean basePlate){ }
    public void setArms(boolean arms){ }
    public void setRightArmPose(EulerAngle pose){ }
    public void setLeftArmPose(EulerAngle pose){ }
}
