// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit.data;

public class DataException extends Exception {
}
