/*
 * Parse "Schedule" object with a name, an open flag and an integer order, plus an in-memory list
 * of turns that is not saved with it.
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.List;

@ParseClassName("Schedule")
public class Schedule extends ParseObject {

    /**
     * Not a Parse field: it starts null and is only what setTurns last assigned.
     */
    private List<Turn> turns;

    public void setTurns(List<Turn> turns) {
        this.turns = turns;
    }

    public List<Turn> getTurns() {
        return this.turns;
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getName() {
        return getString("name");
    }

    public void setOpen(boolean open) {
        put("open", open);
    }

    public boolean isOpen() {
        return getBoolean("open");
    }

    public void setOrder(int order) {
        put("order", order);
    }

    /**
     * getInt returns 0 when "order" is unset.
     */
    public int getOrder() {
        return getInt("order");
    }

}
