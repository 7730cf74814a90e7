package org.bukkit;

/** Stand-in for the server API. */
public enum SoundCategory { AMBIENT, BLOCKS }
