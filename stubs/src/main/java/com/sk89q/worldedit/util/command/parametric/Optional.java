// Stand-in for WorldEdit (not the real plug-in): marks a parameter that may be null.
package com.sk89q.worldedit.util.command.parametric;

public @interface Optional {
}
