// Stand-in for Bukkit's org.bukkit.inventory.meta.ItemMeta: flags, enchantments in the order added, and lore (null while none).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta{

	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private List<String> lore;

	public ItemMeta(){
	}

	public ItemMeta(ItemMeta meta){
		flags.addAll(meta.flags);
		enchants.putAll(meta.enchants);
		setLore(meta.lore);
	}

	public Set<ItemFlag> getItemFlags(){
		return EnumSet.copyOf(flags);
	}

	public void addItemFlags(ItemFlag... itemFlags){
		for(ItemFlag flag : itemFlags){
			flags.add(flag);
		}
	}

	public Map<Enchantment, Integer> getEnchants(){
		return new LinkedHashMap<>(enchants);
	}

	/**
	 * Always stores the level and ignores ignoreLevelRestriction; Bukkit checks the level range
	 * when that flag is false.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction){
		return enchants.put(enchantment, level) == null;
	}

	public List<String> getLore(){
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore){
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

}
