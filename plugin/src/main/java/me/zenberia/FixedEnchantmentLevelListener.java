/*
 * Whenever a player picks up an item, rewrites the picked-up stack's metadata so its enchantments
 * are hidden from the default tooltip. They are listed instead as gray lore lines with
 * Roman-numeral levels. The plugin builds the listener, which holds a fixed table of display
 * names. onPickup passes the item to fixEnchant, which uses intToRoman for levels. Stacks already
 * flagged HIDE_ENCHANTS are skipped, so an enchanted stack does not gain a second set of
 * enchantment lines.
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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FixedEnchantmentLevelListener implements Listener {

    FixedEnchantmentLevel plugin;
    /**
     * Keys are the enchantments given a readable lore name. The table is filled once in the
     * constructor and only read afterwards.
     */
    Map<Enchantment, String> enchantmentMap = new HashMap<>();

    public FixedEnchantmentLevelListener(FixedEnchantmentLevel fixedEnchantLevel){

        plugin = fixedEnchantLevel;

        enchantmentMap.put(Enchantment.ARROW_DAMAGE, "Power");
        enchantmentMap.put(Enchantment.ARROW_FIRE, "Flame");
        enchantmentMap.put(Enchantment.ARROW_INFINITE, "Infinity");
        enchantmentMap.put(Enchantment.ARROW_KNOCKBACK, "Punch");
        enchantmentMap.put(Enchantment.BINDING_CURSE, "Curse of Binding");
        enchantmentMap.put(Enchantment.DAMAGE_ALL, "Sharpness");
        enchantmentMap.put(Enchantment.DAMAGE_ARTHROPODS, "Bane of Arthropods");
        enchantmentMap.put(Enchantment.DAMAGE_UNDEAD, "Smite");
        enchantmentMap.put(Enchantment.DEPTH_STRIDER, "Depth Strider");
        enchantmentMap.put(Enchantment.DIG_SPEED, "Efficiency");
        enchantmentMap.put(Enchantment.DURABILITY, "Unbreaking");
        enchantmentMap.put(Enchantment.FIRE_ASPECT, "Fire Aspect");
        enchantmentMap.put(Enchantment.FROST_WALKER, "Frost Walker");
        enchantmentMap.put(Enchantment.KNOCKBACK, "Knockback");
        enchantmentMap.put(Enchantment.LOOT_BONUS_BLOCKS, "Fortune");
        enchantmentMap.put(Enchantment.LOOT_BONUS_MOBS, "Looting");
        enchantmentMap.put(Enchantment.LUCK, "Luck of the Sea");
        enchantmentMap.put(Enchantment.LURE, "Lure");
        enchantmentMap.put(Enchantment.MENDING, "Mending");
        enchantmentMap.put(Enchantment.OXYGEN, "Respiration");
        enchantmentMap.put(Enchantment.PROTECTION_ENVIRONMENTAL, "Protection");
        enchantmentMap.put(Enchantment.PROTECTION_EXPLOSIONS, "Blast Protection");
        enchantmentMap.put(Enchantment.PROTECTION_FALL, "Feather Falling");
        enchantmentMap.put(Enchantment.PROTECTION_FIRE, "Fire Protection");
        enchantmentMap.put(Enchantment.PROTECTION_PROJECTILE, "Projectile Protection");
        enchantmentMap.put(Enchantment.SILK_TOUCH, "Silk Touch");
        enchantmentMap.put(Enchantment.SWEEPING_EDGE, "Sweeping Edge");
        enchantmentMap.put(Enchantment.THORNS, "Thorns");
        enchantmentMap.put(Enchantment.VANISHING_CURSE, "Curse of Vanishing");
        enchantmentMap.put(Enchantment.WATER_WORKER, "Aqua Affinity");

    }

    @EventHandler
    public void onPickup(EntityPickupItemEvent e){
        // Only player pickups are handled; any other entity picking up an item leaves it
        // unchanged.
        if(e.getEntity() instanceof Player){
            Player p = (Player)e.getEntity();
            fixEnchant(p, e.getItem());
        }
    }

    public void fixEnchant(Player player, Item item){

        // The HIDE_ENCHANTS flag marks a stack whose lore was already written. Skipping such
        // stacks keeps later pickups from duplicating the enchantment lines.
        if(!item.getItemStack().getItemMeta().getItemFlags().contains(ItemFlag.HIDE_ENCHANTS)) {

            ItemStack fixedItem = item.getItemStack();
            ItemMeta fixedItemMeta = fixedItem.getItemMeta();
            Map<Enchantment, Integer> enchants = item.getItemStack().getItemMeta().getEnchants();
            List<String> lore = new ArrayList<>();

            // keySet().toArray() and values().toArray() walk the same map in the same order, so
            // index i pairs each enchantment with its own level.
            for (int i = 0; i < enchants.size(); i++) {

                // Passing true ignores the level restriction, so levels above the normal maximum
                // are kept.
                fixedItemMeta.addEnchant((Enchantment) enchants.keySet().toArray()[i], (Integer) enchants.values().toArray()[i], true);
                fixedItemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                // Each line resets formatting and then turns gray, so Sharpness at level 5 becomes
                // "Sharpness V".
                lore.add(ChatColor.RESET + "" + ChatColor.GRAY + enchantmentMap.get(enchants.keySet().toArray()[i]) + " " + intToRoman((int) enchants.values().toArray()[i]));

            }

            // Existing lore is appended after the new enchantment lines, so enchantments always
            // appear first.
            if(fixedItemMeta.getLore() != null) {
                for (int i = 0; i < fixedItemMeta.getLore().size(); i++) {
                    lore.add(fixedItemMeta.getLore().get(i));
                }
            }

            fixedItemMeta.setLore(lore);
            // The meta was edited separately from the stack and only takes effect once it is set
            // back on the stack.
            fixedItem.setItemMeta(fixedItemMeta);

        }

    }

    /**
     * Greedily takes the largest value that still fits. For n = 14: 10 gives "X" with 4 left, 9
     * and 5 add nothing, and 4 gives "IV", for "XIV". For zero or negative n the loop never runs,
     * so the result is an empty string.
     */
    public String intToRoman(int n){

        String roman = "";
        int[] magnitude = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] symbol = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        int x = 0;

        while(n > 0){
            int repeat = n/magnitude[x];
            for(int i = 1; i <= repeat; i++){
                roman += symbol[x];
            }
            n = n % magnitude[x];
            x++;
        }

        return roman;

    }

}
