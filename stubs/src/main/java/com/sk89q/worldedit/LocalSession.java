// Stand-in for WorldEdit (not the real plug-in): one player's history of edit sessions and clipboard.
package com.sk89q.worldedit;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.extent.inventory.BlockBag;
import com.sk89q.worldedit.session.ClipboardHolder;

public class LocalSession {
    private final LocalConfiguration config;
    private final List<EditSession> history = new ArrayList<>();
    /** How many sessions of the history are in effect; undo steps it back. */
    private int historyPointer;
    private ClipboardHolder clipboard;

    public LocalSession(LocalConfiguration config) {
        this.config = config;
    }

    public EditSession createEditSession(LocalPlayer player) {
        return new EditSession(player.getWorld(), config.maxChangeLimit);
    }

    /** Drops the undone sessions, then adds this one. */
    public void remember(EditSession session) {
        while (history.size() > historyPointer) {
            history.remove(history.size() - 1);
        }
        history.add(session);
        historyPointer++;
    }

    public EditSession undo(BlockBag blockBag, Player player) {
        if (historyPointer == 0) {
            return null;
        }
        EditSession session = history.get(--historyPointer);
        session.undo();
        return session;
    }

    public void clearHistory() {
        history.clear();
        historyPointer = 0;
    }

    public ClipboardHolder getClipboard() throws EmptyClipboardException {
        if (clipboard == null) {
            throw new EmptyClipboardException();
        }
        return clipboard;
    }

    public void setClipboard(ClipboardHolder clipboard) {
        this.clipboard = clipboard;
    }

    public BlockBag getBlockBag(Player player) {
        return null;
    }

    public Vector getPlacementPosition(LocalPlayer player) throws IncompleteRegionException {
        return player.getBlockIn();
    }
}
