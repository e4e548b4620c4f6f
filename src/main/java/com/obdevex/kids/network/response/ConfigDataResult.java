/*
 * Holds a list of module configuration entries (background color, source, id, name, order). Unlike
 * most result classes here, values are reached through getters and setters rather than public
 * fields.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class ConfigDataResult extends BasicResult {
    /**
     * Package-private, so classes in this package can also read it directly without getResult.
     */
    List<Result> result;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object; it is null until set.
     */
    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Each property has one setter and one getter that store and return the value unchanged.
     * moduldid and moduldname keep that spelling, and renaming them changes the accessor names
     * callers use.
     */
    public static class Result {
        private String backgroundcolor;

        private int contentsource;

        private int moduldid;

        private String moduldname;

        private int ordernum;

        public String getBackgroundcolor() {
            return backgroundcolor;
        }

        public void setBackgroundcolor(String backgroundcolor) {
            this.backgroundcolor = backgroundcolor;
        }

        public void setContentsource(int contentsource) {
            this.contentsource = contentsource;
        }
        public int getContentsource() {
            return contentsource;
        }

        public void setModuldid(int moduldid) {
            this.moduldid = moduldid;
        }
        public int getModuldid() {
            return moduldid;
        }

        public void setModuldname(String moduldname) {
            this.moduldname = moduldname;
        }
        public String getModuldname() {
            return moduldname;
        }

        public void setOrdernum(int ordernum) {
            this.ordernum = ordernum;
        }
        public int getOrdernum() {
            return ordernum;
        }

    }
}
