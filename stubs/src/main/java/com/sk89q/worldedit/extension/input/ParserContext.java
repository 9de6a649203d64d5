// Stand-in for WorldEdit (not the real plug-in).
package com.sk89q.worldedit.extension.input;

public class ParserContext {
}
