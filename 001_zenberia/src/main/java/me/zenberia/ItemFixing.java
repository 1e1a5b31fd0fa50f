/*
 * Rebuilds an enchanted item's lore so that each enchantment shows as a gray line with its display
 * name and level, then hides the game's own enchantment list. The pickup listeners construct it
 * with their name table. The constructor does all the work, and intToRoman formats the levels when
 * the roman-numerals config flag is on.
 */
package me.zenberia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFixing {

	Map<Enchantment, String> enchantmentMap = new HashMap<Enchantment, String>();
	FixedEnchantmentLevel plugin;

	@SuppressWarnings({ "static-access", "deprecation" })
	public ItemFixing(Player player, Item item, Map<Enchantment, String> enchantmentMap, FixedEnchantmentLevel plugin){

		this.enchantmentMap = enchantmentMap;
		this.plugin = plugin;
		
		ItemStack fixedItem = item.getItemStack();
		ItemMeta fixedItemMeta = fixedItem.getItemMeta();

		Map<Enchantment, Integer> enchants = item.getItemStack().getItemMeta().getEnchants();

		List<String> lore = new ArrayList<String>();
		
		for(int i = 0; i < enchants.size(); i++){
			// The flag is set only when the item has at least one enchantment; with
			// check-everytime on, the listeners test for it.
			fixedItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			if(plugin.getConfig().getBoolean("roman-numerals")){
				lore.add(ChatColor.RESET + "" + ChatColor.GRAY + enchantmentMap.get(enchants.keySet().toArray()[i]) + " " + intToRoman((Integer) enchants.values().toArray()[i]));
			}else{
				lore.add(ChatColor.RESET + "" + ChatColor.GRAY + enchantmentMap.get(enchants.keySet().toArray()[i]) + " " + enchants.values().toArray()[i]);
			}
		}



		// Existing lore is appended after the new lines, so the enchantments are listed first.
		if(fixedItemMeta.getLore() != null){
			for(int i = 0; i < fixedItemMeta.getLore().size(); i++){
				lore.add(fixedItemMeta.getLore().get(i));
			}
		}

		
		

		fixedItemMeta.setLore(lore);
		fixedItem.setItemMeta(fixedItemMeta);
	}


	public String intToRoman(int n) 
	{ 
		String roman="";

		int[] magnitude={1000,900,500,400,100,90,50,40,10,9,5,4,1};
		String[] symbol={"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

		// Walks the magnitudes from largest to smallest, adding each symbol as often as it fits
		// and keeping the remainder. For example, 14 gives X with 4 left over, then IV, so XIV.
		// Zero or negative input returns an empty string.
		for(int i=0,x=0;n>0;x++)
		{
			int repeat=n/magnitude[x];

			for(i=1;i<=repeat;i++)
			{
				roman+=symbol[x];
			}
			n=n%magnitude[x];

		}
		return roman;
	} 
	
}
