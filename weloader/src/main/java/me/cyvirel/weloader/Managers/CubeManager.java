/*
 * Saves a region of blocks to a ".loader" text file and places it again around a player, turning
 * the stored offsets from the facing saved in the file to a chosen direction. The file's first
 * line is the facing letter of the player who saved it, and each later line is one LoaderData
 * entry. createFile writes that layout, while getWayFacingFromFile and getArrayListBlocksFromFile
 * read it back. createBlockRelative and getBlockRelative then map each offset onto the world.
 * Static maps keyed by UUID hold each player's two selection points, and the other methods read
 * plugin config flags and messages.
 */
package me.cyvirel.weloader.Managers;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.cyvirel.weloader.LoaderData;
import me.cyvirel.weloader.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class CubeManager {
  String nameOfPoint;
  /**
   * Read methods use this field, which is set only by the constructor and createFile, so a name
   * given to setNameOfPoint reaches reads only after createFile runs.
   */
  File file;
  /**
   * Static and keyed by player UUID, so each player has both selection points of their own.
   */
  public static Map<UUID, Location> point1 = new HashMap<>();
  public static Map<UUID, Location> point2 = new HashMap<>();
  /**
   * A single static list shared by all instances and handed out as-is by getLoaderData.
   */
  public static ArrayList<LoaderData> loaderData = new ArrayList<>();

  public CubeManager(String nameOfPoint) {
    this.nameOfPoint = nameOfPoint;
    // For name "house" this is <data folder>/files/house.loader.
    this.file = new File(Main.plugin.getDataFolder() + File.separator + "files" + File.separator + nameOfPoint + ".loader");
  }

  public void createFile(ArrayList<LoaderData> blockinCuboid, Player player) throws IOException {
    // Rebuilds the path from the current name, so a name set through setNameOfPoint takes effect
    // here.
    file = new File(Main.plugin.getDataFolder() + File.separator + "files" + File.separator + nameOfPoint + ".loader");
    // Creates the "files" folder and an empty file first if either is missing.
    if (!file.getParentFile().exists())
      file.getParentFile().mkdirs();
    if (!file.exists())
      file.createNewFile();
    // FileWriter opened without append replaces any previous content of the file.
    try (FileWriter fw = new FileWriter(file);
        BufferedWriter bw = new BufferedWriter(fw)) {
      player.sendMessage(ChatColor.RED + "Creating file... This may take a while depending on the size of the region.");
      // The facing letter must be written first, since both readers treat the first line as the
      // facing.
      bw.write(getCardinalDirection(player));
      bw.newLine();
      for (LoaderData loaderData : blockinCuboid) {
        // Each entry takes exactly one line, and LoaderData.fromString must be able to parse it
        // back.
        bw.write(loaderData.toString(player));
        bw.newLine();
      }
      System.out.println("[WELoader] File created: " + file.getName());
    }
  }

  public String getWayFacingFromFile() {
    try (FileInputStream fis = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fis, Charset.forName("UTF-8"));
        BufferedReader br = new BufferedReader(isr)) {
      // Gives null for an empty file as well as after an IOException.
      return br.readLine();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static ArrayList<LoaderData> getLoaderData() {
    return loaderData;
  }

  public ArrayList<LoaderData> getArrayListBlocksFromFile() {
    ArrayList<LoaderData> loaderDatas = new ArrayList<>();
    try (FileInputStream fis = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fis, Charset.forName("UTF-8"));
        BufferedReader br = new BufferedReader(isr)) {
      // First line holds the facing direction
      br.readLine();
      String line;
      // On an IOException the entries read so far are returned, which gives an empty list when the
      // file cannot be opened.
      while ((line = br.readLine()) != null)
        loaderDatas.add(LoaderData.fromString(line));
    } catch (IOException e) {
      e.printStackTrace();
    }
    return loaderDatas;
  }

  public String getConfigActiveMessage() {
    // Turns "&" plus one lowercase hex digit into a section-sign color code, so "&aOn" becomes
    // "§aOn", while uppercase letters and other codes stay unchanged.
    return Main.plugin.getConfig().getString("WELoader.Activated").replaceAll("(&([a-f0-9]))", "\u00a7$2");
  }

  public String getConfigDeActiveMessage() {
    return Main.plugin.getConfig().getString("WELoader.Deactivated").replaceAll("(&([a-f0-9]))", "\u00a7$2");
  }

  public static boolean useWorldEdit() {
    // getPlugin gives null when WorldEdit is not installed, which the next check handles.
    WorldEditPlugin worldEditPlugin = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
    if (worldEditPlugin != null && worldEditPlugin.isEnabled()) {
      // The config flag counts only when WorldEdit is present and enabled; otherwise a notice is
      // logged and false is returned.
      return Main.plugin.getConfig().getBoolean("WELoader.useWorldEdit");
    }
    Main.plugin.getLogger().info("WorldEdit is not present! Please do not set useWorldEdit to true in the config!");
    return false;
  }

  public static boolean ignoreAir() {
    return Main.plugin.getConfig().getBoolean("WELoader.ignoreAirBlocks");
  }

  public static String getCardinalDirection(Player player) {
    // Java's % keeps the sign, so a negative result is shifted into range below. For yaw -30: -30
    // - 90 = -120, then +360 = 240, which gives "S". Yaw 90 gives 0, which is "W".
    double rotation = (player.getLocation().getYaw() - 90.0F) % 360.0F;
    if (rotation < 0.0D) {
      rotation += 360.0D;
    }
    if (0.0D <= rotation && rotation < 45.0D) {
      return "W";
    }
    if (45.0D <= rotation && rotation < 135.0D) {
      return "N";
    }
    if (135.0D <= rotation && rotation < 225.0D) {
      return "E";
    }
    if (225.0D <= rotation && rotation < 315.0D) {
      return "S";
    }
    if (315.0D <= rotation && rotation < 360.0D) {
      return "W";
    }
    // Reached only when no range matches, such as for a NaN yaw.
    return null;
  }

  // Rotates the stored offset from the file's facing to the given direction and places the block
  public void createBlockRelative(Player p, String direction, LoaderData loaderData) {
    int xx = p.getLocation().getBlockX();
    int yy = p.getLocation().getBlockY();
    int zz = p.getLocation().getBlockZ();
    int x = loaderData.getX();
    int y = loaderData.getY();
    int z = loaderData.getZ();
    int id = loaderData.getBlockId();
    byte data = loaderData.getBlockData();
    // The file is reopened on every call, and its first line must be readable and non-null because
    // fileDir is dereferenced directly.
    String fileDir = getWayFacingFromFile();
    Location loc = new Location(p.getWorld(), xx, yy, zz);
    // Y is always added unchanged. The same facing keeps (+x, +z), the opposite facing negates
    // both, and a quarter turn swaps x and z with one sign flipped. For example, file "W",
    // direction "S" and offset (2, 0, 3) give (xx+3, yy, zz-2).
    if (fileDir.equalsIgnoreCase("W")) {
      // contains tests E, S, W and N in that order, so a string such as "NE" takes the E branch.
      // If no letter matches, the block stays at the player's own position.
      if (direction.contains("E")) {
        loc.setX((xx - x));
        loc.setY((yy + y));
        loc.setZ((zz - z));
      } else if (direction.contains("S")) {
        loc.setX((xx + z));
        loc.setY((yy + y));
        loc.setZ((zz - x));
      } else if (direction.contains("W")) {
        loc.setX((xx + x));
        loc.setY((yy + y));
        loc.setZ((zz + z));
      } else if (direction.contains("N")) {
        loc.setX((xx - z));
        loc.setY((yy + y));
        loc.setZ((zz + x));
      }
    } else if (fileDir.equalsIgnoreCase("E")) {
      if (direction.contains("E")) {
        loc.setX((xx + x));
        loc.setY((yy + y));
        loc.setZ((zz + z));
      } else if (direction.contains("S")) {
        loc.setX((xx - z));
        loc.setY((yy + y));
        loc.setZ((zz + x));
      } else if (direction.contains("W")) {
        loc.setX((xx - x));
        loc.setY((yy + y));
        loc.setZ((zz - z));
      } else if (direction.contains("N")) {
        loc.setX((xx + z));
        loc.setY((yy + y));
        loc.setZ((zz - x));
      }
    } else if (fileDir.equalsIgnoreCase("N")) {
      if (direction.contains("E")) {
        loc.setX((xx - z));
        loc.setY((yy + y));
        loc.setZ((zz + x));
      } else if (direction.contains("S")) {
        loc.setX((xx - x));
        loc.setY((yy + y));
        loc.setZ((zz - z));
      } else if (direction.contains("W")) {
        loc.setX((xx + z));
        loc.setY((yy + y));
        loc.setZ((zz - x));
      } else if (direction.contains("N")) {
        loc.setX((xx + x));
        loc.setY((yy + y));
        loc.setZ((zz + z));
      }
    } else if (fileDir.equalsIgnoreCase("S")) {
      if (direction.contains("E")) {
        loc.setX((xx + z));
        loc.setY((yy + y));
        loc.setZ((zz - x));
      } else if (direction.contains("S")) {
        loc.setX((xx + x));
        loc.setY((yy + y));
        loc.setZ((zz + z));
      } else if (direction.contains("W")) {
        loc.setX((xx - z));
        loc.setY((yy + y));
        loc.setZ((zz + x));
      } else if (direction.contains("N")) {
        loc.setX((xx - x));
        loc.setY((yy + y));
        loc.setZ((zz - z));
      }
    }
    // Sets the material from the stored numeric id first, then applies the data byte.
    loc.getBlock().setType(Material.getMaterial(id));
    loc.getBlock().setData(data);
  }

  /**
   * Uses the same offset mapping as createBlockRelative but only returns the target block, so the
   * two tables must be changed together to stay in step.
   */
  public Block getBlockRelative(Player p, String direction, LoaderData loaderData) {
    int xx = p.getLocation().getBlockX();
    int yy = p.getLocation().getBlockY();
    int zz = p.getLocation().getBlockZ();
    int x = loaderData.getX();
    int y = loaderData.getY();
    int z = loaderData.getZ();
    String fileDir = getWayFacingFromFile();
    Location loc = new Location(p.getWorld(), xx, yy, zz);
    if (fileDir.equalsIgnoreCase("W")) {
      if (direction.contains("E")) {
        loc.setX((xx - x));
        loc.setY((yy + y));
        loc.setZ((zz - z));
      } else if (direction.contains("S")) {
        loc.setX((xx + z));
        loc.setY((yy + y));
        loc.setZ((zz - x));
      } else if (direction.contains("W")) {
        loc.setX((xx + x));
        loc.setY((yy + y));
        loc.setZ((zz + z));
      } else if (direction.contains("N")) {
        loc.setX((xx - z));
        loc.setY((yy + y));
        loc.setZ((zz + x));
      }
    } else if (fileDir.equalsIgnoreCase("E")) {
      if (direction.contains("E")) {
        loc.setX((xx + x));
        loc.setY((yy + y));
        loc.setZ((zz + z));
      } else if (direction.contains("S")) {
        loc.setX((xx - z));
        loc.setY((yy + y));
        loc.setZ((zz + x));
      } else if (direction.contains("W")) {
        loc.setX((xx - x));
        loc.setY((yy + y));
        loc.setZ((zz - z));
      } else if (direction.contains("N")) {
        loc.setX((xx + z));
        loc.setY((yy + y));
        loc.setZ((zz - x));
      }
    } else if (fileDir.equalsIgnoreCase("N")) {
      if (direction.contains("E")) {
        loc.setX((xx - z));
        loc.setY((yy + y));
        loc.setZ((zz + x));
      } else if (direction.contains("S")) {
        loc.setX((xx - x));
        loc.setY((yy + y));
        loc.setZ((zz - z));
      } else if (direction.contains("W")) {
        loc.setX((xx + z));
        loc.setY((yy + y));
        loc.setZ((zz - x));
      } else if (direction.contains("N")) {
        loc.setX((xx + x));
        loc.setY((yy + y));
        loc.setZ((zz + z));
      }
    } else if (fileDir.equalsIgnoreCase("S")) {
      if (direction.contains("E")) {
        loc.setX((xx + z));
        loc.setY((yy + y));
        loc.setZ((zz - x));
      } else if (direction.contains("S")) {
        loc.setX((xx + x));
        loc.setY((yy + y));
        loc.setZ((zz + z));
      } else if (direction.contains("W")) {
        loc.setX((xx - z));
        loc.setY((yy + y));
        loc.setZ((zz + x));
      } else if (direction.contains("N")) {
        loc.setX((xx - x));
        loc.setY((yy + y));
        loc.setZ((zz - z));
      }
    }
    return loc.getBlock();
  }

  public static void setPoint2(Player player, Location point2) {
    // put replaces any earlier point of this player.
    CubeManager.point2.put(player.getUniqueId(), point2);
  }

  public static void setPoint1(Player player, Location point1) {
    CubeManager.point1.put(player.getUniqueId(), point1);
  }

  public void setNameOfPoint(String nameOfPoint) {
    this.nameOfPoint = nameOfPoint;
  }

  public static Location getPoint1(Player player) {
    // Null if this player has not set the point yet.
    return point1.get(player.getUniqueId());
  }

  public static Location getPoint2(Player player) {
    return point2.get(player.getUniqueId());
  }

  public boolean checkIfFileExists(String nameOfPoint) {
    // Returns true whenever WorldEdit mode is active, without checking the disk.
    if (useWorldEdit()) {
      return true;
    }
    // listFiles gives null when the folder is missing, and the method then returns false. The
    // match ignores case and uses the argument, not the field.
    File[] filesinDirectory = new File(Main.plugin.getDataFolder() + File.separator + "files").listFiles();
    if (filesinDirectory != null) {
      for (File f : filesinDirectory) {
        if (f.getName().equalsIgnoreCase(nameOfPoint + ".loader")) {
          return true;
        }
      }
    }
    return false;
  }
}
