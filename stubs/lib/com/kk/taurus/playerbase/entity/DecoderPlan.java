// Stand-in for the player library's decoder plan: an id naming a decoder class.
package com.kk.taurus.playerbase.entity;

/**
 * classPath is only stored in this stub, whereas the library creates the plan's decoder from it.
 */
public class DecoderPlan {
    private final int id;
    private final String classPath;
    private final String desc;

    public DecoderPlan(int id, String classPath, String desc) {
        this.id = id;
        this.classPath = classPath;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return id + ":" + desc;
    }
}
