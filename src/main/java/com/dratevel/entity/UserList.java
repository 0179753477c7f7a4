package com.dratevel.entity;

/**
 * A user card of the home lists: UserInfo plus the cover photo.
 */
public class UserList extends UserInfo {
    private String photo;

    public String getPhoto() {
        return photo;
    }
}
