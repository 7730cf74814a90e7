package org.bukkit;

/** Stand-in for the server API. */
public enum Material { AIR, VOID_AIR, BEDROCK, STONE, DIRT, SOUL_CAMPFIRE, BONE, PLAYER_HEAD }
