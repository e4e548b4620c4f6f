/*
 * Holds a terminal's name and id, a red-point flag, and a titleColor that stays -1 unless
 * assigned; the two-argument constructor sets only name and flag.
 */
package com.obdevex.kids.entities;

public class TerminalTitleInfo {
    public String name;
    public int titleColor = -1;
    public boolean hasRedPointText;
    public String terminalid;

    public TerminalTitleInfo() {
    }

    public TerminalTitleInfo(String name, boolean hasRedPointText) {
        this.name = name;
        this.hasRedPointText = hasRedPointText;
    }
}
