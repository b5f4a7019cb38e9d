package com.aldalia.cric.live.score.Model;

/**
 * One row of a squad list: a player, or a section header when isHeader says so.
 * The quotes screen reuses it, with the quote in name and its context in role.
 */
public class SquadDetailData {
    public String id;
    public String name;
    public String role;
    public String isCaptain;
    public String isKeeper;
    public String isHeader;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setIsCaptain(String isCaptain) {
        this.isCaptain = isCaptain;
    }

    public void setIsKeeper(String isKeeper) {
        this.isKeeper = isKeeper;
    }

    public String getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(String isHeader) {
        this.isHeader = isHeader;
    }
}
