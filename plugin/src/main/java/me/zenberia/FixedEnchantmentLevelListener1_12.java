/*
 * Builds the enchantment-to-name table when the listener is created, and hands each player's
 * pickup, with that table, to ItemFixing. The check-everytime config flag decides whether items
 * that already carry HIDE_ENCHANTS are skipped or rewritten. The flag is read on each event, so a
 * config reload takes effect on the next pickup.
 */
package me.zenberia;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemFlag;

/**
 * Rewrites enchanted items picked up by players on servers from 1.12 on, using the display names
 * held in enchantmentMap.
 */
public class FixedEnchantmentLevelListener1_12 implements Listener{

	FixedEnchantmentLevel plugin;
	
	public FixedEnchantmentLevelListener1_12(FixedEnchantmentLevel fixedEnchantLevel) {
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
		enchantmentMap.put(Enchantment.MENDING, "Mending");
		enchantmentMap.put(Enchantment.FROST_WALKER, "Frost Walker");
		enchantmentMap.put(Enchantment.SWEEPING_EDGE, "Sweeping Edge");
		enchantmentMap.put(Enchantment.BINDING_CURSE, "Curse of Binding");
		enchantmentMap.put(Enchantment.VANISHING_CURSE, "Curse of Vanishing");
		
		
	}
	
	/**
	 * The table is static and filled by the constructor, so it stays empty until a listener is
	 * created. Creating another listener puts the same keys with the same names again.
	 */
	public static Map<Enchantment, String> enchantmentMap = new HashMap<Enchantment, String>();
	
	
	@EventHandler
	public void onPickup(EntityPickupItemEvent event){
		// EntityPickupItemEvent also fires for entities other than players, so only players'
		// pickups are processed.
		if(event.getEntity() instanceof Player){
			Player player = (Player) event.getEntity();
			
			// With check-everytime on, an item that ItemFixing has already flagged with
			// HIDE_ENCHANTS is left alone. With it off, every pickup is rewritten whatever its
			// flags.
			if(plugin.getConfig().getBoolean("check-everytime")){
				if(!event.getItem().getItemStack().getItemMeta().getItemFlags().contains(ItemFlag.HIDE_ENCHANTS)){
					// The ItemFixing object is not kept, because its constructor does the whole
					// rewrite.
					new ItemFixing(player, event.getItem(), enchantmentMap, plugin);
				}
			}else{
				new ItemFixing(player, event.getItem(), enchantmentMap, plugin);
			}
	    }
	}
	
}
