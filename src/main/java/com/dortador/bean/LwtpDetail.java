/*
 * Unlike Lwtp, data here is a single LwtpList rather than a wrapper, so a caller reads
 * getData().getName() and the other fields with no list step.
 */
package com.dortador.bean;

/** Answer of topologyInfo: one road-network point, keyed as an item of topologyList. */
public class LwtpDetail {

    private String flag;
    private String tip;
    private LwtpList data;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }

    public LwtpList getData() {
        return data;
    }
}
