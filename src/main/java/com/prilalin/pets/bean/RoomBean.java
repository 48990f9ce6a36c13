package com.prilalin.pets.bean;

import java.io.Serializable;

/**
 * A room of the signed-in account, as the room list returns it. Type 0 is the fixed default room,
 * which can be neither renamed, moved nor deleted.
 */
public class RoomBean implements Serializable {
    private String id;
    private String name;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
