package org.bukkit;

/** Stand-in for the server API. */
public enum Sound { BLOCK_WOOL_PLACE, ENTITY_EXPERIENCE_ORB_PICKUP }
