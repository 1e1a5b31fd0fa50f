/*
 * Rewrites how an item shows its enchantments. The constructor hides the built-in enchantment list
 * and puts a gray lore line for each enchantment first, using the supplied name map and the level.
 * The config flags "roman-numerals" and "show-one" choose whether levels use Roman numerals from
 * intToRoman, and whether a level of 1 is printed at all. Existing lore follows these lines, and
 * the rebuilt meta is set back on the item's stack.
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

    /**
     * The empty map created here is always replaced by the constructor argument.
     */
    Map<Enchantment, String> enchantmentMap = new HashMap<>();
    FixedEnchantmentLevel plugin;

    public ItemFixing(Player player, Item item,Map<Enchantment, String> enchantmentMap, FixedEnchantmentLevel plugin) {
        this.enchantmentMap = enchantmentMap;
        this.plugin = plugin;
        ItemStack fixedItem = item.getItemStack();
        ItemMeta fixedItemMeta = fixedItem.getItemMeta();
        Map<Enchantment, Integer> enchants = item.getItemStack().getItemMeta().getEnchants();
        List<String> lore = new ArrayList<>();
        // Positions in the keySet and values arrays line up because both come from the same
        // unchanged map; the arrays are rebuilt on every pass.
        for (int i = 0; i < enchants.size(); i++) {
            // This runs once per enchantment, so an item with no enchantments never gets this
            // flag.
            fixedItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

            if (plugin.getConfig().getBoolean("roman-numerals")) {
                if(!plugin.getConfig().getBoolean("show-one")) {
                    // With show-one off, Sharpness level 1 shows only the name, while level 3
                    // shows the name plus "III".
                    if(((int) enchants.values().toArray()[i]) == 1){
                        lore.add(ChatColor.RESET+""+ ChatColor.GRAY+ enchantmentMap.get(enchants.keySet().toArray()[i]));
                    } else {
                        lore.add(ChatColor.RESET+""+ ChatColor.GRAY+ enchantmentMap.get(enchants.keySet().toArray()[i]) + " " + intToRoman((int) enchants.values().toArray()[i]));
                    }
                } else {
                    lore.add(ChatColor.RESET+""+ ChatColor.GRAY+ enchantmentMap.get(enchants.keySet().toArray()[i]) + " " + intToRoman((int) enchants.values().toArray()[i]));

                }
            } else {
                if(!plugin.getConfig().getBoolean("show-one")) {
                    if(((int) enchants.values().toArray()[i]) == 1){
                        lore.add(ChatColor.RESET+""+ ChatColor.GRAY+ enchantmentMap.get(enchants.keySet().toArray()[i]));
                    } else {
                        // Without roman-numerals, the level is added as a plain number, such as
                        // "3".
                        lore.add(ChatColor.RESET+""+ ChatColor.GRAY+ enchantmentMap.get(enchants.keySet().toArray()[i]) + " " + enchants.values().toArray()[i]);
                    }
                } else {
                    lore.add(ChatColor.RESET+""+ ChatColor.GRAY+ enchantmentMap.get(enchants.keySet().toArray()[i]) + " " + enchants.values().toArray()[i]);

                }
            }

        }
        // Old lore goes after the new enchantment lines, so the enchantments are listed first.
        if (fixedItemMeta.getLore() != null) {
            for (int i = 0; i < fixedItemMeta.getLore().size(); i++) {
                lore.add(fixedItemMeta.getLore().get(i));
            }
        }
        fixedItemMeta.setLore(lore);
        // The edited meta only takes effect once it is set back on the stack.
        fixedItem.setItemMeta(fixedItemMeta);
    }


    // Greedy conversion: take the largest magnitude as often as it fits, then move to the next.
    public String intToRoman(int n){
        String roman = "";
        int[] magnitude = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] symbol = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

        // For example, 1994 becomes M, then CM, then XC, then IV, giving MCMXCIV; an n of 0 or
        // less returns "".
        for (int x = 0; n > 0; x++){
            int repeat = n / magnitude [x];
            for (int i = 1; i <= repeat; i++){
                roman += symbol [x];
            }
            n -= magnitude [x] * repeat;
        }
        return roman;
    }
}
