/*
 * Timer task for the WorldEdit mode of Load that pastes the schematic again at the player's
 * current spot on each run; Load cancels it through worldEditTask when toggled off, and it cancels
 * itself and undoes the last paste once the player is offline.
 */
package me.cyvirel.weloader.Commands;

import java.io.File;

import me.cyvirel.weloader.Managers.WorldEdit.PasteSchematicManager;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class loadWorldEditTicks extends BukkitRunnable {

    private final Player p;
    private final PasteSchematicManager pasteSchematicManager;
    private final File saveFile;

    public loadWorldEditTicks(Player p, PasteSchematicManager pasteSchematicManager, File saveFile) {
        this.p = p;
        this.pasteSchematicManager = pasteSchematicManager;
        this.saveFile = saveFile;
    }

    @Override
    public void run() {
        // A player who left can no longer turn it off, so the task stops and undoes the last paste.
        if (!p.isOnline()) {
            cancel();
            pasteSchematicManager.undo(p);
            return;
        }
        Load.pasteWithWorldEdit(p, pasteSchematicManager, saveFile);

    }

    @Override
    public synchronized void cancel() throws IllegalStateException {
        super.cancel();
    }
}
