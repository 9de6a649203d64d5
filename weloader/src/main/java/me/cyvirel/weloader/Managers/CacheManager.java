/*
 * Keeps every player's LoaderData entries in one static Guava HashMultimap keyed by UUID, where
 * callers add entries, test for a player, read them, and drop all of a player's entries at once,
 * with an entry equal to one already under that UUID stored only once.
 */
package me.cyvirel.weloader.Managers;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.UUID;

import me.cyvirel.weloader.LoaderData;

import org.bukkit.entity.Player;

public class CacheManager {
  private static Multimap<UUID, LoaderData> loaderDataMultimap = HashMultimap.create();

  public static void addLoaderData(UUID uuid, LoaderData loaderData) {
    loaderDataMultimap.put(uuid, loaderData);
  }

  public static boolean loaderDataContains(Player player) {
    if (loaderDataMultimap.containsKey(player.getUniqueId())) {
      return true;
    }
    return false;
  }

  public static Collection<LoaderData> getLoaderDatas(UUID uuid) {
    // Guava returns a live view that is empty, not null, for an unknown UUID, and it reflects
    // later adds and removals.
    return loaderDataMultimap.get(uuid);
  }

  public static Multimap<UUID, LoaderData> getLoaderDataMultimap() {
    // Returns the shared map itself, so changes made through it are seen by every other caller.
    return loaderDataMultimap;
  }

  public static void removeLoaderData(UUID uuid) {
    if (loaderDataMultimap.containsKey(uuid)) {
      loaderDataMultimap.removeAll(uuid);
    }
  }
}
