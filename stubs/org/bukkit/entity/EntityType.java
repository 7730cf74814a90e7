package org.bukkit.entity;

/** Stand-in for the server API. */
public enum EntityType { ARMOR_STAND, DROPPED_ITEM, PLAYER }
