package org.bukkit.util;

/** Stand-in for the server API. */
public class EulerAngle {

    public EulerAngle(double x, double y, double z){
    }
}
