/*
 * Fills a static enchantment-name table whose contents depend on the running server version, and
 * passes each player's pickup, with that table, to ItemFixing. The check-everytime config flag,
 * read on each event, decides whether items that already carry HIDE_ENCHANTS are skipped. This
 * table is separate from the 1.12 listener's, though both give the same names to the enchantments
 * they share.
 */
package me.zenberia;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemFlag;

/**
 * Pickup listener for servers from 1.8 to 1.11, built on PlayerPickupItemEvent.
 */
public class FixedEnchantmentLevelListener1_8 implements Listener{

	FixedEnchantmentLevel plugin;
	
	/**
	 * The first group of names is always added; the newer enchantments are added for the versions
	 * that have them.
	 */
	public FixedEnchantmentLevelListener1_8(FixedEnchantmentLevel fixedEnchantLevel) {
		plugin = fixedEnchantLevel;
		
		// Add all enchantments with special text to the enchantmentMap
		enchantmentMap.put(Enchantment.ARROW_DAMAGE, "Power");
		enchantmentMap.put(Enchantment.ARROW_FIRE, "Flame");
		enchantmentMap.put(Enchantment.ARROW_INFINITE, "Infinity");
		enchantmentMap.put(Enchantment.ARROW_KNOCKBACK, "Punch");
		enchantmentMap.put(Enchantment.DAMAGE_ALL, "Sharpness");
		enchantmentMap.put(Enchantment.DAMAGE_ARTHROPODS, "Bane of Arthropods");
		enchantmentMap.put(Enchantment.DAMAGE_UNDEAD, "Smite");
		enchantmentMap.put(Enchantment.DEPTH_STRIDER, "Depth Strider");
		enchantmentMap.put(Enchantment.DIG_SPEED, "Efficiency");
		enchantmentMap.put(Enchantment.DURABILITY, "Unbreaking");
		enchantmentMap.put(Enchantment.FIRE_ASPECT, "Fire Aspect");
		enchantmentMap.put(Enchantment.KNOCKBACK, "Knockback");
		enchantmentMap.put(Enchantment.LOOT_BONUS_BLOCKS, "Fortune");
		enchantmentMap.put(Enchantment.LOOT_BONUS_MOBS, "Looting");
		enchantmentMap.put(Enchantment.LUCK, "Luck of the Sea");
		enchantmentMap.put(Enchantment.LURE, "Lure");
		enchantmentMap.put(Enchantment.OXYGEN, "Respiration");
		enchantmentMap.put(Enchantment.PROTECTION_ENVIRONMENTAL, "Protection");
		enchantmentMap.put(Enchantment.PROTECTION_EXPLOSIONS, "Blast Protection");
		enchantmentMap.put(Enchantment.PROTECTION_FALL, "Feather Falling");
		enchantmentMap.put(Enchantment.PROTECTION_FIRE, "Fire Protection");
		enchantmentMap.put(Enchantment.PROTECTION_PROJECTILE, "Projectile Protection");
		enchantmentMap.put(Enchantment.SILK_TOUCH, "Silk Touch");
		enchantmentMap.put(Enchantment.THORNS, "Thorns");
		enchantmentMap.put(Enchantment.WATER_WORKER, "Aqua Affinity");
		
		// Each version also gets the names of the versions before it: Mending and Frost Walker from
		// 1.9, the curses from 1.11 and Sweeping Edge from 1.11.1.
		if(Bukkit.getVersion().contains("1.9") || Bukkit.getVersion().contains("1.10") || Bukkit.getVersion().contains("1.11")){
			enchantmentMap.put(Enchantment.MENDING, "Mending");
			enchantmentMap.put(Enchantment.FROST_WALKER, "Frost Walker");
		}
		// A string containing 1.11 but neither patch number fails this test, so it gets the curses
		// but not Sweeping Edge.
		if(Bukkit.getVersion().contains("1.11.1") || Bukkit.getVersion().contains("1.11.2")){
			enchantmentMap.put(Enchantment.SWEEPING_EDGE, "Sweeping Edge");
		}
		if(Bukkit.getVersion().contains("1.11")){
			enchantmentMap.put(Enchantment.BINDING_CURSE, "Curse of Binding");
			enchantmentMap.put(Enchantment.VANISHING_CURSE, "Curse of Vanishing");
		}
		
		
	}
	
	/**
	 * The table is static, so it is empty until the constructor runs, and any later instance puts
	 * the same entries again.
	 */
	public static Map<Enchantment, String> enchantmentMap = new HashMap<Enchantment, String>();
	
	
	@EventHandler
	public void onPlayerPickup(PlayerPickupItemEvent event){
		// PlayerPickupItemEvent always carries a player, so no entity type check is needed here,
		// unlike in the 1.12 listener.
		Player player = event.getPlayer();
		
		// The flag is read on every pickup, so a change made through /fel reload alters this
		// choice without a restart.
		if(plugin.getConfig().getBoolean("check-everytime")){
			if(!event.getItem().getItemStack().getItemMeta().getItemFlags().contains(ItemFlag.HIDE_ENCHANTS)){
				new ItemFixing(player, event.getItem(), enchantmentMap, plugin);
			}
		}else{
			new ItemFixing(player, event.getItem(), enchantmentMap, plugin);
		}
	}
	
}
