// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: its meta is handed out and taken back as copies.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack{

	private ItemMeta meta = new ItemMeta();

	public ItemMeta getItemMeta(){
		return new ItemMeta(meta);
	}

	public boolean setItemMeta(ItemMeta meta){
		this.meta = new ItemMeta(meta);
		// Always true here; Bukkit returns false for meta that does not fit.
		return true;
	}

}
