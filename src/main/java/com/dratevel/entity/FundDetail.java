/*
 * Read-only pair of a cname string and a created_at string.
 */
package com.dratevel.entity;

public class FundDetail {
    private String cname;
    private String created_at;

    public String getCname() {
        return cname;
    }

    public String getCreated_at() {
        return created_at;
    }
}
