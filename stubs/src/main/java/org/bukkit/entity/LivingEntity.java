// Stand-in for Bukkit's org.bukkit.entity.LivingEntity: a mob or a player.
package org.bukkit.entity;

public interface LivingEntity{
}
