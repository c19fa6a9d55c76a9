/*
 * Used where an answer carries no data, only the status flag and a tip text.
 */
package com.dortador.bean;

/** Plain answer: flag "1" on success, tip the message to show. */
public class Message {

    private String flag;
    private String tip;

    public String getFlag() {
        return flag;
    }

    public String getTip() {
        return tip;
    }
}
